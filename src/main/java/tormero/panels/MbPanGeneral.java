/*
 * Renders a device's general status page from the raw status byte array passed to setState, and
 * offers reset and standalone-software download buttons. setState decodes a two-byte configuration
 * number to switch nill mode on or off, and setGuiForNillStatus applies that switch to the shared
 * toolbar and menu bar looked up through MbObjectManager. It also reads the curve mode, publishes
 * driver or standalone state into StateHolder and locks the mode-selection panel when needed. The
 * firmware leds and progress bars are repainted on every call, and the static index fields must
 * hold valid offsets into the array before setState runs.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import mb.MbAppletInterface;
import mb.executors.MbThreadPoolExecutor;
import mb.file.ConfigFileRead;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.messages.Bundle;
import mb.system.Initializer;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.ExportJarFile;
import mb.utility.ResetBoard;
import mb.utility.Utility;
import mb.widgets.MbMenuBar;
import mb.widgets.MbToolBar;

/**
 * Panel for the general page, registered as the action listener of its own reset and download
 * buttons.
 */
public class MbPanGeneral extends MbPanel implements ActionListener  {

    // <editor-fold defaultstate="collapsed" desc="Variables declaration">
    private String strFolderProject = "";
    // Variables declaration - do not modify
    /*
     index to check and change the label of the General Page
     */
    public static int UC_GPS_FIRMWARE_STATUS_INDEX;
    /**
     * Offsets into the status array read by setState. They are static, so all instances share
     * them, and they stay 0 until assigned.
     */
    public static int UC_GPS_FIRMWARE_PROGRESS_INDEX;
    public static int UC_FPGA_FIRMWARE_STATUS_INDEX;
    public static int UC_FPGA_FIRMWARE_PROGRESS_INDEX;
    public static int EEPROM_CODE_LOADER_STATUS_INDEX;
    public static int CONFIGURATION_NUMBER_INDEX;
    /**
     * isNill is the flag decoded from the latest status array, and isNillOld is the value last
     * applied to the GUI. Both start false, so setGuiForNillStatus first runs only when nill mode
     * is first detected.
     */
    public static boolean isNillOld ;
    public static boolean isNill ;  
    
    public int oldConfigUsed = -1;
    /**
     * Last curve mode seen, with -1 meaning none yet, so the first status frame records the mode
     * without showing a dialog.
     */
    private int oldCurveMode = -1;
    private javax.swing.JButton btnDownloadSwStandalone;
    private mb.widgets.MbButton btnLcdStandBy;
    private javax.swing.JButton btnReset;
    private javax.swing.JLabel jLabel1;
    private mb.widgets.MbLed ledFpga;
    private mb.widgets.MbLed ledGps;
    private mb.widgets.MbLed ledUc;
    private mb.widgets.MbChoiceRO mbChoiceRO1;
    private mb.widgets.MbNumericText mbNumericText1;
    private MbPanModeSelection mbPanModeSelection1;
    private MbPanel mbPanel1;
    private MbPanel mbPanel2;
    private javax.swing.JProgressBar progressBarFpga;
    private javax.swing.JProgressBar progressBarGps;
    // End of variables declaration//GEN-END:variables

// </editor-fold>

    public MbPanGeneral() {        
        // Components must exist before the label text and listeners below are set on them.
        initComponents();
        jLabel1.setText(MbAppletInterface.PROJECT_NAME);

        // Only these two buttons route to actionPerformed; btnLcdStandBy is not registered here.
        btnReset.addActionListener(this );
        btnDownloadSwStandalone.addActionListener(this);
        // The download button is visible only when the object manager reports an applet run.
        btnDownloadSwStandalone.setVisible(MbObjectManager.getInstance().isApplet());
        
        setScreenshot(true);
        setDynamic(true);
        
    }
  

    /**
     * Called with each status frame. The nill and curve-mode logic runs only after both
     * initialization flags are set, but the led section below runs on every call, whatever the
     * flags.
     */
    @Override
    public void setState(byte[] b) {

        if (Initializer.initialized & StateHolder.isGUIInitialized) {
            // Builds a 16-bit big-endian number from two unsigned bytes and compares it with 254.
            // For example, bytes 0x00,0xFE give (0<<8)+254 = 254, which is nill, while 0x01,0xFE
            // give 256+254 = 510, which is not nill.
            isNill = ((b[CONFIGURATION_NUMBER_INDEX] & 0xFF) << 8) + (b[CONFIGURATION_NUMBER_INDEX + 1] & 0xFF) == 254;
            // The GUI is reconfigured only on a change of flag, so repeated frames in the same
            // state do not toggle every menu and button again.
            if (isNillOld!=isNill){                                     
                setGuiForNillStatus( isNill );
                isNillOld = isNill;
            }
                    
            // Any exception in this block is reported through Utility.showException, and the led
            // updates after the block still run.
            try {
                StringBuffer sbSystemDescription = new StringBuffer();
                ConfigFileRead configFileRead = ConfigFileRead.getInstance();
                strFolderProject = configFileRead.getName_folder_project();

                // The curve-mode byte offset comes from the status file definition by name rather
                // than from a static index field.
                int p = StatusFile.getInstance().
                        getStatusLine("UC_CURVE_MODE").getIndex();
                
                // Driver mode only when the unsigned byte equals 1. Any other value, such as 0 or
                // 2, counts as standalone.
                boolean driverMode = (0xFF & b[p])==1;              
                // Port 5000 occupancy is read from shared state here and only used below to lock
                // the mode selector.
                boolean port5000status = StateHolder.isPort5000occupied;
                // Both the driver flag and the raw 0–255 curve mode are stored in StateHolder
                // before being read back, so other panels see the same values.
                StateHolder.setDriver(driverMode);
                StateHolder.setCurveMode(0xFF & b[p]);
                int curveMode =  StateHolder.getCurveMode();

                // update pan only if mode change 
                if( oldCurveMode != curveMode ){
                    
                    // A change after the first frame warns the user. For example, frames with mode
                    // 0 then mode 1 record 0 silently and then show the Driver mode dialog.
                    if( oldCurveMode != -1) {
                        oldCurveMode = curveMode;
                        
                        if( driverMode )
                            JOptionPane.showMessageDialog(Utility.getFrame(), "System switched in Driver mode", "Curve Mode",JOptionPane.WARNING_MESSAGE);
                        else
                            JOptionPane.showMessageDialog(Utility.getFrame(), "System switched in Standalone mode", "Curve Mode", JOptionPane.WARNING_MESSAGE);                
                    
                    } else 
                            oldCurveMode = curveMode;
                }
                // Mode selection is locked when in driver mode or when port 5000 is busy. It is
                // unlocked only when this panel itself is enabled, so a disabled page does not
                // re-enable its child.
                if (isNill == false) {
                    //Nill Mode Disactive
                    if (driverMode | port5000status) {
                        // The enabled check avoids repeating setEnabled(false) on every frame.
                        if (mbPanModeSelection1.isEnabled()) {
                            mbPanModeSelection1.setEnabled(false);
                        }
                    } else if (isEnabled()) {
                        mbPanModeSelection1.setEnabled(true);
                    }
                    // The description carries the mode tag and the project folder, while nill mode
                    // replaces both with a fixed suffix.
                    if (driverMode) {
                        sbSystemDescription.append(MbAppletInterface.PROJECT_NAME + " (Driver) " + strFolderProject);
                    } else {
                        sbSystemDescription.append(MbAppletInterface.PROJECT_NAME + " (Standalone) " + strFolderProject);
                    }

                } else {
                    //Nill Mode Active
                    sbSystemDescription.append(MbAppletInterface.PROJECT_NAME + " NILL MODE");
                }

                
                // imposta nome su general dopo il file system è caricato
                jLabel1.setText(SystemDefFile.getInstance().getSYS_NAME());                

            } catch (Exception ex) {
                // Failures while reading config, status or system definition files end up here
                // instead of interrupting the led refresh.
                Utility.showException(ex);
            }

        }
        
         // gps
        if ( ( b[UC_GPS_FIRMWARE_STATUS_INDEX]  & 0xFF) == 0)  {
            // GPS status codes: 0 is light gray, 1 is yellow with the progress bar enabled, 2 is
            // red and 3 is green. Any other value leaves the previous color as it was. Unlike the
            // FPGA led, this status is read straight from the passed array.
            ledGps.getLed().setBackground(Color.lightGray);
            progressBarGps.setEnabled(false);
            
        }else if ( ( b[UC_GPS_FIRMWARE_STATUS_INDEX]  & 0xFF) == 1){
            ledGps.getLed().setBackground(Color.yellow);
            progressBarGps.setEnabled(true);
            
        }else if ( ( b[UC_GPS_FIRMWARE_STATUS_INDEX]  & 0xFF) == 2){
            ledGps.getLed().setBackground(Color.red);
            progressBarGps.setEnabled(false);
            
        }else if ( ( b[UC_GPS_FIRMWARE_STATUS_INDEX]  & 0xFF) == 3){
            ledGps.getLed().setBackground(Color.green);
            progressBarGps.setEnabled(false);
            
        }
        // Progress is taken as an unsigned byte (0–255), whatever the status code.
        progressBarGps.setValue(b[UC_GPS_FIRMWARE_PROGRESS_INDEX]& 0xFF);
        
        
         // fpga
        int p = StatusFile.getInstance().
                getStatusLine("UC_FPGA_FIRMWARE_STATUS").getIndex();   
        // The FPGA status comes from the executor's last dynamic status array at the offset named
        // in the status file, not from the array b passed in.
        int fpgaStatus = MbThreadPoolExecutor.getInstance().
                getLastStatusDynamic()[p] & 0xFF;
        
        // Same color mapping as GPS: 0 light gray, 1 yellow with the bar enabled, 2 red, 3 green.
        // Other codes keep the current color.
        if ( fpgaStatus  == 0)  {
            ledFpga.getLed().setBackground(Color.lightGray);
            progressBarFpga.setEnabled(false);            
        }else if ( fpgaStatus  == 1){
            ledFpga.getLed().setBackground(Color.yellow);
            progressBarFpga.setEnabled(true);            
        }else if ( fpgaStatus == 2){
            ledFpga.getLed().setBackground(Color.red);
            progressBarFpga.setEnabled(false);            
        }else if ( fpgaStatus == 3){
            ledFpga.getLed().setBackground(Color.green);
            progressBarFpga.setEnabled(false);            
        }
        // The FPGA progress value still comes from b, even though the FPGA status above comes from
        // the executor's array.
        int progressFpga = b[this.UC_FPGA_FIRMWARE_PROGRESS_INDEX]& 0xFF;
        progressBarFpga.setValue( progressFpga ); 
        
        
        //Controllo lo stato del codeloader          
        if ((b[this.EEPROM_CODE_LOADER_STATUS_INDEX ] & 0xFF) == 0xAA) {
            ledUc.getLed().setBackground(Color.green);
        } else {
            ledUc.getLed().setBackground(Color.lightGray);
        }
            
    }
    
    
      /**
       * Dispatches on the event source. Download asks for OK first and does nothing on cancel or
       * close; reset calls ResetBoard directly without a prompt here.
       */
      public void actionPerformed(ActionEvent event) {
        if (event.getSource().equals(btnDownloadSwStandalone)) {
             int reply = JOptionPane.showConfirmDialog(this, Bundle.
                    getString("QUESTION_DOWNLOAD_SOFTWARE"), 
             Bundle.getString("TITLE_DOWNLOAD_SOFTWARE"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
    
            if (reply != JOptionPane.OK_OPTION) {
                return;
            }
            // The button is passed along to the export routine, which receives it as its source
            // component.
            ExportJarFile.doit(btnDownloadSwStandalone);
        } else if (event.getSource().equals(btnReset)) {
            ResetBoard.doit();
        }
    }
        
            
    /**
     * Applies nill mode to the application-wide navigation. The scroller, toolbar and menu bar are
     * fetched by name and cast, so they must be registered under these names first.
     */
    public void setGuiForNillStatus( boolean nill){
        // recover important objects 
        MbPanelsScroller mbPanelsScroller1 =  (MbPanelsScroller) MbObjectManager.getInstance().
                getObjectByName("MbPanelsScroller");
        MbToolBar toolBar =  (MbToolBar) MbObjectManager.getInstance().
                getObjectByName("MbToolBar"); 
        MbMenuBar menuBar =  (MbMenuBar) MbObjectManager.getInstance().
                getObjectByName("MbMenuBar"); 
        
        // Entering nill mode forces the general page into view and marks its toolbar button and
        // menu item selected. Leaving nill mode does not change the current view.
        if ( nill){
            mbPanelsScroller1.getMyMbPanGeneral().setAsView();
            toolBar.getBtnGeneral().setSelected( true );
            menuBar.getMenuItemGeneral().setSelected( true );
        }
        
        // All ten toolbar page buttons are disabled in nill mode and enabled otherwise. The
        // general button is not in this list, so it stays usable.
        toolBar.getBtnInput().setEnabled(!nill);
        toolBar.getBtnIduOdu().setEnabled(!nill);
        toolBar.getBtnAdvanced().setEnabled(!nill);
        toolBar.getBtnAmPmPrec().setEnabled(!nill);
        toolBar.getBtnLinearPrec().setEnabled(!nill);
        toolBar.getBtnOutput().setEnabled(!nill);
        toolBar.getBtnNetwork().setEnabled(!nill);
        toolBar.getBtnAlarm().setEnabled(!nill);
        toolBar.getBtnEvents().setEnabled(!nill);
        toolBar.getBtnDvbt2().setEnabled(!nill);
                
        // The same enable rule applies to all eighteen menu items, so in nill mode only the
        // general page can be reached.
        menuBar.getMenuItemInput().setEnabled(!nill);
        menuBar.getMenuIduOdu().setEnabled(!nill);
        menuBar.getMenuItemAdvanced().setEnabled(!nill);
        menuBar.getMenuItemLinPrec().setEnabled(!nill);
        menuBar.getMenuItemAmPmPrec().setEnabled(!nill);
        menuBar.getMenuItemAdaptiveLinearPrec().setEnabled(!nill);
        menuBar.getMenuItemAdaptiveNoLinearPrec().setEnabled(!nill);
        menuBar.getMenuItemOutput().setEnabled(!nill);
        menuBar.getMenuItemNetwork().setEnabled(!nill);
        menuBar.getMenuItemGps().setEnabled(!nill);
        menuBar.getMenuItemAlarms().setEnabled(!nill);
        menuBar.getMenuItemEvents().setEnabled(! nill);
        menuBar.getMenuItemAtsc().setEnabled(!nill);
        menuBar.getMenuItemDvbt().setEnabled(!nill);
        menuBar.getMenuItemDvbt2().setEnabled(!nill);
        menuBar.getMenuItemIsdbt().setEnabled(!nill);
        menuBar.getMenuItemItu().setEnabled(!nill);
        menuBar.getMenuItemEcho().setEnabled(!nill);
                
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        btnReset = new javax.swing.JButton();
        btnDownloadSwStandalone = new javax.swing.JButton();
        btnLcdStandBy = new mb.widgets.MbButton();
        mbPanModeSelection1 = new tormero.panels.MbPanModeSelection();
        mbPanel1 = new MbPanel();
        ledFpga = new mb.widgets.MbLed();
        ledGps = new mb.widgets.MbLed();
        ledUc = new mb.widgets.MbLed();
        progressBarFpga = new javax.swing.JProgressBar();
        progressBarGps = new javax.swing.JProgressBar();
        mbChoiceRO1 = new mb.widgets.MbChoiceRO();
        mbPanel2 = new MbPanel();
        mbNumericText1 = new mb.widgets.MbNumericText();

        // The component name is set, possibly for lookups by name.
        setName("MbPanGeneral"); // NOI18N

        jLabel1.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);

        btnReset.setLabel("Reset..."); // NOI18N

        btnDownloadSwStandalone.setLabel("Download Software Standalone"); // NOI18N

        // The id links the standby button to its status entry, and the on and off titles give the
        // text for each toggle state.
        btnLcdStandBy.setId("UC_DIS_STBY_BUTT");
        btnLcdStandBy.setLabeled(false);
        btnLcdStandBy.setName("LCD Stand-By"); // NOI18N
        btnLcdStandBy.setTitle("LCD Stand-By");
        btnLcdStandBy.setTitleOff("LCD Stand-By Off");
        btnLcdStandBy.setTitleOn("LCD Stand-By On");

        mbPanModeSelection1.setBorderTitle("Modes Management");
        mbPanModeSelection1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        mbPanel1.setBorderTitle("Firmware Updating Status");
        mbPanel1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        // The three leds are manually configured with their own state update turned off, so their
        // colors come only from this panel's setState.
        ledFpga.setConfigFrom(status.ConfigFrom.MANUAL);
        ledFpga.setDoSetState(false);
        ledFpga.setLabelSize(new java.awt.Dimension(60, 14));
        ledFpga.setName("FPGA"); // NOI18N
        ledFpga.setTitle("FPGA");

        ledGps.setConfigFrom(status.ConfigFrom.MANUAL);
        ledGps.setDoSetState(false);
        ledGps.setLabelSize(new java.awt.Dimension(60, 14));
        ledGps.setName("GPS"); // NOI18N
        ledGps.setTitle("GPS");

        ledUc.setConfigFrom(status.ConfigFrom.MANUAL);
        ledUc.setDoSetState(false);
        // Only the uC led is given an id; the FPGA and GPS leds are identified by name and title
        // only.
        ledUc.setId("EEPROM_CODE_LOADER_STATUS");
        ledUc.setLabelSize(new java.awt.Dimension(60, 14));
        ledUc.setTitle("uC");

        // Both progress bars start disabled until a status frame reports code 1 for their
        // firmware.
        progressBarFpga.setEnabled(false);

        progressBarGps.setEnabled(false);

        // Read-only choice tied to the FPGA firmware module number. The item at index 0 is a dash
        // placeholder, and the other items name one broadcast standard each.
        mbChoiceRO1.setId("UC_FPGA_FIRMWARE_MOD_NUM");
        mbChoiceRO1.setItems(new String[] {" -", "ISDB-T", "ITU", "DVB-T", "ATSC", "DVB-T2", "ECHO"});
        mbChoiceRO1.setLabeled(false);

        // mbPanel1 lays out the leds in a column beside the two progress bars, with the module
        // choice on the right.
        javax.swing.GroupLayout mbPanel1Layout = new javax.swing.GroupLayout(mbPanel1);
        mbPanel1.setLayout(mbPanel1Layout);
        mbPanel1Layout.setHorizontalGroup(
            mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(ledUc, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(ledFpga, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                    .addComponent(ledGps, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(progressBarFpga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(progressBarGps, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(mbChoiceRO1, javax.swing.GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically the leds stack FPGA, GPS, uC and the bars stack FPGA then GPS, so each bar
        // lines up with its led.
        mbPanel1Layout.setVerticalGroup(
            mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addGroup(mbPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(ledFpga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ledGps, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(ledUc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(mbPanel1Layout.createSequentialGroup()
                        .addComponent(progressBarFpga, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(progressBarGps, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(mbChoiceRO1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mbPanel2.setBorderTitle("Station Identifier");
        mbPanel2.setBorderType(MbPanel.BorderType.ENCIRCLE);

        // Numeric field bound to the station id entry, with its own command string list.
        mbNumericText1.setId("EEPROM_STATION_ID");
        mbNumericText1.setLabelPosition("West");
        mbNumericText1.setLabeled(false);
        mbNumericText1.setStrCommands(new String[] {"xo0"});
        mbNumericText1.setTitle("Station Identifier");

        // mbPanel2 holds the station identifier field at a fixed 248-pixel width.
        javax.swing.GroupLayout mbPanel2Layout = new javax.swing.GroupLayout(mbPanel2);
        mbPanel2.setLayout(mbPanel2Layout);
        mbPanel2Layout.setHorizontalGroup(
            mbPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel2Layout.createSequentialGroup()
                .addComponent(mbNumericText1, javax.swing.GroupLayout.PREFERRED_SIZE, 248, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        mbPanel2Layout.setVerticalGroup(
            mbPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel2Layout.createSequentialGroup()
                .addComponent(mbNumericText1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Page layout: everything is left aligned, with large trailing gaps keeping the controls
        // in a narrow left column.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 736, Short.MAX_VALUE)
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mbPanModeSelection1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(718, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(btnDownloadSwStandalone, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnReset, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnLcdStandBy, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(mbPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(361, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(mbPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(466, 466, 466))))
        );
        // Vertical order from the top is title label, mode selection, station id, LCD standby,
        // reset, download, then the firmware status panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(28, 28, 28)
                .addComponent(mbPanModeSelection1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(27, 27, 27)
                .addComponent(mbPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnLcdStandBy, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnReset)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDownloadSwStandalone)
                .addGap(18, 18, 18)
                .addComponent(mbPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents
    
}
