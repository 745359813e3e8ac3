/*
 * Common accessors for a holder of AM and PM InterpPrec precorrections, its source file name and
 * its fixed file extension, so callers can treat both holders alike.
 */
package serializable;

import ixvalix.interpolator.knb.InterpPrec;

/**
 * Interfaccia condivisa da AknbFile e da DknbFile 
 */
public interface ADKnbFileI {
    public InterpPrec getInterpPrecAm();
    public void setInterpPrecAm(InterpPrec interpPrecAm);
    public InterpPrec getInterpPrecPm();
    public void setInterpPrecPm(InterpPrec interpPrecPm);
    public String getFileName();
    public void setFileName(String fileName);
    public String getFileExtension();
}
