/*
 * Loads, once, the file with the ".apwr" extension and extracts its table of power step values.
 * The constructor downloads the bytes, converts them into big-endian 16-bit words, reads the step,
 * channel and AM counts from the four-word header, and copies the step table found after the
 * header and a block whose size depends on those counts. free drops the shared instance so the
 * next getInstance call downloads and parses the file again.
 */
package mb.file;

import exceptions.MbOutOfDataException;

import mb.MbConnection;

import ixvalix.UtilityPrec;

public class ApwrFile implements ADPwrFileI {
	public static String FILE_EXTENSION = ".apwr";
	private static ApwrFile instance;
	private String fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
	private int[] digitalPwrSteps;
	private int numOfFwdPwrStep;

	public static ApwrFile getInstance() throws Exception {
		synchronized (ApwrFile.class) {
			if (instance == null) {
				instance = new ApwrFile();
			}
		}
		return instance;
	}

	private ApwrFile() throws Exception {
		// With no listed file, the step table stays null and the step count stays zero.
		if (fileName == null) {
			instance = null;
			System.err.println("Missing " + FILE_EXTENSION + " file");
			return;
		}
		byte[] bytes = UtilityPrec.readFileServerBytes(
				MbConnection.getIpAddress(), getFileName());
		System.out.println("Received " + getFileName() + " from server, length "
				+ bytes.length);

		int[] data = new int[(bytes.length / 2)];
		// Fewer than four words means the header itself is incomplete.
		if (data.length < 4) {
			throw new MbOutOfDataException();
		}
		for (int i = 0; i < data.length; i++) {
			data[i] = ((0xff & bytes[i * 2]) << 8) + (0xff & bytes[i * 2 + 1]);
		}

		numOfFwdPwrStep = data[0];
		int intNumOfChannel = data[1];
		int intNumAmCoeff = data[2];
		int intNumPmCoeff = data[3];

		// offset of the power step table behind the header
		long offset = 4L * numOfFwdPwrStep * intNumOfChannel + (long) intNumOfChannel
				* 2 + (long) intNumOfChannel * intNumAmCoeff;
		// In that example the data must hold at least 50 words, otherwise reading the table would
		// run past the end.
		if (offset + 4 + numOfFwdPwrStep > data.length) {
			throw new MbOutOfDataException();
		}
		int start = (int) offset;

		digitalPwrSteps = new int[numOfFwdPwrStep];
		// getPwrSteps returns the same array just allocated, so these writes fill digitalPwrSteps.
		for (int i = 0; i < getPwrSteps().length; i++) {
			getPwrSteps()[i] = data[i + 4 + start];
		}
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public int[] getPwrSteps() {
		return digitalPwrSteps;
	}

	@Override
	public int getNumOfFwdPwrStep() {
		return numOfFwdPwrStep;
	}

	public static void free() {
		instance = null;
	}

	@Override
	public String getFileExtension() {
		return FILE_EXTENSION;
	}
}
