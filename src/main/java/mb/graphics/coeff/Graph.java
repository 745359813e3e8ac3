/*
 * Renders one or more integer series as a scatter or line chart into an off-screen image, which
 * paint then copies onto the panel. setData stores the series, outer index series and inner index
 * sample. It also sets a symmetric y range 10% wider than the value returned by
 * StaticStuff.findMaxValue. getXonScreen and getYonScreen map sample index and value to pixels
 * inside a left and bottom border. paint draws in a fixed order: background and frame first, then
 * title, axes, unit labels, points and legend. Boolean properties switch grids, symbols, stems and
 * connecting lines. setState reacts only to a change in MbPanModeOut.ACTUAL_OUT_BANDWIDTH,
 * choosing the factor that turns sample offsets into frequency labels.
 */
package mb.graphics.coeff;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.GroupLayout;

import mb.messages.Bundle;

import tormero.panels.MbPanel;
import tormero.panels.output.MbPanModeOut;

public class Graph extends MbPanel {

    // Bean properties ........................................................
    // scaling factor
    private int borderSize = 40;
    /**
     * Number of y intervals; paintScaleY draws this many labels plus one.
     */
    private int numYLabelPerSide = 6;
    /**
     * Only every numXLabelFactor-th sample gets an x label; paintScaleX takes the index modulo
     * this, so it must be nonzero.
     */
    private int numXLabelFactor = 2;// n step for n div sample
    private int pointSize = 6;
    /**
     * Off-screen image and its graphics, rebuilt by paint whenever the panel size differs from w
     * and h.
     */
    BufferedImage bi;
    Graphics2D big2;
    Font font = new Font("Dialog", Font.PLAIN, 9);
    Font fontTitle = new Font("Dialog", Font.PLAIN, 12);
    private Color gridColor = new Color(0xdcdcdc);
    private int maxToDisplay;// max y value  to display
    private int minToDisplay;// min y value to display
    private int data[][];// series, then points
    private boolean printConjuntionLine = false;
    private boolean printPoints = false;
    private boolean printVerticalLine = false;
    private boolean printVerticalGrid = false;
    private boolean printHorizontalGrid = false;
    private boolean printXSampleNumber = true;
    private boolean printMaxValues = false;
    private String yUnitMeasure = "[]";
    private String xUnitMeasure = "[]";
    private String title;
    private String legend[];
    /**
     * Multiplier for frequency labels when printXSampleNumber is false; setState replaces it per
     * bandwidth code.
     */
    private double freqFactorValue = 0.004889867841409691;
    /**
     * Last bandwidth code acted on; it starts at -1 so the first valid code is applied.
     */
    private int oldOutBandwidth = -1;
    /**
     * Size the off-screen image was built for; both start at 0.
     */
    int w, h;
    /**
     * The series index picks symbol and colour: 0 is a black circle, 1 a red cross, and 2 or above
     * a blue square.
     */
    private static final int POINT_O = 0;
    private static final int POINT_X = 1;
    private static final int POINT_SQR = 2;

    @Override
    public void setState(byte[] state) {
        // Returns without work when no bandwidth is set or it is unchanged since the last call, so
        // repeated state updates cause no repaint.
        if ((MbPanModeOut.ACTUAL_OUT_BANDWIDTH != -1) && (oldOutBandwidth != MbPanModeOut.ACTUAL_OUT_BANDWIDTH)) {

            // Codes 5 to 8 each pick a factor; any other code keeps the previous factor but is
            // still recorded as seen.
            switch (MbPanModeOut.ACTUAL_OUT_BANDWIDTH) {
                case 5:
                    freqFactorValue = 0.0030585273757079926;
                    break;
                case 6:
                    freqFactorValue = 0.003668974197608559;
                    break;
                case 7:
                    freqFactorValue = 0.0042794210195091255;
                    break;
                case 8:
                    freqFactorValue = 0.004889867841409691;
            }
            repaint();
            oldOutBandwidth = MbPanModeOut.ACTUAL_OUT_BANDWIDTH;
        }
    }

    public void setData(int[][] data) {
        // The array is kept by reference, so later edits by the caller show on the next paint.
        this.data = data;
        int d = StaticStuff.findMaxValue(data);
        // A zero result is forced to 1 so the y range never collapses to zero height.
        if (d == 0) {
            d = 1;
        }
        setMaxToDisplay(d);
        // Example: a peak of 50 gives max 55 and min -55; a peak of 0 becomes 1, and 1.1 truncates
        // back to 1, so the range is -1..1.
        setMaxToDisplay((int) (getMaxToDisplay() * 1.1));//yScalingFactor =10% of data
        setMinToDisplay(-getMaxToDisplay());
    }

    /**
     * Maps a sample index to a pixel column: width 400, border 40 and 10 samples give 36 px per
     * sample, so index 3 lands at 148. Series 0's sample count sets the spacing for every series,
     * and index 0 sits on the border.
     */
    int getXonScreen(int sampleIndex) {
        //This >>generic<< semiaxes euation is
        //x_on-screen = BORDER + (x_index * (max_X_on-screen - min_X_on-screen) / n_of_sample_x).
        //where min_X_on-screen is 0.
        return (int) Math.round((((double) getWidth() - getBorderSize()) / data[0].length * sampleIndex) + getBorderSize());
    }

    /**
     * Maps a data value, whatever the parameter name says, to a pixel row counted from
     * maxToDisplay at the top.
     */
    int getYonScreen(int sampleIndex) {
        //This >>generic<< semiaxes euation is
        //y_on-screen = max_Y_on-screen- (y_index * ((max_Y_on-screen-min_Y_on-screen) / (max_Y-min_Y)))
        //vertical_scale_factor = (max_Y_on-screen-min_Y_on-screen) / (max_Y-min_Y)
        // Time Domain.
        int t = 0;
        // t is fixed at 0, so this mapping is the one used. With height 300, border 40 and range
        // -55..55, k = 260/110 ≈ 2.36, so 55 maps to 0, 0 to 130, and -55 to 260, the top of the
        // bottom border.
        if (t == 0) {
            double k = (double) (getHeight() - getBorderSize()) / (getMaxToDisplay() - getMinToDisplay());//vertical scaling factor= panel high/(max_Y-min_Y)
            return (int) Math.round((getMaxToDisplay() * k) - (sampleIndex * k));//(max_Y*vertical scaling factor)- (y_index * vertical scaling factor)
        } else {

// frequency domain after FFT
            int halfHeight = (getHeight() - getBorderSize()) / 2;
            return (int) Math.round(halfHeight - (sampleIndex * ((double) halfHeight / getMaxToDisplay())));

        }
    }

    @Override
    public void paint(Graphics g) {
        // Nothing is drawn until setData supplies series.
        if (data == null) {
            return;
        }
        Dimension d = getSize();
// Check if window size changed and if so reset
// the layer 
        if ((w != d.width) | (h != d.height)) {
            w = d.width;
            h = d.height;
            bi = (BufferedImage) createImage(w, h);
            big2 = bi.createGraphics();
            big2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }

        if (big2 == null) {
            Bundle.showOut("ERROR_GRAPH_NULL");
            return;
        }
        // paintGrid fills the image white, erasing the previous frame, so it must run before every
        // other layer.
        paintGrid(big2);
        if (title != null) {
            paintTitle(big2);
        }
        paintScaleX(big2);
        paintScaleY(big2);
        paintUnitMeasure(big2);
        // Draws into big2 directly rather than through a passed Graphics.
        paintPoints();
        if (legend != null) {
            paintLegend(big2);
        }

// Draw image on background.
        if (bi != null & g != null) {
            // Copies the finished layer in one call, so the panel never shows a half-drawn chart.
            g.drawImage(bi, 0, 0, this);
        }
    }

    void paintTitle(Graphics2D g) {
                g.setColor(Color.GRAY);
        g.setFont(fontTitle);
        // Roughly centres the title by assuming 6 px per character, with the baseline just above
        // the lower edge: height 300 and border 40 give y = 296.
        g.drawString(title, (getWidth() / 2) - (title.length() * 3), (int) Math.round(getHeight() - (borderSize * 0.1)));
        g.setFont(font);
    }

    void paintUnitMeasure(Graphics2D g) {
        g.setColor(Color.gray);
        g.drawString(yUnitMeasure, 2, 9);
        // Y unit at the top-left corner; x unit near the bottom-right, shifted left about 3 px per
        // character.
        g.drawString(xUnitMeasure, getWidth() - 18 - (xUnitMeasure.length() * 3), getHeight() - 8);
    }

    /**
     * Clears the image to white and frames it in gray, optionally draws one vertical grid line per
     * sample, then draws the black plot frame from the border to the right edge and down to the
     * bottom border.
     */
    void paintGrid(Graphics2D g) {
        g.setFont(font);
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.gray);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        if (printVerticalGrid) {
            g.setColor(gridColor);
            for (int i = 0; i < data[0].length; i++) {
                g.drawLine(getXonScreen(i), 0, getXonScreen(i), getHeight() - getBorderSize());
            }
        }


        big2.setColor(Color.black);
        big2.drawRect(getBorderSize(), 0, getWidth() - getBorderSize() - 1, getHeight() - getBorderSize());
    }

    void paintScaleX(Graphics2D g) {
        g.setColor(Color.black);
        int len = data[0].length;
        // Labels and ticks fall every numXLabelFactor samples: with factor 2 and 10 samples,
        // indices 0, 2, 4, 6 and 8.
        for (int i = 0; i < len; i++) {
            if (i % getNumXLabelFactor() == 0) {
                if (printXSampleNumber) {
                    g.drawString(Integer.toString(i), getXonScreen(i) - 4, getHeight() - (getBorderSize() / 2));
                } else {
                    //for frequency domain!
                    NumberFormat formatter = NumberFormat.getInstance();
                    formatter.setMaximumFractionDigits(2);
                    // Frequency labels centre the axis on zero: with 8 samples, index 0 shows -4
                    // times the factor and index 4 shows 0, with at most two decimals.
                    g.drawString(formatter.format((-(double) len / 2 + i) * freqFactorValue), getXonScreen(i) - 5, getHeight() - (getBorderSize() / 2));
                }
                //different only in black color to enhance
                g.drawLine(getXonScreen(i), getHeight() - getBorderSize(), getXonScreen(i), getHeight() - getBorderSize() + 2);
            }
        }
    }

    /**
     * Returns the element with the largest absolute value, keeping its sign, so {3, -7, 5} gives
     * -7; ties keep the earlier element and an empty array gives 0.
     */
    private long findModuloMax(int[] c) {
        long ret = 0;
        for (int i = 0; i < c.length; i++) {
            ret = Math.abs(c[i]) > Math.abs(ret) ? c[i] : ret;
        }
        return ret;
    }

    /**
     * Rows step down by deltaY from 20 for series 0, each beside a symbol matching paintPoint, and
     * legend needs an entry per series when printPoints is set. Max labels sit at 70, 80 and 90
     * percent of the width, so every series from index 2 on writes to the same spot.
     */
    void paintLegend(Graphics2D g) {
        int deltaY = 10;//start pos=10
        g.setColor(Color.black);
        g.drawString("Legend:", getWidth() - 42 - 6, deltaY);
        for (int i = 0; i < data.length; i++) {
            switch (i) {
                case POINT_O:
                    g.setColor(Color.black);
                    if (printPoints) {
                        g.drawOval(getWidth() - 42 - 1, deltaY * (i + 2) - (getPointSize() / 2), getPointSize(), getPointSize());
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, deltaY * (i + 2) + (getPointSize() / 2));
                    }
                    if (isPrintMaxValues()) {
                        g.drawString("Max=" + Long.toString(findModuloMax(data[i])), (getWidth() / 10) * 7, getHeight() - (deltaY / 2));
                    }
                    break;
                case POINT_X:
                    g.setColor(Color.red);
                    if (printPoints) {
                        g.drawLine(getWidth() - 40 - (getPointSize() / 2), deltaY * (i + 2) - (getPointSize() / 2), getWidth() - 40 + (getPointSize() / 2), deltaY * (i + 2) + (getPointSize() / 2));
                        g.drawLine(getWidth() - 40 - (getPointSize() / 2), deltaY * (i + 2) + (getPointSize() / 2), getWidth() - 40 + (getPointSize() / 2), deltaY * (i + 2) - (getPointSize() / 2));
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, deltaY * (i + 2) + (getPointSize() / 2) + 1);
                    }
                    if (isPrintMaxValues()) {
                        g.drawString("Max=" + Long.toString(findModuloMax(data[i])), (getWidth() / 10) * 8, getHeight() - (deltaY / 2));
                    }
                    break;
                default:
                    g.setColor(Color.BLUE);
                    if (printPoints) {
                        g.drawRect(getWidth() - 42, deltaY * (i + 2) - (getPointSize()), getPointSize(), getPointSize());
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, deltaY * (i + 2));
                    }
                    if (isPrintMaxValues()) {
                        g.drawString("Max=" + Long.toString(findModuloMax(data[i])), (getWidth() / 10) * 9, getHeight() - (deltaY / 2));
                    }
            }
        }
    }

    /**
     * Draws every series point by point, and with printConjuntionLine also a segment back to the
     * previous sample. Series beyond index 2 get no colour here and keep the blue that paintPoint
     * just set.
     */
    void paintPoints() {
        int yScreen, xScreen;
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                xScreen = getXonScreen(j);
                yScreen = getYonScreen(data[i][j]);
                paintPoint(big2, i, xScreen, yScreen);

                // conjuction point
                if (printConjuntionLine && j > 0) {
                    int xScreen_1 = getXonScreen(j - 1);
                    int yScreen_1 = getYonScreen(data[i][j - 1]);
                    if (i == POINT_O) {
                        big2.setColor(Color.black);
                    } else if (i == POINT_X) {
                        big2.setColor(Color.red);
                    } else if (i == POINT_SQR) {
                        big2.setColor(Color.BLUE);
                    }
                    big2.drawLine(xScreen_1, yScreen_1, xScreen, yScreen);
                }
            }
        }
    }

    /**
     * Paint the point of the graph at the screen input coordinate.
     *
     * @param g
     * @param type
     * @param Xscreen
     * @param Yscreen
     */
    private void paintPoint(Graphics2D g, int type, int Xscreen, int Yscreen) {

        // Stems start at the middle of the plot area, which is value 0 only while minToDisplay
        // equals -maxToDisplay, as setData makes it.
        int zeroY = (getHeight() - getBorderSize()) / 2;

        // symbol point
        switch (type) {
            case POINT_O:
                g.setColor(Color.black);
                if (printPoints) {
                    g.drawOval(Xscreen - (getPointSize() / 2), Yscreen - (getPointSize() / 2), getPointSize(), getPointSize());
                    g.drawOval(Xscreen - (getPointSize() / 2), Yscreen - (getPointSize() / 2), getPointSize(), getPointSize());
                }
                if (printVerticalLine) {
                    g.drawLine(Xscreen, zeroY, Xscreen, Yscreen);
                }
                break;
            case POINT_X:
                g.setColor(Color.red);
                if (printPoints) {
                    //X_symbol
                    g.drawLine(Xscreen - (getPointSize() / 2), Yscreen - (getPointSize() / 2), Xscreen + (getPointSize() / 2), Yscreen + (getPointSize() / 2));
                    g.drawLine(Xscreen - (getPointSize() / 2), Yscreen + (getPointSize() / 2), Xscreen + (getPointSize() / 2), Yscreen - (getPointSize() / 2));
                }
                if (printVerticalLine) {
                    g.drawLine(Xscreen, zeroY, Xscreen, Yscreen);
                }
                break;
            default:
                g.setColor(Color.BLUE);
                if (printPoints) {
                    g.drawRect(Xscreen - (getPointSize() / 2), Yscreen - (getPointSize() / 2), getPointSize(), getPointSize());
                }
                if (printVerticalLine) {
                    g.drawLine(Xscreen, zeroY, Xscreen, Yscreen);
                }
        }
    }

    void paintScaleYold(Graphics2D g) {
        int hgh = (getHeight() - getBorderSize()) / 2;//vertical height
        int yStep = getMaxToDisplay() / getNumYLabelPerSide();//y step value to write on yaxes
        double k = ((double) hgh / getMaxToDisplay());//y yStep position ratio 
        // positive semiaxisy
        for (int i = 0; i < getNumYLabelPerSide(); i++) {
            g.setColor(Color.gray);
            int value = i * yStep;
            int y = (int) Math.round(hgh - (k * value));
            g.drawString(Integer.toString(value), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);//slightly different in black color to enhance
        }

        //negative semiaxis y
        for (int i = 1; i < getNumYLabelPerSide(); i++) {
            g.setColor(Color.gray);
            int value = i * yStep;
            int y = (int) Math.round(hgh + (k * value));
            g.drawString("-" + Integer.toString(value), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);
        }
    }

    /**
     * Draws numYLabelPerSide + 1 labels from maxToDisplay down to minToDisplay. Range -55..55 with
     * 6 intervals steps by 18.33, giving 55, 36.7, 18.3, 0 and so on, each at row k * step * i
     * from the top.
     */
    void paintScaleY(Graphics2D g) {
        int hgh = (getHeight() - getBorderSize());
        int range = (getMaxToDisplay() - getMinToDisplay());// is internal range
        double k = ((double) hgh / range); //equation: h=k*x (N.B. verticak scaling factor=k)
        double yStep = (double) range / (double) getNumYLabelPerSide();//y step value to write on y screenaxis
        //positive & negative y semiaxis
        for (int i = 0; i < getNumYLabelPerSide() + 1; i++) {
            g.setColor(Color.gray);
            double value = i * yStep;
            int y = (int) Math.round(k * value);
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(1);
            g.drawString(formatter.format(getMaxToDisplay() - value), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);//slightly different to enhance
            // Grid lines skip the first and last labels, which fall on the frame's top and bottom
            // edges.
            if ((printHorizontalGrid) & ((i != 0) & (i != getNumYLabelPerSide()))) {
                g.setColor(gridColor);
                g.drawLine(getBorderSize() + 1, y, getWidth() - 2, y);
            }
        }



    }

    /**
     * Sets a white background and a 400 by 300 preferred size through empty gaps.
     */
    private void initComponents() {

        setBackground(Color.white);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE));
    }

    //************** Bean properties settings ****************************
    public int getBorderSize() {
        return borderSize;
    }

    /**
     * Changes both the left and bottom margins on the next paint.
     */
    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    public int getNumYLabelPerSide() {
        return numYLabelPerSide;
    }

    public int getNumXLabelFactor() {
        return numXLabelFactor;
    }

    public int getPointSize() {
        return pointSize;
    }

    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    public void setNumYLabelPerSide(int numYLabelPerSide) {
        this.numYLabelPerSide = numYLabelPerSide;
    }

    /**
     * Must be nonzero, since paintScaleX uses it as a modulus.
     */
    public void setNumXLabelFactor(int numXLabelFactor) {
        this.numXLabelFactor = numXLabelFactor;
    }

    public boolean isPrintConjuntionLine() {
        return printConjuntionLine;
    }

    public void setPrintConjuntionLine(boolean printConjuntionLine) {
        this.printConjuntionLine = printConjuntionLine;
    }

    public boolean isPrintPoints() {
        return printPoints;
    }

    public void setPrintPoints(boolean printPoints) {
        this.printPoints = printPoints;
    }

    public boolean isPrintVerticalLine() {
        return printVerticalLine;
    }

    public void setPrintVerticalLine(boolean printVerticalLine) {
        this.printVerticalLine = printVerticalLine;
    }

    public boolean isPrintVerticalGrid() {
        return printVerticalGrid;
    }

    public void setPrintVerticalGrid(boolean printVerticalGrid) {
        this.printVerticalGrid = printVerticalGrid;
    }

    public int getMaxToDisplay() {
        return maxToDisplay;
    }

    /**
     * setData overwrites this, so a custom range must be set after setData.
     */
    public void setMaxToDisplay(int maxToDisplay) {
        this.maxToDisplay = maxToDisplay;
    }

    public int getMinToDisplay() {
        return minToDisplay;
    }

    public void setMinToDisplay(int minToDisplay) {
        this.minToDisplay = minToDisplay;
    }

    public String getYUnitMeasure() {
        return yUnitMeasure;
    }

    public void setYUnitMeasure(String yUnitMeasure) {
        this.yUnitMeasure = yUnitMeasure;
    }

    public String getXUnitMeasure() {
        return xUnitMeasure;
    }

    public void setXUnitMeasure(String xUnitMeasure) {
        this.xUnitMeasure = xUnitMeasure;
    }

    public boolean isPrintHorizontalGrid() {
        return printHorizontalGrid;
    }

    public void setPrintHorizontalGrid(boolean printHorizontalGrid) {
        this.printHorizontalGrid = printHorizontalGrid;
    }

    public boolean isPrintXSampleNumber() {
        return printXSampleNumber;
    }

    /**
     * false switches x labels from sample indices to frequency values scaled by freqFactorValue.
     */
    public void setPrintXSampleNumber(boolean printXSampleNumber) {
        this.printXSampleNumber = printXSampleNumber;
    }

    public String[] getLegend() {
        return legend;
    }

    /**
     * Needs at least one entry per series when printPoints is on, or paintLegend indexes past the
     * end.
     */
    public void setLegend(String[] legend) {
        this.legend = legend;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPrintMaxValues() {
        return printMaxValues;
    }

    public void setPrintMaxValues(boolean printMaxValues) {
        this.printMaxValues = printMaxValues;
    }
}
