/*
 * Starts as an empty JTable whose DefaultTableModel has no rows and no columns.
 */
package mb.widgets.events;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MbTableEvent extends JTable {

    public MbTableEvent() {

        initComponents();

    }

    private void initComponents() {

        this.setModel(new DefaultTableModel(new Object[][]{}, new String[]{}));
    }
}
