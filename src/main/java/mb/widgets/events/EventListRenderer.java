/*
 * Paints every event-table cell as a new opaque label. Calendar values are formatted as
 * day-month-year time in US English, and EventType values by their label. Each row is coloured
 * from the EventType in model column 1.
 */
package mb.widgets.events;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")	
public class EventListRenderer extends DefaultTableCellRenderer {
	DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, Locale.UK);
	
	/**
	 * This method is called each time a cell in a column
	 * using this renderer needs to be rendered.
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,
		boolean cellHasFocus, int rowIndex, int vColIndex) {
		
		String str="";
		if(value instanceof Calendar){
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
			str = sdf.format(((Calendar)value).getTime());
		}
		else if (value instanceof EventType) {
			str =((EventType)value).getStrEventType();
		}
		else {
			str = (String)value;
		}
	    
		JLabel label = new JLabel(str);
		label.setOpaque(true);
		label.setFont(new Font("Arial", Font.PLAIN, 12));
		// Colours always come from model column 1, so that column must hold an EventType in every
		// row, as EventTableModel's rows do.
		Color back = ((EventType)table.getModel().getValueAt(rowIndex, 1)).getColorBackground();
		Color fore = ((EventType)table.getModel().getValueAt(rowIndex, 1)).getColorforeground();
		label.setBackground(back);
		label.setForeground(fore);
		 // A selected row drops the type colours and shows black on white.
		 if (isSelected) {
		     label.setBackground(Color.white);
		     label.setForeground(Color.black);
		 }
		 
		return label;
	}
}
