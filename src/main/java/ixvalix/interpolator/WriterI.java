/*
 * Declares the persistence calls an interpolator makes: coefficient write and read, file writes,
 * curve loads and muteRf, each able to throw.
 */
package ixvalix.interpolator;

public interface WriterI {

    void writeCoeff() throws Exception;

    void readCoeff() throws Exception;

    void writeFile(boolean forced) throws Exception;

    void writeFile(String comment) throws Exception;

    boolean loadKnbCurveOld() throws Exception;

    void loadKnbCurveNew() throws Exception;

    void muteRf() throws Exception;

    void loadPreCurve() throws Exception;

}
