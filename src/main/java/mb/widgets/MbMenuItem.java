/*
 * Menu item whose font can be switched between bold and non-bold, either directly or by matching
 * its action command.
 */
package mb.widgets;

import java.awt.Font;

import javax.swing.JMenuItem;

public class MbMenuItem extends JMenuItem {
    
    public MbMenuItem(String label) {
        super(label);
    }
    
    /**
     * Bolds the item only when the given command equals its action command; a null command throws
     * NullPointerException.
     */
    public void setBold(String command) {
        String actionCommand = getActionCommand(); 
        setBold(command.equals(actionCommand));
    }
    
    public void setBold(boolean isBold) {
        if (isBold) {
            Font f = this.getFont();
            this.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
        }
        else {
            Font f = this.getFont();
            // The BOLD bit is cleared; other style bits such as ITALIC are kept.
            if ((f.getStyle() & Font.BOLD) != 0) {
            this.setFont(f.deriveFont(f.getStyle() - Font.BOLD));
            }
        }
    }
}
