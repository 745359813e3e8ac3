/*
 * Holds the contents of a ".pre" binary file in one shared instance. The file has a header with
 * counts, flat default values, a name and power-range boundaries, followed by channels that each
 * hold one PwrStep per power range, with AM and PM coefficient tables and optional knob data. On
 * the first getInstance call the file name comes from ListFile; the bytes are fetched from the
 * server and decoded by parseBytes, or built in memory by createDefaultPreFile when no file is
 * listed. The two precorrection choice widgets are then filled from the result. A copy kept as
 * workingCopy can be edited and copied back with sync, and getByteArrayOutputStream writes the
 * same layout back, with each PwrStep serializing itself.
 */
package mb.curve.ampm;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mb.MbConnection;
import mb.executors.MbThreadPoolExecutor;
import mb.file.Cdef2File;
import mb.file.ListFile;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets_specific.MbChoiceChannelOut;
import mb.widgets_specific.MbChoicePrecPower;

import ixvalix.UtilityPrec;
import ixvalix.interpolator.AmPmKnobData;
import ixvalix.interpolator.ControlPoint;

import serializable.DeepCopy;

public class PreFile implements Serializable {

	/**
	 * Passed to ListFile to find the file and returned by getFileExtension; it is public, static
	 * and not final.
	 */
	public static String FILE_EXTENSION = ".pre";
	/**
	 * Returned by getInstance; being static, it and workingCopy are not part of any serialized
	 * PreFile.
	 */
	private static PreFile instance;
	/**
	 * Set once when instance is first built; edits made here reach instance only through sync.
	 */
	private static PreFile workingCopy = null;
	private String fileName;
	private int synchWord;
	/**
	 * Expected in the first two header bytes and at the start of every channel block; parseBytes
	 * throws SynchWordException on any mismatch.
	 */
	private static final int SYNCH_WORD = 0xAA55; //43605 dec
	private int protocolVersion;
	/**
	 * Number of power ranges; pwrStepDbm holds one more boundary than this, and each channel holds
	 * this many PwrSteps.
	 */
	private int numOfFwdPwrRange;
	private int numOfChannels;
	private int numOfAmCoeff;
	private int numOfPmCoeff;
	private int amFlatDefault;
	private int pmFlatDefault;
	private byte[] reserved1;
	private String ixvalixName;
	/**
	 * Range boundaries in tenths of a dBm; range i runs up to and including element i+1, and
	 * lookups take the first boundary not below a value, so they expect ascending order.
	 */
	private int[] pwrStepDbm;
	private List<Channel> channels = new ArrayList<Channel>();
	/**
	 * Raw bytes fetched from the server; stays null when the default file is built.
	 */
	private byte[] fileBytes;

	//Get instance for application use. When the instance is first created a deep copy of it is kept as workingCopy for testing or modifying.
	//The sync method copies the workingCopy back into the instance.
	public static PreFile getInstance() throws Exception {

		// Locking on the class lets concurrent first calls build only one instance; if the
		// constructor throws, instance stays null and the next call tries again.
		synchronized (PreFile.class) {

			if (instance == null) {

				instance = new PreFile();
				// Taken after instance is assigned, so it starts with the same parsed or default
				// content.
				workingCopy = (PreFile) DeepCopy.copy(instance);
			}

		}

		return instance;

	}

	/**
	 * Replaces instance with DeepCopy.copy of workingCopy, not workingCopy itself, and runs
	 * without the class lock used by getInstance; callers still holding the old instance keep its
	 * old data.
	 */
	public static void sync() {

		instance = (PreFile) DeepCopy.copy(workingCopy);

	}

	/**
	 * Compares the current output power directly against the pwrStepDbm boundaries and returns the
	 * first range whose upper bound is not below it; any value at or below pwrStepDbm[1] gives 0,
	 * even one below pwrStepDbm[0]. With boundaries 100, 160, 210, 240, a value of 215 fails 160
	 * and 210 and matches 240, giving 2. Above the last boundary, or on an exception, it returns
	 * -1.
	 */
	public int getActualPowerLevel() {

		int actualPower = -1;

		try {

			actualPower = StateHolder.getActualPowerValue();

			int[] steps = getPwrStepDbm();

			for (int i = 0; i < numOfFwdPwrRange; i++)
				if (actualPower <= steps[i + 1])
					return i;

		}
		catch (Exception e) {

			Utility.showException(e);

		}

		return -1;
	}

	public static PreFile getWorkingCopy() {

		return workingCopy;

	}

	/**
	 * Replaces the shared instance without touching workingCopy or taking the class lock.
	 */
	public static void setInstance(PreFile preFile) {

		instance = preFile;

	}

	public String getFileExtension() {

		return FILE_EXTENSION;

	}

	/**
	 * Private, so other classes cannot call it directly; a read or parse failure, including
	 * SynchWordException, escapes it and so makes getInstance throw.
	 */
	private PreFile() throws Exception {

		fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		System.out.println("fileName " + fileName);

		// If there is no .pre file create the default one
		if (fileName == null) {

			setFileName("default.pre");
			createDefaultPreFile();

		}
		else {

			setFileName(fileName);

			// Get bytes from file
			fileBytes = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());

			System.out.println("Received " + getFileName() + " from server, length " + fileBytes.length);

			// Parse bytes
			parseBytes();

		}

		// The widgets read numOfFwdPwrRange and pwrStepDbm, so they must be filled after parsing
		// or default creation.
		setChoPrecChannelOut();
		setChoPrecPowerOut();

	}

	/**
	 * Add a Flat Up-Converter channel in the file considering the flat curve.
	 * 
	 * @param channelNum
	 */
	public void addFlatChannel(int channelNum) {

		// The new channel gets one PwrStep per power range, each with the default AM and PM
		// control points from MbPanAmPmPrec, interpolation type 1, and coefficient tables filled
		// entirely with the flat default values. No check is made for an existing channel with the
		// same number, and getChannelByChannelNumber returns whichever of them was added first.
		Channel channel = new Channel(channelNum);

		// CHANNEL STEPS
		List<PwrStep> pwrSteps = channel.getPwrSteps();

		// Loop on power steps
		for (int i = 0; i < getNumOfFwdPwrRange(); i++) {

			PwrStep pwrStep = new PwrStep();

			AmPmKnobData amPmKnobData = pwrStep.getAmPmKnobData();
			amPmKnobData.setAmControlPoints(MbPanAmPmPrec.defaultAmCp);
			amPmKnobData.setPmControlPoints(MbPanAmPmPrec.defaultPmCp);
			amPmKnobData.setAmInterpolationType(1);
			amPmKnobData.setPmInterpolationType(1);

			try {

				// Table sizes come from the shared instance, not from this object, so they match
				// this object's counts only while the two agree.
				int amCoeff[] = new int[PreFile.getInstance().getNumOfAmCoeff()];
				int pmCoeff[] = new int[PreFile.getInstance().getNumOfPmCoeff()];

				// Set AM DATA
				for (int j = 0; j < amCoeff.length; j++)
					amCoeff[j] = getAmFlatDefault();
				// Set PM DATA
				for (int j = 0; j < pmCoeff.length; j++)
					pmCoeff[j] = getPmFlatDefault();

				pwrStep.setAmCoeff(amCoeff);
				pwrStep.setPmCoeff(pmCoeff);
				pwrSteps.add(pwrStep);

			}
			catch (Exception e) {

				// A failing step is reported and skipped, so the channel can end up with fewer
				// steps than power ranges.
				Utility.showException(e);

			}

		}

		getChannels().add(channel);

	}

	private void createDefaultPreFile() {

		System.out.println("createDefaultPreFile");

		try {

			int index = 0;

			this.synchWord = SYNCH_WORD;
			this.protocolVersion = 0x01;
			// Seven ranges need the eight boundaries filled below.
			this.numOfFwdPwrRange = 8 - 1;
			// A default file starts with the header only; channels come later from addFlatChannel.
			this.numOfChannels = 0;
			this.numOfAmCoeff = 0x200;
			this.numOfPmCoeff = 0x400;
			this.amFlatDefault = 0x1770;
			this.pmFlatDefault = 0x0000;

			byte[] reserved1 = new byte[3];

			for (int i = 0; i < reserved1.length; i++)
				reserved1[i] = 0x00;

			setReserved1(reserved1);

			this.ixvalixName = "Default";

			for (int i = 0; i < reserved1.length; i++) {
				byte value = reserved1[i];
			}

			double minDbm = StateHolder.getOutPowerMinimumLimit();

			// Boundaries start at the minimum output power in tenths of a dBm, truncated by the
			// cast, and rise by 6.0, 5.0, 3.0, 2.0, 2.0, 1.0 and 1.0 dBm, 20.0 dBm in all; a
			// minimum of 10.0 gives 100, 160, 210, 240, 260, 280, 290, 300.
			int[] pwrStepDbm = new int[numOfFwdPwrRange + 1];
			pwrStepDbm[index] = (int) (minDbm * 10);
			pwrStepDbm[index + 1] = pwrStepDbm[index] + 60;
			pwrStepDbm[index + 2] = pwrStepDbm[index + 1] + 50;
			pwrStepDbm[index + 3] = pwrStepDbm[index + 2] + 30;
			pwrStepDbm[index + 4] = pwrStepDbm[index + 3] + 20;
			pwrStepDbm[index + 5] = pwrStepDbm[index + 4] + 20;
			pwrStepDbm[index + 6] = pwrStepDbm[index + 5] + 10;
			pwrStepDbm[index + 7] = pwrStepDbm[index + 6] + 10;
			setPwrStepDbm(pwrStepDbm);

		}
		catch (Exception e) {

			// A failure is only reported, leaving whatever fields were already set.
			Utility.showException(e);

		}

	}

	/**
	 * Decodes fileBytes in order with a running index; header and length fields are big-endian and
	 * unsigned, while coefficients are little-endian. A too-short array raises
	 * ArrayIndexOutOfBoundsException, and a wrong marker at the header, a channel or a step raises
	 * SynchWordException; both end the constructor.
	 */
	private void parseBytes() throws SynchWordException {

		// SYNCH WORD
		synchWord = ((getFileBytes()[0] & 0xFF) << 8) + ((getFileBytes()[1] & 0xFF));

		// Header layout: 0-1 marker, 2 version, 3 range count, 4 channel count, 5-6 and 7-8 AM and
		// PM coefficient counts, 9-10 and 11-12 flat defaults, 13-15 reserved, 16-31 name in the
		// platform charset, then boundaries from byte 32.
		if (synchWord != SYNCH_WORD)
			throw new SynchWordException();

		// PROTOCOL VERSION
		setProtocolVersion((getFileBytes()[2] & 0xFF));

		// NUM OF FWD PWR RANGE
		setNumOfFwdPwrRange((getFileBytes()[3] & 0xFF));

		// NUM OF CHANNELS
		setNumOfChannels((getFileBytes()[4] & 0xFF));

		// NUM OF AM COEFF
		setNumOfAmCoeff(((getFileBytes()[5] & 0xFF) << 8) + ((getFileBytes()[6] & 0xFF)));

		// NUM OF PM COEFF
		setNumOfPmCoeff(((getFileBytes()[7] & 0xFF) << 8) + ((getFileBytes()[8] & 0xFF)));

		// AM Default
		amFlatDefault = ((getFileBytes()[9] & 0xFF) << 8) + ((getFileBytes()[10] & 0xFF));

		// PM Default
		pmFlatDefault = ((getFileBytes()[11] & 0xFF) << 8) + ((getFileBytes()[12] & 0xFF));

		// RESERVED 1
		setReserved1(Arrays.copyOfRange(getFileBytes(), 13, 16));

		// IXVALIX NAME
		setIxvalixName(new String(Arrays.copyOfRange(getFileBytes(), 16, 32)));

		// PWR STEP DBM
		pwrStepDbm = new int[numOfFwdPwrRange + 1];

		// Boundaries follow the 16-byte name at two bytes each.
		int index = 32;

		for (int i = 0; i < pwrStepDbm.length; i++)
			pwrStepDbm[i] = ((getFileBytes()[index + i * 2] & 0xFF) << 8) + ((getFileBytes()[index + i * 2 + 1] & 0xFF));

		// These two steps move index to 32 plus two bytes per boundary, the first channel byte;
		// with eight boundaries it is 32 + 14 + 1 + 1 = 48.
		index += (getPwrStepDbm().length - 1) * 2 + 1;
		index = index + 1;

		// A fresh list, so channels from an earlier parse or from addFlatChannel are dropped.
		channels = new ArrayList<Channel>();

		// CHANNELS
		for (int x = 0; x < numOfChannels; x++) {

			Channel channel = new Channel();
			int channelNum;
			int channelDataLength;
			byte reserved2;

			// Each channel opens with an 8-byte header: marker, one-byte channel number, four-byte
			// data length and one reserved byte; index then advances by the actual step contents,
			// not by the stored length.
			if ((((getFileBytes()[index + 0]) & 0xFF) << 8) + (((getFileBytes()[index + 1]) & 0xFF)) != PreFile.SYNCH_WORD) {

				throw new SynchWordException();

			}

			index += 2;

			channelNum = (getFileBytes()[index] & 0xFF);
			index++;
			channelDataLength = ((getFileBytes()[index] & 0xFF) << 24) + ((getFileBytes()[index + 1] & 0xFF) << 16) + ((getFileBytes()[index + 2] & 0xFF) << 8) + ((getFileBytes()[index + 3] & 0xFF));
			index += 4;

			reserved2 = getFileBytes()[index + 0];
			index++;

			// CHANNEL STEPS
			List<PwrStep> pwrSteps = new ArrayList<PwrStep>();

			// Loop on power steps
			for (int i = 0; i < getNumOfFwdPwrRange(); i++) {

				// Each step is a marker, a four-byte knob length and two reserved bytes, then
				// numOfAmCoeff and numOfPmCoeff two-byte coefficients, then knob-length bytes of
				// knob data.
				PwrStep pwrStep = new PwrStep();
				int javaKnobLength;
				byte[] reserved3 = new byte[2];
				int amCoeff[];
				int pmCoeff[];
				AmPmKnobData amPmKnobData;

				if ((((getFileBytes()[index + 0]) & 0xFF) << 8) + ((getFileBytes()[index + 1]) & 0xFF) != PwrStep.SYNCH_WORD) {

					throw new SynchWordException();

				}

				index += 2;

				javaKnobLength = ((getFileBytes()[index + 0] & 0xFF) << 24) + ((getFileBytes()[index + 1] & 0xFF) << 16) + ((getFileBytes()[index + 2] & 0xFF) << 8) + ((getFileBytes()[index + 3] & 0xFF));
				index += 4;

				reserved3[0] = getFileBytes()[index + 0];
				reserved3[1] = getFileBytes()[index + 1];
				index += 2;

				// Coefficients are stored little-endian
				amCoeff = new int[getNumOfAmCoeff()];

				for (int k = 0; k < getNumOfAmCoeff(); k++) {
					// byte0 is the higher-addressed byte and becomes the high half: bytes 0x70
					// then 0x17 give 0x1770; values come out unsigned, 0 to 65535.
					int byte0 = getFileBytes()[index + 1] & 0xFF;
					int byte1 = getFileBytes()[index] & 0xFF;
					int readValue = (byte0 << 8) + byte1;
					index += 2;
					amCoeff[k] = readValue;
				}

				pmCoeff = new int[getNumOfPmCoeff()];

				for (int k = 0; k < getNumOfPmCoeff(); k++) {
					int byte0 = getFileBytes()[index + 1] & 0xFF;
					int byte1 = getFileBytes()[index] & 0xFF;
					int readValue = (byte0 << 8) + byte1;
					index += 2;
					pmCoeff[k] = readValue;
				}

				// With a knob length of 0, the step keeps this newly constructed AmPmKnobData and
				// index moves no further.
				amPmKnobData = new AmPmKnobData();

				if (javaKnobLength != 0) {

					// index moves past the full stored knob length even if decoding uses fewer
					// bytes, so the next step stays aligned.
					byte[] amPmKnobbdataArray = new byte[javaKnobLength];

					for (int j = 0; j < javaKnobLength; j++)
						amPmKnobbdataArray[j] = getFileBytes()[index++];

					// Decode
					{

						// Knob layout: a one-byte AM interpolation type, a two-byte big-endian
						// point count, and four bytes per point as two big-endian 16-bit values,
						// then the same three parts for PM; elaborationIndex walks this local
						// array, apart from index.
						int elaborationIndex = 0;
						int preciseIndex;
						int i0;
						int cpIndex1;
						int cpIndex2;

						// AM INTERPOLATION TYPE
						int amInterpolationType = (amPmKnobbdataArray[elaborationIndex] & 0xFF);
						elaborationIndex++;

						// AM NUM OF POINTS
						int amNumOfPoints = ((amPmKnobbdataArray[elaborationIndex] & 0xFF) << 8) + (amPmKnobbdataArray[elaborationIndex + 1] & 0xFF);
						elaborationIndex += 2;

						// AM CONTROL POINTS
						List<ControlPoint> amControlPoints = new ArrayList<ControlPoint>();
						for (i0 = 0; i0 < amNumOfPoints; i0++) {

							// preciseIndex reaches the two halves of the current point, and
							// elaborationIndex then moves past both, 4 bytes per point.
							preciseIndex = elaborationIndex;

							cpIndex1 = ((amPmKnobbdataArray[preciseIndex] & 0xFF) << 8) + (amPmKnobbdataArray[preciseIndex + 1] & 0xFF);
							preciseIndex = elaborationIndex + 2;

							cpIndex2 = ((amPmKnobbdataArray[preciseIndex] & 0xFF) << 8) + (amPmKnobbdataArray[preciseIndex + 1] & 0xFF);

							ControlPoint controlPoint = new ControlPoint(cpIndex1, cpIndex2);
							amControlPoints.add(controlPoint);
							elaborationIndex += 2;
							elaborationIndex += 2;

						}

						// PM INTERPOLATION TYPE
						int pmInterpolationType = (amPmKnobbdataArray[elaborationIndex] & 0xFF);
						elaborationIndex++;

						// PM NUM OF POINTS
						int pmNumOfPoints = ((amPmKnobbdataArray[elaborationIndex] & 0xFF) << 8) + (amPmKnobbdataArray[elaborationIndex + 1] & 0xFF);
						elaborationIndex += 2;

						// PM CONTROL POINTS
						List<ControlPoint> pmControlPoints = new ArrayList<ControlPoint>();
						for (i0 = 0; i0 < pmNumOfPoints; i0++) {

							preciseIndex = elaborationIndex;

							cpIndex1 = ((amPmKnobbdataArray[preciseIndex] & 0xFF) << 8) + (amPmKnobbdataArray[preciseIndex + 1] & 0xFF);
							preciseIndex = elaborationIndex + 2;

							cpIndex2 = ((amPmKnobbdataArray[preciseIndex] & 0xFF) << 8) + (amPmKnobbdataArray[preciseIndex + 1] & 0xFF);

							ControlPoint controlPoint = new ControlPoint(cpIndex1, cpIndex2);
							pmControlPoints.add(controlPoint);
							elaborationIndex += 2;
							elaborationIndex += 2;

						}

						amPmKnobData.setAmInterpolationType(amInterpolationType);
						amPmKnobData.setAmNumOfPoints(amNumOfPoints);
						amPmKnobData.setAmControlPoints(amControlPoints);

						amPmKnobData.setPmInterpolationType(pmInterpolationType);
						amPmKnobData.setPmNumOfPoints(pmNumOfPoints);
						amPmKnobData.setPmControlPoints(pmControlPoints);

					}

				}

				// The stored length is kept here, but PwrStep.getBytesArray recomputes it when
				// writing.
				pwrStep.setJavaKnobLength(javaKnobLength);
				pwrStep.setReserved3(reserved3);
				pwrStep.setAmCoeff(amCoeff);
				pwrStep.setPmCoeff(pmCoeff);
				pwrStep.setAmPmKnobData(amPmKnobData);

				pwrSteps.add(pwrStep);

			}

			channel.setChannelNum(channelNum);
			channel.setChannelDataLength(channelDataLength);
			channel.setReserved2(reserved2);
			channel.setPwrSteps(pwrSteps);

			channels.add(channel);

		}

	}

	/**
	 * Fills the output-channel choice widget for the configuration in use: names from Cdef2File,
	 * and each output number as command text from Utility.getHex(out, 2) and as an 8-character
	 * binary string. It indexes getOutNumbers up to getOutChNum entries, so that array must be at
	 * least that long.
	 */
	public void setChoPrecChannelOut() {

		int ucConfigValue = StateHolder.getActualConfigUsed();

		try {

			MbChoiceChannelOut mbChoiceChannelOut = (MbChoiceChannelOut) MbObjectManager.getInstance().getObjectByName("PrecOutputChannel");

			String[] stringArray = Cdef2File.getInstance().getOutChName(ucConfigValue);
			int outChNum = Cdef2File.getInstance().getOutChNum(ucConfigValue);
			String[] commandItems = new String[outChNum];
			int[] valuesOut = Cdef2File.getInstance().getOutNumbers(ucConfigValue);
			String[] valuesOn = new String[outChNum];

			for (int i = 0; i < outChNum; i++) {

				int out = valuesOut[i];
				commandItems[i] = Utility.getHex(out, 2);

				// Left-pads with zeros to 8 digits, so 5 becomes "00000101"; values above 255 keep
				// their longer string.
				StringBuffer binaryStringBuffer = new StringBuffer(Integer.toBinaryString(out));

				while (binaryStringBuffer.length() < 8)
					binaryStringBuffer.insert(0, "0");

				valuesOn[i] = binaryStringBuffer.toString();
			}

			// A configuration not listed below leaves the id empty.
			String ucConfig = "";
			if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT)
				ucConfig = "UC_DVBT_OUTPUT_CH";
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2)
				ucConfig = "UC_DVBT2_OUTPUT_CH";
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ATSC)
				ucConfig = "UC_ATSC_OUTPUT_CH";
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ISDBT)
				ucConfig = "UC_ISDBT_OUTPUT_CH";
			else if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_ANALOG)
				ucConfig = "UC_ITU470_OUTPUT_CH";

			mbChoiceChannelOut.setItems(stringArray);
			mbChoiceChannelOut.setCommandItems(commandItems);
			mbChoiceChannelOut.setValuesOn(valuesOn);
			mbChoiceChannelOut.setId(ucConfig);
			mbChoiceChannelOut.inferConfigFromId();
			mbChoiceChannelOut.setDoSetState(true);
			mbChoiceChannelOut.setEnabled(true);

		}
		catch (Exception e) {

			Utility.showException(e);

		}

	}

	/**
	 * Rebuilds the power choice widget, with setDoSetState and setEnabled false until the end; if
	 * anything throws, the exception is shown and the widget stays disabled. A driver gets curve
	 * numbers 0 to n-1 plus "Flat" and takes its selection from the last dynamic status. Otherwise
	 * the widget gets one dBm range label per power range and an id that depends on the
	 * configuration.
	 */
	public void setChoPrecPowerOut() {

		int ucConfigurationValue = StateHolder.getActualConfigUsed();

		try {

			MbChoicePrecPower mbChoicePrecPower = (MbChoicePrecPower) MbObjectManager.getInstance().getObjectByName("PrecPowerChannel");

			mbChoicePrecPower.setDoSetState(false);
			mbChoicePrecPower.setEnabled(false);

			String[] items;
			String id = "";

			// Command
			String[] commands = null;

			// Driver
			if (StateHolder.isDriver()) {

				items = new String[numOfFwdPwrRange + 1];

				id = "UC_CURVE_NUM";

				// With seven ranges, the items are "0" to "6", and "Flat" sits at index 7.
				for (int i = 0; i < numOfFwdPwrRange; i++)
					items[i] = "" + i;

				items[numOfFwdPwrRange] = "Flat";

				mbChoicePrecPower.setTitle("Curves");

				mbChoicePrecPower.setDoProcess(false);

			}
			else {

				items = new String[numOfFwdPwrRange];

				// A configuration not listed below leaves id empty.
				switch (ucConfigurationValue) {

					case StateHolder.CONFIG_TX_ISDBT:
						id = "UC_ISDBT_OUTPUT_POWER";
						break;

					case StateHolder.CONFIG_TX_ANALOG:
						id = "UC_ITU470_OUTPUT_POWER";
						break;

					case StateHolder.CONFIG_TX_DVBT:
						id = "UC_DVBT_OUTPUT_POWER";
						break;

					case StateHolder.CONFIG_TX_DVBT2:
						id = "UC_DVBT2_OUTPUT_POWER";
						break;

					case StateHolder.CONFIG_TX_ATSC:
						id = "UC_ATSC_OUTPUT_POWER";
						break;

				}

				// Labels divide the tenth-dBm boundaries by 10; after the first, each range starts
				// one tenth above the previous upper bound so labels do not overlap: boundaries
				// 100, 160, 210 give "10.0 - 16.0" and "16.1 - 21.0".
				for (int i = 0; i < numOfFwdPwrRange; i++)
					if (i == 0)
						items[i] = Double.toString((double) pwrStepDbm[i] / 10.0) + " - " + Double.toString((double) pwrStepDbm[i + 1] / 10.0);
					else
						items[i] = Double.toString((double) (pwrStepDbm[i] + 1) / 10.0) + " - " + Double.toString((double) pwrStepDbm[i + 1] / 10.0);

				mbChoicePrecPower.setTitle("Power [dBm]");

				mbChoicePrecPower.setDoProcess(true);

			}

			mbChoicePrecPower.setPwrSteps(getPwrStepDbm());
			mbChoicePrecPower.setId(id);
			mbChoicePrecPower.setItems(items);
			mbChoicePrecPower.inferConfigFromId();

			if (StateHolder.isDriver()) {

				mbChoicePrecPower.setDynamic(true);

				// The status byte for this widget is read unsigned, 0 to 255.
				int index = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePrecPower.getIndex()]&0xFF;
				
				// 0xFF selects the last item ("Flat")
				int mapIndex = index;
				if (index == 0xFF)
					mapIndex = mbChoicePrecPower.getItems().length - 1;

				// Any status other than 0xFF is used as the index unchanged.
				mbChoicePrecPower.setSelectedIndex(mapIndex);
				
			}

			mbChoicePrecPower.setDoSetState(true);
			mbChoicePrecPower.setEnabled(true);

		}
		catch (Exception e) {

			Utility.showException(e);

		}

	}

	/**
	 * Diagnostic summary of the file name, version, name and each channel's step count;
	 * coefficients are left out.
	 */
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("PreFile.toString()" + "\n");

		if (fileName != null)
			stringBuilder.append("Ixvalix file: " + fileName + "\n");

		stringBuilder.append("protocolVersion: " + protocolVersion + "\n");

		if (ixvalixName != null)
			stringBuilder.append("ixvalixName: " + ixvalixName + "\n");

		if (channels != null) {

			stringBuilder.append("channels.size(): " + channels.size() + "\n");

			for (Channel channel : channels) {

				List<PwrStep> pwrSteps = channel.getPwrSteps();
				stringBuilder.append("listPwrSteps.size() " + pwrSteps.size() + "\n");

			}

		}

		return stringBuilder.toString();

	}

	/**
	 * Linear scan that returns the first channel with this number, or null.
	 */
	public Channel getChannelByChannelNumber(int channelNum) {

		int index = 0;

		for (index = 0; index < getChannels().size(); index++)
			if (getChannels().get(index).getChannelNum() == channelNum)
				return getChannels().get(index);

		return null;

	}

	/**
	 * Finds the channel by number, then returns its step for the first range whose upper boundary
	 * is at or above pwr, the same rule as getActualPowerLevel. It returns null when no channel
	 * matches or pwr is above the top boundary, and it expects the channel to hold a step for
	 * every range.
	 */
	public PwrStep getPwrStepByPowerValue(int channelNum, int pwr) {

		int index = 0;

		for (index = 0; index < getChannels().size(); index++)
			if (channelNum == getChannels().get(index).getChannelNum()) {

				// Loop on power num pwrStep
				for (int i = 0; i < getNumOfFwdPwrRange(); i++) {

					if (pwr <= getPwrStepDbm()[i + 1])
						return getChannels().get(index).getPwrSteps().get(i);

				}

			}

		return null;

	}

	/**
	 * Picks the step by position; curveNumber must lie between 0 and the channel's step count
	 * minus one, or List.get throws IndexOutOfBoundsException; returns null when no channel
	 * matches.
	 */
	public PwrStep getPwrStepByCurveNumber(int channelNum, int curveNumber) {

		for (int i = 0; i < getChannels().size(); i++)
			if (channelNum == this.getChannels().get(i).getChannelNum())
				return this.getChannels().get(i).getPwrSteps().get(curveNumber);

		return null;

	}

	public String getFileName() {

		return fileName;

	}

	public void setFileName(String fileName) {

		this.fileName = fileName;

	}

	public List<Channel> getChannels() {

		return channels;

	}

	public int getProtocolVersion() {

		return protocolVersion;

	}

	public void setProtocolVersion(int protocolVersion) {

		this.protocolVersion = protocolVersion;

	}

	public int getNumOfFwdPwrRange() {

		return numOfFwdPwrRange;

	}

	public void setNumOfFwdPwrRange(int numOfFwdPwrRange) {

		this.numOfFwdPwrRange = numOfFwdPwrRange;

	}

	public int getNumOfChannels() {

		return numOfChannels;

	}

	public void setNumOfChannels(int numOfChannels) {

		this.numOfChannels = numOfChannels;

	}

	public int getNumOfAmCoeff() {

		return numOfAmCoeff;

	}

	public void setNumOfAmCoeff(int CoeffAm) {

		this.numOfAmCoeff = CoeffAm;

	}

	public int getNumOfPmCoeff() {

		return numOfPmCoeff;

	}

	public void setNumOfPmCoeff(int numOfPmCoeff) {

		this.numOfPmCoeff = numOfPmCoeff;

	}

	public String getIxvalixName() {

		return ixvalixName;

	}

	public void setIxvalixName(String ixvalixName) {

		this.ixvalixName = ixvalixName;

	}

	public int[] getPwrStepDbm() {

		return pwrStepDbm;

	}

	public void setPwrStepDbm(int[] pwrStepDbm) {

		this.pwrStepDbm = pwrStepDbm;

	}

	public byte[] getFileBytes() {

		return fileBytes;

	}

	public void setFileBytes(byte[] fileBytes) {

		this.fileBytes = fileBytes;

	}

	/**
	 * Writes the header in the order parseBytes reads it, then each channel's bytes. As a side
	 * effect numOfChannels is set to the current list size, so the count matches the blocks
	 * written. On failure the exception is shown and the partly written stream is returned.
	 */
	public ByteArrayOutputStream getByteArrayOutputStream() {

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {

			byte synchWord[] = new byte[2];

			// Big-endian: index 0 shifts by 8 and index 1 by 0, so 0xAA55 goes out as 0xAA then
			// 0x55; the same loop shape is used for every multi-byte field below.
			for (int i = 0; i < synchWord.length; i++)
				synchWord[i] = (byte) ((SYNCH_WORD >> (8 * (synchWord.length - 1 - i))) & 0xFF);

			outputStream.write(synchWord);
			// Each count is written as one byte, as parseBytes reads it.
			outputStream.write((byte) getProtocolVersion());
			outputStream.write((byte) getNumOfFwdPwrRange());

			if (getChannels() != null)
				setNumOfChannels(getChannels().size());
			else
				setNumOfChannels(0);

			outputStream.write((byte) getNumOfChannels());

			byte numOfCoeffAm[] = new byte[2];

			for (int i = 0; i < numOfCoeffAm.length; i++)
				numOfCoeffAm[i] = (byte) ((getNumOfAmCoeff() >> (8 * (numOfCoeffAm.length - 1 - i))) & 0xFF);

			outputStream.write(numOfCoeffAm);

			byte numOfCoeffPm[] = new byte[2];

			for (int i = 0; i < numOfCoeffPm.length; i++)
				numOfCoeffPm[i] = (byte) ((getNumOfPmCoeff() >> (8 * (numOfCoeffPm.length - 1 - i))) & 0xFF);

			outputStream.write(numOfCoeffPm);

			byte amFlatDefault[] = new byte[2];

			for (int i = 0; i < amFlatDefault.length; i++)
				amFlatDefault[i] = (byte) ((getAmFlatDefault() >> (8 * (amFlatDefault.length - 1 - i))) & 0xFF);

			outputStream.write(amFlatDefault);

			byte pmFlatDefault[] = new byte[2];

			for (int i = 0; i < pmFlatDefault.length; i++)
				pmFlatDefault[i] = (byte) ((getPmFlatDefault() >> (8 * (pmFlatDefault.length - 1 - i))) & 0xFF);

			outputStream.write(pmFlatDefault);

			outputStream.write(getReserved1());

			// getBytes uses the platform default charset, as the new String in parseBytes does,
			// and the loop pads with zeros toward the 16 bytes parseBytes reads.
			byte array[] = getIxvalixName().getBytes();
			outputStream.write(array);

			// Pad string to 16 byte total
			for (int i = 0; i < 16 - array.length; i++)
				outputStream.write(0x00);

			// Each boundary goes out as two bytes, its low 16 bits.
			for (int i = 0; i < getNumOfFwdPwrRange() + 1; i++) {

				byte array2[] = new byte[2];

				for (int j = 0; j < array2.length; j++)
					array2[j] = (byte) ((getPwrStepDbm()[i] >> (8 * (array2.length - 1 - j))) & 0xFF);

				outputStream.write(array2);

			}

			// Each channel supplies its own block, which parseBytes expects to open with the
			// marker.
			for (int i = 0; i < getChannels().size(); i++)
				outputStream.write(getChannels().get(i).getBytesArray());

		}
		catch (Exception e) {

			Utility.showException(e);

		}

		return outputStream;

	}

	public int getAmFlatDefault() {

		return amFlatDefault;

	}

	public void setAmFlatDefault(int amFlatDefault) {

		this.amFlatDefault = amFlatDefault;

	}

	public int getPmFlatDefault() {

		return pmFlatDefault;

	}

	public void setPmFlatDefault(int pmFlatDefault) {

		this.pmFlatDefault = pmFlatDefault;

	}

	public byte[] getReserved1() {

		return reserved1;

	}

	public void setReserved1(byte[] reserved1) {

		this.reserved1 = reserved1;

	}

	/**
	 * An inner, non-static class, so each step belongs to a PreFile and getBytesArray uses that
	 * file's coefficient counts; amCoeff and pmCoeff must be at least that long.
	 */
	public class PwrStep implements Serializable {

		private static final int SYNCH_WORD = 0xAA55; // 43605 dec
		private int javaKnobLength;
		/**
		 * Reserved bytes for steps built in code; parsed steps get the file's bytes instead.
		 */
		private byte[] reserved3 = new byte[] { (byte) 0xFF, (byte) 0xFF };
		private int[] amCoeff;
		private int[] pmCoeff;
		/**
		 * Starts with an AmPmKnobData, so addFlatChannel can fill it in place.
		 */
		private AmPmKnobData amPmKnobData = new AmPmKnobData();

		public int getJavaKnobLength() {

			return javaKnobLength;

		}

		public void setJavaKnobLength(int javaKnobLength) {

			this.javaKnobLength = javaKnobLength;

		}

		public byte[] getReserved3() {

			return reserved3;

		}

		public void setReserved3(byte[] reserved3) {

			this.reserved3 = reserved3;

		}

		public int[] getAmCoeff() {

			return amCoeff;

		}

		public void setAmCoeff(int[] amCoeff) {

			this.amCoeff = amCoeff;

		}

		public int[] getPmCoeff() {

			return pmCoeff;

		}

		public void setPmCoeff(int[] pmCoeff) {

			this.pmCoeff = pmCoeff;

		}

		public AmPmKnobData getAmPmKnobData() {

			return amPmKnobData;

		}

		public void setAmPmKnobData(AmPmKnobData amPmKnobData) {

			this.amPmKnobData = amPmKnobData;

		}

		/**
		 * Produces the step block in the layout parseBytes reads: marker, knob length, reserved
		 * bytes, coefficients, then knob data.
		 */
		public byte[] getBytesArray() {

			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			try {

				byte synchWord[] = new byte[2];

				for (int i = 0; i < synchWord.length; i++)
					synchWord[i] = (byte) ((SYNCH_WORD >> (8 * (synchWord.length - 1 - i))) & 0xFF);

				outputStream.write(synchWord);
				// The knob length is recomputed from the knob data before being written, so the
				// length field matches the knob bytes appended at the end; the knob data is
				// serialized twice.
				setJavaKnobLength(getAmPmKnobData().getBytesArray().length);

				byte javaKnobLength[] = new byte[4];

				for (int i = 0; i < javaKnobLength.length; i++)
					javaKnobLength[i] = (byte) ((getJavaKnobLength() >> (8 * (javaKnobLength.length - 1 - i))) & 0xFF);

				outputStream.write(javaKnobLength);
				outputStream.write(getReserved3());

				// Coefficients are written little-endian
				for (int i = 0; i < getNumOfAmCoeff(); i++) {

					// Low byte first: 0x1770 goes out as 0x70 then 0x17, matching the
					// little-endian read in parseBytes; the mask after the cast gives the unsigned
					// byte.
					outputStream.write((byte) (getAmCoeff()[i]) & 0xFF);
					outputStream.write((byte) (getAmCoeff()[i] >> 8) & 0xFF);

				}

				for (int i = 0; i < getNumOfPmCoeff(); i++) {

					outputStream.write((byte) (getPmCoeff()[i]) & 0xFF);
					outputStream.write((byte) (getPmCoeff()[i] >> 8) & 0xFF);

				}

				// With a knob length of 0 nothing follows the coefficients, and parseBytes then
				// skips knob decoding.
				if (getJavaKnobLength() != 0)
					outputStream.write(getAmPmKnobData().getBytesArray());

			}
			catch (Exception e) {

				// Errors are shown, and the bytes written so far are returned.
				Utility.showException(e);

			}

			return outputStream.toByteArray();

		}

	}

}
