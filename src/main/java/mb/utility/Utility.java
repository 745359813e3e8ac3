package mb.utility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import mb.MbAppletInterface;
import mb.MbObject;
import mb.MbObjectInterface;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.ApwrFile;
import mb.file.DpwrFile;
import mb.file.ListFile;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.widgets.MbProgressBar;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbDialogWait;

import ixvalix.interpolator.ControlPoint;

import status.ConfigFrom;

/**
 * CLASS Utility
 *
 * Class to do different utilitys
 */
public class Utility {

    //[ModulatorFeatures]
    public static final int UC_VALUE = 2;
    public static final int FPGA_VALUE = 0;
    public static final int EEPROM_VALUE = 0;
    public static final int GPS_NEMEA_VALUE = 4;
    public static final int GPS_CFG_VALUE = 4;
    //[MODE]+
    public static final int COMMON_VALUE = 0;
    public static final int ISDBT_VALUE = 1;
    public static final int ITU_VALUE = 2;
    public static final int DVBT_VALUE = 3;
    public static final int ATSC_VALUE = 4;
    public static final int DVBT2_VALUE = 5;
    public static final int ECHO_VALUE = 6;
    public static final int REP_ANALOG_VALUE = 7;
    public static final int REP_DIGITAL_VALUE = 8;
    /**
     * Count of the mode values 0 to 8 above. Keep it in step when a mode is added.
     */
    public static final int numMode = 9;
    
    //[LABELS MENU]+
    
    /** Toolbar Commands*/
    public static final String SAVE_CMD = "save_cmd";
    public static final String LOAD_CMD = "load_cmd";
    public static final String EXPORT_CMD = "export_cmd";
    public static final String IMPORT_CMD = "import_cmd";
    public static final String CAPTURE_SCREENSHOT_CMD = "capture_screenshot_cmd";
    /** TabSel Commands*/
    public static final String GENERAL_CMD = "general_cmd";
    public static final String INPUT_CMD = "input_cmd";
    public static final String BASIC_CMD = "basic_cmd";
    public static final String ADVANCED_CMD = "advanced_cmd";
    public static final String ISDBT_CMD = "isdbt_cmd";
    public static final String ITU_CMD = "itu_cmd";
    public static final String DVBT_CMD = "dvbt_cmd";
    public static final String ATSC_CMD = "atsc_cmd";
    public static final String DVBT2_CMD = "dvbt2_cmd";
    public static final String ECHO_CMD = "echo_cmd";
    public static final String LINEAR_PREC_CMD = "linear_prec_cmd";
    public static final String AM_PM_PREC_CMD = "am_pm_prec_cmd";
    public static final String ADAPTIVE_LINEAR_PREC_CMD = "adaptive_linear_ixvalix_cmd";
    public static final String ADAPTIVE_NO_LINEAR_PREC_CMD = "adaptive_non_linear_ixvalix_cmd";
    public static final String OUTPUT_CMD = "output_cmd";
    public static final String MEASURE_CMD = "measure_cmd";
    public static final String NETWORK_CMD = "network_cmd";
    public static final String GPS_CMD = "gps_cmd";
    public static final String ALARM_CMD = "alarm_cmd";
    public static final String EVENTS_CMD = "events_cmd";    
    /** Menu Help Commands */
    public static final String OPTIONS_CMD = "options_cmd";
    public static final String CONTENTS_CMD = "contents_cmd";
    public static final String ABOUT_CMD = "about_cmd";
    public static final String INFO_CMD = "info_cmd";
    public static final String TABLES_CMD = "tables_cmd";
    
    /** Toolbar Titles*/
    public static final String TITLE_SAVE = "Save...";
    public static final String TOOLTIP_SAVE = "Save actual config to the system";
    public static final String TITLE_LOAD = "Load..." ;
    public static final String TOOLTIP_LOAD = "Load last saved config from system";    
    public static final String TITLE_EXPORT = "Export Files...";
    public static final String TITLE_IMPORT = "Import Files..." ;
    /** TabSel Titles*/
    public static final String TITLE_GENERAL = "Home Page";
    public static final String TITLE_INPUT = "Input";
    public static final String TITLE_BASIC = "BASIC";
    public static final String TITLE_ADVANCED = "ADVANCED";
    public static final String TITLE_CAPTURE_SCREENSHOT = "Capture screenshot...";
    public static final String TITLE_PROCESS_ISDBT = "ISDB-T Processing";
    public static final String TITLE_PROCESS_ITU = "ITU Processing";
    public static final String TITLE_PROCESS_DVBT = "DVB-T Processing";
    public static final String TITLE_PROCESS_ATSC = "ATSC Processing";
    public static final String TITLE_PROCESS_DVBT2 = "DVB-T2 Processing";
    public static final String TITLE_PROCESS_ECHO = "ECHO Processing";
    public static final String TITLE_LINEAR_PREC = "Linear Ixvalix";
    public static final String TITLE_AM_PM_PREC = "AM/PM Ixvalix";
    public static final String TITLE_ADAPTIVE_LINEAR_PREC = "Adaptive Linear Ixvalix";
    public static final String TITLE_ADAPTIVE_NO_LINEAR_PREC = "Adaptive Non Linear Ixvalix";
    public static final String TITLE_OUTPUT = "Output";
    public static final String TITLE_NETWORK = "Network";
    public static final String TITLE_GPS = "GPS";
    public static final String TITLE_MEASURE = "Measure";  
    public static final String TITLE_ALARMS = "Alarms";
    public static final String TITLE_EVENTS = "Events";  
    /** Menu Help Titles */
    public static final String TITLE_OPTIONS = "Options...";
    public static final String TITLE_CONTENTS = "Contents...";    
    public static final String TITLE_ABOUT = "About...";  
    public static final String TITLE_INFO = "Info...";
    
      
    // -------------------------------------------------------
    //              IMAGE ICONS
    //---------------------------------------
    /** Toolbar Icons */
    public static final String ICON_SAVE = "save.png";
    public static final String ICON_LOAD = "load.png";
    public static final String ICON_GENERAL = "general.png";
    public static final String ICON_INPUT = "input.png"; 
    public static final String ICON_ISDBT_ON = "isdbt_dop_ok.png";  
    public static final String ICON_ISDBT_OFF = "isdbt_dop_off.png"; 
    public static final String ICON_ITU_ON = "ITU_dop_ok.png";  
    public static final String ICON_ITU_OFF = "ITU_dop_off.png"; 
    public static final String ICON_DVBT_ON = "DVB_dop_ok.png";  
    public static final String ICON_DVBT_OFF = "DVB_dop_off.png"; 
    public static final String ICON_ATSC_ON = "atsc_dop_ok.png";
    public static final String ICON_ATSC_OFF = "atsc_dop_off.png"; 
    public static final String ICON_DVBT2_ON = "dvbt2_dop_ok.png";  
    public static final String ICON_DVBT2_OFF = "dvbt2_dop_off.png"; 
    public static final String ICON_ECHO_ON = "echo_dop_ok.png";  
    public static final String ICON_ECHO_OFF = "echo_dop_off.png"; 
    public static final String ICON_LINEAR_PREC = "drawPhaseMod.png";
    public static final String ICON_AM_PM_PREC = "drawAmPm.png";
    public static final String ICON_ADAPTIVE_LINEAR_PREC = "filter.png";
    public static final String ICON_ADAPTIVE_NON_LINEAR_PREC = "filter.png";
    public static final String ICON_OUTPUT = "output.png";
    public static final String ICON_NETWORK = "network.png";
    public static final String ICON_GPS = "gps.png";  
    public static final String ICON_ALARM_OK = "alarm_ok.png";
    public static final String ICON_ALARM_X = "alarm_x.png";
    public static final String ICON_EVENTS = "events.png";
    public static final String ICON_INPUT_MANAGE = "input_manage.png";
    public static final String ICON_BASIC = "basic.png";
    public static final String ICON_ADVANCED = "advanced.png";
    public static final String ICON_MODULATION = "modulation.png";
    public static final String ICON_MEASURE = "measure.png";
    public static final String ICON_LOGO_DVBT_ON = "logo_dvbt_on.png";  
    public static final String ICON_LOGO_DVBT_OFF = "logo_dvbt_off.png"; 
    public static final String ICON_LOGO_DVBT2_ON = "logo_dvbt2_on.png";  
    public static final String ICON_LOGO_DVBT2_OFF = "logo_dvbt2_off.png"; 
    public static final String ICON_LOGO_ISDBT_ON = "logo_isdbt_on.png";  
    public static final String ICON_LOGO_ISDBT_OFF = "logo_isdbt_off.png"; 
    public static final String ICON_LOGO_ATSC_ON = "logo_atsc_on.png";  
    public static final String ICON_LOGO_ATSC_OFF = "logo_atsc_off.png"; 
    public static final String ICON_LOGO_ITU_ON = "logo_itu_on.png";  
    public static final String ICON_LOGO_ITU_OFF = "logo_itu_off.png";
    public static final String ICON_IIP = "iip.png";
    public static final String ICON_CAROUSEL = "carousel.png";
    public static final String ICON_CAM = "cam.png";
    public static final String ICON_TABLES = "tables.png";
    public static final String ICON_SERVICES_FILTER = "servicesFilter.png";
    public static final String ICON_JDateChooserIcon = "JDateChooserIcon.gif";
    
    
    
    // -------------------------------------------------------
    //               Colors
    //---------------------------------------    
    /** 
     * Color Back ground panel 
     */
    public static final Color COLOR_BACKGROUND = new Color(236,233,216);
    public static Color myLightCyan = new Color(237, 242, 249);
    
    /// private boolean -> allows the abort message to be shown only once
    private static boolean isAbort = true;
    public static final boolean debugActive = false;
    
    /// private vector -> default control points
    private static Vector<ControlPoint> vctCP = new Vector<ControlPoint>();
   
    /**
     * Inc values, indexed by baseCarrier / 1000
     */
    public static int[] arrayInc = {
                                        0x0BC,
                                        0x40A,
                                        0x468,
                                        0x4C6,
                                        0x524,
                                        0x11A,

                                        0x5E0,
                                        0x63E,
                                        0x69C,
                                        0x6FA,
                                        0x178,

                                        0x7B6,
                                        0x814,
                                        0x872,
                                        0x8D0,
                                        0x05E,

                                        0x98C,
                                        0x9EA,
                                        0xA48,
                                        0xAA6,
                                        0x234,

                                        0xB62,
                                        0xBC0,
                                        0xC1E,
                                        0xC7C,
                                        0x292,

                                        0xD38,
                                        0xD96,
                                        0xDF4,
                                        0xE52,
                                        0x2F0                                                                                                                

                                  };
    
        /**
         * Overflow values, indexed by baseCarrier / 1000
         */
        public static int[] arrayOverflow = {
                                        0x07D,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x07D,

                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x07D,

                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x019,

                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x07D,

                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x07D,

                                          0x271,
                                          0x271,
                                          0x271,
                                          0x271,
                                          0x07D };
        
    
    /**
    * Method to show a Exception
    */
    public static void showException(Exception ex){
        // debugActive is a compile-time false constant, so exceptions passed here are never
        // printed.
        if(Utility.debugActive){
            ex.printStackTrace();
        }
    } 
    
    public static String cleanUnprintable(String s){
        
         // In Java regex, \p{Cntrl} covers ASCII 0x00 to 0x1F and 0x7F, so tabs and line breaks
         // are removed too.
         return s.replaceAll("\\p{Cntrl}", "");
    }

    
    /**
    * Method to get _isAbort
    */
    public static boolean isIsAbort() {
        return isAbort;
    }
    
    /**
    * Method to get a new applet font object 
    */
    public static Font getFontSystem(){
        
        if (StateHolder.isSystemLinux){
            // Style 0 is Font.PLAIN. A new Font is created on each call, and Linux gets the
            // smaller size.
            return new Font("Tahoma", 0, 9); // NOI18N
        }else{
            return new Font("Tahoma", 0, 11); // NOI18N
        }                
                
    }
      
    /**
    * Method to set _isAbort
    */
    public static void setIsAbort(boolean isAbort) {
        Utility.isAbort = isAbort;
    }
    
    /** Method to refresh all objects in a panel */
    public static void refreshPanelComponents(JPanel _panelObjects){
        // Only the direct children are refreshed. MbObjects nested in sub-panels are not reached.
        // Dynamic objects get the last dynamic status, and the rest get the last static status.
        Component component[] = _panelObjects.getComponents();
        for(int i = 0 ; i < component.length ; i ++ ){
            Component c = component[i];
            if( c instanceof MbObjectInterface){
                if(((MbObjectInterface)c).isDynamic()){
                    ((MbObjectInterface)c).setState(MbThreadPoolExecutor.getInstance().getLastStatusDynamic());
                }else if (!((MbObjectInterface)c).isDynamic()){    
                    ((MbObjectInterface)c).setState(MbThreadPoolExecutor.getInstance().getLastStatusStatic());
                }
            }
            
        }
             
    }
    
    /**
    * Method to show a Byte-table
    */
    public static void showByteTables(byte[] b, String tableText){
        
        // A null array prints nothing.
        if (b == null)
            return;
        
        System.out.print("Table " + tableText + " 0x");

        for (int j = 0; j < b.length; j++) {
            System.out.print(Utility.getHex(0xFF&b[j],2));
        }
        System.out.println();
    }
    
    public static void showByte(byte[] b, int from, int to){
    
        // to is inclusive. from and to must lie within b.
        for (int i = from; i <= to; i++){
            int unsignedByte = b[i] & 0xFF;
            System.out.println("[" + i + "]" + " " + unsignedByte + " " + "0x" + Integer.toHexString(unsignedByte));
        }
        
    }
    
    public static void showByte(byte[] b){
    
        for (int i = 0; i < b.length; i++){
            int unsignedByte = b[i] & 0xFF;
            System.out.println("[" + i + "]" + " " + unsignedByte + " " + "0x" + Integer.toHexString(unsignedByte));
        }
        
    }
    
    /**
     * Reads a bit field of length bits that starts bitOffset bits into the array, counting from
     * the most significant bit of source[0], and returns it right-aligned. For example,
     * bitOffset = 3 and length = 10 give n = 0, k = 1, add = 5 and max = 2. Bytes 0 and 1 are
     * joined into 16 bits, shifted right by 16 - 13 = 3, and masked with 0x3FF. The bytes touched,
     * (bitOffset % 8 + length) rounded up to whole bytes, must exist in the array and fit in a
     * long.
     */
    public static long getBitsPortionFromByteArray(byte[] source, int length, int bitOffset){
        long ret=0;
        
        int n=0;
        n=bitOffset/8;
        int k=((bitOffset%8+length))/8;
        int add=((bitOffset%8+length)%8);
        int max;
        
        
        if(add==0){
            max=k;
        }else{
            max=k+1;
        }
        
        for(int i=0;i<max;i++){
            int value = (0xFF & source[n+i]);
            long take = (long) value<<8*(max-i-1);
            ret = ret + take;
        }
        
        // Drops the bits that follow the field in the last byte read, so the field's lowest bit
        // lands on bit 0.
        ret = ret >> (max*8-(bitOffset%8+length));
        // Clears the bits that come before the field in the first byte read.
        ret= ret & (long)(Math.pow(2,length)-1);
        
        return  ret;
    }
    

    /**
    * Method to show in String a byte[]
    */
    public static String getHexArray(byte[] b){
        StringBuffer sb=new StringBuffer();
        for (int i=0;i<b.length;i++){            
            // getHex keeps only the two low nibbles, so a negative byte such as (byte)0xF0 still
            // prints "f0". Each byte is followed by a space.
            sb.append(Utility.getHex(b[i],2)+" ");
        }
        return sb.toString();
    }
    
    /**
     * Joins the bytes with the first one as least significant: {0x34, 0x12} with size 2 gives
     * 0x1234. size must be at most 8, or the shifts wrap past the width of a long. An unknown key
     * throws, and so does an index beyond the end of b. A range that runs past the end reads the
     * missing bytes as zero, because copyOfRange pads with zeros.
     */
    public static long readRegNotBigEndianValue(String key, int size, byte[] b){
        
            
            int index = StatusFile.getInstance().getStatusLine(key).getIndex();
            byte[] buf = Arrays.copyOfRange(b, index, index + size);
            long value = 0;

            for (int i = 0 ; i < size; i++){
                value += (long) (0xff & buf[size - 1 - i]) << (8 * (size - 1 - i));
            }

            return value;        
    }
    
    /**
     * Uses the same lookup and range rules as readRegNotBigEndianValue, but puts the most
     * significant byte first: {0x12, 0x34} gives 0x1234.
     */
    public static long readRegBigEndianValue(String key, int size, byte[] b){
        
            
            int index = StatusFile.getInstance().getStatusLine(key).getIndex();
            byte[] buf = Arrays.copyOfRange(b, index, index + size);
            long value = 0;

            for (int i = 0 ; i < size; i++){
                value += (long) (0xff & buf[i]) << (8 * (size - 1 - i));
            }

            return value;
        
    }
    
    /**
    * Method to show in Dec char a byte[]
    */
    public static String getDecArray(byte[] b){
        
        long value = 0;
        for (int i = 0 ; i < b.length ; i ++ ){   
          // Joins the bytes most significant first as an unsigned number: {0x01, 0x00} gives
          // "256", and an empty array gives "0". Eight bytes with the top bit set print as
          // negative.
          value+= (long)(b[i] & 0xFF) << (8*(b.length -i - 1));
        }
        return String.valueOf(value);
    }
    
    /**
    * Method to show an abort message once, disable all widgets and stop the tasks.
    */
    public static void abort(final String properties_message_file,final String properties_title_file) {
        // The flag starts true and is cleared on the calling thread right after the dialog is
        // scheduled. A second call that arrives before the dialog appears is therefore already
        // blocked. setIsAbort(true) re-arms it.
        if (Utility.isAbort) {
            final String MessageShow = Bundle.getString(properties_message_file, properties_title_file);
            System.err.println(MessageShow);
            
            // Launch war message
            SwingUtilities.invokeLater( new Runnable(){                
                public void run() {
                    
                    // Disable all widgets
                    MbObjectManager.getInstance().setEnabledAll(false);
                    // The dialog is modal, so the rest of this runnable waits until the user
                    // dismisses it. Files are freed and the executors paused only after that.
                    // Widgets are disabled beforehand, so nothing can be used while the message is
                    // up.
                    JOptionPane.showMessageDialog(Utility.getFrame(),MessageShow, Bundle.getString("TITLE_CLOSED"), JOptionPane.ERROR_MESSAGE);        
                    // Release all files
                    ListFile.free();
                    SystemDefFile.free();
                    ApwrFile.free();
                    DpwrFile.free();
                    // Stop tasks
                    MbThreadPoolExecutor.getInstance().pause();
                    MbThreadPoolExecutor5000.getInstance().pause();
                    
                    // Close all opened dialog Wait
                    MbDialogWait.disposeAll();
                    // disable Icon-Curve
                    try{
                        ((MbToolBar)MbObjectManager.getInstance().getObjectByName("MbToolBar")).disableIconCurve();
                    }catch (Exception e){
                        // A failure to find or cast the toolbar is swallowed, so the progress bar
                        // step still runs.
                        Utility.showException(e);
                    }
                    // disabel progresBar
                    ((MbProgressBar)MbObjectManager.getInstance().getObjectByName("progressBar")).setIndeterminate(false);
                }
                
            });
            // block repetitive message
            Utility.setIsAbort(false);
            
        }
    }

    /**
    * Method to get the default control points vector
    */
    public static Vector<ControlPoint> getVctDefault(boolean isNarrow){
        
        if (isNarrow) {            
            
            //[ControlPoint List]-                
                vctCP = new Vector<ControlPoint>();                                                                
                ControlPoint cp;
                cp = new ControlPoint(0, 2559);
                cp.setSelected(false);
                vctCP.add(cp);
                cp = new ControlPoint(511, 2559);
                cp.setSelected(false);
                vctCP.add(cp);                                                              
                                                                                                                                                     
        } else {                        
                        
            //[ControlPoint List]-                
                vctCP = new Vector<ControlPoint>();                                                                
                ControlPoint cp;
                cp = new ControlPoint(0, 32767);
                cp.setSelected(false);
                vctCP.add(cp);                
                cp = new ControlPoint(1023, 32767);
                cp.setSelected(false);
                vctCP.add(cp);                                            

                            
        }
        // Each call replaces vctCP with a fresh vector, so vectors handed out earlier are not
        // affected by later calls. Both lists hold two unselected points with equal y.
        return vctCP;
    }
    
    public static ArrayList<ByteArrayInputStream> baosToBais(ArrayList<ByteArrayOutputStream> _baos){        
        
        ArrayList<ByteArrayInputStream> temp = new ArrayList<ByteArrayInputStream>(); 
        for(ByteArrayOutputStream v : _baos){
            // Each input is copied, so later writes to an output stream do not show in its input
            // stream.
            temp.add(new ByteArrayInputStream(v.toByteArray()));
        }
        return temp;
        
        
     }

    /**
     * Convert an int to a byte array
     * @param _v Data to transform
     * @param _length how many bytes the result should be
     * @return The byte[] result
     */
    public static byte[] getBytes(int _v, int _length) throws Exception {
        // Writes the low _length bytes of _v, most significant first: getBytes(0x1234, 3) gives
        // {0x00, 0x12, 0x34}. Bytes above _length are lost.
        StringBuffer sb = new StringBuffer(getHex(_v, _length * 2));
        while (sb.length() < (_length * 2)) {
            sb.insert(0, "0");
        }
        byte[] array = new byte[_length];
        for (int i = 0; i < (sb.length() / 2); i++) {
            array[i] = (byte) (0xFF & Integer.parseInt(sb.substring(i * 2, (i * 2) + 2),
                    16));
        }
        return array;
    }

    /**
     * Convert a hexadecimal String to a byte array
     * @param _s Data to transform
     * @param _length how many bytes the result should be
     * @return The byte[] result
     */
    public static byte[] getBytes(String _s, int _length) throws Exception {
        // Spaces are removed, then the string is left-padded with '0' to _length * 2 digits, so "1
        // 23" with length 2 gives {0x01, 0x23}. More than _length * 2 digits runs past the array
        // and throws. A non-hex digit throws NumberFormatException.
        StringBuffer sb = new StringBuffer(_s.trim().replaceAll(" ", ""));
        while (sb.length() < (_length * 2)) {
            sb.insert(0, "0");
        }
        byte[] array = new byte[_length];
        for (int i = 0; i < (sb.length() / 2); i++) {
            array[i] = (byte) (0xFF & Integer.parseInt(sb.substring(i * 2, (i * 2) + 2),
                    16));
        }
        return array;
    }

    
     /**
     * Method to show info dialog
     */
     public static void showInfo(final Component c, final String messageFin,final String titleFin, boolean isAsync) {        
        // Off the event thread, or when isAsync is set, the dialog is queued and this returns at
        // once. Otherwise it blocks modally on the event thread. The single | evaluates both
        // sides.
        if (!SwingUtilities.isEventDispatchThread()| isAsync){            
            SwingUtilities.invokeLater( new Runnable(){        
                public void run() {
                    JOptionPane.showMessageDialog(c,messageFin, titleFin,JOptionPane.INFORMATION_MESSAGE);        
                }            
            });
        }else{            
            JOptionPane.showMessageDialog(c,messageFin, titleFin,JOptionPane.INFORMATION_MESSAGE);        
        }                
    }
    /**
     * Method to show warning dialog
     */
    public static void showWarning(Component c, String messageKey, String titleKey) {
        JOptionPane.showMessageDialog(c, Bundle.getString(messageKey), Bundle.getString(titleKey),JOptionPane.WARNING_MESSAGE);

    }
    
    /**
     * Method to set the stand-by state of all MbObjects of a panel
     */
    public static void standByPanel(JComponent panel, boolean enabled){
        
	// Children are put on stand-by before the panel itself. Non-JComponent children and their
	// subtrees are skipped.
	int numChild = panel.getComponentCount();
	for(int i = 0; i < numChild; i++){
		if(panel.getComponent(i) instanceof JComponent)
			standByPanel((JComponent) panel.getComponent(i), enabled);
	}		
	if (panel instanceof mb.MbObject){
	    ((mb.MbObject)panel).setStandBy(enabled);		
	}
        
    }
     
    /**
     * Method to return the Parent Frame of a componet, required to instanciate Dialogs
     */
    public static Frame getOwnerFrame(Component p){
        // Returns null when p is null or has no Frame among its ancestors. JOptionPane accepts a
        // null parent.
        while(!(p == null)&&!(p instanceof Frame)){
           p=p.getParent();
        }
        return (Frame)p;
    }
    
    /**
     * Method to return the Parent Frame of the applet, required to instanciate Dialogs
     */
    public static Frame getFrame(){
            return getOwnerFrame((Component)MbObjectManager.getInstance().getObjectByName("parentApplet"));
    }
    
    
    /**
     * Method to return the name of the file without extension
     */
    public static String  getNameWithoutExtension(String pathFile){
        
        // pathFile must contain a '.', or substring throws. The last dot counts even inside a
        // directory name, so "dir.v/file" gives "dir".
        return pathFile.substring(0,pathFile.lastIndexOf('.'));
    }
    
    /**
     * Method to transform a TI floating point value to double
     */
    public static double tiFloat2float(int i_f){
        
        // Bit 31 is the sign, bits 23 to 30 are the exponent with a bias of 127, and bits 0 to 22
        // are the fraction. 0x3F800000 gives 1.0, and 0x40400000 gives 2 × 1.5 = 3.0.
        boolean sign = ((i_f & 0x80000000) != 0);
        int exp=(i_f & 0x7f800000)>>23;
        int mantissa=i_f & 0x7fffff;
        
        int t_sign = (sign!= false) ? -1 : 1;
        // An exponent field of 0 is read as 2^-126 times the fraction, with no implied leading 1,
        // so 0 decodes to 0.0. An exponent field of 255 is not treated specially and decodes to a
        // large finite number.
        int  t_fin = (exp!=0) ? 0 : 1;        
                
        return t_sign*Math.pow(2, (t_fin != 0) ? -126 : exp - 127) *( (mantissa+Math.pow(2,23))/Math.pow(2,23) - t_fin );
    }
    
    /**
     * Inverse of tiFloat2float method
     */
    public static int float2TiFloat(float f){
        
        int ret =0;
        // Double.compare tells -0.0 from +0.0, so only +0.0 returns here. -0.0 falls through, is
        // clamped up to small, passes f >= 0, and comes out positive.
        if(Double.compare(f, 0)==0){
            return 0;
        }
        float v = Math.abs(f);                
        float big=(float) Math.pow(10, 38);
        float small=(float) (2*Math.pow(10, -38));
        
        // Clamping the magnitude to the range 2e-38 to 1e38 keeps the value normal and finite, so
        // the exponent field is never 0 or 255.
        v = v < big ? v : big;        
        v = v > small ? v : small;       
        v = f >= 0 ? v : - v;
        
        int b1= Float.floatToIntBits(Math.abs(v));
        
        boolean sign = (v < 0.0);
        // b2 and b3 together are the exponent and fraction bits of |v|, so the result matches
        // Float.floatToIntBits(v): 1.0f gives 0x3F800000 and -3.0f gives 0xC0400000.
        int b2=((b1 & 0x7f800000) >>23)<<23;
        int b3= b1 & 0x7fffff;
        
        if(sign){
            // Adding 0x80000000 in int arithmetic sets bit 31. b2 + b3 never reaches bit 31, so
            // nothing carries into it.
            ret=( b3 + b2 + (0x80000000));
        }else{
            ret=(b3 + b2);
        }
            
        return ret;
    }
    
    
   
    
    /**
     * Method to read an file in a server and keeping text file lines in a String array
     * server_path: http://"+server_path+"/path/archivo
     * return: text file lines
     */
    public static String[] readFileLinesServer(InetAddress server_path, String nameFile){        
        
        String response = readFileServer(server_path, nameFile);
        if(response == null) return null;
        // Splits on CRLF only, so text with bare LF line ends comes back as one element. Trailing
        // empty lines are dropped by split.
        return response.split("\\r\\n");
    }
    
    
    /**
     * Method to read an file in a server
     * server_path: http://"+server_path+"/path/archivo
     * return: file content
     */
    public static String readFileServer(InetAddress server_path, String nameFile){
 
        URL sourceURL = null;//servidor                        
        try{
                
                sourceURL = new URL("http://"+server_path.getHostAddress() + "/" + nameFile);
                
        }catch(Exception e){
                System.out.println("Malformed URL " + server_path.getHostAddress());                
        }
        System.gc(); //garbage collector
        InputStream inputStream = null;
        ThreadKiller tKiller = null;
        // Output byte stream
        byte[] byteArray;
        try{
                inputStream = sourceURL.openStream();
                // Create a buffer of data
                byte buffer[] = new byte[1024];
                int readed = 0;
                byteArray =null;
                // Read while the output stream has bytes
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                tKiller = new ThreadKiller(inputStream);
                tKiller.start();
                // read returns -1 at the end of the stream, and with a 1024-byte buffer it never
                // returns 0, so the loop ends only at the end of the stream.
                while ((readed  = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, readed );
                    // tKiller is reset after every chunk and stopped once the stream is fully
                    // read.
                    tKiller.reset();
                }
                tKiller.stopThread();
                byteArray = outputStream.toByteArray();
                inputStream.close();
                // Decoded with the platform default charset.
                return new String(byteArray);
                
                
        }catch(FileNotFoundException e){
            Utility.showException(e);
        }catch(IOException e){
           if(tKiller != null) tKiller.stopThread();
           if(inputStream != null){
               try{ inputStream.close(); }catch(IOException ce){ Utility.showException(ce); }
           }
           Utility.showException(e);
        }
        // Any I/O failure, including a missing file, ends here with null.
        return null;
    }
    
    /** return the of the subInputs type related of the input status
     * @param _runningStatusCode : Code to represent the status of the subinput: 0 -> STOPED; 1 -> RUNNING; 2 -> DISCONNECT
     * @return The  RUNNING status code
     */
    public static int getRunningStatusCode(int _runningStatusCode){
                
        // Shifts each known status up by one: 0 to 3 become 1 to 4. Any other value gives -1.
        switch (_runningStatusCode) {
            case 0: //Stoped
                return 1;                
            case 1: //Running
                 return 2;                                      
            case 2: //Disconnect
                return 3; 
            case 3: //Time Out
                return 4; 
            default:
                 return -1;
        }
                        
        
    }
    
     /** Method to get the InputName from the inputNumber
    *@param inputNumber order number of the Entry from 0 to 7
    *@return the asi id as a index number 1 to 8
    */
    public static String getInputNameFromNumber(int inputNumber){
        
        
        // Values 0 to 7 map to "ASI 1" to "ASI 8". Any value of 8 or more is "SPI".
        if (inputNumber < 8){
            return "ASI " + Integer.toString(inputNumber + 1);
        }else{
           return "SPI"; 
        }       
    }
    
    /**
     * Method to check Service Type Description
     */
    public static String getServiceType(int _type){
        
        // Codes with no case, such as 7 to 9 and 0x12 to 0x15, fall to "Undefined".
        switch (_type) {                
                case (1):
                    return "Digital Television Service";
                case(2):
                    return "Digital Radio Sound Service";
                case(3):
                    return "Teletext Service";
                case(4):
                    return "NVOD Reference Service";
                case(5):
                    return "NVOD Time-Shifted Service";
                case(6):
                    return "Mosaic Service";
                case(0xa):
                    return "Advanced Codec Digital Radio Sound Service";
                case(0xb):
                    return "Advanced Codec Mosaic Service";
                case(0xc):
                    return "Data Broadcast Service";
                case(0xd):
                    return "Common Interface Usage";
                case(0xe):
                    return "RCS Map";
                case(0xf):
                    return "RCS FLS";                
                case(0x10):
                    return "DVB MHP Service";                
                case(0x11):
                    return "MPEG-2 HD digital television service";                
                case(0x16):
                    return "Advanced coded SD digital television service";                
                case(0x17):
                    return "Advanced coded SD NVOD Time-Shifted Service";                
                case(0x18):
                    return "Advanced coded SD NVOD Reference Service";                
                case(0x19):
                    return "Advanced coded HD digital television service";
                case(0x1a):
                    return "Advanced coded HD NVOD Time-Shifted Service";
                case(0x1b):
                    return "Advanced coded HD NVOD Reference Service";                    
                default:
                    return "Undefined";
                
        }
                
    }
    
    /**
     * Method to get the Service Type code from its index
     */
    public static int getServiceTypeCode(int _index){
        
        // Index order follows the cases of getServiceType. Keep the two switches in step when
        // adding a type. An index outside 0 to 19 gives -1.
        switch (_index) {
            
            case(0):
                return 1;
            case(1):
                return 2;
            case(2):
                return 3;
            case(3):
                return 4;
            case(4):
                return 5;
            case(5):
                return 6;
            case(6):
                return 0xa;
            case(7):
                return 0xb;
            case(8):
                return 0xc;
            case(9):
                return 0xd;
            case(10):
                return 0xe;
            case(11):
                return 0xf;                
            case(12):
                return 0x10;                
            case(13):
                return 0x11;                
            case(14):
                return 0x16;                
            case(15):
                return 0x17;                
            case(16):
                return 0x18;                
            case(17):
                return 0x19;
            case(18):
                return 0x1a;
            case(19):
                return 0x1b;                    
            default:
                return -1;
                
        }
                
    }

    /**
     * Method to transform a array byte in a Hexadecimal String
     */
    public static String byteToString(byte[] b){
    	StringBuffer sb=new StringBuffer();
        for (int i=0; i<b.length; i++){
            sb.append(Utility.getHex((0x000000FF & (int)b[i]),2));
        }
        return sb.toString();
    }
    
    
    /**
     * Inverse of byteToString method
     * Hexadecimal String transform to a array byte
     */
    public static byte[] stringToByte(String hex){
        int[] d = stringToInts(hex);
        byte[] b = new byte[d.length];
        for (int i = 0; i < d.length; i++) {
            b[i]=(byte)(0x000000ff&d[i]);
        }
        return b;
    }
    
    /**
     * A trailing odd digit is ignored rather than reported: "ABC" gives {0xAB}. Only input that
     * cannot be parsed, such as a non-hex character, leads to the null return.
     */
    public static int[] stringToInts(String hex){
        int[] d;
        try {
            d = new int[hex.length()/2];
            for (int i = 0; i < hex.length()/2; i++) {
                d[i]=Integer.parseInt(hex.substring(i*2,i*2+2),16);
            }
        } catch (Exception e) {
            d = null;
            System.err.println("Exception in Utility.stringToByte method, is the input String length odd?");
        }
        return d;

    }
    
    /**
     * Method to set a yellow background on a JComponent, on the event dispatch thread
     */
    public static void setYellow(JComponent comp){
        
        
        // final copy for the runnable
        final JComponent c = comp;

        // A call from another thread re-enters this method on the event thread, where it then
        // takes the direct branch.
        if (SwingUtilities.isEventDispatchThread()) {
            comp.setBackground(Color.yellow);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    // launch main process
                    Utility.setYellow(c);

                }
            });
        }
        
    }

    /** Write a childs array for a especific component
     * @param _container : The container component
     * @return The childs array of the component
     */
    public static Component[] getChildsFromComponent(Container _container){
        
        //Creating a Vector
	Vector temp = new Vector();
	//Getting elements
	Component[] comp = _container.getComponents();
    
    //Putting elements into Vector
	for(int i=0; i<comp.length; i++){
            // Pre-order: each component comes directly before all of its own descendants.
            // _container itself is not included. Every Swing component is a Container, so all of
            // them are descended into.
            temp.add(comp[i]);
            //Recursive call for child containers
            if(comp[i] instanceof Container){
                Component[] temp2 = getChildsFromComponent((Container)comp[i]);
                    for(int j=0; j<temp2.length; j++)
                    temp.add(temp2[j]);       
            }
	}            
        //Creating auxiliary array to get components
	Component[] temp3 = new Component[temp.size()];    
        //Putting all the elements into one array    
	for(int i=0; i<temp.size(); i++)
            temp3[i] = (Component)temp.elementAt(i);
        return temp3;
        
    }
    
    
    /**
     * Method to get the binary String of a value with a fixed number of bits
     */
    public static String  getBinaryString(int _value, int _nBits){
        
        // Integer.toBinaryString has no leading zeros, so shorter results are padded on the left:
        // (5, 8) gives "00000101". Longer results keep their leftmost, most significant bits:
        // (0b1011, 2) gives "10". Negative values are 32 characters before trimming.
        StringBuffer sb = new StringBuffer(Integer.toBinaryString(_value));
        
        if(sb.length() > _nBits){
            
            sb.setLength(_nBits);
            
        }else{
            
            while (sb.length() < _nBits){
                
                sb.insert(0, "0");
                
            }
        }
        return sb.toString();
        
        
    }
    
    /**
     * Method to Enable/disable all components of a panel
     */
    public static void enablePanel(JComponent panel, boolean enabled){
        // A null panel is ignored. Children change before their parent, and AWT children that are
        // not JComponents are left untouched.
        if(panel != null){
            int numChild = panel.getComponentCount();            
            for(int i = 0; i < numChild; i++){
                    if(panel.getComponent(i) instanceof JComponent){
                        enablePanel((JComponent) panel.getComponent(i), enabled);    
                    }
            }
            panel.setEnabled(enabled);	
        }
        
    }
    
    /**
     * Method to initialize al MbObjects in a panel
     */
    public static void initMbObjectPanel(JComponent panel){
        
        // Children are initialized before their parent. An MbObject with no ConfigFrom, or with
        // MANUAL, is left as it is.
        if(panel != null){
            int numChild = panel.getComponentCount();
            for(int i = 0; i < numChild; i++){
                    if(panel.getComponent(i) instanceof JComponent){
                        initMbObjectPanel((JComponent) panel.getComponent(i));    
                    }
            }
            if(panel instanceof MbObject){
                MbObject mbo = (MbObject)panel;
                if(mbo.getConfigFrom() != null){
                    if(mbo.getConfigFrom().equals(ConfigFrom.INDEX)){
                            mbo.inferConfigFromIndex();
                    }else if(mbo.getConfigFrom().equals(ConfigFrom.ID)){
                             mbo.inferConfigFromId();                 
                    }else if(mbo.getConfigFrom().equals(ConfigFrom.REGISTER_MOD_DEVICE)){
                            mbo.inferConfigFromRegisterModDevice();
                    }else if(mbo.getConfigFrom().equals(ConfigFrom.MANUAL)){
                            
                    }
                }
           }
        }        
    }
    
     /**
     * Method to return Hex value of a integer number
     */
    public static String getHex(int val, int dig ){
        // Emits exactly dig lowercase hex digits from the low nibbles, most significant first.
        // Higher digits are dropped and lower positions are zero-padded: getHex(0x1A3, 2) gives
        // "a3" and getHex(0xAB, 4) gives "00ab". Negative values show their two's complement
        // digits. Beyond 8 digits, int shifts wrap, so dig should stay at 8 or below.
        String h = "";
        for(int i = 0; i < dig; i++)
            h = Integer.toHexString((val & (0xF<<(i*4)))>>>(i*4)) + h;
        return h;        
    }
    
    /**
     * Method to return Hex value of a long type number
     */
     public static String getHex(long val, int dig ){
        String h = "";
        for(int i = 0; i < dig; i++)
            h = Long.toHexString((val & (0xFL<<(i*4)))>>>(i*4)) + h;
        return h;        
    }
    
    /**
     * Method to return Hex value of a double type number
     */    
     public static String getHex(double d, int dig ){
        String h = "";
        // The value is rounded to the nearest long before the digits are taken. Halves round up,
        // so 2.5 gives 3 and -2.5 gives -2.
        long val = Math.round(d); 
        for(int i = 0; i < dig; i++)
            h = Long.toHexString((val & (0xFL<<(i*4)))>>>(i*4)) + h;
        return h;        
    }
     
    /**
     * Method to create an Icon image
     */
    public static ImageIcon createImageIcon(String path){
        java.net.URL imgURL = null;
        try{
            // The absolute path looks the image up under /mb/images/ on the classpath. A missing
            // image gives null, not an exception.
            imgURL = Utility.class.getResource("/mb/images/" + path);
            
        }catch(Exception e){
            System.err.println("Image " + path + " not found in \"/mb/images/\"" + path + " path");
            return null;            
        }
        if (imgURL  != null) { 
            return new ImageIcon(imgURL );
        } else {
            System.err.println("Image " + path + " not found in \"/mb/images/\"" + path + " path");
            return null;
        }
        
    }
    
    /**
     * Method to create an Icon image
     */
    public static ImageIcon createImageIcon(String path, String description) {
        // A path without a leading '/' is resolved relative to the package of MbAppletInterface.
        java.net.URL imgURL = MbAppletInterface.class.getResource(path);
        if (imgURL  != null) {
            return new ImageIcon(imgURL , description);
        } else {
            System.err.println("Couldn't find file: " + path);
            return null;
        }
    }
    
    /**
     *  Method to  calculate the base 10 Logarithm
     */
    public static double log10(double x) {
        // Zero gives -Infinity and negative x gives NaN, as with Math.log.
        return Math.log(x) / Math.log(10);
    }
    
    /**
     * Method to get the File Extension
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');
        // Returns null when there is no dot, when the dot is the first character (".profile"), or
        // when it is the last character. The result is lowercase.
        if (i > 0 &&  i < s.length() - 1) {
            ext = s.substring(i+1).toLowerCase();
        }
        return ext;
    }
    
    /** Method to read de Inc value from base table depending the input baseCarrier value.
     * @param _baseCarrier : Input baseCarrier value
     * @return The Inc value of the base Carrier
     */
    public static int getIncFromTsl(int _baseCarrier) {
                
        // The table has 31 entries, so _baseCarrier must be between 0 and 30999. Values of 31000
        // and above, or below -999, throw ArrayIndexOutOfBoundsException. Integer division
        // truncates, so 2000 and 2999 both read index 2, and -1 to -999 read index 0.
        return arrayInc[_baseCarrier / 1000];
    }

        /** Method to read de Overflow value from base table depending the input baseCarrier value.
     * @param _baseCarrier : Input baseCarrier value
     * @return The Overflow value of the base Carrier
     */
    public static int getOverflowFromTsl(int _baseCarrier) {
                
        // Follows the same index rule as getIncFromTsl. arrayOverflow also has 31 entries and must
        // stay aligned entry for entry with arrayInc.
        return arrayOverflow[_baseCarrier / 1000];
    }
    
    /**
     * Aux Method to captura the screenShot
     */
    public static void captureComponent(final JComponent _comp, final File _outputFile) throws IOException {       
        
            // Captures at 1024 × 768.
            Utility.captureComponent(_comp, _outputFile, 1024, 768);
    
    }
    
    /**
     * Aux Method to captura the screenShot
     */
    public static void captureComponent(final JComponent _comp, final File _outputFile, final int _widthComp, final int _heightComp) throws IOException {
        
        // The component keeps this new size after the capture.
        _comp.setSize(_widthComp, _heightComp);
        _comp.validate();
        // crate and image 
        BufferedImage img = new BufferedImage(_comp.getSize().width, _comp.getSize().height, BufferedImage.TYPE_INT_RGB);		
        
        // Get the graphics component of the panel
        Graphics g = img.createGraphics();
        	
        // paint the component in the graphics	
        _comp.paint(g);
        	
        try {
            if (!_outputFile.exists()){
                _outputFile.createNewFile();
            }
                
            // ImageIO writes the file whether or not it already existed, replacing any content.
            // TYPE_INT_RGB has no alpha, so transparent areas come out black.
            ImageIO.write(img, "jpeg", _outputFile);

        } catch (IOException ie) {
            throw ie;
        }
    }
    
    /** Method to get the label node string
     * @param index : the integer value of the array items
     * @return the label node string
     */
    public static String getlabelNode(int index){
        
            // Every index above 6 maps to item 7, so TabSel_Items must list at least 8
            // comma-separated entries. A negative index throws.
            if (index > 6){
                return Bundle.getString("TabSel_Items").split(",")[7];
            }
            return Bundle.getString("TabSel_Items").split(",")[index];
    }
    
    /** Method to get the label node string
     * @param label : the label string value of the array items
     * @return the label int number
     */
    public static int getIntStringInputPhysics(String label){
        
            
        for (int i = 0; i < Bundle.getString("TabSel_Items").split(",").length; i++){
            if (label.equals(Bundle.getString("TabSel_Items").split(",")[i])){
                return i;
            }
        }   
            
        // Returns 15 when label matches no entry. The bundle string is split again on each pass.
        return 15;
    }
    
    /** Method to get the int node number
     * @param label : the label string value of the array items
     * @return the label int number
     */
    public static int getNodeFromLabel(String label){
        
            String item[] = Bundle.getString("TabSel_Items").split(",");
            for (int i = 0; i < item.length; i++){
                if (item[i].equals(label)){
                    return i;
                }
            }
            
            // The 7 returned on no match is the same slot getlabelNode uses for any index above 6.
            return 7;        
    }
    
    /** Method to read a big-endian value from a status array and apply a mask
     * @param index : start position in the status array
     * @param states : the status array
     * @param len : number of bytes to read
     * @param valueMask : mask applied to the value
     * @return the masked value
     */
    public static long getValueFPGAFromLastStatus(int index, byte[] states, int len, long valueMask){
        
            long ret=0;
            byte[] payload = Arrays.copyOfRange(states, index,(index + len));
            
            
            for (int i = 0 ; i < len; i++){
                // 0xffL keeps each byte unsigned, so a byte of 0x80 adds 128 rather than a
                // negative amount.
                long valor = (0xffL & payload[i]) << (8 * (len - 1 - i));
                ret += valor;
            }
            
            ret = ret & valueMask;            
            
            
            return ret;
    }
        
    
}
