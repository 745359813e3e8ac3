/*
 * Checked exception that carries no message, since only a no-argument constructor exists.
 */
package exceptions;

public class MbOutOfDataException extends Exception {

	public MbOutOfDataException(){
		super();
	}

}
