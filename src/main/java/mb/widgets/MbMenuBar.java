/*
 * Builds the application's Swing menu bar with File, View and Help menus, registers it with
 * MbObjectManager, and turns some menu commands into dialogs or background tasks. Which View items
 * appear depends on mode flags read from SystemDefFile at construction. setState later enables or
 * disables the ixvalix and Load items from StateHolder values as the active configuration changes.
 * One external listener is attached to every item through setPanelActionListener, while doActions
 * handles the export, import, screenshot, options and Help commands by their action-command
 * strings. The Info and About commands do their I/O on MbThreadPoolExecutor and show results
 * through SwingUtilities.invokeLater, with constructSerialNumbers turning a status byte array into
 * seven printable serial strings.
 */
package mb.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import mb.MbAppletInterface;
import mb.MbConnection;
import mb.MbObjectInterface;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.ListFile;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.ExportHelpFile;
import mb.utility.MbExportDlg;
import mb.utility.MbImportDlg;
import mb.utility.Utility;
import mb.widgets_specific.DlgOptions;

import tormero.panels.MbPanelsScroller;
import tormero.panels.gps.MbPanGpsNemea;

import omni.Applet;

public class MbMenuBar extends JMenuBar implements MbObjectInterface {

    /**
     * Top-level menus, added to the bar in the order File, View, Help, which is the order
     * getMenu(i) walks in setEnabled.
     */
    JMenu menuView, menuFile, menuHelp;
    /**
     * Plain File-menu items; menuItemLoad is also toggled by setState while configuration 2 is
     * active.
     */
    JMenuItem menuItemSave, menuItemLoad, menuItemImport, menuItemCaptureScreenshot, menuItemExport;

    /**
     * View items of the MbMenuItem type, which supports bold marking; every one of them is put in
     * mbMenuItems whether or not its mode flag added it to the menu.
     */
    private MbMenuItem menuItemGeneral, menuItemInput, menuItemBasic, menuItemAdvanced, menuItemIsdbt,
            menuItemItu, menuItemDvbt, menuItemAtsc, menuItemDvbt2, menuItemEcho,
            menuItemLinPrec, menuItemAmPmPrec, menuItemAdaptiveLinearPrec, menuItemAdaptiveNoLinearPrec,
            menuItemOutput, menuItemNetwork, menuItemGps, menuItemAlarms, menuItemEvents;

    JMenuItem menuItemOptions;

    JMenuItem menuItemContents, menuItemAbout, menuItemInfo;
    /**
     * Looked up by the name parentApplet when the bar is built; showSwVersions calls
     * getProjectName on it, so the About command needs a non-null result here.
     */
    Applet ark6Applet;

    /**
     * All nineteen view items, used by setMenuItemBold both to test whether a command belongs to a
     * view item and to push the bold state to each of them.
     */
    ArrayList<MbMenuItem> mbMenuItems = new ArrayList<MbMenuItem>();

    /**
     * Ignores the status bytes and works only from StateHolder and MbToolBar statics. The config-2
     * block runs on every call, so Load and the two non-adaptive ixvalix items follow the latest
     * access flags and port value. The block guarded by oldConfigUsed runs only when the
     * configuration number changes, so its states are set once per switch and the config-2 block
     * can change them again on later calls.
     */
    @Override
    public void setState(byte[] status) {
        int prec = StateHolder.getActualConfigUsed();
        // True unless StateHolder.port5000 is exactly 1; for example 0 and 2 both give true, which
        // enables the linear and AM/PM items below.
        boolean enablePres = (StateHolder
                .port5000 != 1 ? true : false);
        // Bitwise OR of two 0/1 values, so this is 1 when either ixvalix page has been
        // accessed. In config 2, Load stays enabled only while neither has been.
        int enablePrec = (StateHolder.isPrecAmPmAccessed ? 1 : 0)
                | (StateHolder.isPrecModPhaseAccessed ? 1 : 0);

        if (StateHolder.getActualConfigUsed() == 2) {
            menuItemLoad.setEnabled(enablePrec == 0);

            // The two ixvalix items are only updated while a connection is active; with no
            // connection they keep whatever state they last had.
            if (MbToolBar.connectionActive) {
                menuItemLinPrec.setEnabled(enablePres);
                menuItemAmPmPrec.setEnabled(enablePres);
            }
        }

        // oldConfigUsed starts at -1, so the first call with a real configuration number enters
        // this block; for example a switch from 2 to 1 disables linear and AM/PM and enables both
        // adaptive items.
        if (oldConfigUsed != prec) {
            if (StateHolder.getActualConfigUsed() == 2) {
                menuItemAdaptiveLinearPrec.setEnabled(false);
                menuItemAdaptiveNoLinearPrec.setEnabled(false);
            } else {
                menuItemLinPrec.setEnabled(false);
                menuItemAmPmPrec.setEnabled(false);
                menuItemAdaptiveLinearPrec.setEnabled(true);
                menuItemAdaptiveNoLinearPrec.setEnabled(true);
            }
            oldConfigUsed = prec;
        }
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    /**
     * Builds the three menus in display order. Each protocol-specific View item is created
     * unconditionally but added to the menu only when its SystemDefFile flag reads exactly 1. If
     * reading a flag throws, the exception is shown through Utility.showException and construction
     * goes on without that item. Because every item object is created regardless of flags, the
     * getters and setPanelActionListener always get a non-null item after construction.
     */
    public MbMenuBar() {
        super();

        setName("MbMenuBar");

        MbObjectManager.getInstance().register(this);

        ark6Applet = ((Applet) MbObjectManager.getInstance().getObjectByName("parentApplet"));

        // Menu titles come from Bundle while item labels are fixed strings; the action commands
        // set on each item are the strings doActions compares against.
        menuFile = new JMenu(Bundle.getString("MENU_FILE"));
        menuItemSave = new JMenuItem("Save...");
        menuItemSave.setActionCommand("save_cmd");
        menuFile.add(menuItemSave);
        menuItemLoad = new JMenuItem("Load...");
        menuItemLoad.setActionCommand("load_cmd");
        menuFile.add(menuItemLoad);
        menuItemExport = new JMenuItem("Export Files...");
        menuItemExport.setActionCommand("export_cmd");
        menuFile.add(menuItemExport);
        menuItemImport = new JMenuItem("Import Files...");
        menuItemImport.setActionCommand("import_cmd");
        menuFile.add(menuItemImport);
        menuItemCaptureScreenshot = new JMenuItem("Capture screenshot...");
        menuItemCaptureScreenshot.setActionCommand("capture_screenshot_cmd");
        menuFile.add(menuItemCaptureScreenshot);
        add(menuFile);

        menuView = new JMenu(Bundle.getString("MENU_VIEW"));
        menuItemGeneral = new MbMenuItem("Home Page");
        menuItemGeneral.setActionCommand("general_cmd");
        menuView.add(menuItemGeneral);
        menuItemInput = new MbMenuItem("Input");
        menuItemInput.setActionCommand("input_cmd");
        menuItemBasic = new MbMenuItem("BASIC");
        menuItemBasic.setActionCommand("basic_cmd");
        menuView.add(menuItemBasic);
        menuItemAdvanced = new MbMenuItem("ADVANCED");
        menuItemAdvanced.setActionCommand("advanced_cmd");
        menuView.add(menuItemAdvanced);
        menuItemIsdbt = new MbMenuItem("ISDB-T Processing");
        menuItemIsdbt.setActionCommand("isdbt_cmd");
        try {
            // A flag of exactly 1 shows the item; any other value leaves it out of the menu,
            // though it still goes into mbMenuItems below.
            if (SystemDefFile.getInstance().getISDBT_MODE_EN() == 1)
                menuView.add(menuItemIsdbt);
        } catch (Exception errore) {
            Utility.showException(errore);
        }
        menuItemItu = new MbMenuItem("ITU Processing");
        menuItemItu.setActionCommand("itu_cmd");
        try {
            if (SystemDefFile.getInstance().getITU470_MODE_EN() == 1)
                menuView.add(menuItemItu);
        } catch (Exception errore) {
            Utility.showException(errore);
        }
        menuItemDvbt = new MbMenuItem("DVB-T Processing");
        menuItemDvbt.setActionCommand("dvbt_cmd");
        try {
            if (SystemDefFile.getInstance().getDVBT_MODE_EN() == 1)
                menuView.add(menuItemDvbt);
        } catch (Exception errore) {
            Utility.showException(errore);
        }
        menuItemAtsc = new MbMenuItem("ATSC Processing");
        menuItemAtsc.setActionCommand("atsc_cmd");
        try {
            if (SystemDefFile.getInstance().getATSC_MODE_EN() == 1)
                menuView.add(menuItemAtsc);
        } catch (Exception errore) {
            Utility.showException(errore);
        }

        menuItemDvbt2 = new MbMenuItem("DVB-T2 Processing");
        menuItemDvbt2.setActionCommand("dvbt2_cmd");
        try {
            if (SystemDefFile.getInstance().getDVBT2_MODE_EN() == 1)
                ;
        } catch (Exception errore) {
            Utility.showException(errore);
        }

        menuItemEcho = new MbMenuItem("ECHO Processing");
        menuItemEcho.setActionCommand("echo_cmd");
        try {
            if (SystemDefFile.getInstance().getECHO_MODE_EN() == 1)
                menuView.add(menuItemEcho);
        } catch (Exception errore) {
            Utility.showException(errore);
        }

        menuItemLinPrec = new MbMenuItem("Linear Ixvalix");
        menuItemLinPrec.setActionCommand("linear_prec_cmd");
        menuItemAmPmPrec = new MbMenuItem("AM/PM Ixvalix");
        menuItemAmPmPrec.setActionCommand("am_pm_prec_cmd");
        try {

            // Both ixvalix items are shown under the ITU470 flag, not under a flag of their
            // own.
            if (SystemDefFile.getInstance().getITU470_MODE_EN() == 1) {
                menuView.add(menuItemLinPrec);
                menuView.add(menuItemAmPmPrec);
            }
        } catch (Exception errore) {
            Utility.showException(errore);
        }

        menuItemAdaptiveLinearPrec = new MbMenuItem("Adaptive Linear Ixvalix");
        menuItemAdaptiveLinearPrec.setActionCommand("adaptive_linear_ixvalix_cmd");
        menuItemAdaptiveNoLinearPrec = new MbMenuItem("Adaptive Non Linear Ixvalix");
        menuItemAdaptiveNoLinearPrec.setActionCommand("adaptive_non_linear_ixvalix_cmd");
        try {

            if ((((SystemDefFile.getInstance().getECHO_MODE_EN() == 1) ? true
                    : false)
                    | ((SystemDefFile.getInstance().getISDBT_MODE_EN() == 1) ? true
                            : false)
                    | ((SystemDefFile.getInstance().getDVBT2_MODE_EN() == 1) ? true
                            : false)
                    | ((SystemDefFile.getInstance().getDVBT_MODE_EN() == 1) ? true
                            : false) | ((SystemDefFile.getInstance().getATSC_MODE_EN() == 1) ? true : false))) {

            }
        } catch (Exception errore) {
            Utility.showException(errore);
        }

        menuItemOutput = new MbMenuItem("Output");
        menuItemOutput.setActionCommand("output_cmd");
        menuItemNetwork = new MbMenuItem("Network");
        menuItemNetwork.setActionCommand("network_cmd");

        menuItemGps = new MbMenuItem("GPS");
        menuItemGps.setActionCommand("gps_cmd");
        menuItemAlarms = new MbMenuItem("Alarms");
        menuItemAlarms.setActionCommand("alarm_cmd");
        // Alarms and Events are added without a flag check, followed by a separator and Options, a
        // plain JMenuItem that is not in mbMenuItems and so is never bolded.
        menuView.add(menuItemAlarms);
        menuItemEvents = new MbMenuItem("Events");
        menuItemEvents.setActionCommand("events_cmd");
        menuView.add(menuItemEvents);
        menuView.addSeparator();
        menuItemOptions = new JMenuItem("Options...");
        menuItemOptions.setActionCommand("options_cmd");
        menuView.add(menuItemOptions);
        add(menuView);

        menuHelp = new JMenu(Bundle.getString("MENU_HELP"));
        menuItemContents = new JMenuItem("Contents...");
        menuItemContents.setActionCommand("contents_cmd");
        menuHelp.add(menuItemContents);
        menuHelp.addSeparator();
        menuItemAbout = new JMenuItem("About...");
        menuItemAbout.setActionCommand("about_cmd");
        menuHelp.add(menuItemAbout);
        menuItemInfo = new JMenuItem("Info...");
        menuItemInfo.setActionCommand("info_cmd");
        menuHelp.add(menuItemInfo);

        add(menuHelp);

        // One-pixel gray matte border on top, left and right, with no bottom edge.
        setBorder(BorderFactory.createMatteBorder(1, 1, 0, 1, Color.gray));

        // Home Page starts bold before any setMenuItemBold call.
        menuItemGeneral.setBold(true);

        // The list order follows the field declarations, not the menu order; setMenuItemBold only
        // needs membership, so the order has no effect there.
        mbMenuItems.add(menuItemGeneral);
        mbMenuItems.add(menuItemInput);
        mbMenuItems.add(menuItemBasic);
        mbMenuItems.add(menuItemAdvanced);
        mbMenuItems.add(menuItemIsdbt);
        mbMenuItems.add(menuItemItu);
        mbMenuItems.add(menuItemDvbt);
        mbMenuItems.add(menuItemAtsc);
        mbMenuItems.add(menuItemDvbt2);
        mbMenuItems.add(menuItemEcho);
        mbMenuItems.add(menuItemLinPrec);
        mbMenuItems.add(menuItemAmPmPrec);
        mbMenuItems.add(menuItemAdaptiveLinearPrec);
        mbMenuItems.add(menuItemAdaptiveNoLinearPrec);
        mbMenuItems.add(menuItemOutput);
        mbMenuItems.add(menuItemNetwork);
        mbMenuItems.add(menuItemGps);
        mbMenuItems.add(menuItemAlarms);
        mbMenuItems.add(menuItemEvents);

    }

    /**
     * Configuration number last applied by setState, with -1 meaning none yet. Field initializers
     * run before the constructor body, so it already holds -1 when construction finishes.
     */
    private int oldConfigUsed = -1;

    /**
     * Enables or disables every menu and item together. A later setState call can re-enable or
     * re-disable individual ixvalix and Load items.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // JMenu.getItem returns null for separators, and instanceof is false for null, so the
        // check skips separators instead of throwing.
        for (int i = 0; i < getMenuCount(); i++) {
            JMenu menu = getMenu(i);
            menu.setEnabled(enabled);

            for (int j = 0; j < menu.getItemCount(); j++) {
                if (menu.getItem(j) instanceof JMenuItem)
                    menu.getItem(j).setEnabled(enabled);
            }
        }
    }

    /**
     * Dispatches on the exact action-command string. Commands not listed here, such as save_cmd,
     * load_cmd or the View page commands, fall through and do nothing in this method. A null
     * argument throws NullPointerException at the first equals call.
     */
    public void doActions(String azione) {
        if (azione.equals("export_cmd")) {
            MbExportDlg.getInstance().setVisible(true);
        } else if (azione.equals("import_cmd")) {
            MbImportDlg.getInstance().setVisible(true);
        } else if (azione.equals("capture_screenshot_cmd")) {
            MbPanelsScroller p = (MbPanelsScroller) MbObjectManager.getInstance().getObjectByName(
                    "MbPanelsScroller");
            // The scroller is looked up by name on each call; if none is registered the command is
            // skipped without a message.
            if (p != null)
                p.captureScreenShot();
        } else if (azione.equals("options_cmd")) {
            DlgOptions.getInstance().setVisible(true);
        } else if (azione.equals("contents_cmd")) {
            ExportHelpFile.doit(this);
        } else if (azione.equals("info_cmd")) {

            // The list reload and the status read run on the executor thread; only building and
            // showing the dialog is handed to the Swing event thread, so the UI does not wait on
            // the reload.
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
                @Override
                public void exec() throws Exception {
                    ListFile.getInstance().reload();
                    // Final so the Runnable below can capture it; it is the last status array held
                    // by the executor and is decoded later by constructSerialNumbers.
                    final byte[] status = MbThreadPoolExecutor.getInstance().getLastStatusStatic();

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Tabs appear in insertion order: serial numbers, then the server list
                            // file if it could be read, then the client parameters, which are
                            // built first but added last.
                            JTabbedPane tabbed = new JTabbedPane();

                            JTextArea textArea = new JTextArea();
                            textArea.setEditable(false);
                            textArea.setText(getClientSystemParameters());
                            textArea.setCaretPosition(0);
                            JScrollPane scrollPane = new JScrollPane(textArea);
                            scrollPane.setPreferredSize(new Dimension(500, 200));
                            JPanel panel = new JPanel(new BorderLayout());
                            panel.add(scrollPane, BorderLayout.CENTER);

                            String text = Bundle.getString("MESSAGE_INFO",
                                    MbMenuBar.constructSerialNumbers(status));
                            // textArea and scrollPane are reused for the serial-number tab; panel
                            // already holds the earlier pair, so reassigning the variables does
                            // not change it.
                            textArea = new JTextArea();
                            textArea.setEditable(false);
                            textArea.setText(text);
                            textArea.setCaretPosition(0);
                            scrollPane = new JScrollPane(textArea);
                            scrollPane.setPreferredSize(new Dimension(500, 200));
                            JPanel panelSn = new JPanel(new BorderLayout());
                            panelSn.add(scrollPane, BorderLayout.CENTER);

                            tabbed.add(panelSn, Bundle.getString("TTTLE_TAB_SERIAL_NUMBERS"));

                            try {
                                textArea = new JTextArea();
                                textArea.setEditable(false);
                                StringBuffer buf = new StringBuffer();
                                // ListFile entries are joined one per line, read from the
                                // singleton as reloaded on the worker thread.
                                for (int i = 0; i < ListFile.getInstance().size(); i++)
                                    buf.append(ListFile.getInstance().get(i)).append("\n");
                                textArea.setText(buf.toString());
                                textArea.setCaretPosition(0);
                                JScrollPane scrollPaneSrv = new JScrollPane(textArea);
                                scrollPaneSrv.setPreferredSize(new Dimension(500, 200));
                                JPanel panelSrv = new JPanel(new BorderLayout());
                                panelSrv.add(scrollPaneSrv, BorderLayout.CENTER);

                                tabbed.add(panelSrv, Bundle.getString("TTTLE_TAB_SERVER_FILE"));
                            } catch (Exception errore) {
                                // On failure the server tab is omitted and the dialog is still
                                // shown with the other two tabs.
                                Utility.showException(errore);
                                Bundle.showError("ERROR_LIST_FILE");
                            }

                            tabbed.add(panel, Bundle.getString("TITLE_TAB_CLIENT"));

                            JOptionPane.showMessageDialog(Utility.getFrame(), tabbed,
                                    Bundle.getString("TITLE_PAN_INFO"), JOptionPane.INFORMATION_MESSAGE);
                        }
                    });
                }
            });

        } else if (azione.equals("about_cmd")) {
            showSwVersions();
        }
    }

    /**
     * Returns one line per system property: the key padded with spaces to at least 30 characters,
     * a tab, the value and a newline. In applet mode only the nineteen listed keys are read, in
     * that order; otherwise every property name is enumerated in whatever order the Properties
     * table yields. Keys longer than 30 characters are kept whole. For example os.name becomes
     * os.name plus 23 spaces, then a tab and its value.
     */
    public static String getClientSystemParameters() {
        StringBuffer finalResult = new StringBuffer();
        String[] jvmParameters = new String[] { "java.version", "java.vendor", "java.vendor.url",
                "java.class.version", "os.name", "os.version", "os.arch", "file.separator", "path.separator",
                "line.separator", "java.specification.version", "java.specification.vendor",
                "java.specification.name", "java.vm.specification.version", "java.vm.specification.vendor",
                "java.vm.specification.name", "java.vm.version", "java.vm.vendor", "java.vm.name" };

        if (MbObjectManager.getInstance().isApplet()) {
            for (int i = 0; i < jvmParameters.length; i++) {
                StringBuffer temp = new StringBuffer(jvmParameters[i]);

                while (temp.length() < 30)
                    temp.append(" ");

                // A key the JVM does not define gives null from getProperty, which string
                // concatenation prints as the text null.
                finalResult.append(temp + "\t" + System.getProperty(jvmParameters[i]) + "\n");
            }
        } else {
            Properties sp = System.getProperties();
            Enumeration spEnum = sp.propertyNames();
            while (spEnum.hasMoreElements()) {
                String key = (String) spEnum.nextElement();
                StringBuffer temp = new StringBuffer(key);
                while (temp.length() < 30) {
                    temp.append(" ");
                }
                finalResult.append(temp + "\t" + sp.getProperty(key) + "\n");
            }
        }

        return finalResult.toString();
    }

    /**
     * Decodes seven display strings from the status bytes, taking each field's start index from
     * the matching StatusFile status line. Slot 0 joins two 4-byte big-endian values as
     * first-second. Slots 1 to 6 each combine a 2-byte big-endian serial, a 1-byte lot number and
     * a 1-byte lot year as serial - lot/YY. Any slot whose leading serial value is zero gets the
     * text not recorded instead. The array must be long enough for every indexed byte, or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String[] constructSerialNumbers(byte[] status) {
        String[] hexLicenseString = new String[7];
        long licenseSignStub = 0x0;

        int index = 0;
        int ret = 0;
        long lsv = 0;

        String boardSerialNumber = "";
        String notRecorded = "not recorded";

        index = StatusFile.getInstance().getStatusLine("EEPROM_DEVICE_SN1").getIndex();
        // Four bytes combined most significant first: 00 01 02 03 gives 66051. The sum is an int,
        // so a first byte of 0x80 or more gives a negative number that stays negative when widened
        // to long.
        ret = ((status[index] & 0xff) << 24) + ((status[index + 1] & 0xff) << 16)
                + ((status[index + 2] & 0xff) << 8) + (status[index + 3] & 0xff);
        licenseSignStub = (ret);
        index = StatusFile.getInstance().getStatusLine("EEPROM_DEVICE_SN2").getIndex();
        ret = ((status[index] & 0xff) << 24) + ((status[index + 1] & 0xff) << 16)
                + ((status[index + 2] & 0xff) << 8) + (status[index + 3] & 0xff);
        lsv = (ret);

        // Only the first value decides; when it is non-zero the second is printed even if zero,
        // giving for example 66051-0.
        if (licenseSignStub != 0)
            boardSerialNumber = Long.toString(licenseSignStub) + "-" + Long.toString(lsv);
        else
            boardSerialNumber = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_BOARD_SN").getIndex();
        // Two bytes, high byte first: 01 2C gives 300.
        long boardSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_BOARD_LOT_NUM").getIndex();
        long boardLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_BOARD_LOT_YEAR").getIndex();
        long boardLotYear = (status[index] & 0xff);

        String etaBoard = "";
        // Serial 300, lot 5 and year 7 give 300 - 5/07; %02d only pads single digits, so a year
        // byte of 123 prints as 123.
        if (boardSn != 0)
            etaBoard = Long.toString(boardSn) + " - " + Long.toString(boardLotNum) + "/"
                    + String.format("%02d", boardLotYear);
        else
            etaBoard = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_ALIM_SN").getIndex();
        long alimSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_ALIM_LOT_NUM").getIndex();
        long alimLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_ALIM_LOT_YEAR").getIndex();
        long alimLotYear = (status[index] & 0xff);

        String etaAlim = "";
        if (alimSn != 0)
            etaAlim = Long.toString(alimSn) + " - " + Long.toString(alimLotNum) + "/"
                    + String.format("%02d", alimLotYear);
        else
            etaAlim = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_UPCV_SN").getIndex();
        long upcvSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_UPCV_LOT_NUM").getIndex();
        long upcvLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_UPCV_LOT_YEAR").getIndex();
        long upcvLotYear = (status[index] & 0xff);

        String etaUpcv = "";
        if (upcvSn != 0)
            etaUpcv = Long.toString(upcvSn) + " - " + Long.toString(upcvLotNum) + "/"
                    + String.format("%02d", upcvLotYear);
        else
            etaUpcv = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_GPS_SN").getIndex();
        long gpsSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_GPS_LOT_NUM").getIndex();
        long gpsLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_GPS_LOT_YEAR").getIndex();
        long gpsLotYear = (status[index] & 0xff);

        String etaGps = "";
        if (gpsSn != 0)
            etaGps = Long.toString(gpsSn) + " - " + Long.toString(gpsLotNum) + "/" + String.format("%02d", gpsLotYear);
        else
            etaGps = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_FE_SN").getIndex();
        long feSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_FE_LOT_NUM").getIndex();
        long feLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_FE_LOT_YEAR").getIndex();
        long feLotYear = (status[index] & 0xff);

        String etaFe = "";
        if (feSn != 0)
            etaFe = Long.toString(feSn) + " - " + Long.toString(feLotNum) + "/" + String.format("%02d", feLotYear);
        else
            etaFe = notRecorded;

        index = StatusFile.getInstance().getStatusLine("EEPROM_MEAS_SN").getIndex();
        long mainSn = ((status[index] & 0xff) << 8) + (status[index + 1] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_MEAS_LOT_NUM").getIndex();
        long mainLotNum = (status[index] & 0xff);

        index = StatusFile.getInstance().getStatusLine("EEPROM_MEAS_LOT_YEAR").getIndex();
        long mainLotYear = (status[index] & 0xff);

        String etaMain = "";
        if (mainSn != 0)
            etaMain = Long.toString(mainSn) + " - " + Long.toString(mainLotNum) + "/"
                    + String.format("%02d", mainLotYear);
        else
            etaMain = notRecorded;

        // Slot order is fixed: combined device number, then the board, alim, upcv, gps, fe and
        // meas entries; this array is passed to the MESSAGE_INFO bundle text in that order.
        hexLicenseString[0] = boardSerialNumber;
        hexLicenseString[1] = etaBoard;
        hexLicenseString[2] = etaAlim;
        hexLicenseString[3] = etaUpcv;
        hexLicenseString[4] = etaGps;
        hexLicenseString[5] = etaFe;
        hexLicenseString[6] = etaMain;

        return hexLicenseString;
    }

    /**
     * Sends a fixed one-character command plus CRLF over the connection from getInstance10001 on
     * the executor thread, builds the About text from the reply, then shows it on the Swing
     * thread. Reply characters 1 to 8 are read as four two-digit hex numbers, so the reply must be
     * at least nine characters long with hex digits there, or substring or parseInt throws out of
     * exec.
     */
    public void showSwVersions() {

        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {
                StringBuffer retMsg = MbConnection.getInstance10001().sendAndReceive("§" + "\r\n");

                // Arguments in order: project name, a version from reply characters 5 to 8, a
                // version from characters 1 to 4, the client PROJECT_VERSION, the GPS software
                // string and the connection IP address. For a reply whose characters 1 to 8 are
                // 010A0203, the second argument is 2.3 and the third is 1.10; character 0 is not
                // read.
                final String strMessage = Bundle.getString("MESSAGE_ABOUT",
                        new String[] { ark6Applet.getProjectName(),
                                Integer.parseInt(retMsg.substring(5, 5 + 2), 16) + "."
                                        + Integer.parseInt(retMsg.substring(7, 7 + 2), 16),
                                (Integer.parseInt(retMsg.substring(1, 1 + 2), 16)) + "."
                                        + Integer.parseInt(retMsg.substring(3, 3 + 2), 16),
                                MbAppletInterface.PROJECT_VERSION, MbPanGpsNemea.STR_GPS_SW_VERSION,
                                MbConnection.getIpAddress().toString() });

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        JOptionPane.showMessageDialog(Utility.getFrame(), strMessage,
                                Bundle.getString("TITLE_PAN_ABOUT"), JOptionPane.INFORMATION_MESSAGE);
                    }
                });
            }
        });
    }

    /**
     * Adds the same listener to all 28 File, View, Options and Help items, including View items
     * that were not added to the menu. Swing keeps duplicate registrations, so calling this twice
     * with one listener makes each click reach it twice.
     */
    public void setPanelActionListener(ActionListener actionListener) {
        this.menuItemSave.addActionListener(actionListener);
        this.menuItemLoad.addActionListener(actionListener);
        this.menuItemExport.addActionListener(actionListener);
        this.menuItemImport.addActionListener(actionListener);
        this.menuItemCaptureScreenshot.addActionListener(actionListener);

        this.getMenuItemGeneral().addActionListener(actionListener);
        this.getMenuItemInput().addActionListener(actionListener);
        // getMenuIduOdu returns the BASIC item, so this line registers the listener on BASIC.
        this.getMenuIduOdu().addActionListener(actionListener);
        this.getMenuItemAdvanced().addActionListener(actionListener);
        this.getMenuItemIsdbt().addActionListener(actionListener);
        this.getMenuItemItu().addActionListener(actionListener);
        this.getMenuItemDvbt().addActionListener(actionListener);
        this.getMenuItemAtsc().addActionListener(actionListener);
        this.getMenuItemDvbt2().addActionListener(actionListener);
        this.getMenuItemEcho().addActionListener(actionListener);
        this.getMenuItemLinPrec().addActionListener(actionListener);
        this.getMenuItemAmPmPrec().addActionListener(actionListener);
        this.getMenuItemAdaptiveLinearPrec().addActionListener(actionListener);
        this.getMenuItemAdaptiveNoLinearPrec().addActionListener(actionListener);

        this.getMenuItemOutput().addActionListener(actionListener);
        this.getMenuItemNetwork().addActionListener(actionListener);
        this.getMenuItemGps().addActionListener(actionListener);
        this.getMenuItemAlarms().addActionListener(actionListener);
        this.getMenuItemEvents().addActionListener(actionListener);

        this.menuItemOptions.addActionListener(actionListener);

        this.menuItemContents.addActionListener(actionListener);
        this.menuItemAbout.addActionListener(actionListener);
        this.menuItemInfo.addActionListener(actionListener);

    }

    // Only bolds the matching entry when the command belongs to one of the view items
    public void setMenuItemBold(String actionCommand) {
        boolean controllato = false;
        for (MbMenuItem mbMenuItem : mbMenuItems) {
            if (mbMenuItem.getActionCommand().equals(actionCommand)) {
                controllato = true;
                break;
            }
        }
        // The membership test comes first so a command from outside the view items, such as
        // save_cmd, leaves the current bold marking untouched; on a match every view item receives
        // the command through setBold.
        if (controllato) {
            for (MbMenuItem mbMenuItem : mbMenuItems)
                mbMenuItem.setBold(actionCommand);
        }
    }

    public MbMenuItem getMenuItemGeneral() {
        return menuItemGeneral;
    }

    public MbMenuItem getMenuItemInput() {
        return menuItemInput;
    }

    /**
     * Returns the BASIC view item.
     */
    public MbMenuItem getMenuIduOdu() {
        return menuItemBasic;
    }

    public MbMenuItem getMenuItemIsdbt() {
        return menuItemIsdbt;
    }

    public MbMenuItem getMenuItemItu() {
        return menuItemItu;
    }

    public MbMenuItem getMenuItemDvbt() {
        return menuItemDvbt;
    }

    public MbMenuItem getMenuItemAtsc() {
        return menuItemAtsc;
    }

    public MbMenuItem getMenuItemDvbt2() {
        return menuItemDvbt2;
    }

    public MbMenuItem getMenuItemEcho() {
        return menuItemEcho;
    }

    public MbMenuItem getMenuItemLinPrec() {
        return menuItemLinPrec;
    }

    public MbMenuItem getMenuItemAmPmPrec() {
        return menuItemAmPmPrec;
    }

    public MbMenuItem getMenuItemAdaptiveLinearPrec() {
        return menuItemAdaptiveLinearPrec;
    }

    public MbMenuItem getMenuItemAdaptiveNoLinearPrec() {
        return menuItemAdaptiveNoLinearPrec;
    }

    public MbMenuItem getMenuItemOutput() {
        return menuItemOutput;
    }

    public MbMenuItem getMenuItemNetwork() {
        return menuItemNetwork;
    }

    public MbMenuItem getMenuItemGps() {
        return menuItemGps;
    }

    public MbMenuItem getMenuItemAlarms() {
        return menuItemAlarms;
    }

    public MbMenuItem getMenuItemEvents() {
        return menuItemEvents;
    }

    public MbMenuItem getMenuItemAdvanced() {
        return menuItemAdvanced;
    }

}
