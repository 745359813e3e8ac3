/*
 * Downloads the binary file whose name ListFile reports for the .t2cfg extension from the server
 * at the connection's IP address, and splits it into records. Each record is a 48-byte big-endian
 * header followed by an image of the header's stated length. Only headers whose magic word reads
 * AA55 become T2Cfg entries in the list. The parsed result is cached as a singleton only when a
 * file name was found.
 */
package mb.file;

import java.util.ArrayList;

import mb.MbConnection;
import mb.utility.Utility;

import ixvalix.UtilityPrec;

public class T2cfgFile {
	public static String FILE_EXTENSION = ".t2cfg";

	private static T2cfgFile instance;
	private String fileName;
	/**
	 * The whole downloaded file, headers and images together; it stays null when no file is
	 * listed.
	 */
	private byte[] t2cfgFileBytes;

	/** List of t2 configuration */
	private ArrayList<T2Cfg> t2CfgList = new ArrayList<T2Cfg>();

	/**
	 * Holds the decoded header fields of one record; it is filled only by the constructor's
	 * parsing loop.
	 */
	public class T2Cfg {
		private String magicWord;
		private int configNumber;
		/**
		 * Built from four bytes, so a CRC with its top bit set is stored as a negative int.
		 */
		private int crcImage;
		private int imageLen;
		private int absOffset;
		private int currentImage;
		private int totalNumImage;
		private long rfu;
		private String configName;

		public String getMagicWord() {
			return magicWord;
		}

		public void setMagicWord(String magicWord) {
			this.magicWord = magicWord;
		}

		public int getConfigNumber() {
			return configNumber;
		}

		public void setConfigNumber(int configNumber) {
			this.configNumber = configNumber;
		}

		public int getCrcImage() {
			return crcImage;
		}

		public void setCrcImage(int crcImage) {
			this.crcImage = crcImage;
		}

		public int getImageLen() {
			return imageLen;
		}

		public void setImageLen(int imageLen) {
			this.imageLen = imageLen;
		}

		public long getRfu() {
			return rfu;
		}

		public void setRfu(long rfu) {
			this.rfu = rfu;
		}

		public String getConfigName() {
			return configName;
		}

		public void setConfigName(String configName) {
			this.configName = configName;
		}

		public int getAbsOffset() {
			return absOffset;
		}

		public void setAbsOffset(int absOffset) {
			this.absOffset = absOffset;
		}

		public int getCurrentImage() {
			return currentImage;
		}

		public void setCurrentImage(int currentImage) {
			this.currentImage = currentImage;
		}

		public int getTotalNumImage() {
			return totalNumImage;
		}

		public void setTotalNumImage(int totalNumImage) {
			this.totalNumImage = totalNumImage;
		}

	}

	public static T2cfgFile getInstance() throws Exception {
		synchronized (T2cfgFile.class) {
			if (instance == null) {
				T2cfgFile created = new T2cfgFile();
				// The object is returned without being cached, so each later call searches the
				// file list again.
				if (created.fileName == null) {
					return created;
				}
				instance = created;
			}
		}
		return instance;
	}

	/**
	 * The next getInstance call reads and parses the file from the server again.
	 */
	public static void free() {
		instance = null;
	}

	/** Constructor */
	private T2cfgFile() throws Exception {
		this.fileName = ListFile.getInstance().getFile(T2cfgFile.FILE_EXTENSION);

		// With no file listed, getInstance returns this object without storing it, with a null file
		// name, null bytes and an empty list.
		if (fileName == null) {
			instance = null;
			System.err.println("Missing " + FILE_EXTENSION + " file");
			return;
		}

		t2cfgFileBytes = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), fileName);

		int i = 0;
		// The cursor i moves only by whole records, while index walks through the fields of the
		// current header.
		while (i < t2cfgFileBytes.length) {
			int index = i;
			T2Cfg t2Cfg = new T2Cfg();

			// Read magic word
			t2Cfg.setMagicWord(Utility.getHex((((t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xff)), 4));

			// Read config number
			t2Cfg.setConfigNumber(((t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xff));

			// Read image crc
			t2Cfg.setCrcImage(((t2cfgFileBytes[index++] & 0xff) << 24) + ((t2cfgFileBytes[index++] & 0xff) << 16) + ((t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xff));

			// Read image length
			int imageLen = ((t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xff);
			// The length is also needed after parsing, to step past this record's image.
			t2Cfg.setImageLen(imageLen);

			// Read abs offset
			t2Cfg.setAbsOffset(((t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xff));

			// Read current image
			t2Cfg.setCurrentImage((t2cfgFileBytes[index++] & 0xff));

			// Read total number of images
			t2Cfg.setTotalNumImage((t2cfgFileBytes[index++] & 0xff));

			// RFU 2 Bytes
			t2Cfg.setRfu((((long) (t2cfgFileBytes[index++] & 0xff) << 8) + (t2cfgFileBytes[index++] & 0xffL)));

			// Read config string
			byte[] configName = new byte[32];
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < configName.length; j++) {
				configName[j] = t2cfgFileBytes[index++];

				// Zero bytes are dropped wherever they occur, not only at the end, so the bytes A,
				// B, 0, C give "ABC".
				if (configName[j] != 0x00) {
					buffer.append((char) configName[j]);
				}
			}
			t2Cfg.setConfigName(buffer.toString());

			// A record with another magic word is left out of the list, but the loop still skips
			// over its image.
			if (t2Cfg.getMagicWord().equalsIgnoreCase("AA55")) {
				t2CfgList.add(t2Cfg);
			}
			// 48 byte header followed by the image
			i += 48 + imageLen;
		}

	}

	public byte[] getT2cfgFileBytes() {
		return t2cfgFileBytes;
	}

	/**
	 * Replacing the bytes does not parse them again; getT2CfgList still returns the records read
	 * by the constructor.
	 */
	public void setT2cfgFileBytes(byte[] modFileBytes) {
		t2cfgFileBytes = modFileBytes;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public ArrayList<T2Cfg> getT2CfgList() {
		return t2CfgList;
	}

}
