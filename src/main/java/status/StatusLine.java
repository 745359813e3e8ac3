/*
 * Parses one comma-separated status table line into a register name, target device, access type,
 * modulation list, dynamic flag and list of register IDs. The constructor splits the line, trims
 * the first six fields, and converts the device, type and modulation text through the static
 * string2 helpers, which fall back to UNKNOWN for unrecognized values. The row index is not read
 * from the line; callers assign it with setIndex, and toString appends it to the original line.
 */
package status;

public class StatusLine {

	String singleLine;
	String[] lineFields;
	private String register;
	private String deviceString;
	private String registerTypeString;
	private String modulationString;
	private String[] modulationStringArray;
	private String registerIdString;
	private boolean dynamic;
	private String[] registerIdArray;
	private int index;
	private Device device;
	private Modulation[] modulationArray;
	private RegisterType registerType;
	
	public StatusLine( String _singleLine ) {
		singleLine = _singleLine;
		// The -1 limit keeps trailing empty fields, so a line ending in empty columns still yields
		// indexes 0 to 5; a line with fewer than six fields throws ArrayIndexOutOfBoundsException.
		lineFields = singleLine.split(",", -1);
		register = lineFields[0].trim();
		deviceString = lineFields[1].trim();
		registerTypeString = lineFields[2].trim();
		modulationString = lineFields[3].trim();
		// Compared after trimming and lowercasing, so "Dynamic" sets the flag and any other text,
		// including empty, leaves it false.
		dynamic = lineFields[4].trim().toLowerCase().equals("dynamic");
		registerIdString = lineFields[5].trim();
		// Modulations are semicolon-separated inside the field, e.g. "CFG_COMMON;CFG_MOD_TX_DVBT"
		// gives [COMMON, DVBT]; entries are not trimmed, so " CFG_MOD_TX_DVBT" maps to UNKNOWN.
		modulationStringArray = modulationString.split(";");
		
		device = string2device(deviceString);
		registerType = string2registerType(registerTypeString);
		modulationArray = string2modulation(modulationStringArray);
		registerIdArray = registerIdString.split(";");
	}
	
	/**
	 * Returns the raw ID field, which may hold several semicolon-joined IDs; getRegisterIdArray
	 * returns them split.
	 */
	public String getId() {
		return registerIdString;
	}

	/**
	 * Matches each tag exactly and case-sensitively; the result has one entry per input element.
	 */
	static Modulation[] string2modulation(String[] modulationStringArray) {
		Modulation[] modulationArray = new Modulation[modulationStringArray.length];
		for( int i=0; i<modulationArray.length; i++ ) {
			if( modulationStringArray[i].equals("CFG_COMMON") ) {
				modulationArray[i] = Modulation.COMMON;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_ISDBT") ) {
				modulationArray[i] = Modulation.ISDBT;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_ITU") ) {
				modulationArray[i] = Modulation.ITU;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_DVBT") ) {
				modulationArray[i] = Modulation.DVBT;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_ATSC") ) {
				modulationArray[i] = Modulation.ATSC;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_DVBT2") ) {
				modulationArray[i] = Modulation.DVBT2;
			}
			else if( modulationStringArray[i].equals("CFG_MOD_TX_ECHO") ) {
				modulationArray[i] = Modulation.ECHO;
			}
			else modulationArray[i] = Modulation.UNKNOWN;
		}
		return modulationArray;
	}

	static Device string2device(String deviceString) {
		Device device;
		if (deviceString.equals("STATUS_DEV_FPGA")) device = Device.FPGA;
		else if (deviceString.equals("STATUS_DEV_UC")) device = Device.UC;
		else if (deviceString.equals("STATUS_DEV_EEPROM")) device = Device.EEPROM;
		else if (deviceString.equals("STATUS_DEV_GPS_NEMEA")) device = Device.GPS_NEMEA;
		else if (deviceString.equals("STATUS_DEV_GPS_CFG")) device = Device.GPS_CFG;
		else device = Device.UNKNOWN;
		return device;
	}

	static RegisterType string2registerType(String registerTypeString) {
		RegisterType registerType;
		if (registerTypeString.equals("RW")) registerType = RegisterType.RW;
		else if (registerTypeString.equals("RO")) registerType = RegisterType.RO;
		else registerType = RegisterType.UNKNOWN;
		return registerType;
	}

	public String getRegister() {
		return register;
	}

	public String getDeviceString() {
		return deviceString;
	}

	public String getModulationString() {
		return modulationString;
	}

	public String getRegisterTypeString() {
		return registerTypeString;
	}

	public int getIndex() {
		return index;
	}
	
	public void setIndex(int _index) {
		index = _index;
	}

	public Device getDevice() {
		return device;
	}

	public RegisterType getRegisterType() {
		return registerType;
	}

	public Modulation[] getModulationArray() {
		return modulationArray;
	}

	public String[] getRegisterIdArray() {
		return registerIdArray;
	}
	
	@Override
	public String toString() {
		// Original line plus the index as an extra column, ended with CRLF, e.g. index 0 gives
		// "<line>,0\r\n".
		return singleLine + "," +index + "\r\n"; 
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public void setDynamic(boolean dynamic) {
		this.dynamic = dynamic;
	}

}
