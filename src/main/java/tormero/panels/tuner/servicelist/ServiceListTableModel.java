package tormero.panels.tuner.servicelist;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only model of the actual service list: one row per service, one String per column in the
 * order of the column names. setData replaces every row at once.
 */
@SuppressWarnings("serial")
public class ServiceListTableModel extends AbstractTableModel {

    private Object[][] data;
    private String[] columnNames;

    public ServiceListTableModel(Object[][] data, String[] columnNames) {
        this.data = data;
        this.columnNames = columnNames;
    }

    /**
     * Replaces the rows and tells the table that all of them changed.
     */
    public void setData(Object[][] data) {
        this.data = data;
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return String.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return data[row][column];
    }
}
