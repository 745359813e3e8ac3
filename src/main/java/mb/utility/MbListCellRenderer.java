/*
 * Paints list rows in alternating stripes, white for even indices and Utility.myLightCyan for odd
 * ones, and shows selected rows as black on yellow.
 */
package mb.utility;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class MbListCellRenderer extends DefaultListCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		JLabel result = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		boolean isEven = index % 2 == 0;

		// Selection is checked after striping so it overrides the stripe. Unselected rows keep the
		// foreground the default renderer set.
		result.setBackground(isEven ? Color.white : Utility.myLightCyan);
		if (isSelected) {
			result.setBackground(Color.yellow);
			result.setForeground(Color.black);
		}
		return result;
	}//getListCellRendererComponent
}
