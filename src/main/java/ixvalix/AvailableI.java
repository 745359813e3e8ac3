/*
 * Declares a read/write boolean availability flag for implementing classes to hold.
 */
package ixvalix;

public interface AvailableI {
	
	public void setAvailable(boolean available);
	public boolean isAvailable();

}
