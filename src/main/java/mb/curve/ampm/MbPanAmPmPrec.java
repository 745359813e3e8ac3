/*
 * Swing panel that shows two curve editors side by side, AM (512 samples wide) and PM (1024
 * samples wide), each paired with a WriterAmPm that loads curve data into it and writes
 * coefficients from it. The host calls setState on each state update. While the AM/PM section is
 * accessed, setState compares the current curve mode, selected curve, power step and channel with
 * the last values kept in fields, reloads both editors only when something differs, and enables or
 * disables the controls. Button clicks reach actionPerformed, which runs save, save-as, read or
 * release. setAvailable swaps the editors and buttons for a notice label.
 */
package mb.curve.ampm;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.file.DlinFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.MbToolBar;
import mb.widgets_specific.MbButtonExport;
import mb.widgets_specific.MbChoiceChannelOut;
import mb.widgets_specific.MbChoicePrecPower;
import mb.widgets_specific.MbLabelPrecFile;

import tormero.panels.MbPanel;

import ixvalix.AvailableI;
import ixvalix.interpolator.InterpolatorB;

import serializable.LknbFile;

import status.Device;

/**
 * Panel editing the AM and PM ixvalix curves side by side. Each curve has its own
 * interpolator and writer, and the buttons act on the file behind them. When another user holds
 * the section, the editors are hidden and a notice is shown instead.
 */
public class MbPanAmPmPrec extends MbPanel implements ActionListener, AvailableI {
    /**
     * Each writer is bound to one editor in the constructor; the AM one (flag true) is the one
     * every file write in this class goes through.
     */
    private WriterAmPm writerAm;
    private WriterAmPm writerPm;
    /**
     * Default control points shared by all instances of the panel; each is filled at most once, in
     * the non-driver branch of setState, from the editor's own defaults, and this class never
     * clears them.
     */
    public static List defaultAmCp = null;
    public static List defaultPmCp = null;
    /**
     * Whether the editors are shown; changed only through setAvailable.
     */
    boolean available=true;
    /**
     * Last values setState acted on; -1 means nothing handled yet, so the first update that brings
     * a different value triggers the reload or refresh tied to it.
     */
    private int oldCurveMode = -1;
    private int oldSelectedCurve = -1;
    private int oldPwrStep = -1;
    /**
     * Power level read on the latest non-driver update, compared with oldPwrStep to decide on a
     * reload.
     */
    private int newPwrStep = -1;
    private int oldChannel = -1;

    private MbButtonExport btnExport;
    private JButton btnReadFile;
    private JButton btnRelease;
    private JButton btnSave;
    private JButton btnSaveAs;
    private MbChoiceChannelOut choPrecChannelOut;
    private InterpolatorB interpolatorAm;
    private InterpolatorB interpolatorPm;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblNotAvailableConn;
    private MbChoicePrecPower mbChoicePrecPower;
    private MbLabelPrecFile mbLabelPrecFile;
   		
    /**
     * initComponents must run first because every field used below is created there; each editor
     * then gets a writer built from it, and that writer is set back on the editor, so editor and
     * writer refer to each other.
     */
    public MbPanAmPmPrec() {
        initComponents();
        interpolatorAm.init();
        interpolatorPm.init();
        writerAm=new WriterAmPm(interpolatorAm,true);
        writerPm=new WriterAmPm(interpolatorPm,false);
        interpolatorAm.setWriter(writerAm);
        interpolatorPm.setWriter(writerPm);
        interpolatorAm.setName("interpolatorAm");
        interpolatorPm.setName("interpolatorPm");
        btnSave.addActionListener(this);
        btnSaveAs.addActionListener(this);
        btnReadFile.addActionListener(this);
        btnRelease.addActionListener(this);
        // The notice starts hidden because available starts true; setAvailable flips it.
        lblNotAvailableConn.setVisible(false);
        lblNotAvailableConn.setText("This section is currently not available because another user is using it");
        jPanel1.setBorder(BorderFactory.createTitledBorder(""));

        setName("MbPanAmPmPrec");
        this.setDynamic(true);
    }

    @Override
    public void setAvailable(boolean b){
        available=b;
        interpolatorAm.setVisible(available);
        interpolatorPm.setVisible(available);
        btnSave.setVisible(available);
        btnReadFile.setVisible(available);
        btnSaveAs.setVisible(available);
        btnExport.setVisible(available);
        mbLabelPrecFile.setVisible(available);
        btnRelease.setVisible(available);
        lblNotAvailableConn.setVisible(!available);
    }

    @Override
    public boolean isAvailable(){
        return available;
    }


    @Override
    public void setState(byte[] state) {
        super.setState(state);
        try {
            // Nothing below runs until the AM/PM section is accessed; the remembered old values
            // then still hold from the last time it was.
            if (StateHolder.isPrecAmPmAccessed) {
                int actualCurveMode = StateHolder.getCurveMode();
                if (oldCurveMode != actualCurveMode) {
                    // A failure here is printed and oldCurveMode is kept, so it is retried on the
                    // next state update.
                    try {
                        PreFile.getInstance().setChoPrecPowerOut();
                        oldCurveMode = actualCurveMode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // In driver mode the selected curve comes from the device status; otherwise the
                // editors follow the power level and channel from PreFile.
                if (StateHolder.isDriver()) {
                    // The status byte at the power choice's index is masked to 0..255, so a raw
                    // byte of -1 reads as 255, the value treated below as no curve selected; a raw
                    // 3 stays 3.
                    int actualSelectedCurve = MbThreadPoolExecutor.getInstance().getLastStatusDynamic()[mbChoicePrecPower.getIndex()] & 0xff;
                    System.out.println("actualSelectedCurve " + actualSelectedCurve);
                    final boolean curveNotSelected = actualSelectedCurve == 255;
                    // Curves reload only when the status byte changes, not on every update; if
                    // switchCurve fails it puts oldSelectedCurve back to -1 so the next update
                    // retries.
                    if (oldSelectedCurve != actualSelectedCurve) {
                        oldSelectedCurve = actualSelectedCurve;
                        if (curveNotSelected) {
                            // With no curve selected, both editors fall back to their default
                            // control points and are redrawn.
                            interpolatorAm.setControlPoints(interpolatorAm.getDefaultControlPoints());
                            interpolatorAm.refreshScreen();
                            interpolatorPm.setControlPoints(interpolatorPm.getDefaultControlPoints());
                            interpolatorPm.refreshScreen();
                        } else {
                            switchCurve();
                        }
                    }
                    // btnSave's enabled flag stands for the whole control set, so the ten
                    // setEnabled calls run only on a transition between selected and not selected,
                    // not on every update.
                    if (curveNotSelected) {
                        if (btnSave.isEnabled()) {
                            btnReadFile.setEnabled(false);
                            btnSave.setEnabled(false);
                            btnSaveAs.setEnabled(false);
                            btnExport.setEnabled(false);
                            btnRelease.setEnabled(false);
                            choPrecChannelOut.setEnabled(false);
                            interpolatorAm.setEnabled(false);
                            interpolatorAm.getInterpolator().setEnabled(false);
                            interpolatorPm.setEnabled(false);
                            interpolatorPm.getInterpolator().setEnabled(false);
                        }
                    } else {
                        if (!btnSave.isEnabled()) {
                            btnReadFile.setEnabled(true);
                            btnSave.setEnabled(true);
                            btnSaveAs.setEnabled(true);
                            btnExport.setEnabled(true);
                            btnRelease.setEnabled(true);
                            choPrecChannelOut.setEnabled(true);
                            interpolatorAm.setEnabled(true);
                            interpolatorAm.getInterpolator().setEnabled(true);
                            interpolatorPm.setEnabled(true);
                            interpolatorPm.getInterpolator().setEnabled(true);
                        }
                    }
                } else {
                    // The defaults are cached before this branch's first reload below replaces the
                    // editors' points.
                    if (defaultAmCp == null) {
                        defaultAmCp = interpolatorAm.getDefaultControlPoints();
                    }
                    if (defaultPmCp == null) {
                        defaultPmCp = interpolatorPm.getDefaultControlPoints();
                    }
                    final int actualChannelNumber = StateHolder.getActualChannelNumber();
                    newPwrStep = PreFile.getInstance().getActualPowerLevel();
                    // The single | evaluates both comparisons; a change in either power level or
                    // channel triggers a reload. Example: power step 2 to 3 with channel 1
                    // unchanged gives true.
                    final boolean refreshScreen = newPwrStep != oldPwrStep | actualChannelNumber != oldChannel;

                    if (refreshScreen) {
                        oldPwrStep = newPwrStep;
                        oldChannel = actualChannelNumber;
                        // Each curve is loaded, its coefficients written, then redrawn, AM before
                        // PM, the same order switchCurve uses.
                        writerAm.loadKnbCurveNew();
                        writerAm.writeCoeff();
                        interpolatorAm.refreshScreen();
                        writerPm.loadKnbCurveNew();
                        writerPm.writeCoeff();
                        interpolatorPm.refreshScreen();
                    }
                    // Outside driver mode the controls are always enabled, whatever state the
                    // driver branch left them in.
                    if (!btnSave.isEnabled()) {
                        btnReadFile.setEnabled(true);
                        btnSave.setEnabled(true);
                        btnSaveAs.setEnabled(true);
                        btnExport.setEnabled(true);
                        btnRelease.setEnabled(true);
                        choPrecChannelOut.setEnabled(true);
                        interpolatorAm.setEnabled(true);
                        interpolatorAm.getInterpolator().setEnabled(true);
                        interpolatorPm.setEnabled(true);
                        interpolatorPm.getInterpolator().setEnabled(true);
                    }
                }
            }
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }

    /**
     * Runs the load, write-coefficients, redraw sequence for AM then PM. If any step throws, the
     * remaining steps are skipped (a failure loading AM leaves PM untouched), the error is logged,
     * and oldSelectedCurve goes back to -1 so the next driver update sees a change and calls this
     * again.
     */
    public void switchCurve() {
        try {
            writerAm.loadKnbCurveNew();
            writerAm.writeCoeff();
            interpolatorAm.refreshScreen();
            writerPm.loadKnbCurveNew();
            writerPm.writeCoeff();
            interpolatorPm.refreshScreen();
        } catch (Exception ex) {
            Logger.getLogger(MbPanAmPmPrec.class.getName()).log(Level.SEVERE, null, ex);
            oldSelectedCurve = -1;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(btnSave)) {
            try {
                save();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        } else if (source.equals(btnSaveAs)) {
            try {
                saveAs();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        } else if (source.equals(btnReadFile)) {
      		try {
      			readFile();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
       	} else if (source.equals(btnRelease)) {
       		try {
       			releaseConnection();
            } catch (Exception ex) {
                Utility.showException(ex);
            }
        }
    }

    /**
     * Both loadKnbCurveOld calls run before the message is built, and their results say whether
     * each curve was found in the file; loadPreCurve then runs on the PM writer whatever those
     * results are. An exception from any loader reaches actionPerformed before a dialog appears.
     */
    public void readFile() throws Exception {
   		boolean amOk=writerAm.loadKnbCurveOld();
   		boolean pmOk=writerPm.loadKnbCurveOld();
        writerPm.loadPreCurve();
   		StringBuilder out=new StringBuilder();
   		// Three cases: both found, neither found, or one line per curve; AM found with PM missing
   		// gives "Curve AM successfully loaded" then "Curve PM are not present in file".
   		if(amOk&pmOk)out.append("Curves AM/PM successfully loaded");
   		else if(!amOk&!pmOk)out.append("Curves AM/PM are not present in file");
   		else {
   			if(amOk)out.append("Curve AM successfully loaded\n");
   			else out.append("Curve AM are not present in file\n");
   			if(pmOk)out.append("Curve PM successfully loaded\n");
   			else out.append("Curve PM are not present in file\n");
   		}
   		JOptionPane.showMessageDialog(interpolatorAm, out, "Load curve from file", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Delegates to the AM writer with false; Save and Release passes true to the same method.
     */
    private void save() throws Exception{
    	writerAm.writeFile(false);
    }
   


    /**
     * The suggested name is the working copy's file name cut at the first occurrence of its
     * extension: a name "data.ext" with extension ".ext" gives "data". The extension must occur in
     * the name, or indexOf yields -1 and substring throws. With no file name, the bundle default
     * is offered.
     */
    private void saveAs() throws Exception{
        String defaultFileName;
        if(PreFile.getWorkingCopy().getFileName() !=null){
            defaultFileName=PreFile.getWorkingCopy().getFileName().substring(0,PreFile.getWorkingCopy().getFileName().indexOf(PreFile.getWorkingCopy().getFileExtension()));
        }else{
            defaultFileName=Bundle.getString("NAME_DEFAULT");
        }
        String fileName = JOptionPane.showInputDialog(this, Bundle.getString("QUESTION_FILE_NAME_LENGTH"), defaultFileName);
        //SAVE AS WITH LIMITS FOR FILE NAME EXCEEDING CHARACTERS
        if (fileName != null) {
            // Reprompts, prefilled with the rejected text, until the name has 1 to 26 characters:
            // a 30-character name is offered again for editing, an empty one likewise. Cancel at
            // any prompt returns without writing.
            while (fileName.length() == 0 | fileName.length() > 26) {
                fileName = JOptionPane.showInputDialog(this, Bundle.getString("QUESTION_FILE_NAME_LENGTH"), fileName);
                if (fileName == null) {
                    return;
                }
            }
            // The label is refreshed only after the write returns, so a failed write leaves it
            // showing the previous file.
            writerAm.writeFile(fileName);
            mbLabelPrecFile.setLabelText();
        }
    }


    /**
     * Continue (0) releases; Save and Release (1) only writes the file through the AM writer and
     * keeps the connection; Cancel (2) or closing the dialog (-1) does nothing. Save and Release
     * is preselected.
     */
    private void releaseConnection() throws Exception {
        Object[] options = {"Continue", "Save and Release", "Cancel"};
        int choice = JOptionPane.showOptionDialog(
                this,
                Bundle.getString("QUESTION_RELEASE_CONNECTION"),
                Bundle.getString("TITLE_RELEASE_CONNECTION"),
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[1]);

        if (choice == 0) {
            // The task pauses the port 5000 executor it is queued on, then loops while the port is
            // marked occupied, disabling the toolbar's AM/PM and linear buttons on each pass, and
            // reports the port free once the flag clears.
            final Executable ex = new Executable() {

                @Override
                public void exec() throws Exception {
                    MbThreadPoolExecutor5000.getInstance().pause();
                    while (StateHolder.isPort5000occupied) {
                        MbObjectManager mom = MbObjectManager.getInstance();
                        MbToolBar mbToolBar = (MbToolBar) mom.getObjectByName("MbToolBar");
                        mbToolBar.getBtnAmPmPrec().setEnabled(false);
                        mbToolBar.getBtnLinearPrec().setEnabled(false);
                    }
                    Bundle.showOut("PORT_5000_FREE");
                }
            };
            MbThreadPoolExecutor5000.getInstance().executeInQueue(ex);
            // The file singletons are cleared right after queuing, without waiting for the task to
            // run.
            PreFile.setInstance(null);
            DlinFile.setInstance(null);
            LknbFile.setInstance(null);
        } else if (choice == 1) {
            writerAm.writeFile(true);
        }
    }



    /**
     * Creates every widget and lays them out; the constructor calls it before touching any field.
     */
    private void initComponents() {

        interpolatorAm = new InterpolatorB();
        interpolatorPm = new InterpolatorB();
        lblNotAvailableConn = new JLabel();
        jSeparator1 = new JSeparator();
        jPanel1 = new JPanel();
        mbLabelPrecFile = new MbLabelPrecFile();
        jSeparator2 = new JSeparator();
        btnSave = new JButton();
        btnSaveAs = new JButton();
        btnReadFile = new JButton();
        btnRelease = new JButton();
        btnExport = new MbButtonExport();
        mbChoicePrecPower = new MbChoicePrecPower();
        choPrecChannelOut = new MbChoiceChannelOut();

        // AM editor: 512 samples across, values 3072 to 8191, drawn in a 512 by 320 area.
        interpolatorAm.setHorizaontalUnitMeasure("sample");
        interpolatorAm.setHorizontalMaxToShow(512.0);
        interpolatorAm.setHorizontalResolution(512);
        interpolatorAm.setId("AM");
        interpolatorAm.setMaxHorDisplaySize(512);
        interpolatorAm.setMaxVerDisplaySize(320);
        interpolatorAm.setVerticalMax(8191);
        interpolatorAm.setVerticalMaxToShow(8191.0);
        interpolatorAm.setVerticalMin(3072);
        interpolatorAm.setVerticalMinToShow(3072.0);

        // PM editor: 1024 samples across drawn in 512 pixels, values spanning the signed 16-bit
        // range -32768 to 32767.
        interpolatorPm.setHorizaontalUnitMeasure("sample");
        interpolatorPm.setHorizontalMaxToShow(1024.0);
        interpolatorPm.setHorizontalResolution(1024);
        interpolatorPm.setId("PM");
        interpolatorPm.setMaxHorDisplaySize(512);
        interpolatorPm.setMaxVerDisplaySize(512);
        interpolatorPm.setVerifyInputWhenFocusTarget(false);
        interpolatorPm.setVerticalMax(32767);
        interpolatorPm.setVerticalMaxToShow(32767.0);
        interpolatorPm.setVerticalMin(-32768);
        interpolatorPm.setVerticalMinToShow(-32768.0);

        lblNotAvailableConn.setText("jLabel1");

        mbLabelPrecFile.setName("mbLabelPrecFile"); // NOI18N

        btnSave.setText("Save");

        btnSaveAs.setText("Save as...");

        btnReadFile.setText("Read File");

        btnRelease.setText("Release...");

        btnExport.setText("Export...");
        btnExport.setLinear(false);

        // The power choice starts disabled and nothing in this class enables it; its getIndex()
        // tells setState which status byte holds the selected curve.
        mbChoicePrecPower.setDevice(Device.UC);
        mbChoicePrecPower.setDoSetState(false);
        mbChoicePrecPower.setEnabled(false);
        mbChoicePrecPower.setName("PrecPowerChannel"); // NOI18N
        mbChoicePrecPower.setReadMsRegToLsReg(false);
        mbChoicePrecPower.setTitle("Power [dBm]");
        mbChoicePrecPower.setWriteMsRegToLsReg(false);

        // The channel choice starts disabled and is enabled by setState together with the buttons.
        choPrecChannelOut.setDoSetState(false);
        choPrecChannelOut.setEnabled(false);
        choPrecChannelOut.setForPrecTool(true);
        choPrecChannelOut.setLabelSize(new Dimension(93, 14));
        choPrecChannelOut.setName("PrecOutputChannel"); // NOI18N
        choPrecChannelOut.setReadMsRegToLsReg(false);
        choPrecChannelOut.setTitle("Channel");

        // Inner panel: power and channel choices on top, the five buttons below, then a separator
        // and the file label.
        GroupLayout jPanelLayout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanelLayout);
        jPanelLayout.setHorizontalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbLabelPrecFile, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                    .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 418, Short.MAX_VALUE)
                    .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(GroupLayout.Alignment.LEADING, jPanelLayout.createSequentialGroup()
                            .addComponent(mbChoicePrecPower, GroupLayout.PREFERRED_SIZE, 185, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(choPrecChannelOut, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                        .addGroup(GroupLayout.Alignment.LEADING, jPanelLayout.createSequentialGroup()
                            .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnSaveAs)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnReadFile)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(btnRelease))))
                .addContainerGap())
        );
        jPanelLayout.setVerticalGroup(
            jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(mbChoicePrecPower, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choPrecChannelOut, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnRelease)
                        .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnReadFile)
                        .addComponent(btnSaveAs))
                    .addComponent(btnSave))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(mbLabelPrecFile, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Outer layout: AM editor, notice label and button panel stacked in the left column, the
        // taller PM editor on the right, and a separator along the bottom.
        GroupLayout mainLayout = new GroupLayout(this);
        this.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(interpolatorAm, GroupLayout.DEFAULT_SIZE, 512, Short.MAX_VALUE)
                        .addComponent(lblNotAvailableConn, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(mainLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(interpolatorPm, GroupLayout.PREFERRED_SIZE, 512, GroupLayout.PREFERRED_SIZE))
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainLayout.createSequentialGroup()
                .addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, mainLayout.createSequentialGroup()
                        .addComponent(interpolatorAm, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblNotAvailableConn, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(interpolatorPm, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE))
        );
    }

}
