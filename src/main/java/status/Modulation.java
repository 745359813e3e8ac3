/*
 * Modulation tags listed per status line; unrecognized tags map to UNKNOWN.
 */
package status;

public enum Modulation {

	COMMON,
	ISDBT,
	ITU,
	DVBT,
	ATSC,
	DVBT2,
	ECHO,
	REP_AN,
	REP_DIG,
	UNKNOWN;

}
