package status;

/**
 * Selects how a command is built; three modes read the loaded CSV table.
 */
public enum ConfigFrom {

	/**
	 * Build the command from loaded CSV table, using Register ID
	 */
	ID,
	/**
	 * Build the command from loaded CSV table, using the register value and device as parameters to locate the right line to use
	 */
	REGISTER_MOD_DEVICE,
	/**
	 * Build the command from loaded CSV table, using the line number from the loaded table
	 */
	INDEX,
	/**
	 * Build the command from user parameters
	 */
	MANUAL;

}
