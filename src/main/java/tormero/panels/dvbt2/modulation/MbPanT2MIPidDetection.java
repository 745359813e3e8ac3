/*
 * Builds the T2-MI PID detection panel: a mode choice and a manual PID entry that can be edited,
 * plus four read-only widgets showing status, error, detected PID and used PID. The constructor
 * creates and configures all six widgets and arranges them in three rows. setActive then switches
 * the four read-only widgets on or off together, clearing their text to "-" when switched off, and
 * stores the flag that isActived returns. Only the status widget's own set-state flag is checked,
 * so it stands for the state of all four.
 */
package tormero.panels.dvbt2.modulation;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoice;
import mb.widgets.MbChoiceRO;
import mb.widgets.MbNumeric;
import mb.widgets.MbNumericRO;

import tormero.panels.MbPanel;

public class MbPanT2MIPidDetection extends MbPanel {

    /**
     * Starts true and is changed only by setActive, which writes it on every call, even one that
     * leaves the widgets as they were.
     */
    private boolean isActived = true;
    
    
    public MbPanT2MIPidDetection() {
        initComponents();
    }

    /**
     * Acts only when the requested state differs from the one choROStatus reports. For example,
     * setActive(false) while the status widget is still setting state turns all four off, and a
     * second setActive(false) then changes nothing but the flag.
     */
    public void setActive(boolean active) {
        isActived = active;
        
        // Switching off first clears each widget's set-state flag, then puts "-" in its field, so
        // the last shown value does not stay on screen while inactive.
        if(!active & choROStatus.isDoSetState()){
            choROError.setDoSetState(false);
            choROStatus.setDoSetState(false);
            numRODetectedT2MIPid.setDoSetState(false);
            numROUsedT2MIPid.setDoSetState(false);
            choROError.getField().setText("-");
            choROStatus.getField().setText("-");
            numRODetectedT2MIPid.getField().setText("-");
            numROUsedT2MIPid.getField().setText("-");
            
        }else if(active&!choROStatus.isDoSetState()){
            choROError.setDoSetState(true);
            choROStatus.setDoSetState(true);
            numRODetectedT2MIPid.setDoSetState(true);
            numROUsedT2MIPid.setDoSetState(true);
        }
    }
    
    public boolean isActived() {
        return isActived;
    }
    
    /**
     * Creates the six widgets, gives each an id, a title and its items or range, then places them
     * with GroupLayout. mbChoice1 and mbNumeric21 are never switched by setActive.
     */
    private void initComponents() {

        mbChoice1 = new mb.widgets.MbChoice();
        choROStatus = new mb.widgets.MbChoiceRO();
        choROError = new mb.widgets.MbChoiceRO();
        mbNumeric21 = new mb.widgets.MbNumeric();
        numRODetectedT2MIPid = new mb.widgets.MbNumericRO();
        numROUsedT2MIPid = new mb.widgets.MbNumericRO();

        // The read-only status widget uses the same two item texts, so the mode and the reported
        // status read the same way.
        mbChoice1.setId("UC_DVBT2_T2MI_PID_MODE"); // NOI18N
        mbChoice1.setItems(new String[] {"Manual", "Automatic"});
        mbChoice1.setLabelHorizontalAlignment(0);
        mbChoice1.setReadMsRegToLsReg(false);
        mbChoice1.setTitle("T2-MI PID Mode"); // NOI18N
        mbChoice1.setWriteMsRegToLsReg(false);

        // Only the four read-only widgets get setActiveOnlyForThisModulation(true); the two
        // editable widgets keep their default.
        choROStatus.setActiveOnlyForThisModulation(true);
        choROStatus.setId("UC_DVBT2_T2MI_PID_STATUS"); // NOI18N
        choROStatus.setItems(new String[] {"Manual", "Automatic"});
        choROStatus.setLabelHorizontalAlignment(0);
        choROStatus.setReadMsRegToLsReg(false);
        choROStatus.setTitle("Status"); // NOI18N

        choROError.setActiveOnlyForThisModulation(true);
        choROError.setId("UC_DVBT2_T2MI_PID_ERROR"); // NOI18N
        // Five error texts; their position in this array is the order in which the widget lists
        // them.
        choROError.setItems(new String[] {"No Errors", "PAT Not Found", "T2-MI PID Not Valid", "Stream Type Error", "T2-MI PID Not Present"});
        choROError.setLabelHorizontalAlignment(0);
        choROError.setReadMsRegToLsReg(false);
        choROError.setTitle("Error"); // NOI18N

        mbNumeric21.set16bitRegister(true);
        mbNumeric21.setId("UC_DVBT2_MANUAL_PID"); // NOI18N
        mbNumeric21.setLabelHorizontalAlignment(0);
        // 8191 is 2^13 − 1, so the entry accepts only values that fit in 13 bits.
        mbNumeric21.setMaxValue(8191);
        mbNumeric21.setReadMsRegToLsReg(false);
        mbNumeric21.setTitle("T2-MI PID"); // NOI18N
        mbNumeric21.setWriteMsRegToLsReg(false);

        numRODetectedT2MIPid.setActiveOnlyForThisModulation(true);
        numRODetectedT2MIPid.setId("T2MI_pid"); // NOI18N
        numRODetectedT2MIPid.setLabelHorizontalAlignment(0);
        numRODetectedT2MIPid.setTitle("Detected T2-MI PID"); // NOI18N

        numROUsedT2MIPid.setActiveOnlyForThisModulation(true);
        numROUsedT2MIPid.setId("pid_t2_mi"); // NOI18N
        numROUsedT2MIPid.setLabelHorizontalAlignment(0);
        numROUsedT2MIPid.setTitle("Used T2-MI PID"); // NOI18N

        // The flexible leading gap pushes both columns to the right edge. Choices form the left
        // column and numerics the right, with the detected and used PID widgets indented 16 px at
        // a fixed width of 142.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(choROError, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mbChoice1, GroupLayout.DEFAULT_SIZE, 142, Short.MAX_VALUE)
                    .addComponent(choROStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addComponent(numRODetectedT2MIPid, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(mbNumeric21, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addComponent(numROUsedT2MIPid, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Three rows from the top: mode beside manual PID, detected PID beside status, used PID
        // beside error. The final flexible gap takes any extra height, so the rows stay at the
        // top.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(mbChoice1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbNumeric21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numRODetectedT2MIPid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(numROUsedT2MIPid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(choROError, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Assigned only in initComponents, so every method that reads them depends on the constructor
     * having run first.
     */
    private mb.widgets.MbChoiceRO choROError;
    private mb.widgets.MbChoiceRO choROStatus;
    private mb.widgets.MbChoice mbChoice1;
    private mb.widgets.MbNumeric mbNumeric21;
    private mb.widgets.MbNumericRO numRODetectedT2MIPid;
    private mb.widgets.MbNumericRO numROUsedT2MIPid;

}
