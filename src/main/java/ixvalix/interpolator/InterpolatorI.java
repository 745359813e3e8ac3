/*
 * Declares the contract shared by curve-editing components. It covers lifecycle calls (init,
 * refresh, clear), control points and their defaults, an id, the interpolation mode and the
 * sampled points array. It also covers display ranges, grid and unit settings, a red curve array
 * and the WriterI that persists coefficients and files. InterpolatorB implements it by delegating
 * to an Interpolator.
 */
package ixvalix.interpolator;

import java.util.List;

/**
 * Interface for Interpolator objects
 *
 */
public interface InterpolatorI  {
    /**
	 * interpolation type: polynomial
	 */
    public static final int POLY = 0;
    /**
	 * interpolation type: linear
	 */
    public static final int LINEAR = 1;

    void init();
    
    void refreshScreen();
    
    void clearPoints();
    
    List getDefaultControlPoints();

    List getControlPoints();

    void setControlPoints(List i);

    String getId();

    void setId(String s);

    /**
     * Mode values are POLY (0) or LINEAR (1); InterpolatorB maps its radio buttons onto these two.
     */
    int getMode();

    void setMode(int i);

    int[] getPoints();

    void setPoints(int[] i);

    int getVerticalMin();

    void setVerticalMin(int i);

    int getVerticalMax();

    void setVerticalMax(int i);

    int getMaxHorDisplaySize();

    void setMaxHorDisplaySize(int i);

    int getMaxVerDisplaySize();

    void setMaxVerDisplaySize(int i);

    int getGridSizeX();

    void setGridSizeX(int i);

    int getGridSizeY();

    void setGridSizeY(int i);

    String getHorizaontalUnitMeasure();

    void setHorizaontalUnitMeasure(String s);

    int getHorizontalResolution();

    void setHorizontalResolution(int i);

    double getHorizontalMinToShow();

    void setHorizontalMinToShow(double v);

    double getHorizontalMaxToShow();

    void setHorizontalMaxToShow(double v);

    String getVerticalUnitMeasure();

    void setVerticalUnitMeasure(String s);

    double getVerticalMinToShow();

    void setVerticalMinToShow(double v);

    double getVerticalMaxToShow();

    void setVerticalMaxToShow(double v);

    int[] getRedCurve();

    void setRedCurve(int[] i);

    WriterI getWriter();

    void setWriter(WriterI _writer);
}
