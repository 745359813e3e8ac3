/*
 * Contract for a named file with a fixed extension whose content is set and read as a raw byte
 * array.
 */
package mb.file;

public interface ADLinFileI {
	public String getFileName();
	public void setFileName(String fileName);
	public String getFileExtension();
	
	public void setBytes(byte[] bPrecFile);
	public byte[] getBytes();
}
