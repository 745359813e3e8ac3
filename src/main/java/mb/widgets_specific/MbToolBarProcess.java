package mb.widgets_specific;

import java.awt.event.ActionListener;

import javax.swing.JToolBar;

/**
 * 
 * Process selection toolbar.
 * 
 */
public abstract class MbToolBarProcess extends JToolBar {

    /**
     * Sets the desired action listener for each process-selection button.
     * 
     * @param listener
     *        The action listener tied to each button.
     */
    public abstract void setPanelActionListener (ActionListener listener);

    /**
     * Sets the toolbar selected button to the desired process.
     * 
     * @param process
     *        The desired process.
     */
    public abstract void setButtonSelected (String process);
}
