/*
 * Assembles the L1-post configuration view from four child panels: a header panel with the count
 * and FEF fields, and AUX, RF and PLP panels that each get a titled top border. It holds no data
 * and no update logic of its own. The constructor builds the children once and places them with a
 * GroupLayout: the header sits at the top left, AUX is stacked above RF to its right, and PLP runs
 * underneath both.
 */
package tormero.panels.dvbt2.measure.l1_post;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.measure.l1_post.auxiliary.MeasurePanAuxParameters;
import tormero.panels.dvbt2.measure.l1_post.plp.MeasurePanPlpParameters;
import tormero.panels.dvbt2.measure.l1_post.rf.MeasurePanRfParameters;

public class MeasurePanL1PostConf extends MbPanel
{
    private MeasurePanAuxParameters measurePanAuxParameters1;
    private MeasurePanL1PostConfHead measurePanL1PostConfHead1;
    private MeasurePanPlpParameters measurePanPlpParameters1;
    private MeasurePanRfParameters measurePanRfParameters1;

    /**
     * All child creation and layout happen here, so the panel is fully built before it can be
     * added to a container.
     */
    public MeasurePanL1PostConf()
    {
        initComponents();
    }

    private void initComponents()
    {
        // The children must exist before the layout groups below reference them, because
        // GroupLayout rejects a null component when it is added to a group.
        measurePanL1PostConfHead1 = new MeasurePanL1PostConfHead();
        measurePanAuxParameters1 = new MeasurePanAuxParameters();
        measurePanRfParameters1 = new MeasurePanRfParameters();
        measurePanPlpParameters1 = new MeasurePanPlpParameters();

        // Each side panel gets its title and the TOP border type before layout; the header panel
        // gets neither.
        measurePanAuxParameters1.setBorderTitle("AUX");
        measurePanAuxParameters1.setBorderType(MbPanel.BorderType.TOP);

        measurePanRfParameters1.setBorderTitle("RF");
        measurePanRfParameters1.setBorderType(MbPanel.BorderType.TOP);

        measurePanPlpParameters1.setBorderTitle("PLP");
        measurePanPlpParameters1.setBorderType(MbPanel.BorderType.TOP);

        // The layout is bound to this panel itself, so GroupLayout sizes the four children within
        // it.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        // Horizontally, PLP sits in parallel with a row made of the header, a related gap and a
        // non-resizable, trailing-aligned column holding AUX and RF. AUX and RF have min and max
        // pinned to a preferred width of 176, so that column stays 176 wide when the panel widens.
        layout.setHorizontalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(measurePanPlpParameters1, GroupLayout.PREFERRED_SIZE,
                          GroupLayout.DEFAULT_SIZE,
                          GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createSequentialGroup()
                          .addComponent(measurePanL1PostConfHead1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.TRAILING,
                                                         false)
                                    .addComponent(measurePanAuxParameters1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  176, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(measurePanRfParameters1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  176, GroupLayout.PREFERRED_SIZE)))
        );
        // Vertically, AUX and RF stack with a related gap beside the header, all top-aligned, and
        // PLP follows after another gap. The final container gap can grow to Short.MAX_VALUE, so
        // extra height collects below PLP while each child keeps its preferred height.
        layout.setVerticalGroup(layout
            .createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                          .addGroup(layout
                                    .createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                                  .addComponent(measurePanAuxParameters1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE)
                                                  .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                  .addComponent(measurePanRfParameters1,
                                                                GroupLayout.PREFERRED_SIZE,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                GroupLayout.PREFERRED_SIZE))
                                    .addComponent(measurePanL1PostConfHead1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  GroupLayout.DEFAULT_SIZE,
                                                  GroupLayout.PREFERRED_SIZE))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                          .addComponent(measurePanPlpParameters1,
                                        GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                           Short.MAX_VALUE))
        );
    }
}
