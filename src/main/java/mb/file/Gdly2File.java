/*
 * Loads the .gdly2 text file from the server: its first line gives the curve count and the
 * following lines are the curve names. Without a list entry the fields stay unset; an unreadable
 * or malformed file triggers Utility.abort.
 */
package mb.file;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

public class Gdly2File {

	public static String FILE_EXTENSION = ".gdly2";

	private String fileName;
	private int numOfCurves;
	private String[] curves_name;
	private static Gdly2File instance;

	public static Gdly2File getInstance() throws Exception {
		synchronized (Gdly2File.class) {
			if (instance == null)
				instance = new Gdly2File();
		}
		return instance;
	}

	private Gdly2File() throws Exception {
		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		if (fileName == null) {
			instance = null;
			return;
		}
		String strFile = Utility.readFileServer(MbConnection.getIpAddress(), getFileName());
		if (strFile == null) {
			Utility.abort("ERROR_MISSING_FILE_BLOCK", FILE_EXTENSION);
			return;
		} else {
			String[] infoDwn = { getFileName(), "", "" };
			Bundle.showOut("NAME_FILE_DOWNLOAD", infoDwn);
		}
		try {
			String[] str = strFile.split("\n");
			numOfCurves = Integer.parseInt(str[0].trim());
			curves_name = new String[numOfCurves];
			for (int i = 0; i < numOfCurves; i++)
				curves_name[i] = str[i + 1];
		} catch (Exception e) {
			Utility.abort("ERROR_FILE_INTERPRETING", getFileName());
			Utility.showException(e);
		}
	}

	public static void free() {
		instance = null;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getNumOfCurves() {
		return numOfCurves;
	}

	public String[] getCurves_name() {
		return curves_name;
	}

}
