/*
 * Arranges three measurement panels side by side: a status panel, the L1_Pre signalling panel and
 * the L1_Post signalling panel. Each gets its own title and an encircled border before the layout
 * is built. Every width and height is fixed at its preferred value, so the panel does not resize
 * its children.
 */
package tormero.panels.dvbt2.measure;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.measure.l1_post.MeasurePanL1PostConf;
import tormero.panels.dvbt2.measure.l1_pre.MeasurePanL1Pre;

/**
 * Panel to display DVB-T2 measure parameters.
 * 
 */
public class MbPanMeasureDvbt2Parameters extends MbPanel {

    private MeasurePanL1PostConf measurePanL1PostConf1;
    private MeasurePanL1Pre measurePanL1Pre1;
    private PanMeasureStatus panMeasureStatus1;

    /**
     * Creates new MbPanMeasureDvbt2Parameters.
     */
    public MbPanMeasureDvbt2Parameters() {
        
        initComponents();
        
    }

    /**
     * This is the method called from the constructor to
     * initialize the form.
     */
    private void initComponents() {

        panMeasureStatus1 = new PanMeasureStatus();
        measurePanL1Pre1 = new MeasurePanL1Pre();
        measurePanL1PostConf1 = new MeasurePanL1PostConf();

        panMeasureStatus1.setBorderTitle("Status");
        panMeasureStatus1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        measurePanL1Pre1.setBorderTitle("L1_Pre signalling");
        measurePanL1Pre1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        measurePanL1PostConf1.setBorderTitle("L1_Post signalling");
        measurePanL1PostConf1.setBorderType(MbPanel.BorderType.ENCIRCLE);

        GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    // Left to right: status, L1_Pre, L1_Post, with related gaps between them and a container gap
    // only on the right, so the status panel starts at the left edge. Minimum and maximum are
    // PREFERRED_SIZE, which fixes every width; the L1_Pre panel is pinned at 351.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addComponent(panMeasureStatus1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(measurePanL1Pre1, GroupLayout.PREFERRED_SIZE, 351, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(measurePanL1PostConf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addContainerGap())
    );
    // All three hang from the top with no leading gap; heights are fixed at 567, 567 and 692, so
    // the L1_Post column is 125 taller and sets the overall height.
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panMeasureStatus1, GroupLayout.PREFERRED_SIZE, 567, GroupLayout.PREFERRED_SIZE)
            .addComponent(measurePanL1Pre1, GroupLayout.PREFERRED_SIZE, 567, GroupLayout.PREFERRED_SIZE)
            .addComponent(measurePanL1PostConf1, GroupLayout.PREFERRED_SIZE, 692, GroupLayout.PREFERRED_SIZE))
            .addContainerGap())
    );
    }
    
}
