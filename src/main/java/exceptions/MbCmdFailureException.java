/*
 * Checked exception that MbConnection.sendAndReceive throws with the device's reply text as its
 * message.
 */
package exceptions;

public class MbCmdFailureException extends Exception {

	public MbCmdFailureException(){}
	public MbCmdFailureException(String str){
		super(str);
	}
	
		
}
