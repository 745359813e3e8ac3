package mb.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Implements a simple title panel in which the user can specify a title and an
 * icon (or not), and a custom JComponent to be displayed just below the title.
 * The title will be displayed against a gradient.
 */
public class JTitlePanel extends JPanel 
{
	private static final long serialVersionUID = 9104873267039717087L;
	protected JPanel northPanel;
    protected JLabel label;

    /**
     * Construct a title panel.
     * 
     * @param title the title
     * @param icon  the icon (can be null)
     * @param customComponent the custom component
     * @param externalBorder an external border (can be null)
     */
    public JTitlePanel(String title, Icon icon, JComponent customComponent, Border externalBorder) 
    {
        setLayout(new BorderLayout());
        label = new JLabel(title, icon, SwingConstants.LEADING);
        label.setForeground(Color.WHITE);
        
        GradientPanel panel = new GradientPanel(Color.BLACK);
        panel.setLayout(new BorderLayout());
        panel.add(label, BorderLayout.WEST);
        // Vertical padding is 2 pixels with an icon and 3 without one.
        int vmargin = 2;
        if (icon == null)
        {
            ++ vmargin;
        }
        panel.setBorder(BorderFactory.createEmptyBorder(vmargin, 4, vmargin, 1));
        add(panel, BorderLayout.NORTH);
        
        JPanel center = new JPanel();
        center.setLayout(new BorderLayout());
        // In the NORTH slot the component keeps its preferred height rather than stretching to
        // fill the center.
        center.add(customComponent, BorderLayout.NORTH);
        center.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(center, BorderLayout.CENTER);
        // The gray line is always the inner border; a given external border wraps around it.
        if (externalBorder == null)
        {
            setBorder(BorderFactory.createLineBorder(Color.GRAY));
        }
        else
        {
            setBorder(
                BorderFactory.createCompoundBorder(
                    externalBorder, BorderFactory.createLineBorder(Color.GRAY)));
        }
    }
    
    /**
     * Set the title and icon.
     * 
     * @param title the title
     * @param icon  the icon
     */
    public void setTitle(String title, Icon icon) 
    {
        label.setText(title);
        label.setIcon(icon);
    }
    
    /**
     * Gradient panel.
     */
    private static class GradientPanel extends JPanel 
    {
         
    	private static final long serialVersionUID = -6385751027379193053L;
    	private GradientPanel(Color color) 
         {
             super();
             setBackground(color);
         }
         
         /**
          * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
          */
         @Override
         public void paintComponent(Graphics g)
         {
             super.paintComponent(g);
             // A non-opaque panel gets no gradient and shows its parent through.
             if (isOpaque()) 
             {
                 Color highColor = new Color(99, 153, 255);
                 int w = getWidth();
                 int h = getHeight();
                 Graphics2D g2d = (Graphics2D)g;
                 // The paint is restored afterwards so later painting with this Graphics is
                 // unaffected.
                 Paint oldPaint = g2d.getPaint();
                 // A horizontal gradient from the background color at x=0 to light blue at x=w,
                 // the same in every row.
                 g2d.setPaint(new GradientPaint(0, 0, getBackground(), w, 0, highColor));
                 g2d.fillRect(0, 0, w, h);
                 g2d.setPaint(oldPaint);
             }
         }
    }
}
