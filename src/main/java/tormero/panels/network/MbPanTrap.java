/*
 * Shows three stacked IP address widgets, titled 1 to 3 on their left. Each is bound at
 * construction to one of three fixed trap address ids numbered from 0. Nothing on the panel
 * changes after construction, and no device or read-only mode is chosen here.
 */
package tormero.panels.network;

import tormero.panels.MbPanel;

public class MbPanTrap extends MbPanel {

    // Variables declaration - do not modify
    private mb.widgets.MbIpPanel numTrap1;
    private mb.widgets.MbIpPanel numTrap2;
    private mb.widgets.MbIpPanel numTrap3;
    // End of variables declaration

    /**
     * Creates new form MbPanTrap
     */
    public MbPanTrap() {
        initComponents();
    }

    private void initComponents() {

        numTrap1 = new mb.widgets.MbIpPanel();
        numTrap2 = new mb.widgets.MbIpPanel();
        numTrap3 = new mb.widgets.MbIpPanel();

        // Ids count from 0 while titles count from 1, so the widget titled "1" holds
        // UC_TRAP_0_IP_ADDR. Keep the two in step when adding a slot.
        numTrap1.setId("UC_TRAP_0_IP_ADDR");
        numTrap1.setLabelPosition("West");
        // The 10 by 14 label size is enough for the single-digit titles beside each field.
        numTrap1.setLabelSize(new java.awt.Dimension(10, 14));
        numTrap1.setTitle("1");

        numTrap2.setId("UC_TRAP_1_IP_ADDR");
        numTrap2.setLabelPosition("West");
        numTrap2.setLabelSize(new java.awt.Dimension(10, 14));
        numTrap2.setTitle("2");

        numTrap3.setId("UC_TRAP_2_IP_ADDR");
        numTrap3.setLabelPosition("West");
        numTrap3.setLabelSize(new java.awt.Dimension(10, 14));
        numTrap3.setTitle("3");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // One column. Every widget shares the 194 preferred width and grows without bound, so the
        // three fields line up and stretch together.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(numTrap1, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addComponent(numTrap2, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE)
                .addComponent(numTrap3, javax.swing.GroupLayout.DEFAULT_SIZE, 194, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The widgets are stacked at preferred height with related spacing between them. Leftover
        // height goes to the bottom gap.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(numTrap1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numTrap2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(numTrap3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
