package mb.widgets_specific;

import java.awt.event.ActionListener;

import javax.swing.JToolBar;

/**
 * 
 * Multi-panel selection toolbar.
 * 
 */
public abstract class MbToolBarMultiPanel extends JToolBar {
    /**
     * Sets the desired action listener for the panel-selection button.
     * 
     * @param listener
     *        The action listener tied to the button.
     */
    public abstract void setPanelActionListener(ActionListener listener);
    
    /**
     * Sets the toolbar selected button to the desired panel.
     * 
     * @param panel
     *        The desired panel.
     */
    public abstract void setButtonSelected(String panel);
}
