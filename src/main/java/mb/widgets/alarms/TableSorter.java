package mb.widgets.alarms;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Table model placed between a JTable and its AlarmTableModel. Row indexes given to it are view
 * indexes; modelIndex converts them. A click on the header of column 0 sorts the rows by alarm
 * title (ascending, descending, then back to bit order). A click on a mask column header ticks
 * every editable cell of that column, or unticks them all when the column's TOTAL is already set.
 * Each header cell is drawn as a PanTableHeader whose box shows the column's TOTAL.
 */
public class TableSorter extends AbstractTableModel {

    private TableModel tableModel;
    /** view row -> model row; null while the rows are in model order. */
    private int[] viewToModel = null;
    /** 0 unsorted, 1 ascending, -1 descending. */
    private int sortingStatus = 0;
    private PanTableHeader panTableHeader = new PanTableHeader();

    public TableSorter(TableModel tableModel) {
        this.tableModel = tableModel;
        // Changes of the model repaint the same columns on every view row.
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                fireTableChanged(new TableModelEvent(TableSorter.this, 0, getRowCount() - 1, e.getColumn()));
            }
        });
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    /**
     * Installs the header renderer and the click handling on the header of the table that shows
     * this sorter.
     */
    public void setTableHeader(JTableHeader tableHeader) {
        tableHeader.setDefaultRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                int modelColumn = table.convertColumnIndexToModel(column);
                panTableHeader.setColumnIndex(modelColumn);
                if (modelColumn == 0) {
                    panTableHeader.setColTitle(value + (sortingStatus == 1 ? " \u25B2" : sortingStatus == -1 ? " \u25BC" : ""));
                } else {
                    panTableHeader.setColTitle(String.valueOf(value));
                    panTableHeader.getjCheckBox1().setSelected(((AlarmTableModel) tableModel).getTOTAL()[modelColumn - 1]);
                }
                panTableHeader.getjCheckBox1().setVisible(modelColumn != 0);
                panTableHeader.getjCheckBox1().setEnabled(table.isEnabled());
                return panTableHeader;
            }
        });
        tableHeader.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTableHeader header = (JTableHeader) e.getSource();
                int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn < 0 || !header.getTable().isEnabled()) {
                    return;
                }
                int column = header.getColumnModel().getColumn(viewColumn).getModelIndex();
                if (column == 0) {
                    sortByTitle();
                } else {
                    AlarmTableModel model = (AlarmTableModel) tableModel;
                    model.setColumnValue(column, !model.getTOTAL()[column - 1]);
                }
                header.repaint();
            }
        });
    }

    /**
     * Steps the title sort: unsorted, ascending, descending, unsorted.
     */
    private void sortByTitle() {
        sortingStatus = (sortingStatus == 0) ? 1 : (sortingStatus == 1) ? -1 : 0;
        if (sortingStatus == 0) {
            viewToModel = null;
        } else {
            final String[] titles = ((AlarmTableModel) tableModel).getALARMS_TOTAL();
            Integer[] order = new Integer[tableModel.getRowCount()];
            for (int i = 0; i < order.length; i++) {
                order[i] = i;
            }
            Arrays.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return sortingStatus * titles[a].compareToIgnoreCase(titles[b]);
                }
            });
            viewToModel = new int[order.length];
            for (int i = 0; i < order.length; i++) {
                viewToModel[i] = order[i];
            }
        }
        fireTableDataChanged();
    }

    /**
     * @return the model row shown at the given view row
     */
    public int modelIndex(int viewIndex) {
        return (viewToModel == null) ? viewIndex : viewToModel[viewIndex];
    }

    @Override
    public int getRowCount() {
        return tableModel.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
