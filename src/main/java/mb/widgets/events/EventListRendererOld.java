package mb.widgets.events;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import mb.utility.Utility;

@SuppressWarnings("serial")
public class EventListRendererOld extends DefaultListCellRenderer {
	/**
	 * This method is called each time a cell in a column
	 * using this renderer needs to be rendered.
	 */
	public Component getListCellRendererComponent(JList list,Object value,int index, boolean isSelected,boolean cellHasFocus) {
		// The superclass sets the text from the value's toString.
		JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		if( value instanceof EventOld ){
			label.setForeground( ((EventOld)value).getColor() );
		}

		// Even rows are white and odd rows light cyan; selection turns the row yellow.
		boolean normal= ((index%2)==0);
		label.setBackground(normal ? Color.white : Utility.myLightCyan);
		
		if(isSelected)
			label.setBackground(Color.yellow);
		
		return label;
	}
}
