/*
 * Checked exception that can be built with or without a detail message.
 */
package exceptions;

public class WrongStatusVersionException extends Exception {

	public WrongStatusVersionException(){
		super();
	}
	public WrongStatusVersionException(String str){
		super(str);
	}

}
