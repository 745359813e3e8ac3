/*
 * Assembles the tuner's L1-post configuration block from four child panels: a header and AUX, RF
 * and PLP sections. All the work happens once, in the constructor, through initComponents. It
 * creates the children, gives the three sections titled top borders and places all four with a
 * GroupLayout on this panel. The class has no setState or other methods of its own, so everything
 * beyond placement is left to the children and the MbPanel base.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary.TunerPanAuxParameters;
import tormero.panels.dvbt2.tuner.l1_post.configurable.plp.TunerPanPlpParameters;
import tormero.panels.dvbt2.tuner.l1_post.configurable.rf.TunerPanRfParameters;

/**
 * Container for the tuner's L1-post configuration view, laid out as MeasurePanL1PostConf: the
 * header fields at top left, the AUX and RF panels stacked to their right, and the PLP panel
 * underneath across the whole block.
 */
public class TunerPanL1PostConf extends MbPanel
{
    /**
     * Each field holds one child for the life of the panel. They are assigned only in
     * initComponents and no getter hands them out.
     */
    private TunerPanAuxParameters tunerPanAuxParameters1;
    private TunerPanL1PostConfHead tunerPanL1PostConfHead1;
    private TunerPanPlpParameters tunerPanPlpParameters1;
    private TunerPanRfParameters tunerPanRfParameters1;

    public TunerPanL1PostConf()
    {
        // The constructor does nothing but this build, so the children and their layout are fixed
        // once construction ends.
        initComponents();
    }

    private void initComponents()
    {
        // All four children must exist before the layout groups below refer to them, because
        // GroupLayout adds each component to this panel when it first appears in a group.
        tunerPanL1PostConfHead1 = new TunerPanL1PostConfHead();
        tunerPanAuxParameters1 = new TunerPanAuxParameters();
        tunerPanRfParameters1 = new TunerPanRfParameters();
        tunerPanPlpParameters1 = new TunerPanPlpParameters();

        // Only the three sections get a titled top border; the header is left without one.
        tunerPanAuxParameters1.setBorderTitle("AUX");
        tunerPanAuxParameters1.setBorderType(MbPanel.BorderType.TOP);

        tunerPanRfParameters1.setBorderTitle("RF");
        tunerPanRfParameters1.setBorderType(MbPanel.BorderType.TOP);

        tunerPanPlpParameters1.setBorderTitle("PLP");
        tunerPanPlpParameters1.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        // The outer horizontal group takes the wider of its two rows: the PLP panel at its
        // preferred width, or the header plus the related gap plus 176. Every component is bounded
        // to its preferred size on this axis, so no row stretches, and any extra width the panel
        // receives stays empty at the right.
        setLayout(layout);

        // AUX and RF share a trailing-aligned column held at 176 pixels wide; the PLP panel keeps
        // its preferred width on its own row.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tunerPanPlpParameters1, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                          .addComponent(tunerPanL1PostConfHead1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.TRAILING,
                                                         false)
                                    .addComponent(tunerPanAuxParameters1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  176, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(tunerPanRfParameters1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  176, GroupLayout.PREFERRED_SIZE)))
        );
        // The header and the AUX/RF stack are top-aligned side by side, and PLP sits below the
        // taller of the two; surplus height collects at the bottom.
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                          .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                                  .addComponent(tunerPanAuxParameters1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                  .addComponent(tunerPanRfParameters1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                    .addComponent(tunerPanL1PostConfHead1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  GroupLayout.DEFAULT_SIZE,
                                                  GroupLayout.PREFERRED_SIZE))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(tunerPanPlpParameters1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                           Short.MAX_VALUE))
        );
    }
}
