/*
 * Read-only contract for a file that exposes its name, extension and a table of power step values.
 */
package mb.file;

public interface ADPwrFileI {

	String getFileName();

	int[] getPwrSteps();

	int getNumOfFwdPwrStep();

	String getFileExtension();

}
