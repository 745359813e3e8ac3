/*
 * Holds one precorrection curve as an interpolation type and a Vector of ControlPoint; the channel
 * and linear precorrection holders keep and serialize these objects.
 */
package ixvalix.interpolator.knb;

import java.io.Serializable;
import java.util.Vector;

import ixvalix.interpolator.ControlPoint;

public class CurvePrec implements Serializable {

    private int intType;
    private Vector<ControlPoint> controlPoints;

    /**
     * Starts at interpolation type 1 with no control points; LknbFile keeps curves in this state
     * when its stored bytes cannot be read.
     */
    public  CurvePrec() {
        this.intType = 1;
        controlPoints = new Vector<ControlPoint>();
    }

    public CurvePrec(int intType, Vector<ControlPoint> controlPoints) {
        this.intType = intType;
        this.controlPoints = controlPoints;
    }

    /**
     * Set the interpolation type
     * @param intType
     */
    public void setType(int intType) {
        this.intType = intType;
    }

    public int getType() {
        return intType;
    }

    /**
     * Get a ControlPoint instance
     * @param index
     * @return
     */
    public ControlPoint getControlPoint(int index) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
        return controlPoints.elementAt(index);
    }

    public Vector<ControlPoint> getControlPoints() {
        return controlPoints;
    }

    public void setControlPoints(Vector<ControlPoint> controlPoints) {
        this.controlPoints = controlPoints;
    }

}
