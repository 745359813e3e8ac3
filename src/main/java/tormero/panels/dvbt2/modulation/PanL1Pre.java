/*
 * Builds the L1-pre panel: a local L1-pre panel and a T2-MI L1-pre panel, both with an encircling
 * border, plus a MISO group choice and a time offset entry. The constructor configures the widgets
 * and places the local panel beside the two small widgets, with the T2-MI panel below. The getters
 * return the two sub-panels; the choice and the offset entry are set up only inside
 * initComponents.
 */
package tormero.panels.dvbt2.modulation;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import mb.widgets.MbChoice;
import mb.widgets.MbNumeric;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.localParam.LocalPanL1Pre;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_pre.T2MIPanL1Pre;

public class PanL1Pre extends MbPanel {


    public PanL1Pre() {
        initComponents();
    }

    /**
     * The local and T2-MI panels share a non-resizable column and both stretch to its width. The
     * MISO choice, 144 px wide, and the offset entry, 152 px wide, are right-aligned beside them,
     * 18 px apart.
     */
    private void initComponents() {

        t2MIPanL1Pre1 = new T2MIPanL1Pre();
        localPanL1Pre1 = new LocalPanL1Pre();
        choMisoGroup = new MbChoice();
        mbNumeric21 = new MbNumeric();

        t2MIPanL1Pre1.setBorderType(BorderType.ENCIRCLE);

        localPanL1Pre1.setBorderTitle("Local");
        localPanL1Pre1.setBorderType(BorderType.ENCIRCLE);

        choMisoGroup.setId("miso_group"); // NOI18N
        choMisoGroup.setItems(new String[] {"None", "Group 1", "Group 2"});
        choMisoGroup.setLabelHorizontalAlignment(0);
        // The mask sets only the two lowest of the sixteen positions.
        choMisoGroup.setMask("0000000000000011");
        choMisoGroup.setTitle("MISO Group"); // NOI18N
        // Read in the same order as the items, these give None the pattern 10, Group 1 the pattern
        // 00 and Group 2 the pattern 01, all within the two bits the mask covers.
        choMisoGroup.setValuesOn(new String[] {"0000000000000010", "0000000000000000", "0000000000000001"});

        mbNumeric21.setId("time_offset"); // NOI18N
        mbNumeric21.setLabelHorizontalAlignment(0);
        // The range −33554432 to 33554431 is −2^25 to 2^25 − 1, the span of a signed 26-bit value.
        // In the title's 100 ns units, the largest offset is 33554431 × 100 ns ≈ 3.355 s.
        mbNumeric21.setMaxValue(33554431);
        mbNumeric21.setMinValue(-33554432);
        mbNumeric21.setReadMsRegToLsReg(false);
        mbNumeric21.setTitle("Time Offset [100ns]"); // NOI18N
        mbNumeric21.setWriteMsRegToLsReg(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(localPanL1Pre1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(t2MIPanL1Pre1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(choMisoGroup, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                    .addComponent(mbNumeric21, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // The top row holds the local panel beside the stacked choice and offset entry. The T2-MI
        // panel follows below, and a closing gap of at least 14 px takes any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(choMisoGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(mbNumeric21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(localPanL1Pre1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIPanL1Pre1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

    }
    /**
     * Returns the instance held in this panel's layout, not a copy built on each call.
     */
    public LocalPanL1Pre getLocalPanL1Pre1() {
        return localPanL1Pre1;
    }

    public T2MIPanL1Pre getT2MIPanL1Pre1() {
        return t2MIPanL1Pre1;
    }
    private MbChoice choMisoGroup;
    private LocalPanL1Pre localPanL1Pre1;
    private MbNumeric mbNumeric21;
    private T2MIPanL1Pre t2MIPanL1Pre1;

}
