/*
 * Lays out three bordered sub-panels in a single row: status, then L1_Pre, then L1_Post. The
 * constructor calls initComponents, which creates the children, gives each a title and an
 * encircling border, and places them with a GroupLayout on this panel. The children are held only
 * in private fields, and nothing else in the class reads them.
 */
package tormero.panels.dvbt2.tuner;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.tuner.l1_post.configurable.TunerPanL1PostConf;
import tormero.panels.dvbt2.tuner.l1_pre.TunerPanL1Pre;

public class MbPanTunerDvbt2Parameters extends MbPanel {

    private PanTunerStatus panTunerStatus1;
    private TunerPanL1PostConf tunerPanL1PostConf1;
    private TunerPanL1Pre tunerPanL1Pre1;
    
    public MbPanTunerDvbt2Parameters() {
        initComponents();
    }
    
    /**
     * The creation order here (L1_Pre, L1_Post, status) does not set the screen order; the
     * horizontal group below puts status first.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // create components
        tunerPanL1Pre1 = new tormero.panels.dvbt2.tuner.l1_pre.TunerPanL1Pre();
        tunerPanL1PostConf1 = new tormero.panels.dvbt2.tuner.l1_post.configurable.TunerPanL1PostConf();
        panTunerStatus1 = new tormero.panels.dvbt2.tuner.PanTunerStatus();
        // set components properties
        tunerPanL1Pre1.setBorderTitle("L1_Pre signalling");
        tunerPanL1Pre1.setBorderType(MbPanel.BorderType.ENCIRCLE);
        tunerPanL1PostConf1.setBorderTitle("L1_Post signalling");
        tunerPanL1PostConf1.setBorderType(MbPanel.BorderType.ENCIRCLE);
        panTunerStatus1.setBorderTitle("Status");
        panTunerStatus1.setBorderType(MbPanel.BorderType.ENCIRCLE);
        // layout definition
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // From left to right: a fixed 6-pixel gap, then the three panels at their preferred
        // widths, then a container gap that can grow to Short.MAX_VALUE, so extra width collects
        // on the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(6, 6, 6)
                    .addComponent(panTunerStatus1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(tunerPanL1Pre1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(tunerPanL1PostConf1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The three panels share one baseline-aligned row; L1_Pre is pinned to a preferred height
        // of 577, and the other two use their own preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(panTunerStatus1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tunerPanL1Pre1, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tunerPanL1PostConf1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents
    
}
