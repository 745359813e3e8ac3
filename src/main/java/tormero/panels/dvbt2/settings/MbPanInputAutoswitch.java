/*
 * Shows the state of the DVB-T2 input autoswitch as a read-only column: an enable check box, the
 * input in use, three switch counters and a state field, each tied to a device parameter by its
 * id. Each setState call reads the check box and turns value updates on or off for the three
 * counters and the state field. The state field's own update flag records which mode the panel is
 * in, so each branch runs once per change of the check box rather than on every call. The
 * actual-input field is not touched by setState and keeps its updates either way.
 */
package tormero.panels.dvbt2.settings;

import tormero.panels.MbPanel;

public class MbPanInputAutoswitch extends MbPanel {
    
    /**
     * Builds and configures every widget; the widget fields stay null until initComponents has
     * run, so setState must not be reached before the constructor finishes.
     */
    public MbPanInputAutoswitch() {
        initComponents();
    }
    
    // Read-only fields stop updating and show "-" while auto input is disabled
    @Override
    public void setState(byte[] cmd) {
        // Runs only when the box is off and the panel is still live, going by choROState's flag.
        // Because that flag is cleared below, the next call with the box still off matches neither
        // branch. Example: the box is unticked, the first call blanks the four fields, and later
        // calls do nothing until the box is ticked again.
        if (!checkBoxEnable.isOn() & choROState.isDoSetState()) {
            numROPrimToSecSwCounter.setDoSetState(false);
            numROSecToPrimSwCounter.setDoSetState(false);
            numROSecToSecSwCounter.setDoSetState(false);
            // Clearing choROState's flag is what marks the panel as disabled for both tests above;
            // the counters' flags are never read.
            choROState.setDoSetState(false);
            // The dashes are written after the flags are cleared, matching the rule that these
            // fields stop updating while disabled.
            numROPrimToSecSwCounter.getField().setText("-");
            numROSecToPrimSwCounter.getField().setText("-");
            numROSecToSecSwCounter.getField().setText("-");
            choROState.getField().setText("-");
        } else if (checkBoxEnable.isOn() & !choROState.isDoSetState()) {
            numROPrimToSecSwCounter.setDoSetState(true);
            numROSecToPrimSwCounter.setDoSetState(true);
            numROSecToSecSwCounter.setDoSetState(true);
            choROState.setDoSetState(true);
        }
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All six widgets are created first, so every widget exists before any setter or layout
        // call uses it.
        checkBoxEnable = new mb.widgets.MbCheckBox();
        choROActualInput = new mb.widgets.MbChoiceRO();
        numROPrimToSecSwCounter = new mb.widgets.MbNumericRO();
        numROSecToSecSwCounter = new mb.widgets.MbNumericRO();
        numROSecToPrimSwCounter = new mb.widgets.MbNumericRO();
        choROState = new mb.widgets.MbChoiceRO();

        // The id links the check box to its device parameter; setState reads the box's state
        // through isOn.
        checkBoxEnable.setId("UC_DVBT2_AUTO_SWITCH_ASI"); // NOI18N
        checkBoxEnable.setTitle("Auto Input Enable");

        choROActualInput.setActiveOnlyForThisModulation(true);
        choROActualInput.setId("sel_input"); // NOI18N
        // Items pair with the setValuesOn strings by index, for example "Tuner" with 00000100 (4)
        // and "GbE 2 ch1" with 00000110 (6), so the code 00000101 (5) has no label. The two arrays
        // must keep the same length and order.
        choROActualInput.setItems(new String[] {"ASI 1", "ASI 2", "ASI 3", "ASI 4", "Tuner", "GbE 2 ch1", "GbE 2 ch2"});
        choROActualInput.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The eight-bit mask covers every bit of the eight-character codes, and the maximum of 7
        // matches the highest code, 00000111.
        choROActualInput.setMask("11111111");
        choROActualInput.setMaxValue(7L);
        choROActualInput.setTitle("Actual Input");
        choROActualInput.setValuesOn(new String[] {"00000000", "00000001", "00000010", "00000011", "00000100", "00000110", "00000111"});

        numROPrimToSecSwCounter.setActiveOnlyForThisModulation(true);
        numROPrimToSecSwCounter.setId("UC_DVBT2_AUTOSW_1ST_UNLCK_TMO"); // NOI18N
        numROPrimToSecSwCounter.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // 65535 is the largest unsigned 16-bit value, 2^16 − 1; the other two counters use the
        // same limit.
        numROPrimToSecSwCounter.setMaxValue(65535L);
        numROPrimToSecSwCounter.setReadMsRegToLsReg(false);
        numROPrimToSecSwCounter.setTitle("Primary to Secondary Switch Counter");

        numROSecToSecSwCounter.setActiveOnlyForThisModulation(true);
        numROSecToSecSwCounter.setId("UC_DVBT2_AUOTSW_2ND_UNLCK_TMO"); // NOI18N
        numROSecToSecSwCounter.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numROSecToSecSwCounter.setMaxValue(65535L);
        numROSecToSecSwCounter.setReadMsRegToLsReg(false);
        numROSecToSecSwCounter.setTitle("Secondary to Secondary Switch Counter");

        numROSecToPrimSwCounter.setActiveOnlyForThisModulation(true);
        numROSecToPrimSwCounter.setId("UC_DVBT2_AUTOSW_1ST_LCK_TMO"); // NOI18N
        numROSecToPrimSwCounter.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        numROSecToPrimSwCounter.setMaxValue(65535L);
        numROSecToPrimSwCounter.setReadMsRegToLsReg(false);
        numROSecToPrimSwCounter.setTitle("Secondary to Primary Switch Counter");

        choROState.setActiveOnlyForThisModulation(true);
        choROState.setId("UC_DVBT2_AUTOSW_STATUS"); // NOI18N
        // Four state labels, while the maximum of 255 spans a full unsigned byte.
        choROState.setItems(new String[] {"Priority Input Locked", "Priority Input Not Locked", "Searching First Input Locked", "Check Priority Input"});
        choROState.setLabelHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        choROState.setMaxValue(255L);
        choROState.setReadMsRegToLsReg(false);
        choROState.setTitle("State");

        // Horizontally the widgets form one column between container gaps. Each field starts at
        // 205 px and may grow without limit, and the check box keeps its preferred width and is
        // aligned to the trailing edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(choROActualInput, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                    .addComponent(checkBoxEnable, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(numROPrimToSecSwCounter, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                    .addComponent(numROSecToSecSwCounter, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                    .addComponent(numROSecToPrimSwCounter, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE)
                    .addComponent(choROState, javax.swing.GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Vertically the check box comes first, followed by a wider unrelated gap, then the other
        // fields with related gaps. The final gap can grow, so extra height collects at the
        // bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(checkBoxEnable, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(choROActualInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROPrimToSecSwCounter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROSecToSecSwCounter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numROSecToPrimSwCounter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(choROState, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private mb.widgets.MbCheckBox checkBoxEnable;
    /**
     * Assigned only in initComponents; setState works on the three counters and choROState.
     */
    private mb.widgets.MbChoiceRO choROActualInput;
    private mb.widgets.MbChoiceRO choROState;
    private mb.widgets.MbNumericRO numROPrimToSecSwCounter;
    private mb.widgets.MbNumericRO numROSecToPrimSwCounter;
    private mb.widgets.MbNumericRO numROSecToSecSwCounter;
    // End of variables declaration//GEN-END:variables
    
}
