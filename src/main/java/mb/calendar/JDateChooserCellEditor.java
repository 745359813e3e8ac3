/*
 * Lets a JTable cell be edited through one shared JDateChooser: getTableCellEditorComponent loads
 * the cell value into the chooser and returns it as the editor, and getCellEditorValue reads the
 * chosen date back when editing ends.
 */
package mb.calendar;

import java.awt.Component;
import java.util.Date;

import com.toedter.calendar.JDateChooser;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for date chooser.
 */

public class JDateChooserCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 917881575221755609L;
	private JDateChooser dateChooser = new JDateChooser();

	/**
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table,
			Object value, boolean isSelected, int row, int column) {
		// A null value or any non-Date value clears the chooser rather than causing a
		// ClassCastException.
		Date date = null;
		if (value instanceof Date)
			date = (Date) value;
		dateChooser.setDate(date);
		return dateChooser;
	}

	/**
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		return dateChooser.getDate();
	}
}
