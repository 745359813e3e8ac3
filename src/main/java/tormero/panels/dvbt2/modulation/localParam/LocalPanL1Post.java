package tormero.panels.dvbt2.modulation.localParam;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.localParam.plp.LocalPanPlp;
import tormero.panels.dvbt2.modulation.localParam.rf.LocalPanRf;

/**
 * Local L1-post editor, laid out as T2MIPanL1PostConf: the header at the left, RF in the middle
 * and PLP at the right. The header holds the "num_plp" widget that LocalPanPlp reads, so it is
 * created here before any state arrives.
 */
public class LocalPanL1Post extends MbPanel {

    private LocalPanL1PostHead localPanL1PostHead1;
    private LocalPanPlp localPanPlp1;
    private LocalPanRf localPanRf1;

    public LocalPanL1Post() {
        initComponents();
    }

    private void initComponents() {
        localPanL1PostHead1 = new LocalPanL1PostHead();
        localPanRf1 = new LocalPanRf();
        localPanPlp1 = new LocalPanPlp();

        localPanRf1.setBorderTitle("RF");
        localPanRf1.setBorderType(BorderType.TOP);

        localPanPlp1.setBorderTitle("PLP");
        localPanPlp1.setBorderType(BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // PLP is the only child that can grow, so it takes up any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(localPanL1PostHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(localPanRf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(localPanPlp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // All three are top-aligned at their preferred heights; the open-ended gap takes the rest.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(localPanL1PostHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(localPanRf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(localPanPlp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

}
