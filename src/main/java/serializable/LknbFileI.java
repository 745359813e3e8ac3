/*
 * Shared accessors for a holder of one modulo and one phase CurvePrec plus its file name and
 * extension, implemented by LaknbFile, LdknbFile and LknbFile.
 */
package serializable;

import ixvalix.interpolator.knb.CurvePrec;

public interface LknbFileI {
    public CurvePrec getCurveModulo();
    public void setCurveModulo(CurvePrec curveModulo);
    public CurvePrec getCurvePhase();
    public void setCurvePhase(CurvePrec curvePhase);
    
    public String getFileName();
    public void setFileName(String fileName);

    public String getFileExtension();
}
