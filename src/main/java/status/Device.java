/*
 * Identifies the target device of a status line, with UNKNOWN for unrecognized device strings.
 */
package status;

public enum Device {

	UC,
	FPGA,
	EEPROM,
	GPS_NEMEA,
	GPS_CFG,
	UNKNOWN;

}
