/*
 * Swing panel for the DVB-T2 modulation settings: a top block of MFN/SFN, test mode, read-only
 * rates, config management and T2-MI PID management, above three tabs for L1 PRE, L1 POST CONF and
 * L1 POST DYN. The constructor builds the widgets, fills the preset list from T2cfgFile and
 * registers the listeners. Each setState call then enables or disables widgets and retitles
 * sub-panels from the current selections. The Load Config button sends a command through the
 * thread pool, closing the MFN/SFN dropdown can raise an SFN warning, and captureScreenshot writes
 * four JPEG images.
 */
package tormero.panels.dvbt2.modulation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.T2cfgFile;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbCheckBox;
import mb.widgets.MbChoice;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary.T2MIPanAux;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp.T2MIPanPlp;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf.T2MIPanRf;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp.T2MIDynPanPlp;
import tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.auxiliary.UsedPanAux;
import tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.plp.UsedPanPlp;
import tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.rf.UsedPanRf;

import status.Modulation;

/**
 * Listens both as the ActionListener for the Load Config button and as the PopupMenuListener for
 * the MFN/SFN dropdown; it registers itself for each in the constructor.
 */
public class MbPanModulationDvbt2 extends MbPanel implements ActionListener,PopupMenuListener
{
    private JButton btnLoadConfig;
    private MbChoice choAutoRegen;
    private MbChoice choDvbt2Test;
    /**
     * Kept disabled by both initComponents and every setState call, so the user cannot pick a
     * value through it directly.
     */
    private MbChoice choMfnSfn;

    /**
     * Index 0 is "Use local config" and index 1 is "Use preset config". Its enabled state also
     * records which border titles the used-parameter sub-panels show: enabled means "Used",
     * disabled means "T2-MI".
     */
    private MbChoice choPresetConfigEnable;
    /**
     * Starts with a fixed item list, which the constructor replaces with entries from T2cfgFile
     * when reading them succeeds.
     */
    private MbChoice choPresetConfigNum;
    private JTabbedPane jTabbedPane1;
    private MbLed ledConfigChanged;
    private MbCheckBox mbCheckBox21;
    /**
     * Index 0 is "Local Parameters" and index 1 is "T2-MI Parameters". setState reads this index
     * to switch the PID panel, the preset controls and the sub-panel titles.
     */
    private MbChoice mbChoParametersSource;
    private MbNumericRO mbNumeric2RO1;
    private MbNumericRO mbNumeric2RO2;
    /**
     * Active only while the parameter source is not index 0, as maintained by setState.
     */
    private MbPanT2MIPidDetection mbPanT2MIPidDetection1;
    private MbPanel mbPanel2;
    private MbPanel mbPanel3;
    private MbPanel mbPanel4;
    private MbPanel mbPanel5;
    private PanL1PostConf panL1PostConf1;
    private PanL1PostDyn panL1PostDyn1;
    private PanL1Pre panL1Pre1;
    private MbPanel panelTop;

    public MbPanModulationDvbt2()
    {
        // Must run first, because every widget field is null until initComponents creates it; the
        // listener registration and the lookups below depend on it.
        initComponents();

        btnLoadConfig.addActionListener(this);

        // Any exception from reading or converting the config list goes to Utility.showException,
        // and the constructor carries on. In that case choPresetConfigNum keeps the fixed items
        // set in initComponents.
        try
        {
            /// Read the tcfg file
            ArrayList tcfgList = T2cfgFile.getInstance().getT2CfgList();
            // tcfgName and tcfgValue are filled in step, so names[i] and values[i] describe the
            // same config entry once both are turned into arrays.
            ArrayList tcfgName = new ArrayList();
            ArrayList tcfgValue = new ArrayList();

            int v = 0;
            for (int i = 0; i < tcfgList.size(); i++)
            {
                /// Only the configs of the current image 0
                T2cfgFile.T2Cfg t2cfg = (T2cfgFile.T2Cfg)tcfgList.get(i);
                // Entries whose current image is not 0 are skipped. For example, three entries
                // with current images 0, 1 and 0 yield two combo items, taken from the first and
                // third entries in list order.
                if (!(t2cfg.getCurrentImage()==0))
                    continue;

                tcfgName.add(String.valueOf(t2cfg.getConfigName()));
                // The config number goes through Utility.getBinaryString with 16 as its second
                // argument, and the resulting string is stored as that item's value.
                tcfgValue.add(Utility.getBinaryString(t2cfg.getConfigNumber(), 16));
                v++;
            }

            /// Display the items and the values of the tcfg files
            String[] names = (String[])tcfgName.toArray(new String[0]);
            String [] values = (String[])tcfgValue.toArray(new String[0]);

            for (int i = 0; i < values.length; i++)
            {
                String test1 = values[i];
            }
            // Items are set before values so each name lines up with the value at the same index.
            // These calls replace the fixed preset names from initComponents.
            choPresetConfigNum.setItems(names);
            choPresetConfigNum.setValuesOn(values);
        }
        catch (Exception e)
        {
            Utility.showException(e);
        }

        // Sets the starting sub-panel titles; setState later switches the three T2-MI sub-panel
        // titles between "Used" and "T2-MI". The "Local" title on the L1 POST CONF local panel is
        // set only here.
        panL1Pre1.getT2MIPanL1Pre1().setBorderTitle("Used");
        panL1PostConf1.getLocalPanL1Post1().setBorderTitle("Local");
        panL1PostConf1.getT2MIPanL1PostConf1().setBorderTitle("Used");
        panL1PostDyn1.getT2MIPanL1PostDyn1().setBorderTitle("Used");

        setName("DVB-T2_settings_modulation");
        setScreenshot(true); /// This value need in order to activate the possibility of capturing screenshot
        // The listener is attached to the inner choice component of the MbChoice, so the popup
        // callbacks below fire when that dropdown opens and closes.
        choMfnSfn.getChoice().addPopupMenuListener(this);

        setDynamic(true); /// This functions are used to active the registers i.e. if you want to update the registers.
    }


    /**
     * Runs the MbPanel base handling on the buffer first, then applies the enable and title rules
     * below on every call. Most rules test the widget's current state as well as the selection, so
     * a setter runs only when the state has to change and repeated calls with unchanged selections
     * do nothing.
     */
    @Override
    public void setState(byte[] buffer)
    {
        super.setState(buffer);

        // Disables the MFN/SFN choice again on each update, so the choice never stays enabled
        // after an update.
        choMfnSfn.setEnabled(false);

        /// The test mode is active only when config 5 is used
        if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2 & choDvbt2Test.isEnabled() == false)
        {
            choDvbt2Test.setObjectActive(true);
        }
        else if (StateHolder.getActualConfigUsed() != StateHolder.CONFIG_TX_DVBT2 & choDvbt2Test.isEnabled() == true)
        {
            choDvbt2Test.setObjectActive(false);
        }

        /// The T2-MI PID management is active only with the T2-MI parameters
        if (mbChoParametersSource.getSelectedIndex() == 0 & mbPanT2MIPidDetection1.isActived())
        {
            mbPanT2MIPidDetection1.setActive(false);
        }
        else if (mbChoParametersSource.getSelectedIndex() != 0 & !mbPanT2MIPidDetection1.isActived())
        {
            mbPanT2MIPidDetection1.setActive(true);
        }

        // The enabled state of choPresetConfigEnable acts as the flag for these two branches. With
        // T2-MI parameters selected it is disabled and the three sub-panels are titled "T2-MI".
        // When local parameters are selected again, it is re-enabled and the titles go back to
        // "Used". The titles change only on those transitions.
        if (mbChoParametersSource.getSelectedIndex() == 1 & choPresetConfigEnable.isEnabled() ==true)
        {
            choPresetConfigEnable.setEnabled(false);
            panL1Pre1.getT2MIPanL1Pre1().setBorderTitle("T2-MI");
            panL1PostConf1.getT2MIPanL1PostConf1().setBorderTitle("T2-MI");
            panL1PostDyn1.getT2MIPanL1PostDyn1().setBorderTitle("T2-MI");
        }

        else if (mbChoParametersSource.getSelectedIndex() == 0 & choPresetConfigEnable.isEnabled() == false)
        {
            choPresetConfigEnable.setEnabled(true);
            panL1Pre1.getT2MIPanL1Pre1().setBorderTitle("Used");
            panL1PostConf1.getT2MIPanL1PostConf1().setBorderTitle("Used");
            panL1PostDyn1.getT2MIPanL1PostDyn1().setBorderTitle("Used");
        }

        /// Disable the config combo presets if the local config is used
        /// Enabled the config combo presets if the preset config is used
        if ((choPresetConfigEnable.getSelectedIndex() == 0) & (choPresetConfigNum.isEnabled() == true) || (mbChoParametersSource.getSelectedIndex() == 1) )
        {
                choPresetConfigNum.setEnabled(false);
        }
        else if (choPresetConfigEnable.getSelectedIndex() == 1 & choPresetConfigNum.isEnabled() == false)
        {
                choPresetConfigNum.setEnabled(true);
        }
    }


    /**
     * Creates every widget, gives the bound ones their ids, item lists and titles, and nests the
     * GroupLayouts: the four small panels inside panelTop, then panelTop and the tab pane inside
     * this panel.
     */
    private void initComponents()
    {

        jTabbedPane1 = new JTabbedPane();
        panL1Pre1 = new PanL1Pre();
        panL1PostConf1 = new PanL1PostConf();
        panL1PostDyn1 = new PanL1PostDyn();
        panelTop = new MbPanel();
        mbPanel2 = new MbPanel();
        choMfnSfn = new MbChoice();
        mbCheckBox21 = new MbCheckBox();
        mbPanel3 = new MbPanel();
        choDvbt2Test = new MbChoice();
        mbPanel4 = new MbPanel();
        mbNumeric2RO1 = new MbNumericRO();
        mbNumeric2RO2 = new MbNumericRO();
        mbPanel5 = new MbPanel();
        mbChoParametersSource = new MbChoice();
        choPresetConfigNum = new MbChoice();
        ledConfigChanged = new MbLed();
        choAutoRegen = new MbChoice();
        btnLoadConfig = new JButton();
        choPresetConfigEnable = new MbChoice();
        mbPanT2MIPidDetection1 = new MbPanT2MIPidDetection();

        // The tab order here sets the order of the L1 PRE, L1 POST CONF and L1 POST DYN tabs in
        // the pane.
        jTabbedPane1.addTab("L1 PRE", panL1Pre1);
        jTabbedPane1.addTab("L1 POST CONF", panL1PostConf1);
        jTabbedPane1.addTab("L1 POST DYN", panL1PostDyn1);

        panelTop.setBorderType(MbPanel.BorderType.ENCIRCLE);

        mbPanel2.setBorderTitle("MFN/SFN");
        mbPanel2.setBorderType(MbPanel.BorderType.TOP);

        // Starts disabled; setState disables it again on every update.
        choMfnSfn.setEnabled(false);
        choMfnSfn.setId("UC_DVBT2_NETWORK_MODE");
        choMfnSfn.setItems(new String[] { "MFN", "SFN" });
        choMfnSfn.setModulation(Modulation.DVBT2);
        choMfnSfn.setTitle("");

        mbCheckBox21.setId("UC_DVBT2_EN_DEL_NULL_PCK");
        mbCheckBox21.setModulation(Modulation.DVBT2);
        mbCheckBox21.setTitle("Delete Null Packets");

        GroupLayout layoutMfnSfn = new GroupLayout(mbPanel2);
        mbPanel2.setLayout(layoutMfnSfn);
        layoutMfnSfn.setHorizontalGroup(
            layoutMfnSfn.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMfnSfn.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutMfnSfn.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbCheckBox21, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choMfnSfn, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
                .addContainerGap())
        );
        layoutMfnSfn.setVerticalGroup(
            layoutMfnSfn.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutMfnSfn.createSequentialGroup()
                .addComponent(choMfnSfn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbCheckBox21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        mbPanel3.setBorderTitle("Test");
        mbPanel3.setBorderType(MbPanel.BorderType.TOP);

        choDvbt2Test.setId("UC_RF_TEST_MODE");
        // Item indices 0 to 3 map to None, CW, PRBS Test and Force Null Packets, in that order.
        choDvbt2Test.setItems(new String[] { "None", "CW", "PRBS Test", "Force Null Packets" });
        choDvbt2Test.setLabeled(false);
        // Both register-order flags are turned off for this choice.
        choDvbt2Test.setReadMsRegToLsReg(false);
        choDvbt2Test.setWriteMsRegToLsReg(false);

        GroupLayout layoutTest = new GroupLayout(mbPanel3);
        mbPanel3.setLayout(layoutTest);
        layoutTest.setHorizontalGroup(
            layoutTest.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutTest.createSequentialGroup()
                .addContainerGap()
                .addComponent(choDvbt2Test, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        layoutTest.setVerticalGroup(
            layoutTest.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutTest.createSequentialGroup()
                .addComponent(choDvbt2Test, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(21, Short.MAX_VALUE))
        );

        mbPanel4.setBorderType(MbPanel.BorderType.TOP);

        // The two read-only numeric fields sit side by side; the gap between them is at least the
        // related spacing and prefers 37 pixels.
        mbNumeric2RO1.setId("UC_DVBT2_OUT_BITRATE");
        mbNumeric2RO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumeric2RO1.setReadMsRegToLsReg(false);
        mbNumeric2RO1.setTitle("Bitrate [Bit/s]");

        mbNumeric2RO2.setId("UC_DVBT2_OUT_PLP_NUM_BLOCK_MAX");
        mbNumeric2RO2.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumeric2RO2.setReadMsRegToLsReg(false);
        mbNumeric2RO2.setTitle("PLP Num Blocks Max");

        GroupLayout layoutRates = new GroupLayout(mbPanel4);
        mbPanel4.setLayout(layoutRates);
        layoutRates.setHorizontalGroup(
            layoutRates.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutRates.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbNumeric2RO1, GroupLayout.PREFERRED_SIZE, 132, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 37, Short.MAX_VALUE)
                .addComponent(mbNumeric2RO2, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layoutRates.setVerticalGroup(
            layoutRates.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutRates.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layoutRates.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbNumeric2RO1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbNumeric2RO2, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );

        mbPanel5.setBorderTitle("Config Management");
        mbPanel5.setBorderType(MbPanel.BorderType.TOP);

        // This id differs in style from the UC_ ids used by the other widgets.
        mbChoParametersSource.setId("use_t2mi_parameter");
        mbChoParametersSource.setItems(new String[] { "Local Parameters", "T2-MI Parameters" });
        mbChoParametersSource.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbChoParametersSource.setTitle("Parameters Source");
        mbChoParametersSource.setWriteMsRegToLsReg(false);

        choPresetConfigNum.setId("UC_DVBT2_PRESET_CFG_NUM");
        // These names are shown only until the constructor loads the T2cfgFile entries, or for
        // good if that load throws.
        choPresetConfigNum.setItems(new String[] { "VV002", "VV003", "VV012", "VV013", "VV014", "VV015", "VV016", "VV018 - GROUP1", "VV018 - GROUP2" });
        choPresetConfigNum.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choPresetConfigNum.setReadMsRegToLsReg(false);
        choPresetConfigNum.setTitle("Preset Config Num");
        choPresetConfigNum.setWriteMsRegToLsReg(false);

        // Lights in the RGB colour (255, 200, 0) when on; the label is sized to 90 by 14 pixels.
        ledConfigChanged.setColorOn(new Color(255, 200, 0));
        ledConfigChanged.setId("UC_DVBT2_PARAMS_CHANGED");
        ledConfigChanged.setLabelSize(new Dimension(90, 14));
        ledConfigChanged.setReadMsRegToLsReg(false);
        ledConfigChanged.setTitle("Config Changed");

        choAutoRegen.setId("UC_DVBT2_AUTO_REGEN_FLAG");
        // Three modes, indices 0 to 2: off, automatic regeneration flag and manual regeneration
        // flag.
        choAutoRegen.setItems(new String[] { "OFF", "ON - Auto Regen_Flag", "ON - Manual Regen_Flag" });
        choAutoRegen.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choAutoRegen.setReadMsRegToLsReg(false);
        choAutoRegen.setTitle("Automatic Regeneration");
        choAutoRegen.setWriteMsRegToLsReg(false);

        // Only the label is set here; the constructor adds the action listener after
        // initComponents returns.
        btnLoadConfig.setText("Load Config");

        choPresetConfigEnable.setId("UC_DVBT2_USE_PRESET_CFG");
        choPresetConfigEnable.setItems(new String[] { "Use local config", "Use preset config" });
        choPresetConfigEnable.setLabelHorizontalAlignment(SwingConstants.CENTER);
        choPresetConfigEnable.setReadMsRegToLsReg(false);
        choPresetConfigEnable.setTitle("Preset Config Enable");
        choPresetConfigEnable.setWriteMsRegToLsReg(false);

        // Lays out two columns: parameter source, preset number and the config-changed LED on the
        // left; preset enable, Load Config and automatic regeneration on the right, with a
        // 15-pixel gap between the columns.
        GroupLayout layoutConfig = new GroupLayout(mbPanel5);
        mbPanel5.setLayout(layoutConfig);
        layoutConfig.setHorizontalGroup(
            layoutConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutConfig.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layoutConfig.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(choPresetConfigNum, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(mbChoParametersSource, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 136, GroupLayout.PREFERRED_SIZE))
                    .addComponent(ledConfigChanged, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE))
                .addGap(15, 15, 15)
                .addGroup(layoutConfig.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(choAutoRegen, 0, 0, Short.MAX_VALUE)
                    .addComponent(btnLoadConfig, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addComponent(choPresetConfigEnable, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the left pair and the right pair share one row group, and the regeneration
        // choice and the LED share the bottom row.
        layoutConfig.setVerticalGroup(
            layoutConfig.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutConfig.createSequentialGroup()
                .addGroup(layoutConfig.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addGroup(layoutConfig.createSequentialGroup()
                        .addComponent(mbChoParametersSource, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(choPresetConfigNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layoutConfig.createSequentialGroup()
                        .addComponent(choPresetConfigEnable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnLoadConfig)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layoutConfig.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(choAutoRegen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ledConfigChanged, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(2, Short.MAX_VALUE))
        );

        mbPanT2MIPidDetection1.setBorderTitle("T2-MI PID Management");
        mbPanT2MIPidDetection1.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layoutTop = new GroupLayout(panelTop);
        panelTop.setLayout(layoutTop);
        layoutTop.setHorizontalGroup(
            layoutTop.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layoutTop.createSequentialGroup()
                .addGroup(layoutTop.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layoutTop.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(mbPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layoutTop.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(mbPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanT2MIPidDetection1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // mbPanel5 and the PID panel are both fixed at a preferred height of 139 pixels, which
        // fits inside the 148-pixel height panelTop gets below.
        layoutTop.setVerticalGroup(
            layoutTop.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutTop.createSequentialGroup()
                .addGroup(layoutTop.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layoutTop.createSequentialGroup()
                        .addGroup(layoutTop.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(mbPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(mbPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layoutTop.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(mbPanel5, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                        .addComponent(mbPanT2MIPidDetection1, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        GroupLayout layoutThis = new GroupLayout(this);
        setLayout(layoutThis);
        layoutThis.setHorizontalGroup(
            layoutThis.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutThis.createSequentialGroup()
                .addContainerGap()
                .addGroup(layoutThis.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(panelTop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // panelTop is held at a preferred height of 148, while the tab pane prefers 715 and may
        // grow to Short.MAX_VALUE. Any extra height therefore goes to the tabs.
        layoutThis.setVerticalGroup(
            layoutThis.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutThis.createSequentialGroup()
                .addContainerGap()
                .addComponent(panelTop, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 715, Short.MAX_VALUE)
                .addContainerGap())
        );
    }



    /**
     * Only btnLoadConfig has this panel as its action listener, but the source is still checked
     * before anything is sent.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(btnLoadConfig))
        {
            /// S&R for enable the configuration
            MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable()
            {
                @Override
                public void exec() throws Exception
                {
                    MbConnection mbcon = MbConnection.getInstance10001();
                    String command = "or\n\r";
                    // Sends the fixed command string, ending in \n then \r, over the connection
                    // returned by getInstance10001.
                    mbcon.sendAndReceive(command);
                }
            });
        }
    }

    /**
     *  Capture the screenshot and save in 4 different images
     */
    @Override
    public void captureScreenshot(String filePath)
    {
        /// Set the name of the page
        panelTop.setName("DVB-T2_settings_modulation");
        // Builds the shared prefix: directory, platform file separator, station id and an
        // underscore. Example: filePath "/tmp" and station id "S1" on Unix give "/tmp/S1_". The
        // first image is then "/tmp/S1_DVB-T2_settings_modulation.jpg".
        String generalPath = filePath+System.getProperty("file.separator")+StateHolder.getStationId()+"_";
        /// First panel
        StringBuilder modulation = new StringBuilder(generalPath);
        modulation.append("DVB-T2_settings_modulation");
        modulation.append(".jpg");
        File fileModulation = new File(modulation.toString());

        try{
            /// Capture the image and place the file
            Utility.captureComponent(panelTop, fileModulation, panelTop.getPreferredSize().width, panelTop.getPreferredSize().height);
        }
        catch (IOException e)
        {
            // Each capture has its own try block, so one IOException shows a dialog and the
            // remaining images are still attempted. If all four fail, the user sees four dialogs.
            // Only IOException is caught here.
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }

        /// Second panel
        StringBuilder l1pre = new StringBuilder(generalPath);
        l1pre.append("DVB-T2_settings_modulation_L1_PRE");
        l1pre.append(".jpg");
        File fileModulationl1pre = new File(l1pre.toString());

        try{
            /// Capture the image and place the file
            Utility.captureComponent(panL1Pre1, fileModulationl1pre, panL1Pre1.getPreferredSize().width, panL1Pre1.getPreferredSize().height);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }

        /// Third panel
        StringBuilder l1postconf = new StringBuilder(generalPath);
        l1postconf.append("DVB-T2_settings_modulation_L1_POST_CONF");
        l1postconf.append(".jpg");
        File fileModulationl1postconf = new File(l1postconf.toString());

        try{
            /// Capture the image and place the file
            Utility.captureComponent(panL1PostConf1, fileModulationl1postconf, panL1PostConf1.getPreferredSize().width, panL1PostConf1.getPreferredSize().height);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }

        /// Fourth panel
        StringBuilder l1postdyn = new StringBuilder(generalPath);
        l1postdyn.append("DVB-T2_settings_modulation_L1_POST_DYN");
        l1postdyn.append(".jpg");
        File fileModulationl1postdyn = new File(l1postdyn.toString());

        try{
            /// Capture the image and place the file
            Utility.captureComponent(panL1PostDyn1, fileModulationl1postdyn, panL1PostDyn1.getPreferredSize().width, panL1PostDyn1.getPreferredSize().height);
        }
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(this, "Impossible to capture screenshots", "Capture Screenshot", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Left empty because PopupMenuListener requires it; nothing is done when the dropdown opens.
     */
    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e)
    {

    }

    /**
     * Runs when the MFN/SFN dropdown closes, so the selected index already holds the user's
     * choice. Index 1 is "SFN".
     */
    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
    {
        /// Create a warning when the SFN is selected and config 5 is used
        if (StateHolder.getActualConfigUsed() == StateHolder.CONFIG_TX_DVBT2 && choMfnSfn.getSelectedIndex() == 1)
        {
            // Posts the dialog with invokeLater so it is shown after the current popup event has
            // finished, not while the popup is still closing.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    /// Show a warning: the frequency reference will be forced to External or GPS, GPS has the priority
                    JOptionPane.showMessageDialog(Utility.getFrame(),"The frequency reference will be forced to External or GPS, it depends on which reference is locked. The GPS reference has the priority.", "SFN", JOptionPane.WARNING_MESSAGE);
                }
            });
        }
    }

    /**
     * No action on cancel; only the close callback above can show the SFN warning.
     */
    @Override
    public void popupMenuCanceled(PopupMenuEvent e){}

    /**
     *  To start from the first sub-tab
     * @param setfirst unused
     */
    public static void setFirst(boolean setfirst)
    {
        // The isFirst flags are static, so this resets them for every instance of the seven
        // sub-panel classes at once, and sets them to true whatever the argument.
        T2MIPanPlp.isFirst = true;
        T2MIPanRf.isFirst = true;
        T2MIPanAux.isFirst = true;
        T2MIDynPanPlp.isFirst = true;

        UsedPanPlp.isFirst = true;
        UsedPanRf.isFirst = true;
        UsedPanAux.isFirst = true;
    }
}
