/*
 * A panel holding one inner panel sized by fixed gaps, used as a coloured indicator. setOn paints
 * it red when true and green when false.
 */
package mb.widgets;

import java.awt.FlowLayout;

import javax.swing.JPanel;

public class MbLedTable extends JPanel {

    private JPanel led;

    public MbLedTable() {
        initComponents();
    }

    private void initComponents() {
        led = new JPanel();
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 1));

        // The GroupLayout gaps set the inner panel to a preferred size of 56 by 51 that can grow.
        javax.swing.GroupLayout ledLayout = new javax.swing.GroupLayout(led);
        led.setLayout(ledLayout);
        ledLayout.setHorizontalGroup(
            ledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 56, Short.MAX_VALUE));
        ledLayout.setVerticalGroup(
            ledLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0, 51, Short.MAX_VALUE));

        this.add(led);

    }

    /**
     * Sets only the colour; no state is stored, so the last call decides what is shown.
     */
    public void setOn(boolean on) {
        if (on) {
            led.setBackground(java.awt.Color.red);
        } else {
            led.setBackground(java.awt.Color.green);
        }
    }
}
