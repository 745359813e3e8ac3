package mb.file;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import mb.system.StateHolder;
import mb.utility.Utility;

import status.Device;
import status.Modulation;
import status.StatusLine;

/**
 * Singleton that reads the bundled status resource once and keeps every line of more than 6
 * characters. Lines with a wanted modulation go into a static or dynamic list, and each gets a
 * running index.
 */
public class StatusFile {
	private static final String STATUS_FILE = "/status/stl_radiolink_tx_status_v121.txt";

	private static StatusFile instance;
	private ArrayList<StatusLine> statusUsedLineList; // All lines read from the status file
	private ArrayList<StatusLine> statusStatic; // List of static lines which has modulation used
	private ArrayList<StatusLine> statusDynamic; // List of dynamic lines which has modulation used

	private InputStream inputStream;
	private BufferedReader bufferedReader = null;

	private int statusStaticLength = 0; // End of status file for static registers
	private int statusDynamicLength; // End of status file for dynamic registers
	/**
	 * Dynamic indexes start at 12. setIndexesDynamic, setIndexesDynamic2 and dynamicMaxLength use
	 * the same base, so change them together.
	 */
	private int lineIndexDynamic = 12;
	private int lineIndexStatic = 4; // The first 4 lines are reserved

	private int id;
	private int dynamicMaxLength;

	/**
	 * If construction throws, the exception is shown and null is returned. The next call tries
	 * again.
	 */
	public static StatusFile getInstance() {
		synchronized (StatusFile.class) {
			if (instance == null) {
				try {
					instance = new StatusFile();
				} catch (Exception e) {
					Utility.showException(e);
				}
			}
		}
		return instance;
	}

	/**
	 * Dropping the cached instance makes the next getInstance read the resource again.
	 */
	public static void free() {
		instance = null;
	}

	/** Constructor */
	private StatusFile() throws Exception {
		String statusLineStr;
		StatusLine statusLine;

		try {
			inputStream = Utility.class.getResourceAsStream(STATUS_FILE);
			if (inputStream == null) {
				System.err.println("Missing status file " + STATUS_FILE);
			}
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			bufferedReader = new BufferedReader(inputStreamReader);

			statusUsedLineList = new ArrayList<StatusLine>(); // All lines read from the status file
			statusStatic = new ArrayList<StatusLine>(); // List of static lines with at least one modulation used
			statusDynamic = new ArrayList<StatusLine>(); // List of dynamic lines with at least one modulation used

			// First line
			if (bufferedReader.ready()) {
				// The first line is "id,count". For example "3,20" gives id 3 and dynamicMaxLength
				// 32.
				statusLineStr = bufferedReader.readLine().trim();
				String[] str = statusLineStr.split(",");
				try {
					id = Integer.parseInt(str[0]);
					dynamicMaxLength = Integer.parseInt(str[1]) + 12; // Add the 12 first lines
				} catch (Exception e) {
					System.err.println("Malformed status file " + STATUS_FILE);
				}
			}

			while (bufferedReader.ready()) {
				statusLineStr = bufferedReader.readLine().trim();
				// Lines of 6 characters or fewer are skipped and get no index.
				if (statusLineStr.length() > 6) {
					statusLine = new StatusLine(statusLineStr);
					statusUsedLineList.add(statusLine);

					// A line is kept when any of its modulations is COMMON or is enabled in
					// SystemDefFile. The break below makes sure it is listed and indexed only
					// once, even if several modulations match.
					int length = statusLine.getModulationArray().length;
					for (int i = 0; i < length; i++) {
						// take into account System Definition file modulations
						if ((statusLine.getModulationArray()[i] == Modulation.COMMON)
								| ((statusLine.getModulationArray()[i] == Modulation.ISDBT) & (((SystemDefFile.getInstance().getISDBT_MODE_EN()) == 1) ? true : false))
								| ((statusLine.getModulationArray()[i] == Modulation.ITU) & (((SystemDefFile.getInstance().getITU470_MODE_EN()) == 1) ? true : false))
								| ((statusLine.getModulationArray()[i] == Modulation.DVBT) & (((SystemDefFile.getInstance().getDVBT_MODE_EN()) == 1) ? true : false))
								| ((statusLine.getModulationArray()[i] == Modulation.ATSC) & (((SystemDefFile.getInstance().getATSC_MODE_EN()) == 1) ? true : false))
								| ((statusLine.getModulationArray()[i] == Modulation.DVBT2) & (((SystemDefFile.getInstance().getDVBT2_MODE_EN()) == 1) ? true : false))
								| ((statusLine.getModulationArray()[i] == Modulation.ECHO) & (((SystemDefFile.getInstance().getECHO_MODE_EN()) == 1) ? true : false))) {
							if (statusLine.isDynamic()) {
								statusDynamic.add(statusLine);
								statusLine.setIndex(lineIndexDynamic); // Set the line index to this line
								// FPGA lines take two index slots and the other devices take one.
								// For example, a UC line at 4 moves the next line to 5, and an
								// FPGA line at 5 moves it to 7.
								lineIndexDynamic = lineIndexDynamic + (getIndexIncrease(statusLine.getDevice()));
							} else { // Static
								statusLine.setIndex(lineIndexStatic);
								statusStatic.add(statusLine);
								lineIndexStatic = lineIndexStatic + (getIndexIncrease(statusLine.getDevice()));
							}
							break;
						}
					}

				}
			}
			// Both lengths are the next free index, one past the last used slot.
			statusStaticLength = lineIndexStatic;
			statusDynamicLength = lineIndexDynamic;

			inputStreamReader.close();
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				inputStream.close();
				bufferedReader.close();
			} catch (IOException e) {
				Utility.showException(e);
			}
		}
	}

	/** Determine if this modulation is in modulation vector */
	public static boolean isPresent(Modulation[] modulation, Modulation modulationToFind) {
		for (int i = 0; i < modulation.length; i++) {
			if (modulation[i].equals(modulationToFind)) {
				return true;
			}
		}

		return false;
	}

	/** Set the dynamic indexes for the second actual modulation */
	public void setIndexesDynamic2() {
		System.out.println("setIndexesDynamic2 ");
		int lineIndexDynamic2 = 12;
		statusDynamic.clear();
		for (StatusLine statusLine : statusUsedLineList) {
			boolean modulation = isPresent(statusLine.getModulationArray(), StateHolder.getActualModulation());
			// binarySearch gives a defined result only when the modulation array is sorted in enum
			// order.
			boolean modulation2 = (Arrays.binarySearch(statusLine.getModulationArray(), Modulation.COMMON) >= 0);

			// Only dynamic and in modulation vector
			if (statusLine.isDynamic() & (modulation | modulation2)) {
				statusLine.setIndex(lineIndexDynamic2);
				statusDynamic.add(statusLine);
				lineIndexDynamic2 = lineIndexDynamic2 + (getIndexIncrease(statusLine.getDevice()));
			}
		}
		statusDynamicLength = lineIndexDynamic2;
	}

	/** Set the indexes after review the status file dynamic global list */
	public void setIndexesDynamic() {
		int lineIndexDynamic2 = 12;
		// A new list is created here, so lists returned earlier by getStatusLinesDynamic keep
		// their old contents.
		statusDynamic = new ArrayList<StatusLine>();
		for (StatusLine statusLine : statusUsedLineList) {
			boolean modulation = isPresent(statusLine.getModulationArray(), StateHolder.getActualModulation());
			boolean modulation2 = (Arrays.binarySearch(statusLine.getModulationArray(), Modulation.COMMON) >= 0);

			// Only dynamic and in modulation vector
			if (statusLine.isDynamic() & (modulation | modulation2)) {
				statusLine.setIndex(lineIndexDynamic2);
				statusDynamic.add(statusLine);
				lineIndexDynamic2 = lineIndexDynamic2 + (getIndexIncrease(statusLine.getDevice()));
			}
		}
		statusDynamicLength = lineIndexDynamic2;
	}

	public ArrayList<StatusLine> getStatusLinesUsed() {
		return statusUsedLineList;
	}

	public ArrayList<StatusLine> getStatusLinesStatic() {
		return statusStatic;
	}

	public ArrayList<StatusLine> getStatusLinesDynamic() {
		return statusDynamic;
	}

	public int getStatusDynamicLength() {
		return statusDynamicLength;
	}

	/**
	 * Scans all lines in file order and returns the first with this index, or null. Static and
	 * dynamic ranges can hold the same number.
	 */
	public StatusLine getStatusLineFromIndex(int index) {
		for (StatusLine statusLine : statusUsedLineList) {
			if (statusLine.getIndex() == index && (!statusLine.isDynamic() || statusDynamic.contains(statusLine))) {
				return statusLine;
			}
		}
		return null;
	}

	/** Find the line with this register id */
	public StatusLine getStatusLine(String registerId, boolean isDynamic) {
		// Only lines kept for the enabled or current modulation are searched. Any register id of a
		// line matches, ignoring case.
		ArrayList<StatusLine> statusLines = isDynamic ? statusDynamic : statusStatic;

		for (StatusLine statusLine : statusLines) {
			for (int i = 0; i < statusLine.getRegisterIdArray().length; i++) {
				if (statusLine.getRegisterIdArray()[i].equalsIgnoreCase(registerId)) {
					return statusLine;
				}
			}
		}

		System.err.println("Impossible to find " + registerId + " in status file");
		return null;
	}

	/** Find the line with this register id */
	public StatusLine getStatusLine(String registerId) {
		ArrayList<StatusLine> statusLines = statusUsedLineList;

		for (StatusLine statusLine : statusLines) {
			for (int i = 0; i < statusLine.getRegisterIdArray().length; i++) {
				if (statusLine.getRegisterIdArray()[i].equalsIgnoreCase(registerId)) {
					return statusLine;
				}
			}
		}

		System.err.println("Impossible to find " + registerId + " in status file");
		return null;
	}

	/** Find the line with this register id from device and modulations */
	public StatusLine getStatusLine(String registerId, Device device, Modulation modulation) {
		ArrayList<StatusLine> statusLines = statusUsedLineList;

		for (StatusLine statusLine : statusLines) {
			int length = statusLine.getModulationArray().length;
			for (int i = 0; i < length; i++) {
				// Matches when the register ends with registerId, ignoring case: "X_TEMP" matches
				// "TEMP". A registerId longer than the register does not match.
				if (statusLine.getRegister().length() >= registerId.length() && statusLine.getRegister().substring(statusLine.getRegister().length() - registerId.length(), statusLine.getRegister().length()).equalsIgnoreCase(registerId)) {
					if ((statusLine.getDevice() == device) & (statusLine.getModulationArray()[i] == modulation)) {
						return statusLine;
					}
				}
			}
		}
		return null;
	}

	/** Determine the line index increase for this device */
	public static int getIndexIncrease(Device device) {
		int indexIncr = 0;

		if (device == Device.UC) {
			indexIncr = 1;
		} else if (device == Device.FPGA) {
			indexIncr = 2;
		} else if (device == Device.EEPROM) {
			indexIncr = 1;
		} else if (device == Device.GPS_NEMEA) {
			indexIncr = 1;
		} else if (device == Device.GPS_CFG) {
			indexIncr = 1;
		}
		return indexIncr;
	}

	public String printStatusUsed() {
		StringBuffer buffer = new StringBuffer();

		for (int i = 0; i < statusUsedLineList.size(); i++) {
			buffer.append(statusUsedLineList.get(i).toString());
		}
		return buffer.toString();
	}

	/** Return the index for this register */
	public int getIndex(String registerId, Device device, Modulation modulation) {
		// Throws NullPointerException when no line matches.
		StatusLine statusLine = getStatusLine(registerId, device, modulation);

		return statusLine.getIndex();
	}

	/** Return the last index for static lines */
	public int getStatusStaticLength() {
		return statusStaticLength;
	}

	public int getId() {
		return id;
	}

	public int getDynamicMaxLength() {
		return dynamicMaxLength;
	}

}
