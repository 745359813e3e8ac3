/*
 * Downloads a device's system definition text file and parses it into one cached object of typed
 * settings. getInstance builds the object under a class lock. The constructor asks ListFile for
 * the name of the file with the ".def" extension and reads its text from the server at the current
 * connection address. It then pulls out each setting by finding its key text and taking the
 * characters after it up to a line break, or up to a comma for the receive levels. The object is
 * cached only when a file name was found, and free() drops it so the next getInstance reads the
 * file again. At most five of the counted mode flags can end up enabled, because later ones are
 * forced to 0, while the channel range is only ever set by callers through setters.
 */
package mb.file;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

/**
 * Holds the fields read from the system definition file.
 */
public class SystemDefFile {
    /**
     * Extension passed to ListFile to pick the file and shown in the missing-file error. It is a
     * public non-final static, so changing it affects the next instance built.
     */
    static public String FILE_EXTENSION = ".def";
    /**
     * Name returned by ListFile. Null means no definition file was listed, and getInstance then
     * returns the object without caching it.
     */
    private String fileName;
    /**
     * Counts mode flags read as exactly 1 during construction. Once it reaches 5, every counted
     * mode field read after that is forced to 0. It is not reset afterward, and getNumModeActive
     * does not use it.
     */
    int modeEnableCount = 0;

    /**
     * Holds the text after the key up to the line break, with any surrounding spaces kept, or null
     * if the key is missing.
     */
    private String SYS_CUST;
    private String SYS_NAME;
    /**
     * Starts as the empty string, so getSYS_OPT returns "" rather than null when the key is
     * absent. SYS_CUST, SYS_NAME, MODE_NAME and DEV_DELAY have no default and stay null in that
     * case.
     */
    private String SYS_OPT = "";

    /**
     * Defaults to standalone (0) when CURVE_MODE is absent. The static constant is set at class
     * initialization, before any instance can exist, so this forward reference reads 0.
     */
    private int CURVE_MODE = CURVE_MODE_STANDALONE;
    private int AGC_MODE;
    private String MODE_NAME;
    private int TUNER_REV;
    private int AGC_THRL;
    private int AGC_THRH;
    /**
     * Defaults to single unit (0) if HW_TYPE is missing from the file or no file was read.
     */
    private int HW_TYPE = HW_TYPE_SINGLE_UNIT;
    private int FE_RX_LEV;
    private int MEAS_1_RX_LEV;
    private int MEAS_2_RX_LEV;
    private int FE_EN;
    private int MEAS_EN;
    private int ISDBT_MODE_EN;
    private int ITU470_MODE_EN;
    private int DVBT_MODE_EN;
    private int ATSC_MODE_EN;
    private int DVBT2_MODE_EN;
    private int ECHO_MODE_EN;
    private int REPEATER_MODE_EN;
    private int ODU_VERSION;
    private String DEV_DELAY;

    private boolean PWD_REQUIRED = false;
    private int FE_TYPE;
    /**
     * The channel range starts at -1 and is never read from the file. Only setCH_START and
     * setCH_END change it.
     */
    private int CH_START = -1;
    private int CH_END = -1;
    private int REMUX_EN;

    // Unique identifiers
    private String UC_ID_REMUX_EN = "REMUX_EN";
    /**
     * Each UC_ID_ string is the key text searched for with indexOf in the whole file content. The
     * first occurrence anywhere in the text is used, and the value starts one character after the
     * key ends.
     */
    private String UC_ID_HW_TYPE = "HW_TYPE";
    private String UC_ID_SYS_CUST = "SYS_CUST";

    private String UC_ID_SYS_NAME = "SYS_NAME";
    private String UC_ID_SYS_OPT = "SYS_OPT";
    private String UC_ID_CURVE_MODE = "CURVE_MODE";
    private String UC_ID_AGC_MODE = "AGC_MODE";
    private String UC_ID_MODE_NAME = "MODE_NAME";
    private String UC_ID_TUNER_REV = "TUNER_REV";
    private String UC_ID_AGC_THRL = "AGC_THRL";
    private String UC_ID_AGC_THRH = "AGC_THRH";
    private String UC_ID_FE_RX_LEV = "FE_RX_LEV";
    private String UC_ID_MEAS_1_RX_LEV = "MEAS_1_RX_LEV";
    private String UC_ID_MEAS_2_RX_LEV = "MEAS_2_RX_LEV";
    private String UC_ID_FE_EN = "FE_EN";
    private String UC_ID_MEAS_EN = "MEAS_EN";
    private String UC_ID_ISDBT_MODE_EN = "ISDBT_MODE_EN";
    private String UC_ID_ITU470_MODE_EN = "ITU470_MODE_EN";
    private String UC_ID_DVBT_MODE_EN = "DVBT_MODE_EN";
    private String UC_ID_ATSC_MODE_EN = "ATSC_MODE_EN";
    private String UC_ID_DVBT2_MODE_EN = "DVBT2_MODE_EN";
    private String UC_ID_ECHO_MODE_EN = "ECHO_MODE_EN";
    private String UC_ID_REPEATER_MODE_EN = "REPEATER_MODE_EN";
    private String UC_ID_DEV_DELAY = "DEV_DELAY";
    private String UC_ID_PWD_REQUIRED = "PWD_REQUIRED";
    private String UC_ID_FE_TYPE = "FE_TYPE";
    private String UC_ID_ODU_VERSION = "ODU_VERSION";

    /**
     * Values HW_TYPE may take. The parser stores whatever integer the file holds without checking
     * it against these.
     */
    static public int HW_TYPE_SINGLE_UNIT = 0;
    static public int HW_TYPE_DUAL_UNIT = 1;
    static public int HW_TYPE_TRIAL_UNIT = 2;

    /**
     * Values of CURVE_MODE. isCURVE_MODE_STANDALONE compares against the first.
     */
    static public int CURVE_MODE_STANDALONE = 0;
    static public int CURVE_MODE_DRIVER = 1;

    /**
     * Cached shared object. It stays null until a construction finds a file name, and free()
     * returns it to null.
     */
    private static SystemDefFile instance = null;

    /**
     * Singleton. Must be called to get an instance of the class.
     *
     * @return the shared instance
     * @throws Exception
     */
    static public SystemDefFile getInstance() throws Exception {
        // Locking on the class object makes the null check and the construction atomic, so two
        // threads can't both download and parse the file. free() takes the same lock.
        synchronized (SystemDefFile.class) {
            if (instance == null) {
                SystemDefFile created = new SystemDefFile();
                // With no file name the object holds only defaults. It is handed back without
                // being cached, so the next call tries again to find and read the file.
                if (created.getFileName() == null) {
                    return created;
                }
                // Read and parse failures inside the constructor do not clear fileName, so if the
                // constructor returns normally the object is cached whatever the parse outcome.
                instance = created;
            }

            // Either the object just cached or the one from an earlier call. Every caller after a
            // successful construction shares it until free() runs.
            return instance;
        }
    }

    /**
     * Allow instance to be released.
     */
    static public void free() {
        // After this, the next getInstance call downloads and parses the file afresh. References
        // already handed out keep the old object.
        synchronized (SystemDefFile.class) {
            instance = null;
        }
    }

    /**
     * Sets private fields by downloading and interpreting the system def file
     * from the box.
     *
     * @throws Exception
     */
    private SystemDefFile() throws Exception {
        // Index of the first value character for the key being read. Every block below reassigns
        // it.
        int startPos;
        String partialFileContent = null;

        // Exceptions from ListFile, or from the address lookup and read below, are not caught in
        // this constructor and reach the getInstance caller.
        this.fileName = ListFile.getInstance().getFile(FILE_EXTENSION);

        if (this.fileName == null) {
            // The constructor runs while getInstance holds the lock with instance still null, so
            // this leaves it null. The early return leaves every field at its default.
            instance = null;
            Bundle.showError("ERROR_MISSING_FILE_BLOCK", FILE_EXTENSION);
            return;
        }

        // Null content means the file could not be read. The else branch at the end reports it,
        // and no field is parsed.
        String fileContent = Utility.readFileServer(MbConnection.getIpAddress(), getFileName());
        if (fileContent != null) {

            // Reports the download, with the file name and two empty strings as message arguments.
            Bundle.showOut("NAME_FILE_DOWNLOAD", new String[]{getFileName(), "", ""});

            try {

                /**
                 * Read HW_TYPE
                 */
                startPos = fileContent.indexOf(UC_ID_HW_TYPE) + UC_ID_HW_TYPE.length() + 1;
                // If the key is absent, indexOf gives -1, so startPos becomes -1 + length + 1,
                // which equals the key length. For example, "HW_TYPE" has length 7, so a missing
                // key yields 7 and takes the error branch, while a key found at index 0 yields 8
                // and is read.
                if (startPos != UC_ID_HW_TYPE.length()) {
                    try {
                        // The value runs up to the next "\r\n". For "HW_TYPE=2\r\n" at index 0,
                        // startPos is 8 and the substring is "2". Any spaces left in the value
                        // make parseInt throw NumberFormatException, which the outer catch turns
                        // into the interpreting error, and the remaining fields are not read.
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setHW_TYPE(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        // With no "\r\n" after the value, indexOf returns -1, so the end lies
                        // before the start and substring throws. This fallback takes the rest of
                        // the file instead, which is how the last line of a file without a
                        // trailing line break is read.
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setHW_TYPE(Integer.parseInt(partialFileContent));
                    }
                } else {
                    // A missing key is reported and the field keeps its default, and reading goes
                    // on with the next key.
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_HW_TYPE, getFileName()});
                }

                /**
                 * Read SYS_CUST
                 */
                startPos = fileContent.indexOf(UC_ID_SYS_CUST) + UC_ID_SYS_CUST.length() + 1;
                if (startPos != UC_ID_SYS_CUST.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        // String fields are stored as found, with no trim or parse, so they cannot
                        // raise a parse error.
                        setSYS_CUST(partialFileContent);
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setSYS_CUST(partialFileContent);
                    }

                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_SYS_CUST, getFileName()});
                }

                /**
                 * Read SYS_NAME
                 */
                startPos = fileContent.indexOf(UC_ID_SYS_NAME) + UC_ID_SYS_NAME.length() + 1;
                if (startPos != UC_ID_SYS_NAME.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setSYS_NAME(partialFileContent);
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setSYS_NAME(partialFileContent);
                    }

                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_SYS_NAME, getFileName()});
                }

                /**
                 * Read SYS_OPT
                 */
                startPos = fileContent.indexOf(UC_ID_SYS_OPT) + UC_ID_SYS_OPT.length() + 1;
                if (startPos != UC_ID_SYS_OPT.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        // An empty value such as "SYS_OPT=\r\n" stores "", the same as the
                        // default.
                        setSYS_OPT(partialFileContent);
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setSYS_OPT(partialFileContent);
                    }

                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_SYS_OPT, getFileName()});
                }

                /**
                 * Read CURVE_MODE
                 */
                startPos = fileContent.indexOf(UC_ID_CURVE_MODE) + UC_ID_CURVE_MODE.length() + 1;
                if (startPos != UC_ID_CURVE_MODE.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        // Any integer is stored, not only the two CURVE_MODE constants.
                        setCURVE_MODE(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setCURVE_MODE(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_CURVE_MODE, getFileName()});
                }

                /**
                 * Read AGC_MODE
                 */
                startPos = fileContent.indexOf(UC_ID_AGC_MODE) + UC_ID_AGC_MODE.length() + 1;
                if (startPos != UC_ID_AGC_MODE.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setAGC_MODE(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setAGC_MODE(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_AGC_MODE, getFileName()});
                }

                /**
                 * Read MODE_NAME
                 */
                startPos = fileContent.indexOf(UC_ID_MODE_NAME) + UC_ID_MODE_NAME.length() + 1;
                if (startPos != UC_ID_MODE_NAME.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setMODE_NAME(partialFileContent);
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setMODE_NAME(partialFileContent);
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_MODE_NAME, getFileName()});
                }

                /**
                 * Read TUNER_REV
                 */
                startPos = fileContent.indexOf(UC_ID_TUNER_REV) + UC_ID_TUNER_REV.length() + 1;
                if (startPos != UC_ID_TUNER_REV.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setTUNER_REV(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setTUNER_REV(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_TUNER_REV, getFileName()});
                }

                /**
                 * Read AGC_THRL
                 */
                startPos = fileContent.indexOf(UC_ID_AGC_THRL) + UC_ID_AGC_THRL.length() + 1;
                if (startPos != UC_ID_AGC_THRL.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setAGC_THRL(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setAGC_THRL(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_AGC_THRL, getFileName()});
                }

                /**
                 * Read AGC_THRH
                 */
                startPos = fileContent.indexOf(UC_ID_AGC_THRH) + UC_ID_AGC_THRH.length() + 1;
                if (startPos != UC_ID_AGC_THRH.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setAGC_THRH(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setAGC_THRH(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_AGC_THRH, getFileName()});
                }

                /**
                 * Read FE_RX_LEV
                 */
                startPos = fileContent.indexOf(UC_ID_FE_RX_LEV) + UC_ID_FE_RX_LEV.length() + 1;
                if (startPos != UC_ID_FE_RX_LEV.length()) {
                    try {
                        // Receive levels end at the first comma instead of the line break, so for
                        // "FE_RX_LEV=-40,-60\r\n" the value is "-40". If no comma follows, the
                        // rest of the file is parsed, and parseInt throws if any other text
                        // follows, which the outer catch reports as an interpreting error.
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf(",", startPos));
                        setFE_RX_LEV(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setFE_RX_LEV(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_FE_RX_LEV, getFileName()});
                }

                /**
                 * Read MEAS_1_RX_LEV
                 */
                startPos = fileContent.indexOf(UC_ID_MEAS_1_RX_LEV) + UC_ID_MEAS_1_RX_LEV.length() + 1;
                if (startPos != UC_ID_MEAS_1_RX_LEV.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf(",", startPos));
                        setMEAS_1_RX_LEV(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setMEAS_1_RX_LEV(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_MEAS_1_RX_LEV, getFileName()});
                }

                /**
                 * Read MEAS_2_RX_LEV
                 */
                startPos = fileContent.indexOf(UC_ID_MEAS_2_RX_LEV) + UC_ID_MEAS_2_RX_LEV.length() + 1;
                if (startPos != UC_ID_MEAS_2_RX_LEV.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf(",", startPos));
                        setMEAS_2_RX_LEV(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setMEAS_2_RX_LEV(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_MEAS_2_RX_LEV, getFileName()});
                }

                /**
                 * Read FE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_FE_EN) + UC_ID_FE_EN.length() + 1;
                // FE_EN and MEAS_EN are plain integers read to the line break. Unlike the mode
                // flags, they are not capped or counted.
                if (startPos != UC_ID_FE_EN.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setFE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setFE_EN(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_FE_EN, getFileName()});
                }

                /**
                 * Read MEAS_EN
                 */
                startPos = fileContent.indexOf(UC_ID_MEAS_EN) + UC_ID_MEAS_EN.length() + 1;
                if (startPos != UC_ID_MEAS_EN.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setMEAS_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setMEAS_EN(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_MEAS_EN, getFileName()});
                }

                /**
                 * Read ISDBT_MODE_EN.
                 * 
                 * At most 5 modes are enabled; mode fields read after the fifth enabled one are set
                 * to 0.
                 */
                startPos = fileContent.indexOf(UC_ID_ISDBT_MODE_EN) + UC_ID_ISDBT_MODE_EN.length() + 1;
                // The count rises only for a mode field set to 1, so reordering these blocks
                // changes which modes are dropped only when more than five are enabled. The
                // single & evaluates both operands, which has no side effect here.
                if (startPos != UC_ID_ISDBT_MODE_EN.length() & modeEnableCount < 5) {
                    // Reached only while the key is present and fewer than five modes are counted.
                    // Otherwise the else branch stores 0 and reports a read error, with the same
                    // message for both causes.
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setISDBT_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setISDBT_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    // Only the exact value 1 counts. Any other number is stored but does not use
                    // up one of the five slots.
                    if (getISDBT_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    // Forcing 0 here, unlike the other missing fields that keep their default,
                    // makes a missing or over-limit mode read as disabled.
                    setISDBT_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_ISDBT_MODE_EN, getFileName()});
                }

                /**
                 * Read ITU470_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_ITU470_MODE_EN) + UC_ID_ITU470_MODE_EN.length() + 1;
                // Example: if ISDBT, ITU470, DVBT, ATSC and DVBT2 are all 1, the count reaches 5,
                // and ECHO_MODE_EN and REPEATER_MODE_EN are stored as 0 whatever the file says.
                if (startPos != UC_ID_ITU470_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setITU470_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setITU470_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getITU470_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    setITU470_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_ITU470_MODE_EN, getFileName()});
                }

                /**
                 * Read DVBT_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_DVBT_MODE_EN) + UC_ID_DVBT_MODE_EN.length() + 1;
                if (startPos != UC_ID_DVBT_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setDVBT_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setDVBT_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getDVBT_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    setDVBT_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_DVBT_MODE_EN, getFileName()});
                }

                /**
                 * Read ATSC_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_ATSC_MODE_EN) + UC_ID_ATSC_MODE_EN.length() + 1;
                if (startPos != UC_ID_ATSC_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setATSC_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setATSC_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getATSC_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    setATSC_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_ATSC_MODE_EN, getFileName()});
                }

                /**
                 * Read DVBT2_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_DVBT2_MODE_EN) + UC_ID_DVBT2_MODE_EN.length() + 1;
                if (startPos != UC_ID_DVBT2_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setDVBT2_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setDVBT2_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getDVBT2_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    setDVBT2_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_DVBT2_MODE_EN, getFileName()});
                }

                /**
                 * Read ECHO_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_ECHO_MODE_EN) + UC_ID_ECHO_MODE_EN.length() + 1;
                if (startPos != UC_ID_ECHO_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setECHO_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setECHO_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getECHO_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    setECHO_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_ECHO_MODE_EN, getFileName()});
                }

                /**
                 * Read REMUX_EN
                 */
                startPos = fileContent.indexOf(UC_ID_REMUX_EN) + UC_ID_REMUX_EN.length() + 1;
                // REMUX_EN is read between the mode flags but without the five-mode limit, and it
                // does not change the count.
                if (startPos != UC_ID_REMUX_EN.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setREMUX_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setREMUX_EN(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_REMUX_EN, getFileName()});
                }

                /**
                 * Read REPEATER_MODE_EN
                 */
                startPos = fileContent.indexOf(UC_ID_REPEATER_MODE_EN) + UC_ID_REPEATER_MODE_EN.length() + 1;
                // REPEATER_MODE_EN is counted toward the limit here, although getNumModeActive
                // does not count it.
                if (startPos != UC_ID_REPEATER_MODE_EN.length() & modeEnableCount < 5) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setREPEATER_MODE_EN(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setREPEATER_MODE_EN(Integer.parseInt(partialFileContent));
                    }
                    if (getREPEATER_MODE_EN() == 1) {
                        modeEnableCount++;
                    }
                } else {
                    // Also reached when the six mode flags read before it already used up the five
                    // slots.
                    setREPEATER_MODE_EN(0);
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_REPEATER_MODE_EN, getFileName()});
                }

                /**
                 * Read DEV_DELAY
                 */
                startPos = fileContent.indexOf(UC_ID_DEV_DELAY) + UC_ID_DEV_DELAY.length() + 1;
                if (startPos != UC_ID_DEV_DELAY.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        // Kept as text; nothing in this class converts it to a number.
                        setDEV_DELAY(partialFileContent);
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setDEV_DELAY(partialFileContent);
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_DEV_DELAY, getFileName()});
                }
                /**
                 * Read ODU_VERSION
                 */
                startPos = fileContent.indexOf(UC_ID_ODU_VERSION) + UC_ID_ODU_VERSION.length() + 1;
                if (startPos != UC_ID_ODU_VERSION.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setODU_VERSION(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        // As for the other fields, ODU_VERSION with no following "\r\n" is parsed
                        // from the rest of the file.
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setODU_VERSION(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_ODU_VERSION, getFileName()});
                }

                /**
                 * Read PWD_REQUIRED
                 */
                startPos = fileContent.indexOf(UC_ID_PWD_REQUIRED) + UC_ID_PWD_REQUIRED.length() + 1;
                if (startPos != UC_ID_PWD_REQUIRED.length()) {
                    try {
                        // Trimmed, so a value such as "0 " still counts as 0.
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos)).trim();
                        // Only "false" or "0", ignoring case, give false. Any other text,
                        // including an empty value, makes a password required. The single |
                        // evaluates both comparisons, which have no side effect.
                        if (partialFileContent.equalsIgnoreCase("false") | partialFileContent.equalsIgnoreCase("0")) {
                            setPWD_REQUIRED(false);
                        } else {
                            setPWD_REQUIRED(true);
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        // The rest-of-file value is compared without trim, so it must be exactly
                        // "false" or "0", ignoring case, to give false.
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        if (partialFileContent.equalsIgnoreCase("false") | partialFileContent.equalsIgnoreCase("0")) {
                            setPWD_REQUIRED(false);
                        } else {
                            setPWD_REQUIRED(true);
                        }
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_PWD_REQUIRED, getFileName()});
                }

                /**
                 * Read FE_TYPE
                 */
                startPos = fileContent.indexOf(UC_ID_FE_TYPE) + UC_ID_FE_TYPE.length() + 1;
                // FE_TYPE is read last, so a parse failure here still leaves every earlier field
                // set.
                if (startPos != UC_ID_FE_TYPE.length()) {
                    try {
                        partialFileContent = fileContent.substring(startPos, fileContent.indexOf("\r\n", startPos));
                        setFE_TYPE(Integer.parseInt(partialFileContent));
                    } catch (StringIndexOutOfBoundsException e) {
                        partialFileContent = fileContent.substring(startPos, fileContent.length());
                        setFE_TYPE(Integer.parseInt(partialFileContent));
                    }
                } else {
                    Bundle.showError("ERROR_READ_FIELD", new String[]{UC_ID_FE_TYPE, getFileName()});
                }

            } catch (Exception e) {
                // An exception while interpreting, such as a NumberFormatException from a bad
                // number, ends the parse at that field. Fields read before it keep their values
                // and later ones keep their defaults. The error is reported first, then the
                // exception is shown.
                Utility.abort("ERROR_FILE_INTERPRETING", getFileName());
                Utility.showException(e);
            }
        } else {
            // Reached when readFileServer gives null. No field is parsed, and all keep their
            // defaults.
            Utility.abort("ERROR_READ_FILE", getFileName());
        }
    }

    /**
     * Null if the key was missing or no file was read.
     */
    public String getDEV_DELAY() {
        return DEV_DELAY;
    }

    public void setDEV_DELAY(String value) {
        this.DEV_DELAY = value;
    }

    /**
     * File name from the listing, or null when none was found, which getInstance uses to decide
     * whether to cache.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Changing it affects only the name shown in messages; the content is not read again.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSYS_CUST() {
        return SYS_CUST;
    }

    public void setSYS_CUST(String value) {
        this.SYS_CUST = value;
    }

    public String getSYS_NAME() {
        return SYS_NAME;
    }

    public void setSYS_NAME(String value) {
        this.SYS_NAME = value;
    }

    public int getCURVE_MODE() {
        return CURVE_MODE;
    }

    public void setCURVE_MODE(int value) {
        this.CURVE_MODE = value;
    }

    public int getAGC_MODE() {
        return AGC_MODE;
    }

    public void setAGC_MODE(int value) {
        this.AGC_MODE = value;
    }

    public String getMODE_NAME() {
        return MODE_NAME;
    }

    public void setMODE_NAME(String value) {
        this.MODE_NAME = value;
    }

    public int getTUNER_REV() {
        return TUNER_REV;
    }

    public void setTUNER_REV(int value) {
        this.TUNER_REV = value;
    }

    public int getAGC_THRL() {
        return AGC_THRL;
    }

    public void setAGC_THRL(int value) {
        this.AGC_THRL = value;
    }

    public int getAGC_THRH() {
        return AGC_THRH;
    }

    public void setAGC_THRH(int value) {
        this.AGC_THRH = value;
    }

    /**
     * Returns HW_TYPE_SINGLE_UNIT when the file lacked the key.
     */
    public int getHW_TYPE() {
        return HW_TYPE;
    }

    public void setHW_TYPE(int value) {
        this.HW_TYPE = value;
    }

    /**
     * Returns true if the curve mode is standalone, or if the instance could not be obtained.
     *
     * @return
     */
    public static boolean isCURVE_MODE_STANDALONE() {
        boolean result = false;
        try {
            // On first use, getInstance may download and parse the file. An uncached object built
            // with no file has the default standalone mode, so this returns true in that case too.
            result = getInstance().getCURVE_MODE() == CURVE_MODE_STANDALONE;
        } catch (Exception exception) {
            Utility.showException(exception);
            // Any failure getting the instance, for example from ListFile or the file read, is
            // shown and treated as standalone.
            result = true;
        }
        return result;
    }

    /**
     * Reads 0 when the key was missing or the five-mode limit was reached. Any other number the
     * file held is returned as is.
     */
    public int getISDBT_MODE_EN() {
        return ISDBT_MODE_EN;
    }

    /**
     * Setting a mode flag does not touch modeEnableCount. getNumModeActive reads the fields
     * directly, so it reflects this change.
     */
    public void setISDBT_MODE_EN(int ISDBT_MODE_EN) {
        this.ISDBT_MODE_EN = ISDBT_MODE_EN;
    }

    public int getITU470_MODE_EN() {
        return ITU470_MODE_EN;
    }

    public void setITU470_MODE_EN(int ITU470_MODE_EN) {
        this.ITU470_MODE_EN = ITU470_MODE_EN;
    }

    public int getDVBT_MODE_EN() {
        return DVBT_MODE_EN;
    }

    public void setDVBT_MODE_EN(int DVBT_MODE_EN) {
        this.DVBT_MODE_EN = DVBT_MODE_EN;
    }

    public int getATSC_MODE_EN() {
        return ATSC_MODE_EN;
    }

    public void setATSC_MODE_EN(int ATSC_MODE_EN) {
        this.ATSC_MODE_EN = ATSC_MODE_EN;
    }

    public int getREPEATER_MODE_EN() {
        return REPEATER_MODE_EN;
    }

    public void setREPEATER_MODE_EN(int REPEATER_MODE_EN) {
        this.REPEATER_MODE_EN = REPEATER_MODE_EN;
    }

    public int getECHO_MODE_EN() {
        return ECHO_MODE_EN;
    }

    public void setECHO_MODE_EN(int ECHO_MODE_EN) {
        this.ECHO_MODE_EN = ECHO_MODE_EN;
    }

    public int getDVBT2_MODE_EN() {
        return DVBT2_MODE_EN;
    }

    public void setDVBT2_MODE_EN(int DVBT2_MODE_EN) {
        this.DVBT2_MODE_EN = DVBT2_MODE_EN;
    }

    /**
     * Set CH_END: the last channel number that must be tuned in the range.
     *
     * @param value
     */
    public void setCH_END(int value) {
        // Until this is called, getCH_END_OUT returns -1.
        this.CH_END = value;
    }

    /**
     * Set CH_START: the first channel number that must be tuned in the range.
     *
     * @param value
     */
    public void setCH_START(int value) {
        this.CH_START = value;
    }

    /**
     * Get CH_END: the last channel number that must be tuned in the range.
     *
     * @return = the last channel number that must be tuned in the range.
     */
    public int getCH_END_OUT() {
        // -1 means no end has been set, since only setCH_END assigns it.
        return CH_END;
    }

    /**
     * Returns CH_START: the first channel number that must be tuned in the range.
     *
     * @return
     */
    public int getCH_START_OUT() {
        // -1 until setCH_START is called.
        return CH_START;
    }

    /**
     * Returns number of active demodulation modes
     *
     * @return
     */
    public int getNumModeActive() {
        // Counts the mode fields equal to exactly 1 among six of the flags; REPEATER_MODE_EN is
        // not included. If setters enable all seven flags, this returns 6.
        int accumulated = 0;

        if (this.getISDBT_MODE_EN() == 1) {
            accumulated++;
        }

        if (this.getITU470_MODE_EN() == 1) {
            accumulated++;
        }

        if (this.getDVBT_MODE_EN() == 1) {
            accumulated++;
        }

        if (this.getATSC_MODE_EN() == 1) {
            accumulated++;
        }

        if (this.getDVBT2_MODE_EN() == 1) {
            accumulated++;
        }

        if (this.getECHO_MODE_EN() == 1) {
            accumulated++;
        }

        // The result ranges from 0 to 6.
        return accumulated;
    }

    /**
     * Holds the number before the first comma after the key, or 0 if the key was missing.
     */
    public int getFE_RX_LEV() {
        return FE_RX_LEV;
    }

    public void setFE_RX_LEV(int value) {
        this.FE_RX_LEV = value;
    }

    public int getMEAS_1_RX_LEV() {
        return MEAS_1_RX_LEV;
    }

    public void setMEAS_1_RX_LEV(int value) {
        this.MEAS_1_RX_LEV = value;
    }

    public int getMEAS_2_RX_LEV() {
        return MEAS_2_RX_LEV;
    }

    public void setMEAS_2_RX_LEV(int value) {
        this.MEAS_2_RX_LEV = value;
    }

    /**
     * Returns true if a password is required
     *
     * @return
     */
    public boolean isPWD_REQUIRED() {
        // Default false, so a file without PWD_REQUIRED, or a failed read, requires no password.
        return this.PWD_REQUIRED;
    }

    /**
     * Set PWD_REQUIRED
     */
    public void setPWD_REQUIRED(boolean pwdRequired) {
        this.PWD_REQUIRED = pwdRequired;
    }

    /**
     * Returns FE_EN
     *
     * @return
     */
    public int getFE_EN() {
        return FE_EN;
    }

    /**
     * Set FE_EN.
     *
     * @param value
     */
    public void setFE_EN(int value) {
        FE_EN = value;
    }

    /**
     * Returns MEAS_EN
     *
     * @return
     */
    public int getMEAS_EN() {
        return MEAS_EN;
    }

    /**
     * Set MEAS_EN.
     *
     * @param value
     */
    public void setMEAS_EN(int value) {
        MEAS_EN = value;
    }

    /**
     * Returns FE_TYPE
     *
     * @return
     */
    public int getFE_TYPE() {
        // 0 when the key was missing.
        return FE_TYPE;
    }

    /**
     * Set FE_TYPE.
     *
     * @param value
     */
    public void setFE_TYPE(int value) {
        FE_TYPE = value;
    }

    /**
     * @param value
     *            the REMUX_EN to set
     */
    public void setREMUX_EN(int value) {
        REMUX_EN = value;
    }

    /**
     * @return the REMUX_EN
     */
    public int getREMUX_EN() {
        // 0 when the key was missing.
        return REMUX_EN;
    }

    /**
     * Returns SYS_OPT
     *
     * @return SYS_OPT
     */
    public String getSYS_OPT() {
        // "" when the key was missing or no file was read.
        return SYS_OPT;
    }

    /**
     * Set SYS_OPT.
     *
     * @param value
     */
    public void setSYS_OPT(String value) {
        this.SYS_OPT = value;
    }

    /**
     * 0 when the key was missing or no file was read.
     */
    public int getODU_VERSION() {
        return ODU_VERSION;
    }

    public void setODU_VERSION(int ODU_VERSION) {
        this.ODU_VERSION = ODU_VERSION;
    }

}
