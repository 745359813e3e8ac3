package ixvalix.interpolator;

import java.awt.Graphics;
import java.io.Serializable;

/**
 * A point in pixel coordinates with a selection flag that decides how it is painted.
 */
public class ControlPoint implements Serializable {
    private int     x;
    private int     y;
    /**
     * Half the side of both the hit box and the painted square, in pixels.
     */
    public static final int PT_SIZE = 4; 
    private boolean isSelected = false;

	 public void setSelected( boolean isSelected ) {
     	this.isSelected = isSelected;
     }

	 public boolean isSelected() {
     	return isSelected;
     }

    /**
     * Constructor for the ControlPoint object
     */
    public ControlPoint() {
    	x = 0;
    	y = 0;
    }

    /**
     * Constructor for the ControlPoint object
     *
     * @param pX  X coordinate of the point
     * @param pY  Y coordinate of the point
     */
    public ControlPoint(int pX, int pY) {
        x = pX;
        y = pY;
    }

    /**
     * Determine if the point (px,py) is close to this control
     * point. 'Close' is defined by the tolerance value ControlPoint.PT_SIZE.
     *
     * @param px  X coordinate of the test point
     * @param py  Y coordinate of the test point
     * @return    true if px,py is within tolarance of the control point
     */
    public boolean within(int px, int py) {

        // Bounds are inclusive on all sides, so the hit box is 2 * PT_SIZE + 1 = 9 pixels wide,
        // from x - 4 to x + 4.
        if ((px >= getX() - PT_SIZE) && (py >= getY() - PT_SIZE) && (px <= getX() + PT_SIZE ) && (py <= getY() + PT_SIZE ) ) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Paint the point
     *
     * @param g  graphics context in which the point can be drawn
     */
    public void paint( Graphics g ) {
    	if( isSelected ) {	
    		// Fills 8 by 8 pixels, from x - 4 to x + 3.
    		g.fillRect( getX() - PT_SIZE, getY() - PT_SIZE, 2* PT_SIZE, 2*PT_SIZE );
    	}
    	else {
    		// Clears the 7 by 7 area from x - 3 to x + 3, leaving the left column and top row of
    		// the square filled when selected.
    		g.clearRect(getX() - PT_SIZE + 1, getY() - PT_SIZE + 1, 2* PT_SIZE - 1, 2* PT_SIZE - 1 );
    	}
    }
    
    public String toString() {
    	String s = "" ;
    	s += "x: " + getX() + "  y: " + getY();
        s += isSelected ? "\nSelected" : "\nNot Selected";
    	return s;
    }

	/**
	 * Gets the x attribute of the ControlPoint object
	 *
	 * @return    The x value
	 */
	public int getX() {
		return x;
	}

	/**
	 * Sets the x attribute of the ControlPoint object
	 *
	 * @param x  The new x value
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * Gets the y attribute of the ControlPoint object
	 *
	 * @return    The y value
	 */
	public int getY() {
		return y;
	}

	/**
	 * Sets the y attribute of the ControlPoint object
	 *
	 * @param y  The new y value
	 */
	public void setY(int y) {
		this.y = y;
	}
}
