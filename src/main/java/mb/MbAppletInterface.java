/*
 * Declares what an applet host must supply to the device code: project identity, address, locale,
 * enable and busy state, local mode, channel, frequency, offset and GPS-lock queries. It also
 * holds constants shared by that code. These set the config file name, the status commands that
 * MbConnection sends, and the width in bits and byte order of each register kind.
 */
package mb;

import java.net.URL;
import java.util.Locale;

import javax.swing.JApplet;

import mb.messages.Bundle;

public interface MbAppletInterface {

	
	/**
	 * MbConnection.getStatus and openGetStatusClose send these commands in order and join the
	 * replies into one status buffer.
	 */
	public static String[] statusMessage =  new String[] {"t"};
	public static boolean debugPrint=false;	
	
	/**
	 * Both values are read from the Bundle when the interface is first initialized.
	 */
	public static String PROJECT_NAME = Bundle.getString("PROJECT_NAME");
	public static String PROJECT_VERSION = Bundle.getString("PROJECT_VERSION");
	
	public static String CONFIG_FILE_NAME	= "system.cfg";
	
	/**
	 * Register widths in bits. The flags below give the byte order, and only the UC registers are
	 * little-endian.
	 */
	public static int UC_REGISTER_NUM_OF_BIT = 8;
	public static int FPGA_REGISTER_NUM_OF_BIT = 16;
	public static int EEPROM_REGISTER_NUM_OF_BIT = 8;
	public static int GPS_NEMEA_REGISTER_NUM_OF_BIT = 8;
	public static int GPS_CFG_REGISTER_NUM_OF_BIT = 8;

	public static boolean UC_IS_BIG_ENDIAN = false;
	public static boolean FPGA_IS_BIG_ENDIAN = true;
	public static boolean EEPROM_IS_BIG_ENDIAN = true;
	public static boolean GPS_NEMEA_IS_BIG_ENDIAN = true;
	public static boolean GPS_CFG_IS_BIG_ENDIAN = true;
	
	public abstract String getProjectName();
	public abstract String getProjectVersion();

	public abstract String getIPAddress();

	public abstract String getTitle();
	public abstract URL getUrlCodeBase();
	public abstract void setEnabled(boolean result);
	void setTimerReadInterval(int i);
	public boolean isLocal();
	void setLocal(boolean value);
	public JApplet getApplet() ;
	
	public boolean isInterfaceOn();	
	public void setCommunicationBusy(boolean busy);	
	public void showToaster(String string);
	public void setOldNumberOfEvents(int numEventiSummary);
	
	public int getSelectedChannelIndex();
	
	public int getUsedFreqOffset();	
	public int getOffset();
	
	public void setLoadSaveDefaultEnable(boolean result);

	public int getFrequencyRef();

	boolean isGpsLocked();

	Locale getLocale();

	




}
