/*
 * Process view with a toolbar on the west and a card panel in the centre. Each toolbar action
 * command selects the card added under the same string and becomes the title of an enclosing
 * MbPanDockable. setToolBar must run before any action arrives, because actionPerformed uses the
 * toolbar.
 */
package tormero.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

import mb.widgets_specific.MbToolBarProcess;

public class MbPanProcess extends MbPanel implements ActionListener {
    
    public MbPanProcess() {
        super();

        borderLayout = new BorderLayout();
        this.setLayout(borderLayout);

        panCardLayout = new JPanel();
        // cardLayout is created by its field initializer, which runs before this constructor body,
        // so it is ready here.
        panCardLayout.setLayout(cardLayout);
        panCardLayout.setBorder(new MatteBorder(0,1,0,0,Color.LIGHT_GRAY));
        add(panCardLayout, BorderLayout.CENTER);
    }

    /**
     * The key must equal a toolbar button's action command, or actionPerformed can never show this
     * card.
     */
    public void addPanel(MbPanel pan, String key) {
        panCardLayout.add(pan, key);
    }

    public void actionPerformed(ActionEvent e) {
        String id = e.getActionCommand();
        toolBar.setButtonSelected(e.getActionCommand());
        getCardLayout().show(panCardLayout, id);
        Container c = getParent();
        if (c instanceof MbPanDockable)
            ((MbPanDockable)c).getLabelTitle().setText(id);
    }

    public void setToolBar(MbToolBarProcess tb) {
        toolBar = tb;
        add(toolBar, BorderLayout.WEST);
        toolBar.setPanelActionListener(this);
    }

    public MbToolBarProcess getToolBar() {
        return toolBar;
    }

    public CardLayout getCardLayout() {
        return cardLayout;
    }

    public JPanel getPanCarLayout() {
        return panCardLayout;
    }

    private MbToolBarProcess toolBar;
    private BorderLayout borderLayout;
    private CardLayout cardLayout = new CardLayout(5, 5);
    private JPanel panCardLayout;
    
}
