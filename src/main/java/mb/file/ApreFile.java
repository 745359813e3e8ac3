/*
 * Keeps one shared, parsed copy of the file with the ".apre" extension as 16-bit coefficient
 * curves that can be read, edited and written back. The constructor downloads the file, reads a
 * four-word big-endian header (power steps, channels, AM count, PM count), converts the header and
 * all coefficients into intPrecFile, and keeps any remaining bytes as the knb array. getCurve and
 * setCurve index into intPrecFile with the same layout, and getBytes or getBytesNew re-encode it
 * to big-endian bytes. setBytes replaces the content by reparsing a whole byte array.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;

import ixvalix.UtilityPrec;

public class ApreFile implements ADPreFileI {
	public static String FILE_EXTENSION = ".apre";
	private static ApreFile instance;
	/**
	 * Looked up through ListFile when the object is created, before the constructor body runs.
	 */
	private String fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
	private int[] digitalPwrSteps;
	private int numOfFwdPwrStep;
	private int intNumOfChannel;
	private int intNumAmCoeff;
	private int intNumPmCoeff;
	/**
	 * Holds the four header words followed by the coefficients, one 16-bit value per entry.
	 */
	private int[] intPrecFile; // apre file
	byte[] bPrecFile;
	byte[] bKnb;

	public static ApreFile getInstance() throws Exception {
		synchronized (ApreFile.class) {
			if (instance == null) {
				instance = new ApreFile();
			}
		}
		return instance;
	}

	public static void setInstance(ApreFile instance) {
		ApreFile.instance = instance;
	}

	@Override
	public String getFileExtension() {
		return FILE_EXTENSION;
	}

	private ApreFile() throws Exception {
		// With no listed file the object is left without data: intPrecFile stays null and the
		// header counts stay zero.
		if (fileName == null) {
			instance = null;
			System.err.println("Missing " + FILE_EXTENSION + " file");
			return;
		}
		setFileName(fileName);
		bPrecFile = UtilityPrec.readFileServerBytes(
				MbConnection.getIpAddress(), getFileName());
		System.out.println("Received " + getFileName() + " from server, length "
				+ bPrecFile.length);

		// header: four big-endian 16-bit values
		int[] ihead = new int[4];
		// At least the eight header bytes must be present before they are read.
		if (bPrecFile.length < ihead.length * 2) {
			throw new MbOutOfDataException();
		}
		for (int i = 0; i < ihead.length; i++) {
			ihead[i] = ((0xff & bPrecFile[i * 2]) << 8)
					+ (0xff & bPrecFile[i * 2 + 1]);
		}

		numOfFwdPwrStep = ihead[0];
		intNumOfChannel = ihead[1];
		intNumAmCoeff = ihead[2];
		intNumPmCoeff = ihead[3];

		// The product is computed in long because four 16-bit counts can exceed the int range. For
		// example, 3 AM, 2 PM, 2 channels and 4 steps give (3+2)*2*4*2+8 = 88 bytes, so
		// intPrecFile gets 44 words.
		long size = ((long) intNumAmCoeff + intNumPmCoeff) * intNumOfChannel
				* numOfFwdPwrStep * 2 + 8;
		// Sizes over ten million bytes or beyond the received data are rejected before anything is
		// allocated.
		if (size > 10000000 || size > bPrecFile.length) {
			throw new MbOutOfDataException();
		}
		int start = (int) size;
		intPrecFile = new int[start / 2];

		for (int i = 0; i < intPrecFile.length; i++) {
			intPrecFile[i] = ((0xff & bPrecFile[i * 2]) << 8)
					+ (0xff & bPrecFile[i * 2 + 1]);
		}

		bKnb = new byte[bPrecFile.length - start];
		for (int i = 0; i < bKnb.length; i++) {
			bKnb[i] = bPrecFile[start + i];
		}

		// The raw bytes are dropped after parsing; later byte output is rebuilt from intPrecFile.
		bPrecFile = null; // remove byte array from memory...
	}

	@Override
	public int[] getCurve(int pwrStep, int channel, boolean isAm) {
		// Coefficients are stored per power step, then per channel, with the AM values first and
		// the PM values after them.
		int[] curve = new int[(isAm ? intNumAmCoeff : intNumPmCoeff)];

		for (int i = 0; i < curve.length; i++) {
			// With 3 AM, 2 PM, 2 channels, step 1, channel 1 and PM index 0, the index is 4 + 1*5
			// + 1*2*5 + 0 + 3 = 22.
			curve[i] = intPrecFile[4
					+ channel
					* (intNumAmCoeff + intNumPmCoeff)
					+ ((pwrStep * intNumOfChannel
							* (intNumAmCoeff + intNumPmCoeff)) + i)
					+ (isAm ? 0 : intNumAmCoeff)];
		}
		return curve;
	}

	@Override
	public void setCurve(int pwrStep, int channel, boolean isAm, int[] curve) {
		// Uses the same index formula as getCurve, so a curve read and then written back lands in
		// the same slots.
		for (int i = 0; i < curve.length; i++) {
			intPrecFile[4
					+ channel
					* (intNumAmCoeff + intNumPmCoeff)
					+ pwrStep
					* intNumOfChannel
					* (intNumAmCoeff + intNumPmCoeff) + i
					+ (isAm ? 0 : intNumAmCoeff)] = curve[i];
		}
		return;
	}

	@Override
	public byte[] getBytesNew() {
		// Writes only the header and coefficients; the knb bytes are not included.
		byte[] tmpFile = new byte[intPrecFile.length * 2];
		for (int i = 0; i < intPrecFile.length; i++) {
			// Each value is masked to its low 16 bits and written high byte first.
			tmpFile[i * 2] = (byte) ((intPrecFile[i] & 0xff00) >> 8);
			tmpFile[i * 2 + 1] = (byte) (intPrecFile[i] & 0xff);
		}
		return tmpFile;

	}

	public byte[] getKnbBytes() {
		return bKnb;
	}

	@Override
	public void setBytes(byte[] bPrecFile) {
		this.bPrecFile = bPrecFile;
		// The whole array is parsed as words, including any trailing bytes, and an odd final byte
		// is dropped; at least eight bytes are needed for the header reads below.
		intPrecFile = new int[this.bPrecFile.length / 2]; // apre file

		for (int i = 0; i < intPrecFile.length; i++) {
			intPrecFile[i] = ((0xff & this.bPrecFile[i * 2]) << 8)
					+ (0xff & this.bPrecFile[i * 2 + 1]);
		}

		// The counts are taken from the new data so later getCurve calls use its layout.
		numOfFwdPwrStep = intPrecFile[0];
		intNumOfChannel = intPrecFile[1];
		intNumAmCoeff = intPrecFile[2];
		intNumPmCoeff = intPrecFile[3];

	}

	@Override
	public byte[] getBytes() {
		byte[] tmpFile = new byte[intPrecFile.length * 2];
		for (int i = 0; i < intPrecFile.length; i++) {
			tmpFile[i * 2] = (byte) ((intPrecFile[i] & 0xff00) >> 8);
			tmpFile[i * 2 + 1] = (byte) (intPrecFile[i] & 0xff);
		}
		return tmpFile;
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
