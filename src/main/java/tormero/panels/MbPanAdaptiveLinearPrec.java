/*
 * Builds a panel with three graphs for a coefficient block (complex values, module and phase)
 * above a strip of commands, status readouts and two LEDs, and talks to the device through
 * MbConnection.getInstance10001() using short text commands "p0" to "p3". Reading and loading
 * decode the device reply with StaticStuff into all three graphs, then repaint them on the Swing
 * event thread. setState is fed status updates: it enables Clear only while the on/off button
 * shows its off title, and it locks or unlocks the application's toolbar and menu whenever the
 * linear status byte changes. The constructor must run initComponents first, because every graph
 * and button field is null until it has run. The static linear flags are shared by every instance
 * of the panel.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.GroupLayout;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.graphics.coeff.Graph;
import mb.graphics.coeff.StaticStuff;
import mb.system.Initializer;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.widgets.MbButton;
import mb.widgets.MbButtonEmpty;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbMenuBar;
import mb.widgets.MbNumericRO;
import mb.widgets.MbToolBar;

import status.ConfigFrom;

/**
 * Panel for the adaptive linear ixvalix. It shows the complex coefficients, the module and
 * the phase in three graphs. It also provides Load, Clear and Save commands, and it locks the rest
 * of the GUI while the device reports the linear state.
 */
public class MbPanAdaptiveLinearPrec extends MbPanel {
    
    StringBuffer strCoefficients = new StringBuffer();
    /**
     * Offset of the linear status byte inside the executor's last dynamic status array. It is not
     * assigned in this class, so it stays 0 until something sets it, and byte 0 is read.
     */
    static public int LINEAR_STATUS_INDEX;
    /**
     * Last linear state applied to the GUI, and the state just read. Both start false, so a first
     * reading that is not linear changes nothing and the GUI stays unlocked as built.
     */
    static public boolean isLinearOld = false;
    static public boolean isLinear = false;
    /**
     * Reads the current coefficients: it sends "p0" and expects a 3-byte prefix followed by a
     * 1024-byte coefficient block.
     */
    Executable executableRead = new Executable() {
        @Override
        public void exec() throws Exception {
            byte[] result = new byte[1024 + 3];
            MbConnection.getInstance10001().sendAndReceive("p0\n\r".getBytes(), result);
            // Drops the 3 prefix bytes, so each decoder receives exactly the 1024 data bytes.
            byte[] data = Arrays.copyOfRange(result, 3, result.length);
            graph1.setData(StaticStuff.readComplex(data));
            graph2.setData(StaticStuff.readCoeffModulo2(data));
            graph3.setData(StaticStuff.readCoeffPhase2(data));
            // Graph data is set on the calling thread, but painting is queued here so that it runs
            // on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    graph1.paint(graph1.getGraphics());
                    graph2.paint(graph2.getGraphics());
                    graph3.paint(graph3.getGraphics());
                }
            });
        }
    };
    /**
     * Registered on the Load button. It sends "p3" and feeds the result through the same three
     * decoders and repaint as a read.
     */
    Executable executableLoad = new Executable() {
        @Override
        public void exec() throws Exception {
            // Only 4 bytes are received, so at most one byte of data (index 3) survives the copy
            // below, and the rest of the block is zeros.
            byte[] result = new byte[4];
            MbConnection.getInstance10001().sendAndReceive("p3\n\r".getBytes(), result);
            // the copy is zero-padded up to the full coefficient block size
            byte[] data = Arrays.copyOfRange(result, 3, 1024 + 3);
            graph1.setData(StaticStuff.readComplex(data));
            graph2.setData(StaticStuff.readCoeffModulo2(data));
            graph3.setData(StaticStuff.readCoeffPhase2(data));
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    graph1.paint(graph1.getGraphics());
                    graph2.paint(graph2.getGraphics());
                    graph3.paint(graph3.getGraphics());
                }
            });
        }
    };

    /**
     * Creates new form MbPanAdaptiveLinearPrec
     */
    public MbPanAdaptiveLinearPrec() {
        initComponents();
        setName("MbPanAdaptiveLinearPrec");
        // Swing ignores presses that arrive within 1000 ms of the previous one, so a double click
        // on Save sends "p2" only once.
        btnSave.getButton().setMultiClickThreshhold(1000);
        btnSave.getButton().setToolTipText("Save Filter settings to the System");

        // Splits the interleaved point table into real and imaginary rows. For example, {3,-1,5,2}
        // becomes coeff[0]={3,5} and coeff[1]={-1,2}. With an odd length, integer division drops
        // the last value.
        int[][] coeff = new int[2][StaticStuff.dblPoints.length / 2];
        for (int i = 0; i < StaticStuff.dblPoints.length / 2; i++) {
            coeff[0][i] = StaticStuff.dblPoints[i * 2];
            coeff[1][i] = StaticStuff.dblPoints[i * 2 + 1];
        }


        graph1.setPrintConjuntionLine(false);
        graph1.setPrintPoints(true);
        graph1.setPrintVerticalGrid(true);
        graph1.setPrintVerticalLine(true);
        graph1.setBorderSize(35);
        graph1.setNumXLabelFactor(4);
        graph1.setData(coeff);
        graph1.setNumYLabelPerSide(12);
        graph1.setPrintXSampleNumber(true);
        graph1.setXUnitMeasure("[sample]");
        graph1.setYUnitMeasure("[Re, Im]");
        graph1.setLegend(new String[]{"Re", "Im"});
        graph1.setTitle("Complex Filter Coefficients");


        // Start-up curves from StaticStuff are shown until the first device read replaces them
        // with decoded data.
        int[][] function = StaticStuff.readCoeffModulo();
        graph2.setPrintConjuntionLine(true);
        graph2.setPrintPoints(false);
        graph2.setPrintVerticalGrid(false);
        graph2.setPrintVerticalLine(false);
        graph2.setPrintHorizontalGrid(true);
        graph2.setData(function);
        graph2.setPrintXSampleNumber(false);
        graph2.setXUnitMeasure("[MHz]");
        graph2.setYUnitMeasure("[dB x100]");
        graph2.setTitle("Module");
        graph2.setNumYLabelPerSide(10);
        graph2.setNumXLabelFactor(79);

        int[][] phase = StaticStuff.readCoeffPhase();
        graph3.setPrintConjuntionLine(true);
        graph3.setPrintPoints(false);
        graph3.setPrintVerticalGrid(false);
        graph3.setPrintVerticalLine(false);
        graph3.setData(phase);
        graph3.setNumXLabelFactor(79);
        graph3.setPrintHorizontalGrid(true);
        graph3.setNumYLabelPerSide(10);
        graph3.setPrintXSampleNumber(false);
        graph3.setXUnitMeasure("[MHz]");
        graph3.setYUnitMeasure("[ns]");
        graph3.setTitle("Phase");

        // Clear sends "p1" as the button's before-executable. No reply buffer is passed, unlike
        // the read and load commands.
        btnClear.setExecutableBefore(new Executable() {
            @Override
            public void exec() throws Exception {
                MbConnection.getInstance10001().sendAndReceive("p1\n\r");
            }
        });
        // Save uses a plain action listener instead of a before-executable, so it goes through
        // saveFile and the thread pool.
        btnSave.getButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveFile();
            }
        });
        // The same executableLoad instance is reused for every Load press.
        btnLoad.setExecutableBefore(executableLoad);

        setDynamic(true);
    }

    /**
     * Sends "p2" on the shared thread pool. The socket exchange therefore stays off the event
     * thread, and the pool's executeAndRefresh handles the refresh afterwards.
     */
    private void saveFile() {
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {
                MbConnection.getInstance10001().sendAndReceive("p2\n\r");

            }
        });
    }

    /**
     * Runs the read synchronously on the caller's thread, so the caller blocks for the whole "p0"
     * exchange and both decoding steps.
     */
    public void refresh() throws Exception {

        executableRead.exec();
    }

    @Override
    public void setState(byte[] lastStatusDynamic) {
        // The on/off state is taken from the button's displayed text: it counts as on only when
        // that text equals the configured on title, here "ON".
        boolean isOn = btnOnOff.getButton().getText().equals(btnOnOff.getTitleOn());
        // setEnabled is called only when the state actually differs, so repeated status updates
        // leave Clear untouched. The non-short-circuit & evaluates both sides, which makes no
        // difference here.
        if (isOn & btnClear.isEnabled()) {
            btnClear.setEnabled(false);
        } else if (!isOn & !btnClear.isEnabled()) {
            btnClear.setEnabled(true);
        }
        // The lock logic is skipped until both the initializer and the GUI report ready. Otherwise
        // the toolbar and menu looked up by name might not exist yet.
        if (Initializer.initialized & StateHolder.isGUIInitialized) {

            // The byte comes from the executor's last dynamic status, not from the method
            // argument. Masking with 0xFF turns a signed byte into 0..255, so for example -2 reads
            // as 254.
            int key = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[LINEAR_STATUS_INDEX] & 0XFF;          
            // Only the value 2 counts as linear. 0, 1 and every other value count as not linear.
            isLinear = key == 2;
            // Acts only on a change. A steady status therefore does not repeat the dozens of
            // setEnabled calls on each update, and each flip is applied exactly once.
            if (isLinearOld != isLinear) {
                setGuiForLinearStatus(isLinear);
                isLinearOld = isLinear;
            }
        }
    }

    /**
     * Locks (true) or unlocks (false) the rest of the application's navigation. The objects are
     * fetched by registered name, so the casts fail if a different type is registered under those
     * names.
     */
    public void setGuiForLinearStatus(boolean linearStatus) {
        MbPanelsScroller scroller = (MbPanelsScroller) MbObjectManager.getInstance().getObjectByName("MbPanelsScroller");
        MbToolBar toolBar = (MbToolBar) MbObjectManager.getInstance().getObjectByName("MbToolBar");
        MbMenuBar menu = (MbMenuBar) MbObjectManager.getInstance().getObjectByName("MbMenuBar");
        // Selecting the menu entry happens only on lock. Unlocking leaves the selection as it was.
        if (linearStatus) {
            menu.getMenuItemAdaptiveLinearPrec().setSelected(true);
        }
        // Every listed toolbar button is disabled while linear and enabled otherwise. Buttons not
        // in this list are left unchanged.
        toolBar.getBtnGeneral().setEnabled(!linearStatus);
        toolBar.getBtnInput().setEnabled(!linearStatus);
        toolBar.getBtnIduOdu().setEnabled(!linearStatus);
        toolBar.getBtnAdvanced().setEnabled(!linearStatus);
        toolBar.getBtnAmPmPrec().setEnabled(!linearStatus);
        toolBar.getBtnLinearPrec().setEnabled(!linearStatus);
        toolBar.getBtnOutput().setEnabled(!linearStatus);
        toolBar.getBtnNetwork().setEnabled(!linearStatus);
        toolBar.getBtnAlarm().setEnabled(!linearStatus);
        toolBar.getBtnEvents().setEnabled(!linearStatus);
        toolBar.getBtnDvbt2().setEnabled(!linearStatus);

        // Menu items follow the same rule. The adaptive linear entry is not in this list, so it
        // stays usable while the rest is locked.
        menu.getMenuItemGeneral().setEnabled(!linearStatus);
        menu.getMenuItemInput().setEnabled(!linearStatus);
        menu.getMenuIduOdu().setEnabled(!linearStatus);
        menu.getMenuItemAdvanced().setEnabled(!linearStatus);
        menu.getMenuItemLinPrec().setEnabled(!linearStatus);
        menu.getMenuItemAmPmPrec().setEnabled(!linearStatus);
        menu.getMenuItemAdaptiveNoLinearPrec().setEnabled(!linearStatus);
        menu.getMenuItemOutput().setEnabled(!linearStatus);
        menu.getMenuItemNetwork().setEnabled(!linearStatus);
        menu.getMenuItemGps().setEnabled(!linearStatus);
        menu.getMenuItemAlarms().setEnabled(!linearStatus);
        menu.getMenuItemEvents().setEnabled(!linearStatus);
        menu.getMenuItemAtsc().setEnabled(!linearStatus);
        menu.getMenuItemDvbt().setEnabled(!linearStatus);
        menu.getMenuItemDvbt2().setEnabled(!linearStatus);
        menu.getMenuItemIsdbt().setEnabled(!linearStatus);
        menu.getMenuItemItu().setEnabled(!linearStatus);
        menu.getMenuItemEcho().setEnabled(!linearStatus);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        // All graph and control fields are created here, before any property is set. Both the
        // layout code below and the constructor depend on them being non-null.
        jSplitPane1 = new JSplitPane();
        graph1 = new Graph();
        jSplitPane2 = new JSplitPane();
        graph2 = new Graph();
        graph3 = new Graph();
        mbPanel1 = new MbPanel();
        btnLoad = new MbButtonEmpty();
        btnClear = new MbButtonEmpty();
        btnSave = new MbButtonEmpty();
        jSeparator1 = new JSeparator();
        mbNumericRO1 = new MbNumericRO();
        btnOnOff = new MbButton();
        mbChoice2RO1 = new MbChoiceRO();
        jSeparator2 = new JSeparator();
        ledLowPowerRx = new MbLed();
        ledHighPowerRx = new MbLed();

        // graph1 sits on top, and a second split pane holds graph2 over graph3. Weight 0.333 gives
        // graph1 a third of any extra height; the other two thirds are split 0.5/0.5, so each
        // graph gets about a third.
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setResizeWeight(0.333);

        graph1.setPreferredSize(new Dimension(922, 164));

        GroupLayout graph1Layout = new GroupLayout(graph1);
        graph1.setLayout(graph1Layout);
        graph1Layout.setHorizontalGroup(graph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 922, Short.MAX_VALUE));
        graph1Layout.setVerticalGroup(graph1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 26, Short.MAX_VALUE));

        jSplitPane1.setTopComponent(graph1);

        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setResizeWeight(0.5);

        graph2.setPreferredSize(new Dimension(920, 164));

        GroupLayout graph2Layout = new GroupLayout(graph2);
        graph2.setLayout(graph2Layout);
        graph2Layout.setHorizontalGroup(graph2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 920, Short.MAX_VALUE));
        graph2Layout.setVerticalGroup(graph2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 229, Short.MAX_VALUE));

        jSplitPane2.setTopComponent(graph2);

        graph3.setPreferredSize(new Dimension(920, 164));

        GroupLayout graph3Layout = new GroupLayout(graph3);
        graph3.setLayout(graph3Layout);
        graph3Layout.setHorizontalGroup(graph3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 920, Short.MAX_VALUE));
        graph3Layout.setVerticalGroup(graph3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 241, Short.MAX_VALUE));

        jSplitPane2.setRightComponent(graph3);

        jSplitPane1.setRightComponent(jSplitPane2);

        mbPanel1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        btnLoad.setConfigFrom(ConfigFrom.MANUAL);
        btnLoad.setLabeled(false);
        btnLoad.setTitle("Load");

        btnClear.setConfigFrom(ConfigFrom.MANUAL);
        btnClear.setLabeled(false);
        btnClear.setOpaque(false);
        btnClear.setTitle("Clear");

        btnSave.setConfigFrom(ConfigFrom.MANUAL);
        btnSave.setLabeled(false);
        btnSave.setTitle("Save");

        jSeparator1.setOrientation(SwingConstants.VERTICAL);

        // The ids bind these read-only widgets and the on/off button to device values. setState
        // compares the button's text with the "ON" title set here.
        mbNumericRO1.setId("UC_ADA_LIN_PREC_ON_TMO");
        mbNumericRO1.setLabelHorizontalAlignment(SwingConstants.CENTER);
        mbNumericRO1.setReadMsRegToLsReg(false);
        mbNumericRO1.setTitle("Timeout [s]");

        btnOnOff.setId("UC_ADA_LIN_PREC");
        btnOnOff.setLabeled(false);
        btnOnOff.setTitle("ON");
        btnOnOff.setTitleOff("OFF");
        btnOnOff.setTitleOn("ON");

        mbChoice2RO1.setId("UC_ADA_PREC_STATUS");
        mbChoice2RO1.setItems(new String[]{"None", "Non Linear", "Linear"});
        mbChoice2RO1.setTitle("");

        jSeparator2.setOrientation(SwingConstants.VERTICAL);

        // Both LEDs read the same id and differ only in their mask, so each lights red for a
        // different bit of that one value.
        ledLowPowerRx.setColorOn(Color.red);
        ledLowPowerRx.setId("power_signal_linear_precor");
        ledLowPowerRx.setLabelSize(new Dimension(110, 14));
        ledLowPowerRx.setMask("000000000000001");
        ledLowPowerRx.setTitle("Low Power Rx Signal");

        ledHighPowerRx.setColorOn(Color.red);
        ledHighPowerRx.setId("power_signal_linear_precor");
        ledHighPowerRx.setLabelSize(new Dimension(110, 14));
        ledHighPowerRx.setMask("000000000000010");
        ledHighPowerRx.setTitle("High Power Rx Signal");

        // The control strip is right-aligned by the flexible leading gap, which takes all the
        // extra width. The widths are fixed preferred sizes, from Load at 65 to each LED at 134.
        GroupLayout mbPanel1Layout = new GroupLayout(mbPanel1);
        mbPanel1.setLayout(mbPanel1Layout);
        mbPanel1Layout.setHorizontalGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mbPanel1Layout.createSequentialGroup()
                .addContainerGap(-1, Short.MAX_VALUE)
                .addComponent(btnLoad, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(mbNumericRO1, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOnOff, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addComponent(mbChoice2RO1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 4, GroupLayout.PREFERRED_SIZE)
                .addGap(14, 14, 14)
                .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 134, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The separators stretch to the strip's full height, with a default of 45. The buttons and
        // readouts form trailing-aligned groups, topped with a flexible gap.
        mbPanel1Layout.setVerticalGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(mbNumericRO1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btnOnOff, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ledLowPowerRx, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(ledHighPowerRx, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(mbChoice2RO1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                    .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnClear, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnLoad, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    )
                )
                .addContainerGap(-1, Short.MAX_VALUE)
            )
            .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 45, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 924, Short.MAX_VALUE)
                    .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap()
            )
        );
        // The control strip keeps its preferred height at the top, and the split pane takes the
        // remaining height, with a default of 510 and no upper limit.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 510, Short.MAX_VALUE)
                .addContainerGap()
            )
        );
    }

    private MbButtonEmpty btnClear;
    private MbButtonEmpty btnLoad;
    private MbButton btnOnOff;
    private MbButtonEmpty btnSave;
    private Graph graph1;
    private Graph graph2;
    private Graph graph3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSplitPane jSplitPane1;
    private JSplitPane jSplitPane2;
    private MbLed ledLowPowerRx;
    private MbLed ledHighPowerRx;
    private MbChoiceRO mbChoice2RO1;
    private MbNumericRO mbNumericRO1;
    private MbPanel mbPanel1;

    /**
     * Describes ".drlin file", but accept returns true for every file, directories included, so a
     * chooser using it does no filtering.
     */
    class DrlinFileFilter extends FileFilter {

        @Override
        public String getDescription() {
            return ".drlin file";
        }

        @Override
        public boolean accept(File f) {
            return true;
        }
    }
}
