/*
 * Register access kind: read-write, read-only, or unrecognized text.
 */
package status;

public enum RegisterType {

	RW, RO, UNKNOWN
	
}
