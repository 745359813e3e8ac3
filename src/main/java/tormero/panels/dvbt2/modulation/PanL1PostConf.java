/*
 * Stacks two L1-post sub-panels in a plain JPanel: a local panel titled "Local" above a
 * configurable T2-MI panel, both with a top-only border. The constructor builds and lays them out,
 * and the two getters let outer code reach each sub-panel directly.
 */
package tormero.panels.dvbt2.modulation;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import tormero.panels.MbPanel;
import tormero.panels.dvbt2.modulation.localParam.LocalPanL1Post;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.T2MIPanL1PostConf;

public class PanL1PostConf extends JPanel {

    public PanL1PostConf() {
        initComponents();
    }
    
    /**
     * The local panel is fixed at 1201 by 336 px. The T2-MI panel starts at 1201 px wide and may
     * stretch sideways but keeps its preferred height. Extra height goes to the closing gap below
     * both.
     */
    private void initComponents() {

        t2MIPanL1PostConf1 = new T2MIPanL1PostConf();
        localPanL1Post1 = new LocalPanL1Post();

        t2MIPanL1PostConf1.setBorderType(MbPanel.BorderType.TOP);

        localPanL1Post1.setBorderTitle("Local");
        localPanL1Post1.setBorderType(MbPanel.BorderType.TOP);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(t2MIPanL1PostConf1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1201, Short.MAX_VALUE)
                    .addComponent(localPanL1Post1, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 1201, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(localPanL1Post1, GroupLayout.PREFERRED_SIZE, 336, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(t2MIPanL1PostConf1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }
    /**
     * Returns the same instance that was placed in the layout, so changes made through it show in
     * this panel.
     */
    public LocalPanL1Post getLocalPanL1Post1() {
        return localPanL1Post1;
    }

    public T2MIPanL1PostConf getT2MIPanL1PostConf1() {
        return t2MIPanL1PostConf1;
    }
    private LocalPanL1Post localPanL1Post1;
    private T2MIPanL1PostConf t2MIPanL1PostConf1;

}
