/*
 * Decodes a .dpre file from the server as big-endian 16-bit words: four header counts, then a
 * coefficient table, followed by a byte tail kept apart for getKnbBytes. getCurve and setCurve
 * read and write one AM or PM coefficient run inside the table, and getBytes re-encodes the whole
 * table, header included, back to bytes. setBytes swaps in a new table and re-reads the four
 * counts from it. The file name is looked up in ListFile by the field initializer, which runs
 * before the constructor body.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;

import ixvalix.UtilityPrec;

public class DpreFile implements ADPreFileI {

	public static String FILE_EXTENSION = ".dpre";

	private static DpreFile instance;

	private String fileName = ListFile.getInstance().getFile(DpreFile.FILE_EXTENSION);

	@SuppressWarnings("unused")
	private int[] digitalPwrSteps;
	private int numOfFwdPwrStep;

	private int intNumOfChannel;
	private int intNumAmCoeff;
	private int intNumPmCoeff;

	private int[] intPrecFile;

	byte[] bPrecFile;
	byte[] bKnb;

	public static DpreFile getInstance() throws Exception {
		synchronized (DpreFile.class) {
			if (instance == null)
				instance = new DpreFile();
		}
		return instance;
	}

	public static void setInstance(DpreFile instance) {
		DpreFile.instance = instance;
	}

	@Override
	public String getFileExtension() {
		return FILE_EXTENSION;
	}

	private DpreFile() throws Exception {
		if (fileName == null) {
			instance = null;
			System.err.println("Missing " + FILE_EXTENSION + " file");
			return;
		}
		setFileName(fileName);
		bPrecFile = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());
		System.out.println("Received " + getFileName() + " from server, length " + bPrecFile.length);
		int[] intData = new int[4];
		for (int i = 0; i < intData.length; i++)
			intData[i] = ((0xFF & bPrecFile[i * 2]) << 8) + (0xFF & bPrecFile[i * 2 + 1]);
		numOfFwdPwrStep = intData[0];
		intNumOfChannel = intData[1];
		intNumAmCoeff = intData[2];
		intNumPmCoeff = intData[3];
		// Table size in bytes: every power step and channel holds AM plus PM two-byte
		// coefficients, plus the 8-byte header. With 2 steps, 3 channels, 4 AM and 5 PM this is
		// 9*3*2*2+8 = 116 bytes, giving 58 words and a tail that starts at byte 116.
		int offset = (intNumAmCoeff + intNumPmCoeff) * intNumOfChannel * numOfFwdPwrStep * 2 + 8;
		if (offset > 10000000)
			throw new MbOutOfDataException();
		intPrecFile = new int[offset / 2];
		for (int i = 0; i < intPrecFile.length; i++)
			intPrecFile[i] = ((0xFF & bPrecFile[i * 2]) << 8) + (0xFF & bPrecFile[i * 2 + 1]);

		bKnb = new byte[bPrecFile.length - offset];
		for (int i = 0; i < bKnb.length; i++)
			bKnb[i] = bPrecFile[i + offset];
		bPrecFile = null;
	}

	@Override
	public int[] getCurve(int pwrStep, int channel, boolean btypeAmPm) {
		// offset index interleaving parameters of all pwr-steps but not of all channel
		// AmPmAm.. = interleaving parameters of one channel
		int[] intCurve = new int[btypeAmPm ? intNumAmCoeff : intNumPmCoeff];
		for (int i = 0; i < intCurve.length; i++) {
			// Index = 4 header words + one block of channels*(AM+PM) per earlier power step +
			// (AM+PM) per earlier channel, with the PM run placed after the AM run. With 3
			// channels, 4 AM and 5 PM, the PM run of step 1, channel 2 starts at 4+27+18+4 = 53.
			intCurve[i] = intPrecFile[4 + channel * (intNumAmCoeff + intNumPmCoeff)
					+ (pwrStep * intNumOfChannel * (intNumAmCoeff + intNumPmCoeff)) + i
					+ (btypeAmPm ? 0 : intNumAmCoeff)];
		}
		return intCurve;
	}

	@Override
	public void setCurve(int pwrStep, int channel, boolean btypeAmPm, int[] precCurv) {
		// Writes as many values as precCurv holds, starting at the same index getCurve uses; its
		// length is not compared with the AM or PM coefficient count.
		for (int i = 0; i < precCurv.length; i++) {
			intPrecFile[4 + channel * (intNumAmCoeff + intNumPmCoeff)
					+ pwrStep * intNumOfChannel * (intNumAmCoeff + intNumPmCoeff) + i
					+ (btypeAmPm ? 0 : intNumAmCoeff)] = precCurv[i];

		}
	}

	@Override
	public byte[] getBytesNew() {
		byte[] by = new byte[intPrecFile.length * 2];
		for (int i = 0; i < intPrecFile.length; i++) {
			by[i * 2] = (byte) ((intPrecFile[i] & 0xFF00) >> 8);
			by[i * 2 + 1] = (byte) (intPrecFile[i] & 0xFF);
		}
		return by;
	}

	public byte[] getKnbBytes() {
		return bKnb;
	}

	@Override
	public void setBytes(byte[] bPrecFile) {
		this.bPrecFile = bPrecFile;
		intPrecFile = new int[this.bPrecFile.length / 2];
		for (int i = 0; i < intPrecFile.length; i++)
			intPrecFile[i] = ((0xFF & this.bPrecFile[i * 2]) << 8) + (0xFF & this.bPrecFile[i * 2 + 1]);
		numOfFwdPwrStep = intPrecFile[0];
		intNumOfChannel = intPrecFile[1];
		intNumAmCoeff = intPrecFile[2];
		intNumPmCoeff = intPrecFile[3];
	}

	@Override
	public byte[] getBytes() {
		byte[] by = new byte[intPrecFile.length * 2];
		for (int i = 0; i < intPrecFile.length; i++) {
			by[i * 2] = (byte) ((intPrecFile[i] & 0xFF00) >> 8);
			by[i * 2 + 1] = (byte) (intPrecFile[i] & 0xFF);
		}
		return by;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
