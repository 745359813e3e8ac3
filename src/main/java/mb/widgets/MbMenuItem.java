package mb.widgets;

import java.awt.Font;

import javax.swing.JMenuItem;

public class MbMenuItem extends JMenuItem {
    
    public MbMenuItem(String label) {
        super(label);
    }
    
    /**
     * The item is bold exactly when command equals its action command. command must not be null.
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
            // Only a style of plain BOLD is cleared, so bold italic stays unchanged.
            if (f.getStyle() == Font.BOLD) {
            this.setFont(f.deriveFont(f.getStyle() - Font.BOLD));
            }
        }
    }
}
