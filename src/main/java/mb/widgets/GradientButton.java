/*
 * Draws a Swing button with no opaque fill. It paints a diagonal gradient instead, running from a
 * fully transparent colour at the top-left to the current background colour. setBackground(Color)
 * stores the end colour and repaints, while setBackground(double) stretches how far right the
 * gradient reaches.
 */
package mb.widgets;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * Non-opaque button painted with a diagonal gradient background.
 */
public class GradientButton extends JButton
{
    private Color colorBackground = new Color( 236, 233, 216, 0 );
    private Color color = Color.gray;
    private double dblBrightness = 1.5;


    public GradientButton()
    {
        setOpaque( false );
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }


    public void setBackground(double dbl) 
    {
        // Takes effect only on the next repaint, since no repaint is requested here.
        dblBrightness = dbl;
    }


    @Override
    public void setBackground(Color color)
    {
        this.color = color;
        this.repaint();
    }


    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D)g;
        // Paint gradient first
        GradientPaint gradientPaint = new GradientPaint( 
            0,              0,           colorBackground, 
            (int)(getWidth() *dblBrightness),   getHeight(), color);
        g2d.setPaint( gradientPaint );
        g.fillRect(2, 2, getWidth()-4, getHeight()-4);
    }


    private void initComponents() {
    }

}
