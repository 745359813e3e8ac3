/*
 * Contract for a file of integer curves addressed by power step, channel and AM or PM selection,
 * convertible to bytes.
 */
package mb.file;

public interface ADPreFileI {
	public int[] getCurve(int pwrStep, int channel, boolean isAm);
	
	public void setCurve(int pwrStep, int channel, boolean isAm, int[] curve);
	
	public byte[] getBytes();
	public void setBytes(byte[] bPrecFile);

	public byte[] getBytesNew();
	
	public String getFileName();
	public void setFileName(String fileName);
	public String getFileExtension();
}
