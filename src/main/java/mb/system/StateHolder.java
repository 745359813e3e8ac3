package mb.system;

import java.util.Date;

import mb.executors.MbThreadPoolExecutor;
import mb.file.ADLinFileI;
import mb.file.ADPwrFileI;
import mb.file.ApwrFile;
import mb.file.CdefFile;
import mb.file.DlinFile;
import mb.file.DpwrFile;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.widgets.MbNumericText;
import mb.widgets_specific.MbChoiceChannelOut;
import mb.widgets_specific.MbChoicePrecChannel;
import mb.widgets_specific.MbChoicePrecPower;
import mb.widgets_specific.MbNumericPower;
import mb.widgets_specific.MbSpinnerDate;

import ixvalix.AvailableI;

import serializable.ADKnbFileI;
import serializable.AknbFile;
import serializable.AknbFileNew;
import serializable.DknbFile;
import serializable.DknbFileNew;
import serializable.LknbFile;
import serializable.LknbFileI;

import status.Modulation;

/**
 * Class with static methods and variables that are used to the control of the
 * state of the device. For example, it holds the actual PORT5000 state and
 * provides methods to known the current modulation or the correct test cycles
 * files.
 *<p>
 * The most important static variable of this class is {@link #port5000}. It can
 * take three values:
 *
 *<ul>
 * <li>{@link #PORT5000_MINE}: the port is occupied and the amplitude or phase
 * correction panel has been accessed from this window.</li>
 * <li>{@link #PORT5000_OTHERS}: the port is occupied but no correction panel
 * has been accessed from this window. Value by default.</li>
 * <li>{@link #PORT5000_FREE}: the port is not occupied.</li>
 * </ul></p>
 *<p>
 * {@link #port5000} uses {@link #isPort5000occupied},
 * {@link #isPrecModPhaseAccessed} and {@link #isPrecAmPmAccessed}.</p>
 *
 * @brief This class holds important information related with current board
 * status, correction and test cycle files.
 */
public class StateHolder {

	/**
	 * This is the port5000 state in which the port is occupied and the current
	 * window has accessed a correction panel.
	 */
	public static final int PORT5000_MINE = 0;

	/**
	 * This is the port5000 state in which the port is occupied and the current
	 * window has not accessed any correction panel. The {@link AvailableI}
	 * objects are set as not available in this state.
	 */
	public static final int PORT5000_OTHERS = 1;

	/**
	 * This is the port5000 state in which the port is not occupied.
	 */
	public static final int PORT5000_FREE = 2;

	/**
	 * It holds the port5000 state.
	 * <p>
	 * It is updated in {@link #setPort5000(byte[])}. In that moment all
	 * {@link AvailableI} are set available or not.
	 * </p>
	 */
	public static volatile int port5000 = StateHolder.PORT5000_OTHERS;

	/**
	 * It holds if the port 5000 is occupied.
	 * <p>
	 * It uses the {@link #INDEX_PORT_5000_STATUS} to obtain the value from the
	 * status. It is set according to the lowest bit of the byte in the
	 * INDEX_PORT_5000_STATUS index.
	 * </p>
	 */
	public static volatile boolean isPort5000occupied = false;

	/**
	 * It holds the actual view shown in the window.
	 */
	public static volatile String strCurrentView = "general_cmd";

	/**
	 * It holds if the MOD/PHASE has been accessed by the user.
	 */
	public static volatile boolean isPrecModPhaseAccessed = false;

	/**
	 * It holds if the AM/PM panel has been accessed by the user.
	 */
	public static volatile boolean isPrecAmPmAccessed = false;

	/**
	 * Indicates if the GUI has already finished the loading.
	 * <p>
	 * It is used in {@link MbObjectManager#setStateAll(byte[])}
	 * and {@link MbObjectManager#setStateDynamic(byte[])}.
	 * </p>
	 */
	public static volatile boolean isGUIInitialized = false;

	/**
	 * Holds the INDEX in the {@link MbThreadPoolExecutor#getLastStatusStatic()}
	 * that contains the inserted configuration of the board.
	 */
	public static int INDEX_ACTUAL_CONFIG_USED = -1;

	/**
	 * Holds the index in the status buffer that contains the port 5000 state
	 */
	public static int INDEX_PORT_5000_STATUS = -1;

	/**
	 * Array that stores the input source.
	 */
	public static volatile int[][] INPUT = new int[3][2];

	/**
	 * Used to know if the message received is one of the Network Driver commands or
	 * not
	 */
	public static volatile boolean driver = false;

	/**
	 * Curve mode of the device
	 */
	private static volatile int curveMode = -1;

	/**
	 * Identifier for the Modulation enumerator for the ISDB-T configuration
	 */
	public static final int CONFIG_TX_ISDBT = 1;

	/**
	 * Identifier for the Modulation enumerator for the analog configuration
	 */
	public static final int CONFIG_TX_ANALOG = 2;

	/**
	 * Identifier for the Modulation enumerator for the DVB-T configuration
	 */
	public static final int CONFIG_TX_DVBT = 3;

	/**
	 * Identifier for the Modulation enumerator for the ATSC configuration
	 */
	public static final int CONFIG_TX_ATSC = 4;

	/**
	 * Identifier for the Modulation enumerator for the DVB-T2 configuration
	 */
	public static final int CONFIG_TX_DVBT2 = 5;

	/**
	 * Identifier for the Modulation enumerator for the echo configuration
	 */
	public static final int CONFIG_TX_ECHO = 6;

	/**
	 * Identifier for the Modulation enumerator for the analog repeater
	 * configuration
	 */
	public static final int CONFIG_REP_ANALOG = 7;

	/**
	 * Identifier for the Modulation enumerator for the digital repeater
	 * configuration
	 */
	public static final int CONFIG_REP_DIGITAL = 8;

	/**
	 * Used to know the actual frontend used in the board.
	 */
	private static volatile int FE_STATUS = -1;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when DVB-T/DVB-T2 is used.
	 */
	public static final int FE_DVBT_DVBT2 = 0;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when ISDB-T is used.
	 */
	public static final int FE_ISDBT = 1;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when ATSC is used.
	 */
	public static final int FE_ATSC = 2;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when DVB-S2 is used.
	 */
	public static final int FE_S2 = 3;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when DVB-S2 + CAM is used.
	 */
	public static final int FE_S2_CAM = 4;

	/**
	 * Identifier for the {@link StateHolder#FE_STATUS} when Digitizer is used.
	 */
	public static final int FE_DIGITIZER = 5;

	/**
	 * INDEX_ACTUAL_CONFIG_USED starts at -1 and must be set to a real status offset before this is
	 * called, or the array access throws.
	 */
	public static int getActualConfigUsed() {
		byte configUsed = MbThreadPoolExecutor.getInstance()
				.getLastStatusStatic()[StateHolder.INDEX_ACTUAL_CONFIG_USED];
		// Masking turns the signed byte into 0..255, e.g. byte -1 becomes 255 rather than -1, so
		// it never matches a negative constant by accident.
		return configUsed & 0xFF;
	}

	public static int getActualConfigUsedFromDynamic(){
		// This reads a fixed offset of the dynamic status, not INDEX_ACTUAL_CONFIG_USED, so the
		// two getters can disagree if the layouts differ.
		byte configUsed = MbThreadPoolExecutor.getInstance()
				.getLastStatusDynamic()[11];
		return configUsed & 0xFF;
	}

	public static double getOutPowerMinimumLimit() {
		// The object named "OutputPower" must be registered and be an MbNumericPower, or this
		// throws.
		return ((MbNumericPower)MbObjectManager.getInstance().getObjectByName("OutputPower")).getMinValueDouble();
	}

	public static double getOutPowerMaximumLimit() {
		return ((MbNumericPower)MbObjectManager.getInstance().getObjectByName("OutputPower")).getMaxValueDouble();
	}

	public static boolean isFeDvbS2() {
		// The frontend byte offset is looked up by line name in the status file on every call.
		int index = StatusFile.getInstance().getStatusLine(
				"UC_FRONTEND_STATUS").getIndex();
		byte param = MbThreadPoolExecutor.getInstance()
				.getLastStatusDynamic()[index];
		return ((param == FE_S2) | (param == FE_S2_CAM));
	}

	/**
	 * It indicates the {@link Modulation} used.
	 *
	 * @return Depending on the inserted board configuration profile
	 *         obtained from {@link #getActualConfigUsed()} is returned
	 *         the actual {@link Modulation} used.
	 */
	public static Modulation getActualModulation() {
		// Any profile value outside 1..8 maps to UNKNOWN.
		switch (StateHolder.getActualConfigUsed()) {
		case CONFIG_TX_ISDBT:
			return Modulation.ISDBT;
		case CONFIG_TX_ANALOG:
			return Modulation.ITU;
		case CONFIG_TX_DVBT:
			return Modulation.DVBT;
		case CONFIG_TX_ATSC:
			return Modulation.ATSC;
		case CONFIG_TX_DVBT2:
			return Modulation.DVBT2;
		case CONFIG_TX_ECHO:
			return Modulation.ECHO;
		case CONFIG_REP_ANALOG:
			return Modulation.REP_AN;
		case CONFIG_REP_DIGITAL:
			return Modulation.REP_DIG;
		default:
			return Modulation.UNKNOWN;
		}
	}

	/**
	 * Get the actual PORT5000 state from {@code lastCmdBuffer}.
	 * <p>
	 * It obtains the port status from the buffer and calculates the
	 * {@link #isPort5000occupied} value to set also the {@link #port5000} value:
	 * <ul>
	 * <li> If the port is occupied and a correction panel has been accessed,
	 * {@link #port5000} is set at {@link #PORT5000_MINE}.</li>
	 * <li> If the port is occupied and no correction panel has been accessed,
	 * {@link #port5000} is set at {@link #PORT5000_OTHERS}.</li>
	 * <li> If the port is not occupied, {@link #port5000} is set at
	 * {@link #PORT5000_FREE}.</li>
	 * </ul>
	 * Then the availability of all {@link AvailableI} objects is changed accordingly.
	 * </p>
	 *
	 * @param lastCmdBuffer Status buffer of the board.
	 */
	public static void setPort5000(byte[] lastCmdBuffer) {
		boolean bState = (isPrecModPhaseAccessed | isPrecAmPmAccessed);
		// Only bit 0 is tested, e.g. a status byte of 0x03 means occupied and 0x02 means free.
		// INDEX_PORT_5000_STATUS must be set before this is called.
		isPort5000occupied = ((lastCmdBuffer[INDEX_PORT_5000_STATUS] & 0x01) == 0x01);
		if(isPort5000occupied & bState)
			port5000 = PORT5000_MINE;
		else if(isPort5000occupied & !bState)
			port5000 = PORT5000_OTHERS;
		else if(!isPort5000occupied)
			port5000 = PORT5000_FREE;
		// Objects are available in MINE and FREE and unavailable only in OTHERS.
		for (int i = 0; i < MbObjectManager.getInstance().getMbObjectInterfaces().length; i++) {
			// Enable/disable the AvailableI objects as port5000 state
			if(MbObjectManager.getInstance().getMbObjectInterfaces()[i] instanceof AvailableI)
				((AvailableI)MbObjectManager.getInstance().getMbObjectInterfaces()[i]).setAvailable((port5000 != PORT5000_OTHERS));
		}
	}

	/**
	 * Return actual index of prechannel.
	 *
	 * @return {@link MbChoicePrecChannel#getSelectedIndex()}
	 */
	public static int getActualPrecChannel() throws Exception{
		return ((MbChoicePrecChannel)MbObjectManager.getInstance().getObjectByName("cho_channel_prec")).getSelectedIndex();
	}

	/**
	 * Return the out channel file index of the actual prechannel.
	 *
	 * @return entry of {@link CdefFile#getOutChannelsIndex()} for the
	 *         {@link MbChoicePrecChannel#getSelectedIndex()}
	 */
	public static int getActualPrecFileIndex() throws Exception{
		int channel = ((MbChoicePrecChannel)MbObjectManager.getInstance().getObjectByName("cho_channel_prec")).getSelectedIndex();
		// The selected channel position indexes the out-channel table of the CDEF file; a
		// selection past its end throws.
		return CdefFile.getInstance().getOutChannelsIndex()[channel];
	}

	/**
	 * Return actual power level for command gen cycle
	 */
	public static int getPowerLevel() throws Exception{
		int ret = 0;
		MbChoicePrecPower mbChoicePower = (MbChoicePrecPower)MbObjectManager.getInstance().getObjectByName("power_prec");
		if(SystemDefFile.isCURVE_MODE_STANDALONE()){
			int[] steps = getPwrFile().getPwrSteps();
			int fwPwr;
			boolean found = false;
			// The intervals lie between consecutive steps, so there are one fewer intervals than
			// steps. The result is the first interval whose upper step is at or above the measured
			// power.
			for (int i = 0; i < getPwrFile().getNumOfFwdPwrStep() - 1; i++) {
				// The two status bytes form a 16-bit value, high byte first, e.g. 0x01 and 0x2C
				// give 256 + 44 = 300.
				fwPwr = (MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePower.getIndex()] << 8) + (MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePower.getIndex() + 1] & 0xFF);
				if(fwPwr <= steps[i + 1]) {
					ret = i;
					found = true;
					break;
				}
			}
			if(!found){
				// Power above every step falls into the last interval. E.g. with steps
				// {0,100,200,300}, 150 gives 1 and 350 gives 2.
				ret = getPwrFile().getNumOfFwdPwrStep()-2;
			}
		}else{
			// Outside standalone curve mode, the level is the user's selection rather than the
			// measured power.
			ret = mbChoicePower.getSelectedIndex();
		}
		return ret;
	}

	/**
	 * Return actual power value for command gen cycle
	 */
	public static int getActualPowerValue() throws Exception{
		// The text is parsed as a decimal and scaled to tenths, then truncated, e.g. "12.34" gives
		// 123. Non-numeric text throws NumberFormatException.
		double d = Double.parseDouble(((MbNumericPower)MbObjectManager.getInstance().getObjectByName("OutputPower")).getField().getText()) * 10;
		return (int)d;
	}

	/**
	 * @return integer value of channel number. Example: 14 or 49.
	 */
	public static int getActualChannelNumber() throws Exception{
		MbChoiceChannelOut choTemp = (MbChoiceChannelOut)MbObjectManager.getInstance().getObjectByName("OutputChannel");
		// The first two characters of the selected item are dropped, and the rest must parse as an
		// integer, e.g. an item ending in "49" after those two characters gives 49.
		return Integer.parseInt(choTemp.getItems()[choTemp.getSelectedIndex()].substring(2));
	}

	public static boolean isDigital(){
		// Only the two analog profiles count as analog; every other value, including unknown ones,
		// is treated as digital.
		return !((StateHolder.getActualConfigUsed() == CONFIG_REP_ANALOG)|(StateHolder.getActualConfigUsed() == CONFIG_TX_ANALOG));
	}

	public static ADKnbFileI getKnbFileOld() throws Exception {
		// The KNB and power file choice follows the current profile, so it changes when the board
		// configuration changes.
		if(isDigital())
			return DknbFile.getInstance();
		else
			return AknbFile.getInstance();
	}
	public static ADKnbFileI getKnbFileNew() throws Exception {
		if(isDigital())
			return DknbFileNew.getInstance();
		else
			return AknbFileNew.getInstance();
	}
	public static ADPwrFileI getPwrFile() throws Exception {
		if(isDigital())
			return DpwrFile.getInstance();
		else
			return ApwrFile.getInstance();
	}

	public static ADPwrFileI getPwrFile(boolean gui) throws Exception {
		// This picks the file by the flag alone, ignoring the current profile: true gives the
		// digital power file.
		if(gui)
			return DpwrFile.getInstance();
		else
			return ApwrFile.getInstance();
	}

	public static LknbFileI getLknbFile() throws Exception {
		return LknbFile.getInstance();
	}

	public static ADLinFileI getLinFile() throws Exception {
		return DlinFile.getInstance();
	}

	public static int getFE_STATUS() {
		return FE_STATUS;
	}

	public static void setFE_STATUS(int fE_STATUS) {
		FE_STATUS = fE_STATUS;
	}

	public static String getStationId(){
		// "ARK6" is returned when no object named "EEPROM_STATION_ID" is registered; otherwise its
		// text replaces it entirely.
		StringBuilder id = new StringBuilder("ARK6");
		MbNumericText mbId = ((MbNumericText)MbObjectManager.getInstance().getObjectByName("EEPROM_STATION_ID"));
		if(mbId != null){
			id = new StringBuilder(mbId.getText());
		}
		return id.toString();
	}

	public static boolean isDriver() {
		return driver;
	}

	public static void setDriver(boolean driver) {
		StateHolder.driver = driver;
	}

	public static boolean isSystemLinux = false;

	public static Date getTimeDate(){
		// The object named "board_date_time" must be registered and be an MbSpinnerDate, or this
		// throws.
		return ((MbSpinnerDate)MbObjectManager.getInstance().getObjectByName("board_date_time")).getDate();
	}

	public static int getCurveMode() {
		return curveMode;
	}

	public static void setCurveMode(int curveMode) {
		StateHolder.curveMode = curveMode;
	}
}
