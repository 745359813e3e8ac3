/*
 * Renders each list cell as a bold label with rows striped white and light cyan, and selected rows
 * painted grey with black text.
 */
package tormero.panels.dvbt2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import mb.utility.Utility;

/**
 * Renderer of a list, different colors for different lines.
 * 
 */
public class Dvbt2ListRenderer extends DefaultListCellRenderer {

    public Dvbt2ListRenderer() {
    }

    @Override
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        JLabel listCellRendererComponent = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        setFont(getFont().deriveFont(Font.BOLD));
        // Stripes by index parity: rows 0, 2 and 4 get white, rows 1, 3 and 5 get the cyan from
        // Utility.
        listCellRendererComponent.setBackground(((index % 2 == 0)) ? Color.white : Utility.myLightCyan);

        // Checked after the stripe so the selection grey replaces it; only selected cells have
        // their foreground forced to black.
        if (isSelected) {
            listCellRendererComponent.setBackground(new Color(192,192,192));
            listCellRendererComponent.setForeground(Color.black);
        }
      
        return listCellRendererComponent;
        
    }
    
}
