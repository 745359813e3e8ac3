/*
 * Keeps the single .drlin file image fetched from the server the first time getInstance runs,
 * together with a copy of everything past its first 770 bytes. getBytes and setBytes work on the
 * whole image, getKnbBytes on the copy. If the file list has no .drlin entry, AlinDefaultFile
 * supplies both arrays and a missing-file error is reported; that object is still what getInstance
 * stores and returns.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;
import mb.messages.Bundle;

import ixvalix.UtilityPrec;

public class DrlinFile implements ADLinFileI {

	public static String FILE_EXTENSION = ".drlin";
	private static DrlinFile instance;
	private String fileName;

	private byte[] bKnb;

	private byte[] bPrecFile;
	AlinDefaultFile alinDefaultFile = new AlinDefaultFile();

	public static DrlinFile getInstance() throws Exception {
		synchronized (DrlinFile.class) {
			if (instance == null)
				instance = new DrlinFile();
		}
		return instance;
	}

	public static void setInstance(DrlinFile instance) {
		DrlinFile.instance = instance;
	}

	@Override
	public byte[] getBytes() {
		return bPrecFile;
	}

	@Override
	public void setBytes(byte[] bPrecFile) {
		this.bPrecFile = bPrecFile;
	}

	private DrlinFile() throws Exception {
		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		if (fileName == null) {
			instance = null;
			bPrecFile = alinDefaultFile.getBiteFile();
			bKnb = alinDefaultFile.getbKnb();
			Bundle.showError("ERROR_MISSING_FILE", FILE_EXTENSION);
			return;
		}
		setFileName(fileName);
		bPrecFile = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());
		String[] infoDwn = { fileName, "length ", Integer.toString(bPrecFile.length) };
		Bundle.showOut("NAME_FILE_DOWNLOAD", infoDwn);

		// Bytes before 770 are left out of the tail; for example a 2000-byte file gives a
		// 1230-byte tail, and anything shorter than 770 bytes raises MbOutOfDataException.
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
