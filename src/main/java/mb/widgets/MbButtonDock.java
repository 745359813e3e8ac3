/*
 * Shows a clickable dock/undock icon. A click tells the attached MbPanDockable panel to dock or
 * undock, depending on which of the two shared icons is currently shown. The icons are swapped
 * only through setIconDock and setIconUndock. Painting can be made translucent with an
 * AlphaComposite.
 */
package mb.widgets;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import mb.utility.Utility;

import tormero.panels.MbPanDockable;

public class MbButtonDock extends JLabel
{
    /**
     * Loaded once per class and shared by every instance; mouseClicked compares the current icon
     * against these same objects.
     */
    public static ImageIcon ICON_DOCK = Utility.createImageIcon("dock.png");
    public static ImageIcon ICON_UNDOCK = Utility.createImageIcon("undock.png");

    private MbPanDockable panDockable;
    private AlphaComposite transparency;

    public MbButtonDock()
    {
        super(ICON_UNDOCK);
        setText("");
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (getIcon().equals(ICON_DOCK)) {
                    // setDockablePanel must have been called first; with no panel set, the click
                    // throws NullPointerException.
                    panDockable.setDock(true, true);
                } else {
                    panDockable.setDock(false, true);
                }
            }
            @Override
            public void mousePressed(MouseEvent e) {}
            @Override
            public void mouseReleased(MouseEvent e) {}
            @Override
            public void mouseEntered(MouseEvent e) {}
            @Override
            public void mouseExited(MouseEvent e) {}
        });
    }




    public void setIconDock()
    {
        setIcon(ICON_DOCK);
    }

    public void setIconUndock()
    {
        setIcon(ICON_UNDOCK);
    }



    public void setDockablePanel( MbPanDockable panDockable )
    {
        this.panDockable = panDockable;
    }




    public void setAlphaComposite( AlphaComposite a )
    {

        transparency = a;
    }





    @Override
    public void paint( Graphics g )
    {
        // Setting the composite before super.paint makes the icon and any text draw with that
        // transparency.
        if (transparency!=null)
          ((Graphics2D)g).setComposite(transparency);
        super.paint(g);
    }





    private void initComponents() {

    }

}
