/*
 * Builds a vertical toolbar of icon toggle buttons that switch between DVB-T2 panels. Each button
 * carries one of the *_CMD_DVBT2 action commands, so a listener passed to setPanelActionListener
 * tells the buttons apart by command, and setButtonSelected maps a command back to its button. The
 * toolbar registers itself with MbObjectManager, reports itself as not dynamic and ignores
 * setState.
 */
package mb.widgets_specific.dvbt2;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JToolBar;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.utility.Utility;
import mb.widgets_specific.MbToolBarProcess;
import mb.widgets_specific.mbToggleButton.MbToggleButton;

/**
 * 
 * Panel selection menu for DVB-T2 panels.
 * 
 */
public class MbToolBarDvbt2 extends MbToolBarProcess implements MbObjectInterface {

    // Panel button definitions.
    private MbToggleButton btnInput = new MbToggleButton(Utility.createImageIcon("input_manage.png"));
    private MbToggleButton btnTuner = new MbToggleButton(Utility.createImageIcon("basic.png"));
    private MbToggleButton btnModulation = new MbToggleButton(Utility.createImageIcon("modulation.png"));
    private MbToggleButton btnMeasure = new MbToggleButton(Utility.createImageIcon("measure.png"));

    // Menus command definitions.
    public static final String INPUT_CMD_DVBT2 = "DVB-T2 Settings";
    public static final String TUNER_CMD_DVBT2 = "tuner_cmd_dvbt2";
    public static final String MODULATION_CMD_DVBT2 = "DVB-T2 Modulation";
    public static final String MEASURE_CMD_DVBT2 = "DVB-T2 Measure";

    //Titles
    public static final String INPUT_TITLE_DVBT2 = "DVB-T2 - Settings";
    public static final String TUNER_TITLE_DVBT2 = "DVB-T2 - Tuner";
    public static final String MODULATION_TITLE_DVBT2 = "DVB-T2 - Modulation";
    public static final String MEASURE_TITLE_DVBT2 = "DVB-T2 - Measure";

    /**
     * Constructor for the Panel selection toolbar. Initializes the toolbar
     * in vertical mode. Adds and configures the menus.
     */
    public MbToolBarDvbt2() {
        super();
        setName("DVB-T2");

        MbObjectManager.getInstance().register(this);

        // setup the toolbar
        this.setOrientation(JToolBar.VERTICAL);

        try {
            // add new commands
            btnInput.setActionCommand(INPUT_CMD_DVBT2);
            btnTuner.setActionCommand(TUNER_CMD_DVBT2);
            btnModulation.setActionCommand(MODULATION_CMD_DVBT2);
            btnMeasure.setActionCommand(MEASURE_CMD_DVBT2);

            btnInput.setToolTipText(INPUT_TITLE_DVBT2);
            btnTuner.setToolTipText(TUNER_TITLE_DVBT2);
            btnModulation.setToolTipText(MODULATION_TITLE_DVBT2);
            btnMeasure.setToolTipText(MEASURE_TITLE_DVBT2);

            // Only buttons in this group deselect each other when one of them is selected.
            ButtonGroup bG = new ButtonGroup();
            bG.add(btnInput);

            bG.add(btnModulation);
            // The measure button joins the group and the toolbar only when MEAS_EN reads 1.
            if(mb.file.SystemDefFile.getInstance().getMEAS_EN() == 1){
            bG.add(btnMeasure);}
            this.add(btnInput, null);
            this.add(btnModulation, null);
            if(mb.file.SystemDefFile.getInstance().getMEAS_EN() == 1){
            this.add(btnMeasure, null);}
            
            // Input starts selected; any exception in this block is dropped, leaving whatever
            // buttons were added by then.
            btnInput.setSelected(true);
        } catch (Exception e) {

        }
    }

    @Override
    public void setButtonSelected (String menu) {
        // Compares against the action commands, not the titles. An unknown command changes
        // nothing, and selecting btnTuner, which is outside the group, leaves the other selection
        // in place.
        if (menu.equals(INPUT_CMD_DVBT2)) {
            btnInput.setSelected(true);
        } else if (menu.equals(TUNER_CMD_DVBT2)) {
            btnTuner.setSelected(true);
        } else if (menu.equals(MODULATION_CMD_DVBT2)) {
            btnModulation.setSelected(true);
        } else if (menu.equals(MEASURE_CMD_DVBT2)) {
            btnMeasure.setSelected(true);
        }
    }

    @Override
    public void setPanelActionListener (ActionListener listener) {
        // All four buttons get the listener whether or not they are on the toolbar; each call adds
        // it again, so calling twice delivers each event twice.
        btnInput.addActionListener(listener);
        btnTuner.addActionListener(listener);
        btnModulation.addActionListener(listener);
        btnMeasure.addActionListener(listener);

    }

    @Override
    public boolean isDynamic () {
        return false;
    }

    @Override
    public void setState (byte[] s) {
    }
}
