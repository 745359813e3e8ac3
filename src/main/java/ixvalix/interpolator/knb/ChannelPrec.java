package ixvalix.interpolator.knb;

import java.io.Serializable;
import java.util.Vector;

import mb.system.StateHolder;

/**
 * Ixvalix curves of one channel. The default constructor creates one CurvePrec per forward
 * power step.
 */
public class ChannelPrec implements Serializable {

    private Vector<CurvePrec> curvePrec;

    /**
     * Costruttore di default
     * @throws Exception
     */
    public  ChannelPrec() throws Exception {
        // The step count is read once here. A later change to the power file does not resize an
        // existing list.
        int numOfFwdPwrStep = StateHolder.getPwrFile().getNumOfFwdPwrStep();
        curvePrec = new Vector<CurvePrec>(numOfFwdPwrStep);
        for (int i = 0; i < numOfFwdPwrStep; i++) {
            curvePrec.add(new CurvePrec());
        }
    }

    public ChannelPrec(Vector<CurvePrec> curvePrec) {
        setCurvePrec(curvePrec);
    }

    /**
     * Get a CurvePrec instace
     * @param index
     * @return
     */
    public CurvePrec getCurvePrec(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0..size-1.
        return curvePrec.elementAt(index);
    }

    public Vector<CurvePrec> getCurvePrec() {
        return curvePrec;
    }

    public void setCurvePrec(Vector<CurvePrec> curvePrec) {
        this.curvePrec = curvePrec;
    }

}
