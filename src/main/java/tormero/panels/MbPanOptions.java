/*
 * Options panel with two tabs: a read-interval slider running from 1 to 10 seconds, and seven
 * check boxes that switch alerts on or off, each tied to one ToasterFactory instance index.
 * Settings move in three ways: setProperties pushes a Properties object into the toasters and
 * widgets, generateProperties reads the widgets back into a new Properties, and setState copies
 * the toasters' current flags into the boxes. User clicks go through actionPerformed straight to
 * the matching toaster, and slider moves go through stateChanged to the applet's read timer. The
 * index mapping (1 serial, 0 Gigabit Ethernet, 2 SNMP, 3 LCD, 7 wrong input, 5 alarm, 6 event) is
 * repeated in setProperties, setState and actionPerformed, and all three must stay identical.
 */
package tormero.panels;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mb.MbAppletInterface;
import mb.file.MbProperties;
import mb.system.MbObjectManager;
import mb.toaster.ToasterFactory;
import mb.utility.Utility;

/**
 * Serves as its own ActionListener for the seven boxes and its own ChangeListener for the slider,
 * so actionPerformed has to tell the sources apart by identity.
 */
public class MbPanOptions extends MbPanel implements ActionListener, ChangeListener {
    /**
     * Keys read by setProperties and written by generateProperties; the interval is whole seconds
     * as a decimal string, and the other keys hold "true" or "false".
     */
    public static final String TIME_READ_INTERVAL = "TIME_READ_INTERVAL";
    public static final String TYPE_COMMAND_SERIAL = "TYPE_COMMAND_SERIAL";
    public static final String TYPE_COMMAND_GB = "TYPE_COMMAND_GB";
    public static final String TYPE_COMMAND_SNMP = "TYPE_COMMAND_SNMP";
    public static final String TYPE_COMMAND_LCD = "TYPE_COMMAND_LCD";
    public static final String TYPE_WRONG_INPUT = "TYPE_WRONG_INPUT";
    public static final String TYPE_ALARM = "TYPE_ALARM";
    public static final String TYPE_EVENT = "TYPE_EVENT";

    /**
     * Last interval parsed by setProperties, in seconds, and -1 until then. Because it is public
     * and static, every instance shares it and each load overwrites it. It keeps the parsed number
     * even when the slider clamps that number.
     */
    public static int TIME_READ_INTERVAL_FROM_PROPERTIES = -1;

    public MbPanOptions() {
        super();

        try {
            initComponents();
            // The check box listeners are attached before setProperties runs. This does no harm
            // because setSelected fires no ActionEvent; the slider's listener comes after loading,
            // so loading neither calls back into the toasters nor resets the applet timer.
            chkCmdGbe.addActionListener(this);
            chkCmdSerial.addActionListener(this);
            chkCmdSnmp.addActionListener(this);
            chkCmdLcd.addActionListener(this);
            chkInputWrong.addActionListener(this);
            chkAlarm.addActionListener(this);
            chkEvent.addActionListener(this);
            this.setName("MbPanOptions");
            // Properties come from the MbProperties singleton. When there are none, the defaults
            // from initComponents stay (interval 2, every box selected) and the toasters are not
            // touched.
            Properties p = MbProperties.getInstance().getProp();
            if (p != null)
                setProperties(p);
            jSlider1.addChangeListener(this);
        } catch (Exception e) {
            Utility.showException(e);
        }
    }

    /**
     * Requires TIME_READ_INTERVAL to be present and a whole number such as "3"; a value like "3.5"
     * makes parseInt throw. JSlider clamps to its 1..10 range, so a stored 15 shows as 10 while
     * TIME_READ_INTERVAL_FROM_PROPERTIES holds 15. Boolean.valueOf is true only for "true" in any
     * letter case, so a missing or misspelt key reads as false and turns that alert off.
     */
    public void setProperties(Properties properties) {
        TIME_READ_INTERVAL_FROM_PROPERTIES = Integer.parseInt(properties.getProperty(TIME_READ_INTERVAL));
        jSlider1.setValue(TIME_READ_INTERVAL_FROM_PROPERTIES);

        // The toasters are set here directly because the setSelected calls below fire no
        // ActionEvent and so never reach actionPerformed.
        ToasterFactory.getInstance(1).setShowable(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_SERIAL)));
        ToasterFactory.getInstance(0).setShowable(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_GB)));
        ToasterFactory.getInstance(2).setShowable(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_SNMP)));
        ToasterFactory.getInstance(3).setShowable(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_LCD)));
        ToasterFactory.getInstance(7).setShowable(Boolean.valueOf(properties.getProperty(TYPE_WRONG_INPUT)));
        ToasterFactory.getInstance(5).setShowable(Boolean.valueOf(properties.getProperty(TYPE_ALARM)));
        ToasterFactory.getInstance(6).setShowable(Boolean.valueOf(properties.getProperty(TYPE_EVENT)));

        chkCmdSerial.setSelected(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_SERIAL)));
        chkCmdGbe.setSelected(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_GB)));
        chkCmdSnmp.setSelected(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_SNMP)));
        chkCmdLcd.setSelected(Boolean.valueOf(properties.getProperty(TYPE_COMMAND_LCD)));
        chkInputWrong.setSelected(Boolean.valueOf(properties.getProperty(TYPE_WRONG_INPUT)));
        chkAlarm.setSelected(Boolean.valueOf(properties.getProperty(TYPE_ALARM)));
        chkEvent.setSelected(Boolean.valueOf(properties.getProperty(TYPE_EVENT)));
    }

    /**
     * Builds a new Properties from the widgets, not from the toasters or the static interval. For
     * example, with the slider at 4 and only Alarm ticked, the result is TIME_READ_INTERVAL=4,
     * TYPE_ALARM=true, and false for the other six keys.
     */
    public Properties generateProperties() {
        try {
            Properties properties = new Properties();

            properties.put(TIME_READ_INTERVAL, Integer.valueOf(jSlider1.getValue()).toString());

            properties.put(TYPE_COMMAND_SERIAL, Boolean.valueOf(chkCmdSerial.isSelected()).toString());
            properties.put(TYPE_COMMAND_GB, Boolean.valueOf(chkCmdGbe.isSelected()).toString());
            properties.put(TYPE_COMMAND_SNMP, Boolean.valueOf(chkCmdSnmp.isSelected()).toString());
            properties.put(TYPE_COMMAND_LCD, Boolean.valueOf(chkCmdLcd.isSelected()).toString());
            properties.put(TYPE_WRONG_INPUT, Boolean.valueOf(chkInputWrong.isSelected()).toString());
            properties.put(TYPE_ALARM, Boolean.valueOf(chkAlarm.isSelected()).toString());
            properties.put(TYPE_EVENT, Boolean.valueOf(chkEvent.isSelected()).toString());

            // The stored text goes into an in-memory buffer that is not kept. The null return
            // below is reached only if store throws IOException.
            properties.store(new ByteArrayOutputStream(), "/* properties updated */");
            return properties;
        } catch (IOException e) {
            Utility.showException(e);
        }
        return null;
    }

    /**
     * Builds both tabs with GroupLayout. The bare -1 and -2 size arguments are
     * GroupLayout.DEFAULT_SIZE and GroupLayout.PREFERRED_SIZE.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jSlider1 = new JSlider();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        chkCmdGbe = new JCheckBox();
        chkCmdSerial = new JCheckBox();
        chkCmdSnmp = new JCheckBox();
        chkCmdLcd = new JCheckBox();
        chkAlarm = new JCheckBox();
        chkEvent = new JCheckBox();
        chkInputWrong = new JCheckBox();

        jLabel1.setText("Time Read Interval [s]");

        // Whole-second ticks from 1 to 10 with snapping, so getValue stays an integer in that
        // range and stateChanged can multiply it straight into milliseconds.
        jSlider1.setMajorTickSpacing(1);
        jSlider1.setMaximum(10);
        jSlider1.setMinimum(1);
        jSlider1.setPaintLabels(true);
        jSlider1.setPaintTicks(true);
        jSlider1.setSnapToTicks(true);
        jSlider1.setToolTipText("Communication Period");
        // This default of 2 s remains only when no properties are loaded.
        jSlider1.setValue(2);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jSlider1, -2, 245, -2)
                                        .addComponent(jLabel1, -1, 265, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSlider1, -2, -1, -2)
                                .addContainerGap(137, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Time", jPanel2);

        jLabel2.setText("Display an alert when:");

        // Every box starts selected. These defaults stay when no properties exist, but in that
        // case the toasters are not told about them.
        chkCmdGbe.setSelected(true);
        chkCmdGbe.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCmdGbe.setLabel("Command received from Gigabit Ethernet");
        chkCmdGbe.setMargin(new Insets(0, 0, 0, 0));

        chkCmdSerial.setSelected(true);
        chkCmdSerial.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCmdSerial.setLabel("Command received from Serial (RS 232)");
        chkCmdSerial.setMargin(new Insets(0, 0, 0, 0));

        chkCmdSnmp.setSelected(true);
        chkCmdSnmp.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCmdSnmp.setLabel("Command received from SNMP");
        chkCmdSnmp.setMargin(new Insets(0, 0, 0, 0));

        chkCmdLcd.setSelected(true);
        chkCmdLcd.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkCmdLcd.setLabel("Command received from LCD Display");
        chkCmdLcd.setMargin(new Insets(0, 0, 0, 0));

        chkAlarm.setSelected(true);
        chkAlarm.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAlarm.setLabel("Alarm is detected");
        chkAlarm.setMargin(new Insets(0, 0, 0, 0));

        chkEvent.setSelected(true);
        chkEvent.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkEvent.setLabel("Event is detected");
        chkEvent.setMargin(new Insets(0, 0, 0, 0));

        chkInputWrong.setSelected(true);
        chkInputWrong.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkInputWrong.setLabel("Typed input is incorrect");
        chkInputWrong.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2, -1, 265, Short.MAX_VALUE)
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(chkInputWrong, -2, 265, -2)
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                        .addComponent(chkEvent, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                        .addComponent(chkAlarm, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                        .addComponent(chkCmdLcd, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                                                        .addComponent(chkCmdSnmp, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                                                        .addComponent(chkCmdSerial, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 265, Short.MAX_VALUE)
                                                        .addComponent(chkCmdGbe, GroupLayout.Alignment.LEADING, -2, 265, -2))))
                                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel2)
                                .addGap(18, 18, 18)
                                .addComponent(chkCmdGbe)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkCmdSerial)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkCmdSnmp)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkCmdLcd)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkAlarm)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkEvent)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkInputWrong)
                                .addContainerGap(31, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Alerts", jPanel1);

        // The outer layout lets the tabbed pane grow in both directions, with container gaps
        // around it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                                .addContainerGap())
        );
    }

    /**
     * Changes only the Gigabit Ethernet box. Because setSelected fires no ActionEvent, toaster 0
     * keeps its own flag until the box is clicked.
     */
    public void setAdviceEnabled(boolean advices) {
        chkCmdGbe.setSelected(advices);
    }

    /**
     * Ignores the byte array. It pulls each mapped toaster's showable flag into its box, which is
     * the reverse of actionPerformed, so the boxes match the toasters' current flags.
     */
    @Override
    public void setState(byte[] bytes) {
        chkCmdSerial.setSelected(ToasterFactory.getInstance(1).isShowable());
        chkCmdGbe.setSelected(ToasterFactory.getInstance(0).isShowable());
        chkCmdSerial.setSelected(ToasterFactory.getInstance(1).isShowable());
        chkCmdSnmp.setSelected(ToasterFactory.getInstance(2).isShowable());
        chkCmdLcd.setSelected(ToasterFactory.getInstance(3).isShowable());
        chkInputWrong.setSelected(ToasterFactory.getInstance(7).isShowable());
        chkAlarm.setSelected(ToasterFactory.getInstance(5).isShowable());
        chkEvent.setSelected(ToasterFactory.getInstance(6).isShowable());
    }

    /**
     * Updates only the clicked box's toaster, to that box's new selected state. Events from any
     * other source fall through every branch and do nothing.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source.equals(chkCmdSerial))
            ToasterFactory.getInstance(1).setShowable(chkCmdSerial.isSelected());
        else if (source.equals(chkCmdGbe))
            ToasterFactory.getInstance(0).setShowable(chkCmdGbe.isSelected());
        else if (source.equals(chkCmdSnmp))
            ToasterFactory.getInstance(2).setShowable(chkCmdSnmp.isSelected());
        else if (source.equals(chkCmdLcd))
            ToasterFactory.getInstance(3).setShowable(chkCmdLcd.isSelected());
        else if (source.equals(chkInputWrong))
            ToasterFactory.getInstance(7).setShowable(chkInputWrong.isSelected());
        else if (source.equals(chkAlarm))
            ToasterFactory.getInstance(5).setShowable(chkAlarm.isSelected());
        else if (source.equals(chkEvent))
            ToasterFactory.getInstance(6).setShowable(chkEvent.isSelected());
    }

    /**
     * Sends the interval in milliseconds to the object registered as "parentApplet"; for example,
     * 4 s gives 4000. The value is forwarded once the knob is released or a key moved it. The
     * cast fails if that object is missing or is not an MbAppletInterface.
     */
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        if (!source.getValueIsAdjusting()) {
            ((MbAppletInterface) MbObjectManager.getInstance().getObjectByName("parentApplet")).setTimerReadInterval(source.getValue() * 1000);
        }
    }

    /**
     * Each check box stands for one fixed toaster index, following the mapping shared by
     * setProperties, setState and actionPerformed.
     */
    private JCheckBox chkAlarm;

    private JCheckBox chkCmdGbe;
    private JCheckBox chkCmdLcd;
    private JCheckBox chkCmdSerial;
    private JCheckBox chkCmdSnmp;
    private JCheckBox chkEvent;
    private JCheckBox chkInputWrong;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Its value is the read interval in whole seconds.
     */
    private JSlider jSlider1;
    private JTabbedPane jTabbedPane1;
}
