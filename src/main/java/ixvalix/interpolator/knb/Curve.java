/*
 * Value holder for one interpolation curve: an integer interpolation type plus parallel int arrays
 * of knob abscissas and ordinates, filled either from given arrays or from a Vector of
 * ControlPoint.
 */
package ixvalix.interpolator.knb;

import java.io.Serializable;
import java.util.Vector;

import ixvalix.interpolator.ControlPoint;

public class Curve implements Serializable {

    private int intType;
    private int[] bKnobX;
    private int[] bKnobY;

    /**
     * Keeps both arrays by reference as given, with no check that their lengths match.
     */
    public Curve(int intType, int[] bKnobX, int[] bKnobY) {
        this.intType = intType;
        this.bKnobX = bKnobX;
        this.bKnobY = bKnobY;
    }

    /**
     * Copies each point's x and y into index i of the two arrays, so both get the vector's length;
     * an empty vector gives two zero-length arrays.
     */
    public Curve(int intType, Vector<ControlPoint> controlPoints) {
        this.intType = intType;
        bKnobX = new int[controlPoints.size()];
        bKnobY = new int[controlPoints.size()];

        for (int i = 0; i < controlPoints.size(); i++) {
            bKnobX[i] = controlPoints.elementAt(i).getX();
            bKnobY[i] = controlPoints.elementAt(i).getY();
        }
    }

    /**
     * Set interpolation type
     * @param intType
     */
    public void setType(int intType) {
        this.intType = intType;
    }

    public int getType() {
        return intType;
    }

    public void setKnobX(int[] bKnobX) {
        this.bKnobX = bKnobX;
    }

    /**
     *  Get knob abscissa
     * @return
     */
    public int[] getKnobX() {
        return bKnobX;
    }

    public void setKnobY(int[] bKnobY) {
        this.bKnobY = bKnobY;
    }

    /**
     * Get knob ordinate  
     * @return
     */
    public int[] getKnobY() {
        return bKnobY;
    }
}
