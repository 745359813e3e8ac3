/*
 * Builds a GPS configuration panel of register-bound widgets, and keeps the fine frequency adjust
 * field editable only while the shared choice named "Actual Freq. Ref" is at index 1. The
 * constructor runs initComponents once. That call creates every widget, gives each an id, mask and
 * title, and stacks them with GroupLayout: two numeric fields, an OCXO LED group, a second LED
 * group, then an embedded MbPanGpsHoldoverManag. setState runs after construction and relies on
 * those widgets already existing.
 */
package tormero.panels.gps;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import mb.system.MbObjectManager;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbLed;
import mb.widgets.MbNumericRO;
import mb.widgets_specific.gps.MbNumericFineFreqAdjust;

import tormero.panels.MbPanel;

public class MbPanGpsCfg extends MbPanel {

    /**
     * All widget fields are assigned once in initComponents and never reassigned afterwards.
     */
    private MbLed led10MHzExt;
    private MbLed led1PpsExt;
    private MbLed ledFinalTemp;
    private MbLed ledHoldOver;
    private MbLed ledLockGps;
    private MbLed ledOut800Hz;
    private MbLed ledTracking;
    private MbPanGpsHoldoverManag mbPanGpsHoldoverManag1;
    private MbPanel mbPanel1;
    private MbPanel mbPanel2;
    /**
     * The only widget whose state this class changes after construction; setState flips its
     * read-only flag.
     */
    private MbNumericFineFreqAdjust numFineFrequencyAdjust;
    private MbNumericRO numRoDataToFlash;

    /** Creates new form MbPanGpsCfg */
    public MbPanGpsCfg() {
        // Must run before any setState call, because setState dereferences numFineFrequencyAdjust,
        // which only initComponents assigns.
        initComponents();
    }

    @Override
    public void setState(byte[] state) {
        // While the panel is disabled the read-only flag is left as it was, even if the reference
        // choice has changed; the first call after re-enabling brings it back in line.
        if (!isEnabled()) {
            return;
        }

        // Looked up by name on every call rather than kept in a field. The object registered under
        // that name must be an MbChoiceRO or the cast throws, and a null result would throw on
        // getSelectedIndex below.
        MbChoiceRO choice = (MbChoiceRO) MbObjectManager.getInstance().getObjectByName("Actual Freq. Ref");

        // Each branch fires only when the flag disagrees with the choice, so repeated calls with
        // an unchanged choice do nothing. For example, index 0 with the field editable makes it
        // read-only, index 1 while read-only makes it editable, and index 2 while already
        // read-only passes both tests untouched.
        if (choice.getSelectedIndex() != 1 & !numFineFrequencyAdjust.isReadOnly()) {
            numFineFrequencyAdjust.setReadOnly(true);
        } else if (choice.getSelectedIndex() == 1 & numFineFrequencyAdjust.isReadOnly()) {
            numFineFrequencyAdjust.setReadOnly(false);
        }
    }

    /**
     * Creates, configures and lays out every widget; the titles shown do not always match the
     * field names, so go by setTitle when matching a field to its label.
     */
    private void initComponents() {

        numRoDataToFlash = new MbNumericRO();
        mbPanGpsHoldoverManag1 = new MbPanGpsHoldoverManag();
        numFineFrequencyAdjust = new MbNumericFineFreqAdjust();
        mbPanel1 = new MbPanel();
        ledFinalTemp = new MbLed();
        ledTracking = new MbLed();
        ledOut800Hz = new MbLed();
        ledHoldOver = new MbLed();
        mbPanel2 = new MbPanel();
        led10MHzExt = new MbLed();
        led1PpsExt = new MbLed();
        ledLockGps = new MbLed();

        // Focus leaves the panel for the first OCXO LED, and the panel itself does not take focus
        // on request.
        setNextFocusableComponent(led10MHzExt);
        setRequestFocusEnabled(false);

        numRoDataToFlash.setId("data_to_flash_d1");
        numRoDataToFlash.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // Twenty ones, matching the limit on the next line: 2^20 − 1 = 1048575, so the value spans
        // a 20-bit field.
        numRoDataToFlash.setMask("11111111111111111111");
        numRoDataToFlash.setMaxValue(1048575L);
        numRoDataToFlash.setTitle("Data to Flash");

        mbPanGpsHoldoverManag1.setBorderTitle("Holdover Management");
        mbPanGpsHoldoverManag1.setBorderType(MbPanel.BorderType.TOP);

        numFineFrequencyAdjust.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        numFineFrequencyAdjust.setId("data_uc_to_dac");
        numFineFrequencyAdjust.setLabelHorizontalAlignment(SwingConstants.CENTER);
        // Uses the same 20-bit mask and 1048575 limit as numRoDataToFlash, so both fields cover
        // the same range.
        numFineFrequencyAdjust.setMask("11111111111111111111");
        numFineFrequencyAdjust.setMaxValue(1048575L);
        numFineFrequencyAdjust.setNextFocusableComponent(led10MHzExt);
        numFineFrequencyAdjust.setTitle("Fine Frequency Adjust");

        mbPanel1.setBorderType(MbPanel.BorderType.TOP);

        // This LED and the next two share one id with ledLockGps and differ only by a single-bit
        // mask. Counting from the right, the bit positions are 1 here, 3 and 5 for the next two,
        // and 0 for ledLockGps.
        ledFinalTemp.setId("holdover_track_sel_800hz_final_temp_lock_gps");
        ledFinalTemp.setLabelSize(new Dimension(110, 14));
        ledFinalTemp.setMask("00000010");
        ledFinalTemp.setTitle("Tracking");

        ledTracking.setId("holdover_track_sel_800hz_final_temp_lock_gps");
        ledTracking.setLabelSize(new Dimension(110, 14));
        ledTracking.setMask("00001000");
        ledTracking.setTitle("SFN Ready");

        ledOut800Hz.setId("holdover_track_sel_800hz_final_temp_lock_gps");
        ledOut800Hz.setLabelSize(new Dimension(110, 14));
        ledOut800Hz.setMask("00100000");
        ledOut800Hz.setTitle("Holdover Ready");

        // The only LED in this group with its own id and an explicit setReadMsRegToLsReg(false);
        // the others keep the widget's default.
        ledHoldOver.setId("UC_HOLDOVER_BIT_STATUS");
        ledHoldOver.setLabelSize(new Dimension(110, 14));
        ledHoldOver.setMask("00000001");
        ledHoldOver.setReadMsRegToLsReg(false);
        ledHoldOver.setTitle("Holdover");

        // Puts the four LEDs in one column inset 22 px on the left and 23 px on the right;
        // ledOut800Hz is pinned to 124 px while the others may stretch.
        GroupLayout mbPanel1Layout = new GroupLayout(mbPanel1);
        mbPanel1.setLayout(mbPanel1Layout);
        mbPanel1Layout.setHorizontalGroup(
            mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel1Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ledHoldOver, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE)
                    .addGroup(mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addComponent(ledTracking, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ledOut800Hz, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE))
                    .addComponent(ledFinalTemp, GroupLayout.DEFAULT_SIZE, 124, Short.MAX_VALUE))
                .addGap(23, 23, 23))
        );
        // The stretchy gap at the top pushes the LEDs to the bottom when the panel is taller than
        // needed; top to bottom they are ledFinalTemp, ledTracking, ledOut800Hz, ledHoldOver.
        mbPanel1Layout.setVerticalGroup(
            mbPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mbPanel1Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(ledFinalTemp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledTracking, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledOut800Hz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledHoldOver, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        mbPanel2.setBorderTitle("OCXO");
        mbPanel2.setBorderType(MbPanel.BorderType.TOP);

        // This LED and led1PpsExt swap the usual colours, showing green when off and red when on;
        // they share one id and use bits 0 and 1.
        led10MHzExt.setColorOff(Color.green);
        led10MHzExt.setColorOn(Color.red);
        led10MHzExt.setId("alarm_no_1pps_ext_alarm_no_10M_ext");
        led10MHzExt.setLabelSize(new Dimension(110, 14));
        led10MHzExt.setMask("00000001");
        led10MHzExt.setTitle("10MHz Lock");

        led1PpsExt.setColorOff(Color.green);
        led1PpsExt.setColorOn(Color.red);
        led1PpsExt.setId("alarm_no_1pps_ext_alarm_no_10M_ext");
        led1PpsExt.setLabelSize(new Dimension(110, 14));
        led1PpsExt.setMask("00000010");
        led1PpsExt.setTitle("1PPS Lock");

        // Only the off colour is set here, to red, so the on colour stays the widget's default.
        ledLockGps.setColorOff(new Color(255, 0, 0));
        ledLockGps.setId("holdover_track_sel_800hz_final_temp_lock_gps");
        ledLockGps.setLabelSize(new Dimension(110, 14));
        ledLockGps.setMask("00000001");
        ledLockGps.setTitle("GPS Lock");

        GroupLayout mbPanel2Layout = new GroupLayout(mbPanel2);
        mbPanel2.setLayout(mbPanel2Layout);
        mbPanel2Layout.setHorizontalGroup(
            mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel2Layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(ledLockGps, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(led10MHzExt, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                    .addComponent(led1PpsExt, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE))
        );
        mbPanel2Layout.setVerticalGroup(
            mbPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mbPanel2Layout.createSequentialGroup()
                .addComponent(led10MHzExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(led1PpsExt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(ledLockGps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The top-level layout gives each block the full width; numRoDataToFlash is indented 10 px
        // relative to numFineFrequencyAdjust.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numFineFrequencyAdjust, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(numRoDataToFlash, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(mbPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mbPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mbPanGpsHoldoverManag1, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
        );
        // Top to bottom: fine adjust, data to flash, OCXO, the second LED group, and holdover
        // management at a fixed height of 177. A trailing stretchy gap takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(numFineFrequencyAdjust, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numRoDataToFlash, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(mbPanGpsHoldoverManag1, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
