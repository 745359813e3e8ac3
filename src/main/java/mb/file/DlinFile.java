/*
 * Provides one shared holder for the .dlin file named in the server file list, read as raw bytes
 * from the connection's server on the first getInstance call. The full image is kept for getBytes
 * and setBytes, and the bytes from offset 770 onward are copied into a separate tail array
 * returned by getKnbBytes. When the list names no such file, both arrays come from DlinDefaultFile
 * and a missing-file error is shown.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;
import mb.messages.Bundle;

import ixvalix.UtilityPrec;

public class DlinFile implements ADLinFileI {

	public static String FILE_EXTENSION = ".dlin";
	private static DlinFile instance;
	private String fileName;

	private byte[] bKnb;
	DlinDefaultFile dlinDefault = new DlinDefaultFile();
	private byte[] bPrecFile;

	public static DlinFile getInstance() throws Exception {
		synchronized (DlinFile.class) {
			if (instance == null)
				instance = new DlinFile();
		}
		return instance;
	}

	public static void setInstance(DlinFile instance) {
		DlinFile.instance = instance;
	}

	@Override
	public byte[] getBytes() {
		return bPrecFile;
	}

	@Override
	public void setBytes(byte[] bPrecFile) {
		this.bPrecFile = bPrecFile;
	}

	private DlinFile() throws Exception {
		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		if (fileName == null) {
			instance = null;
			bPrecFile = dlinDefault.getBiteFile();
			bKnb = dlinDefault.getbKnb();
			Bundle.showError("ERROR_MISSING_FILE", FILE_EXTENSION);
			return;
		}
		setFileName(fileName);
		bPrecFile = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());
		String[] infoDwn = { fileName, "length ", Integer.toString(bPrecFile.length) };
		Bundle.showOut("NAME_FILE_DOWNLOAD", infoDwn);

		// The tail starts at byte 770: a 1000-byte file yields a 230-byte tail, and a file under
		// 770 bytes throws MbOutOfDataException before any copy.
		int offset = 770;
		if (bPrecFile.length - offset < 0)
			throw new MbOutOfDataException();

		bKnb = new byte[bPrecFile.length - offset];
		for (int i = 0; i < bKnb.length; i++)
			bKnb[i] = bPrecFile[i + offset];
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
