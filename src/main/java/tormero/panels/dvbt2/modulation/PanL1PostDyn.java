package tormero.panels.dvbt2.modulation;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.T2MIPanL1PostDynHead;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp.T2MIDynPanPlp;

/**
 * The L1 POST DYN tab, built as PanL1PostConf: one T2-MI panel with a top border whose title the
 * owner switches between "Used" and "T2-MI". Inside it the dynamic header sits at the left and the
 * dynamic PLP panel at the right. This is a plain JPanel, not an MbPanel.
 */
public class PanL1PostDyn extends JPanel {

    public PanL1PostDyn() {
        initComponents();
    }

    private void initComponents() {

        t2MIPanL1PostDyn1 = new MbPanel();
        t2MIPanL1PostDynHead1 = new T2MIPanL1PostDynHead();
        t2MIDynPanPlp1 = new T2MIDynPanPlp();

        t2MIPanL1PostDyn1.setBorderType(MbPanel.BorderType.TOP);

        t2MIDynPanPlp1.setBorderTitle("PLP");
        t2MIDynPanPlp1.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layoutDyn = new GroupLayout(t2MIPanL1PostDyn1);
        t2MIPanL1PostDyn1.setLayout(layoutDyn);
        // The PLP panel is the only child that can grow, so it takes up any extra width.
        layoutDyn.setHorizontalGroup(layoutDyn.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutDyn.createSequentialGroup()
                .addComponent(t2MIPanL1PostDynHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIDynPanPlp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layoutDyn.setVerticalGroup(layoutDyn.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layoutDyn.createSequentialGroup()
                .addGroup(layoutDyn.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(t2MIPanL1PostDynHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(t2MIDynPanPlp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // As in PanL1PostConf, the T2-MI panel starts 1201 wide and can grow; spare height stays
        // below it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(t2MIPanL1PostDyn1, GroupLayout.DEFAULT_SIZE, 1201, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(t2MIPanL1PostDyn1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

    /**
     * Hands out the T2-MI panel so the owner can switch its border title.
     */
    public MbPanel getT2MIPanL1PostDyn1() {
        return t2MIPanL1PostDyn1;
    }
    private T2MIDynPanPlp t2MIDynPanPlp1;
    private MbPanel t2MIPanL1PostDyn1;
    private T2MIPanL1PostDynHead t2MIPanL1PostDynHead1;

}
