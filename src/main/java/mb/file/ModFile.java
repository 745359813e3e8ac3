/*
 * Reads the .mod text file and pulls three integer settings out by key name, which the is...
 * methods combine to tell the video standard. getInstance stores the object only when the list
 * names a .mod file; otherwise each call builds, reports and returns a fresh unstored object.
 * Fields that were never parsed stay 0.
 */
package mb.file;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

public class ModFile {

	public static String FILE_EXTENSION = ".mod";

	private String fileName;
	private int LINE_625_525;
	private int PAL_NTSC;
	private int SOUND_SYS_EN;
	private String UC_ID_LINE_625_525 = "LINE_625_525";
	private String UC_ID_PAL_NTSC = "PAL_NTSC";
	private String UC_ID_SOUND_SYS_EN = "SOUND_SYS_EN";

	private static ModFile instance;

	public static ModFile getInstance() throws Exception {
		synchronized (ModFile.class) {
			// Without a .mod file the new object is returned uncached, so the next call looks the
			// file up again.
			if (instance == null) {
				ModFile mod = new ModFile();
				if (mod.getFileName() == null)
					return mod;
				instance = mod;
			}
		}
		return instance;
	}

	public static void free() {
		instance = null;
	}

	private ModFile() throws Exception {
		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		if (fileName == null) {
			instance = null;
			Bundle.showError("ERROR_MISSING_FILE_BLOCK", FILE_EXTENSION);
			return;
		}
		String file = Utility.readFileServer(MbConnection.getIpAddress(), getFileName());
		if (file == null) {
			Utility.abort("ERROR_READ_FILE", getFileName());
			return;
		} else {
			String[] infoDwn = { getFileName(), "", "" };
			Bundle.showOut("NAME_FILE_DOWNLOAD", infoDwn);
		}
		try {
			// read LINE_625_525
			int start = file.indexOf(UC_ID_LINE_625_525) + UC_ID_LINE_625_525.length() + 1;
			if (start != UC_ID_LINE_625_525.length()) {
				try {
					int tmp = file.indexOf("\r\n", start);
					setLINE_625_525(Integer.parseInt(file.substring(start, tmp)));
				} catch (StringIndexOutOfBoundsException ignored) {
					setLINE_625_525(Integer.parseInt(file.substring(start, file.length())));
				}
			} else
				Bundle.showError("ERROR_READ_FIELD", new String[] { UC_ID_LINE_625_525, getFileName() });
			// read PAL_NTSC
			start = file.indexOf(UC_ID_PAL_NTSC) + UC_ID_PAL_NTSC.length() + 1;
			if (start != UC_ID_PAL_NTSC.length()) {
				try {
					int tmp = file.indexOf("\r\n", start);
					setPAL_NTSC(Integer.parseInt(file.substring(start, tmp)));
				} catch (StringIndexOutOfBoundsException ignored) {
					setPAL_NTSC(Integer.parseInt(file.substring(start, file.length())));
				}
			} else
				Bundle.showError("ERROR_READ_FIELD", new String[] { UC_ID_PAL_NTSC, getFileName() });
			// read SOUND_SYS_EN
			start = file.indexOf(UC_ID_SOUND_SYS_EN) + UC_ID_SOUND_SYS_EN.length() + 1;
			if (start != UC_ID_SOUND_SYS_EN.length()) {
				try {
					int tmp = file.indexOf("\r\n", start);
					setSOUND_SYS_EN(Integer.parseInt(file.substring(start, tmp)));
				} catch (StringIndexOutOfBoundsException ignored) {
					setSOUND_SYS_EN(Integer.parseInt(file.substring(start, file.length())));
				}
			} else
				Bundle.showError("ERROR_READ_FIELD", new String[] { UC_ID_SOUND_SYS_EN, getFileName() });
		} catch (Exception e) {
			Utility.abort("ERROR_FILE_INTERPRETING", getFileName());
			Utility.showException(e);
		}
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getLINE_625_525() {
		return LINE_625_525;
	}

	public void setLINE_625_525(int lINE_625_525) {
		LINE_625_525 = lINE_625_525;
	}

	public int getPAL_NTSC() {
		return PAL_NTSC;
	}

	public void setPAL_NTSC(int pAL_NTSC) {
		PAL_NTSC = pAL_NTSC;
	}

	public int getSOUND_SYS_EN() {
		return SOUND_SYS_EN;
	}

	public void setSOUND_SYS_EN(int sOUND_SYS_EN) {
		SOUND_SYS_EN = sOUND_SYS_EN;
	}

	/**
	 * Each check needs all three fields to match; when nothing was parsed all are 0, so isPAL_BG
	 * is true and the others are false.
	 */
	public boolean isNTSC() {
		return getLINE_625_525() == 1 & getPAL_NTSC() == 1 & getSOUND_SYS_EN() == 0;
	}

	public boolean isPAL_M() {
		return getLINE_625_525() == 1 & getPAL_NTSC() == 0 & getSOUND_SYS_EN() == 0;
	}

	public boolean isPAL_BG() {
		return getLINE_625_525() == 0 & getPAL_NTSC() == 0 & getSOUND_SYS_EN() == 0;
	}

	public boolean isPAL_DK() {
		return getLINE_625_525() == 0 & getPAL_NTSC() == 0 & getSOUND_SYS_EN() == 1;
	}

}
