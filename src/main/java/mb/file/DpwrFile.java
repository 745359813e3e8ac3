/*
 * Reads the .dpwr file from the server once, decodes it into big-endian 16-bit words and keeps
 * only the power-step values. The raw bytes are dropped afterwards, so getBytes returns null after
 * a successful load. free clears the shared instance so the next getInstance reads the file again.
 */
package mb.file;

import mb.MbConnection;

import ixvalix.UtilityPrec;

public class DpwrFile implements ADPwrFileI {

	public static String FILE_EXTENSION = ".dpwr";
	private static DpwrFile instance;

	private String fileName = ListFile.getInstance().getFile(DpwrFile.FILE_EXTENSION);
	private int[] digitalPwrSteps;

	private int numOfFwdPwrStep;
	byte[] bDpwrFile;

	public static DpwrFile getInstance() throws Exception {
		synchronized (DpwrFile.class) {
			if (instance == null)
				instance = new DpwrFile();
		}
		return instance;
	}

	public byte[] getBytes() {
		return bDpwrFile;
	}

	private DpwrFile() throws Exception {
		if (fileName == null) {
			instance = null;
			System.err.println("Missing " + FILE_EXTENSION + " file");
			return;
		}
		bDpwrFile = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());
		System.out.println("Received " + getFileName() + " from server, length " + bDpwrFile.length);

		int[] values = new int[bDpwrFile.length / 2];
		for (int i = 0; i < values.length; i++)
			values[i] = ((0xFF & bDpwrFile[i * 2]) << 8) + (0xFF & bDpwrFile[i * 2 + 1]);
		bDpwrFile = null;
		numOfFwdPwrStep = values[0];
		int numOfChannel = values[1];
		int numAmCoeff = values[2];
		int numPmCoeff = values[3];
		// Words to skip after the 4-word header before the power steps. With 2 steps, 3 channels
		// and 4 AM coefficients: 4*2*3 + 2*3 + 3*4 = 42, so the two steps come from words 46 and
		// 47.
		int offset = 4 * numOfFwdPwrStep * numOfChannel + 2 * numOfChannel + numOfChannel * numAmCoeff;
		digitalPwrSteps = new int[numOfFwdPwrStep];
		for (int i = 0; i < getPwrSteps().length; i++)
			getPwrSteps()[i] = values[i + 4 + offset];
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

	@Override
	public String getFileExtension() {
		return FILE_EXTENSION;
	}

	public static void free() {
		instance = null;
	}
}
