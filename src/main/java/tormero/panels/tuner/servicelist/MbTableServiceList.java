/*
 * A JTable subclass whose constructor only calls an empty initComponents, so it behaves as a plain
 * JTable.
 */
package tormero.panels.tuner.servicelist;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

public class MbTableServiceList extends JTable {

    public MbTableServiceList() {
        initComponents();
    }

    private void initComponents() {
    }
    JComboBox comboBox;
    JLabel label;
}
