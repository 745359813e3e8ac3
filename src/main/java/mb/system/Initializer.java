/*
 * Wires status line positions and pwr file ranges into static fields of panels and widgets.
 * initialize looks up named lines in StatusFile, stores their indexes in each panel's static
 * fields and reads the mode values from the executor's last dynamic status. It then sets
 * StateHolder flags and the initialized flag. setPowerRanges turns the power steps of a pwr file
 * into dBm and watt ranges and into labels and commands for the ixvalix power choice. getFiles
 * creates the configuration file singletons, and getFilePwrType maps the current configuration to
 * a pwr file extension.
 */
package mb.system;

import java.util.Arrays;

import mb.executors.MbThreadPoolExecutor;
import mb.file.ADPwrFileI;
import mb.file.ApwrFile;
import mb.file.Cdef2File;
import mb.file.DpwrFile;
import mb.file.ListFile;
import mb.file.MbProperties;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.utility.Utility;
import mb.widgets.events.MbLabelLastEvent;
import mb.widgets.events.MbLabelLastEventSysLog;
import mb.widgets_specific.DlgOptions;
import mb.widgets_specific.MbChoicePrecChannel;
import mb.widgets_specific.MbChoicePrecPower;
import mb.widgets_specific.MbNumericPower;
import mb.widgets_specific.mbToggleButton.MbToggleButtonAlarm;

import tormero.panels.MbPanAdaptiveLinearPrec;
import tormero.panels.MbPanAdaptiveNonLinearPrec;
import tormero.panels.MbPanEvents;
import tormero.panels.MbPanGeneral;
import tormero.panels.MbPanModeSelection;
import tormero.panels.MbPanelsScroller;
import tormero.panels.dvbt2.modulation.MbPanModulationDvbt2;
import tormero.panels.dvbt2.modulation.localParam.plp.LocalPanPlp;
import tormero.panels.gps.MbPanGpsNemea;
import tormero.panels.output.MbPanPowerStatus;

import status.Device;
import status.Modulation;

/**
 * Performs necessary initializations
 *
 */
public class Initializer {
    
    /**
     * Volatile, so a thread that reads true also sees the flag writes that initialize makes before
     * it.
     */
    public static volatile boolean initialized = false;
    
    /**
     * Keeps the last extension chosen by getFilePwrType across calls; starts empty.
     */
    private static String filePwr = "";
    /**
     * Filled by setPowerRanges from MbObjectManager and reused only there.
     */
    private static MbChoicePrecChannel mbChoicePrecChannel;
    private static MbChoicePrecPower mbChoicePrecPower;
    static boolean isIsdbtItemUsed = false;
    static boolean isItuItemUsed = false;
    static boolean isDvbtItemUsed = false;
    static boolean isAtscItemUsed = false;
    static boolean isDvbt2ItemUsed = false;
    static boolean isEchoItemUsed = false;
    
    
    /**
     * A failing lookup is reported and the lookups after it are skipped, yet the port and access
     * flags below are still set and initialized still becomes true.
     */
    public static void initialize () throws Exception {
        System.out.println("INIZIALIZE");
        try {
            
//          Modes number initialization.
            MbPanModeSelection.NUM_OF_MODES_INDEX = StatusFile.getInstance()
                    .getStatusLine("UC_NUM_OF_MODES").getIndex();
            MbPanModeSelection.MODE_1_INDEX = StatusFile.getInstance().getStatusLine("UC_MODE_0_TYPE").getIndex();
            MbPanModeSelection.MODE_2_INDEX = StatusFile.getInstance().getStatusLine("UC_MODE_1_TYPE").getIndex();
            MbPanModeSelection.MODE_3_INDEX = StatusFile.getInstance().getStatusLine("UC_MODE_2_TYPE").getIndex();
            MbPanModeSelection.MODE_4_INDEX = StatusFile.getInstance().getStatusLine("UC_MODE_3_TYPE").getIndex();
            MbPanModeSelection.MODE_5_INDEX = StatusFile.getInstance().getStatusLine("UC_MODE_4_TYPE").getIndex();           
            
            // Must follow the index lookups above, since it reads the dynamic status at those
            // positions; & 0xff keeps the low eight bits as a value from 0 to 255, so a raw -1
            // gives 255.
            MbPanModeSelection.numOfModes = MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.NUM_OF_MODES_INDEX] & 0xff;
            MbPanModeSelection.mode1 = MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.MODE_1_INDEX] & 0xff;
            MbPanModeSelection.mode2 = MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.MODE_2_INDEX] & 0xff;
            MbPanModeSelection.mode3 = MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.MODE_3_INDEX] & 0xff;
            MbPanModeSelection.mode4 =MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.MODE_4_INDEX] & 0xff;
            MbPanModeSelection.mode5 =MbThreadPoolExecutor.getInstance()
                    .getLastStatusDynamic()[MbPanModeSelection.MODE_5_INDEX] & 0xff;
            
//            index of the status line holding the board configuration currently in use
            StateHolder.INDEX_ACTUAL_CONFIG_USED = StatusFile.getInstance().getStatusLine("UC_BOARD_MODE_A").getIndex();
            System.out.println("INDEX_ACTUAL_CONFIG_USED "+StateHolder.INDEX_ACTUAL_CONFIG_USED);
            
            StateHolder.INDEX_PORT_5000_STATUS = StatusFile.getInstance().getStatusLine("UC_PREC_MODE_STATUS").getIndex();
            System.out.println("INDEX_PORT_5000_STATUS "+StateHolder.INDEX_PORT_5000_STATUS);
            //        retrieves the indexes of the status lines (NO Fan, Fan Fault and Auto AGC) of the power and status screen
            MbPanPowerStatus.NO_FAN_INDEX = StatusFile.getInstance().getStatusLine("no_fan").getIndex();
            MbPanPowerStatus.FAN_FAULT_INDEX = StatusFile.getInstance().getStatusLine("fan_fault").getIndex();
            MbPanPowerStatus.AUTO_AGC_INDEX = StatusFile.getInstance().getStatusLine("UC_RF_ATT_MODE").getIndex();       
           
            //        retrieves the indexes of the status lines of the firmware update of the general screen
            MbPanGeneral.UC_GPS_FIRMWARE_STATUS_INDEX = StatusFile.getInstance().getStatusLine("UC_GPS_FIRMWARE_STATUS").getIndex();
            MbPanGeneral.UC_GPS_FIRMWARE_PROGRESS_INDEX = StatusFile.getInstance().getStatusLine("UC_GPS_FIRMWARE_PROGRESS").getIndex();
            MbPanGeneral.UC_FPGA_FIRMWARE_STATUS_INDEX  = StatusFile.getInstance().getStatusLine("UC_FPGA_FIRMWARE_STATUS").getIndex();
            MbPanGeneral.UC_FPGA_FIRMWARE_PROGRESS_INDEX = StatusFile.getInstance().getStatusLine("UC_FPGA_FIRMWARE_PROGRESS").getIndex();
            MbPanGeneral.EEPROM_CODE_LOADER_STATUS_INDEX= StatusFile.getInstance().getStatusLine("EEPROM_CODE_LOADER_STATUS").getIndex();
            MbPanGeneral.CONFIGURATION_NUMBER_INDEX= StatusFile.getInstance().getStatusLine("configuration number").getIndex();
            // Both current and previous values are reset together on every initialize call.
            MbPanGeneral.isNill = false;
            MbPanGeneral.isNillOld = false;

            // retrieves the index of the GPS board library version status line
            MbPanGpsNemea.GPS_LIBRARY_INDEX=
                    StatusFile.getInstance().getStatusLine("UC_GPS_BOARD_LIB").getIndex();
            // retrieves the index of the GPS board version status line
            MbPanGpsNemea.GPS_VERSION_INDEX=
                    StatusFile.getInstance().getStatusLine("UC_GPS_BOARD_VER").getIndex();
            
            // retrieves the index of the events status line
            MbPanEvents.NUM_EVENTS_MAX_INDEX =
                    StatusFile.getInstance().getStatusLine("UC_MAX_EVENTS_NUM").getIndex();
            MbPanEvents.NUM_EVENTS_INDEX  =
                    StatusFile.getInstance().getStatusLine("EEPROM_EVENT_NUM", true).getIndex();
            MbPanEvents.EVENTS_OVFL_INDEX  =
                    StatusFile.getInstance().getStatusLine("EEPROM_EVENT_LIST_OVFL", true).getIndex();

         // retrieves the index of the status line for save configuration
            MbPanelsScroller.SAVE_CFG_STATUS_INDEX = StatusFile.getInstance().getStatusLine("UC_SAVE_CFG_STATUS").getIndex();


             // retrieves the index of the events status line
            MbLabelLastEventSysLog.NUM_EVENTS_INDEX  =
                    StatusFile.getInstance().getStatusLine("EEPROM_EVENT_NUM", true).getIndex();
            // The same EEPROM_EVENT_NUM index is stored in three classes, each looked up
            // separately.
            MbLabelLastEvent.NUM_EVENTS_INDEX  = StatusFile.getInstance().getStatusLine("EEPROM_EVENT_NUM", true).getIndex();

//          retrieves the indexes of the status lines (common and specific alarms and masks) of the power and status screen
            MbToggleButtonAlarm.ALARM_COMMON_INDEX = StatusFile.getInstance().getStatusLine("ALARM_STATUS_COMMON").getIndex();
            MbToggleButtonAlarm.GUI_MASK_COMMON_INDEX = StatusFile.getInstance().getStatusLine("UC_JAVA_ALARM_MASK_COMMON").getIndex();
            MbToggleButtonAlarm.ALARM_SPECIFIC_INDEX = StatusFile.getInstance().getStatusLine("ALARM_STATUS_SPECIFIC").getIndex();
            MbToggleButtonAlarm.GUI_MASK_SPECIFIC_INDEX = StatusFile.getInstance().getStatusLine("UC_JAVA_ALARM_MASK_SPECIFIC").getIndex();
            MbPanAdaptiveNonLinearPrec.SS_INDEX = StatusFile.getInstance().getStatusLine("imp_predist1").getIndex();
            MbPanAdaptiveLinearPrec.LINEAR_STATUS_INDEX= StatusFile.getInstance().getStatusLine("UC_ADA_PREC_STATUS").getIndex();
            // The current and old linear flags start equal, both false.
            MbPanAdaptiveLinearPrec.isLinear=false;
            MbPanAdaptiveLinearPrec.isLinearOld=false;

            //retrieves the index of the status line of the dvbt2 plp id when DVBT2 mode is enabled
            if (SystemDefFile.getInstance().getDVBT2_MODE_EN()==1)
                LocalPanPlp.PLP_START_INDEX= StatusFile.getInstance().getStatusLine("plp_id_0").getIndex();
            
        } catch (Exception e) {
            Utility.showException(e);
        }
        /* Marks port 5000 as occupied and resets the ixvalix screens access flags */
        StateHolder.isPort5000occupied=true;
        StateHolder.isPrecAmPmAccessed=false;
        StateHolder.isPrecModPhaseAccessed=false;
        // Set after the flags above, so through the volatile write a reader that sees initialized
        // as true also sees them.
        initialized = true;
        MbPanModulationDvbt2.setFirst(true);
    }
    

    /**
     * This method initializes the power widgets using the max and min values from the pwr file of the current board,
     * then fills the ixvalix power choice.
     * 
     * @throws Exception
     */

    public static void setPowerRanges() throws Exception {

        if (!checkPwrFile())
            return;

        // The flag passed is true for every configuration except CONFIG_TX_ANALOG.
        ADPwrFileI pwrFile = StateHolder.getPwrFile(StateHolder.getActualConfigUsed() != StateHolder.CONFIG_TX_ANALOG);

        /* Transodm power range */
        MbNumericPower mbNumericPower = (MbNumericPower) MbObjectManager.getInstance().getObjectByName("Power [dBm]");

        if (null != mbNumericPower) {
            // set the minimum and the maximum value of the wrapper
            mbNumericPower.setMinValueDouble( pwrFile.getPwrSteps()[0] / 10.0);
            mbNumericPower.setMaxValueDouble( pwrFile.getPwrSteps()[ pwrFile.getNumOfFwdPwrStep() - 1 ] / 10.0);
        }

        /* Transodm power range */
        MbNumericPower mbNumericWPower = (MbNumericPower) MbObjectManager.getInstance().getObjectByName("Power [W]");

        if (null != mbNumericWPower) {
            // set the minimum and the maximum value of the wrapper
            mbNumericWPower.setMinValueDouble( Math.pow(10, pwrFile.getPwrSteps()[0] / 10.0 / 10.0 ) / 1000);
            mbNumericWPower.setMaxValueDouble( Math.pow(10, pwrFile.getPwrSteps()[ pwrFile.getNumOfFwdPwrStep() - 1 ] / 10.0 / 10.0) / 1000 );
        }

        
        mbChoicePrecPower = (MbChoicePrecPower)MbObjectManager.getInstance().getObjectByName("power_prec");

        // The choice list is built from getPwrFile() without the configuration flag, not from
        // pwrFile above.
        int[] pwrSteps = StateHolder.getPwrFile().getPwrSteps();
        // One item per pair of neighbouring steps; pwrSteps must hold at least one entry, since an
        // empty array makes the size negative and throws.
        String[] items = new String[pwrSteps.length-1];
        String[] commandItems = new String[pwrSteps.length-1];
        
        if (SystemDefFile.isCURVE_MODE_STANDALONE()) {
            for (int i=1;i<pwrSteps.length; i++) {
                // Each label is a range from the previous step to the current one, with the lower
                // bound raised by one tenth except for the first: steps {100, 150, 200} give "10.0
                // dBm to 15.0 dBm" and "15.1 dBm to 20.0 dBm"; the command is "op" plus getHex of
                // the upper step with 3 as width.
                items[i-1] = Double.toString((pwrSteps[i-1]+(i==1?0:1))/10.0)+" dBm to "+Double.toString(pwrSteps[i]/10.0)+" dBm";
                commandItems[i-1] = "op"+Utility.getHex(pwrSteps[i],3)+"\n\r";
            }
        }
        else {
            // These arrays replace the ones sized above: with 4 forward steps the labels are Curve
            // 1, Curve 2, Curve 3 and Curve Flat, and the last command is "w229ff";
            // getNumOfFwdPwrStep() must be at least 1 or the last index is -1 and throws.
            items = new String[StateHolder.getPwrFile().getNumOfFwdPwrStep()];
            commandItems = new String[StateHolder.getPwrFile().getNumOfFwdPwrStep()];
            for (int i=0;i<StateHolder.getPwrFile().getNumOfFwdPwrStep()-1; i++) {
                items[i] = "Curve "+(i+1);
                commandItems[i] = "w229"+Utility.getHex(i,2)+"\n\r";
            }
            items[StateHolder.getPwrFile().getNumOfFwdPwrStep()-1] = "Curve Flat";
            commandItems[StateHolder.getPwrFile().getNumOfFwdPwrStep()-1] = "w229ff\n\r";
        }
      
        mbChoicePrecChannel = (MbChoicePrecChannel)MbObjectManager.getInstance().getObjectByName("cho_channel_prec");
        
        if (mbChoicePrecPower!=null) {
            if (mbChoicePrecPower.getItems()!=null) {
                // All labels are compared, and the list is replaced when any item differs.
                if (!Arrays.equals(items, mbChoicePrecPower.getItems())) {
                    // Commands are set together with the labels, so both arrays keep the same
                    // length and order.
                    mbChoicePrecPower.setItems(items);
                    mbChoicePrecPower.setCommandItems(commandItems);
                }
            }
            else {
                // A choice with no items yet always takes the new lists.
                mbChoicePrecPower.setItems(items);
                mbChoicePrecPower.setCommandItems(commandItems);                    
            }
            int channel = StatusFile.getInstance().getStatusLine("UC_OUT_CH_A").getIndex();
            int power = StatusFile.getInstance().getStatusLine("000B", Device.UC, Modulation.COMMON).getIndex();
            mbChoicePrecChannel.setIndex(channel);
            mbChoicePrecPower.setIndex(power);

        }
    }



    private static boolean checkPwrFile() {

        return false;
    }

    public static String getFilePwrType() throws Exception {

        // ISDBT and DVBT both map to the DpwrFile extension and analog to the ApwrFile one; any
        // other configuration leaves filePwr as set by an earlier call, or empty if none.
        switch (StateHolder.getActualConfigUsed()) {
            case StateHolder.CONFIG_TX_ISDBT:
                filePwr = DpwrFile.FILE_EXTENSION;
                break;
            case StateHolder.CONFIG_TX_ANALOG:
                filePwr = ApwrFile.FILE_EXTENSION;
                break;
            case StateHolder.CONFIG_TX_DVBT:
                filePwr = DpwrFile.FILE_EXTENSION;
                break;
            default:
                break;
        }
        return filePwr;
    }
    
    public static void getFiles() {
        
        System.err.println("Initializer.getFiles()");
        
        try {
            // Loads the configuration file singletons
            ListFile.getInstance();
            SystemDefFile.getInstance();
            StatusFile.getInstance();
            Cdef2File.getInstance();
            MbProperties.getInstance();
            DlgOptions.getInstance();
        } catch (Exception e) {
            Utility.showException(e);
        }
    }

}
