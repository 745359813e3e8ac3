/*
 * Keeps one shared copy of the file with the ".alin" extension and splits out the part after a
 * fixed header. getInstance builds it once: the constructor asks ListFile for the file name,
 * downloads the bytes from the server at the MbConnection address, and copies every byte from
 * offset 770 onward into the knb array. If no such file is listed, built-in default bytes and knb
 * data from AlinDefaultFile are used and an error message is shown instead.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;
import mb.messages.Bundle;

import ixvalix.UtilityPrec;

public class AlinFile implements ADLinFileI {
	public static String FILE_EXTENSION = ".alin";
	private static AlinFile instance;
	private String fileName;
	private byte[] bKnb;
	private byte[] bPrecFile;
	AlinDefaultFile alinDefaultFile = new AlinDefaultFile();

	/**
	 * Creation is done under the class lock so concurrent first callers do not both download the
	 * file.
	 */
	public static AlinFile getInstance() throws Exception {
		synchronized (AlinFile.class) {
			if (instance == null) {
				instance = new AlinFile();
			}
		}
		return instance;
	}

	public static void setInstance(AlinFile instance) {
		AlinFile.instance = instance;
	}

	@Override
	public byte[] getBytes() {
		return bPrecFile;
	}

	@Override
	public void setBytes(byte[] bPrecFile) {
		this.bPrecFile = bPrecFile;
	}

	private AlinFile() throws Exception {
		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		if (fileName == null) {
			instance = null;
			// A missing file falls back to the default content so callers still get usable bytes
			// and knb data.
			bPrecFile = alinDefaultFile.getBiteFile();// load default file if
														// not
														// found

			bKnb = alinDefaultFile.getbKnb();

			Bundle.showError("ERROR_MISSING_FILE", FILE_EXTENSION);
			return;
		}
		setFileName(fileName);

		bPrecFile = UtilityPrec.readFileServerBytes(
				MbConnection.getIpAddress(), getFileName());

		Bundle.showOut("NAME_FILE_DOWNLOAD", new String[] { fileName, "length ",
				Integer.toString(bPrecFile.length) });

		// the data after the fixed-size header is the knb part
		int start = 770;
		// A file shorter than the 770-byte header is rejected; exactly 770 bytes gives an empty
		// knb array.
		if ((bPrecFile.length - start) < 0) {
			throw new MbOutOfDataException();
		} else {
			bKnb = new byte[bPrecFile.length - start];
		}

		// For example, a 1000-byte file copies bytes 770 to 999 into a 230-byte knb array.
		for (int i = 0; i < bKnb.length; i++) {
			bKnb[i] = bPrecFile[start + i];
		}
	}

	public byte[] getKnbBytes() {
		return bKnb;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;

	}

	@Override
	public String getFileExtension() {
		return FILE_EXTENSION;
	}

}
