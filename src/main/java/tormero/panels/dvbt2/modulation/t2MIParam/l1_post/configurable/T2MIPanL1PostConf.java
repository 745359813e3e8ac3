/*
 * Assembles the configurable L1-post view from four child panels: a header column of read-only
 * values, a middle column shared by the RF and AUX panels, and a PLP panel on the right. The class
 * has no update method of its own. It only creates the children, gives three of them titled top
 * borders and places them with a GroupLayout.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary.T2MIPanAux;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp.T2MIPanPlp;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf.T2MIPanRf;

public class T2MIPanL1PostConf extends MbPanel {

    /**
     * Each child is created once in initComponents and kept for the panel's lifetime; nothing in
     * this class reassigns them.
     */
    private T2MIPanAux t2MIPanAux1;
    private T2MIPanL1PostConfHead t2MIPanL1PostConfHead1;
    private T2MIPanPlp t2MIPanPlp1;
    private T2MIPanRf t2MIPanRf1;

    /** Creates new form T2MIPanL1PostConf */
    public T2MIPanL1PostConf() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        t2MIPanL1PostConfHead1 = new T2MIPanL1PostConfHead();
        t2MIPanRf1 = new T2MIPanRf();
        t2MIPanAux1 = new T2MIPanAux();
        t2MIPanPlp1 = new T2MIPanPlp();

        // RF, AUX and PLP each get a title and a top border; the header panel gets neither.
        t2MIPanRf1.setBorderTitle("RF");
        t2MIPanRf1.setBorderType(BorderType.TOP);

        t2MIPanAux1.setBorderTitle("AUX");
        t2MIPanAux1.setBorderType(BorderType.TOP);

        t2MIPanPlp1.setBorderTitle("PLP");
        t2MIPanPlp1.setBorderType(BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally the header comes first at its preferred width, then a right-aligned column
        // holding RF and AUX, then PLP. PLP starts at 607 pixels wide and is the only child
        // allowed to grow into extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(t2MIPanL1PostConfHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(t2MIPanRf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(t2MIPanAux1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIPanPlp1, GroupLayout.PREFERRED_SIZE, 607, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically every child sits at the top edge at its preferred height, and the trailing
        // container gap takes any extra height, so no child stretches vertically.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
                        .addComponent(t2MIPanRf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(t2MIPanPlp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(t2MIPanAux1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(t2MIPanL1PostConfHead1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

}
