/*
 * Draws an array of points as a 2D plot inside a Swing panel, rendering each frame into an
 * off-screen image that is then copied to the screen in one call. setData stores the points and
 * derives the X and Y ranges. getXonScreen and getYonScreen use those ranges to map data values
 * linearly into the plot area, which sits right of a left margin and above a bottom margin, both
 * borderSize pixels wide. paint calls the helpers in a fixed order (background and frame, title, X
 * and Y scales, unit labels, points, legend), and each one draws over what came before. Boolean
 * flags set through the setters turn markers, connecting lines, stems and grid lines on or off.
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
import javax.swing.JPanel;

public class Graph2 extends JPanel {

    /**
     * Width in pixels of both the left margin, where Y labels go, and the bottom margin, where X
     * labels, title and X unit go; the plot area has no margin on its top or right.
     */
    private int borderSize = 40;
    /**
     * Number of intervals paintScaleY splits the Y range into, so it draws this many plus one
     * ticks.
     */
    private int numYLabelPerSide = 6;
    /**
     * paintScaleX only considers samples whose index is a multiple of this; zero makes its modulo
     * throw ArithmeticException.
     */
    private int numXLabelFactor = 2;
    /**
     * Width and height in pixels of each marker; halves use integer division, so 7 gives an offset
     * of 3 on each side.
     */
    private int pointSize = 6;
    /**
     * Off-screen image and its context, shared by all paint helpers and recreated only when the
     * panel size changes, so each paint must first clear it, which paintGrid does.
     */
    BufferedImage bufferImage;
    Graphics2D bufferGraphics;
    Font fontTitle = new Font("Dialog", Font.PLAIN, 12);
    Font font = new Font("Dialog", Font.PLAIN, 9);
    private Color gridColor = new Color(0xDCDCDC);
    /**
     * Data range mapped onto the plot area; setData sets all four from the points and the setters
     * can override them afterwards. Equal min and max make the screen mapping divide zero by zero.
     */
    private double maxRelativeX;
 
    private double minRelativeX;

    private double maxRelativeY;
    private double minRelativeY;
    /**
     * Points to draw; while null, paint returns before drawing anything.
     */
    private Point[] data;
    private boolean printConjuntionLine = false;
    private boolean printPoints = false;
    private boolean printVerticalLine = false;
    private boolean printVerticalGrid = false;
    private boolean printHorizontalGrid = false;
    
    
    /**
     * True labels X ticks with the sample index, false with a value derived from the index in
     * paintScaleX.
     */
    private boolean printXSampleNumber = true;
    private String yUnitMeasure = "[]";
    private String xUnitMeasure = "[]";
    private String title;
    private String[] legend;
    /**
     * Size the buffer was made for; both start at 0, so a panel that still measures 0x0 never gets
     * a buffer.
     */
    private int lastWidth;
    private int lastHeight;

    /**
     * Stores the array itself, so element changes show on the next paint, but the four ranges are
     * computed only here; it does not trigger a repaint. A null array throws in findMaxX.
     */
    public void setData(Point[] data) {
        this.data = data;
        setMaxRelativeX(findMaxX(data));
        setMinRelativeX(findMinX(data));
        setMaxRelativeY(findMaxY(data));
        setMinRelativeY(findMinY(data));

    }

    /**
     * Linear scan; an empty array returns negative infinity, and the other three finders likewise
     * return the starting infinity. A null element throws when its getter is called.
     */
    public static double findMaxX(Point[] list) {
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < list.length; i++) {
            Point pair = list[i];
            if (pair.getX() > max) {
                max = pair.getX();
            }
        }
        return max;
    }

    public static double findMaxY(Point[] list) {
        double max = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < list.length; i++) {
            Point pair = list[i];
            if (pair.getY() > max) {
                max = pair.getY();
            }
        }
        return max;
    }

    public static double findMinX(Point[] list) {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 0; i < list.length; i++) {
            Point pair = list[i];
            if (pair.getX() < min) {
                min = pair.getX();
            }
        }
        return min;
    }

    public static double findMinY(Point[] list) {
        double min = Double.POSITIVE_INFINITY;
        for (int i = 0; i < list.length; i++) {
            Point pair = list[i];
            if (pair.getY() < min) {
                min = pair.getY();
            }
        }
        return min;
    } 
    /**
     * Maps a data X to a pixel column: minRelativeX lands on borderSize and maxRelativeX on
     * getWidth(), one past the last visible column. With width 440, border 40 and range 0..10, X=5
     * gives 40 + round(400*5/10) = 240. If min equals max the quotient is NaN, Math.round returns
     * 0, and every point lands on borderSize.
     */
    int getXonScreen(double X) {//dato un x reale restituisce la x a video
        int graphWidth = getWidth() - getBorderSize();
        return getBorderSize() + (int) Math.round((graphWidth * (X - getMinRelativeX()) / (getMaxRelativeX() - getMinRelativeX())));
    }

    /**
     * Maps a data Y to a pixel row with the axis flipped: minRelativeY lands on the plot's bottom
     * edge, getHeight() - borderSize, and maxRelativeY on row 0. With height 340, border 40 and
     * range -1..1, Y=0 gives 300 - round(300*1/2) = 150.
     */
    int getYonScreen(double Y) {
        int grapHeight = getHeight() - getBorderSize();
        return getHeight() - getBorderSize() - (int) Math.round((grapHeight * (Y - getMinRelativeY()) / (getMaxRelativeY() - getMinRelativeY())));
    }

    /**
     * Redraws the whole plot into bufferImage and then copies it to g with one drawImage, so a
     * half-drawn frame never reaches the screen.
     */
    @Override
    /**
     * BEFORE to call this method remember to set size, min,max and values of
     * displayed points
     */
    public void paint(Graphics g) {
        // With no data it draws nothing, not even the background.
        if (data == null) {
            return;
        }
        Dimension _dim = getSize();
        // The non-short-circuit | evaluates both comparisons; a change in either dimension
        // replaces the buffer with one of the new size.
        if (lastWidth != _dim.width | lastHeight != _dim.height) {
            lastWidth = _dim.width;
            lastHeight = _dim.height;
            bufferImage = (BufferedImage) createImage(lastWidth, lastHeight);
            bufferGraphics = bufferImage.createGraphics();
            // Set once per buffer, because each new Graphics2D starts with its own default hints.
            bufferGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }
        // Reached when the size never left 0x0, so no buffer was ever made.
        if (bufferGraphics == null) {
            System.out.println("\n\n\n\n*****Graphics null ");
            return;
        }
        // paintGrid fills the whole buffer white, which erases the previous frame, so it has to
        // run first.
        paintGrid(bufferGraphics);
        if (title != null) {
            paintTitle(bufferGraphics);
        }
        paintScaleX(bufferGraphics);
        paintScaleY(bufferGraphics);
        paintUnitMeasure(bufferGraphics);
        // Points come after the scales so markers and lines sit over the grid lines, and the
        // legend comes last so it sits over the points.
        paintPoints();
        if (legend != null) {
            paintLegend(bufferGraphics);

        }
        if (bufferImage != null & g != null) {

            g.drawImage(bufferImage, 0, 0, this);
        }

    }

    void paintTitle(Graphics2D g) {
        g.setColor(Color.GRAY);
        g.setFont(fontTitle);
        // Centres roughly by assuming about 6 pixels per character and moving left by half of that
        // per character; the baseline sits borderSize*0.1 above the bottom, 4 pixels with the
        // default 40.
        g.drawString(title, getWidth() / 2 - title.length() * 3, (int) Math.round(getHeight() - borderSize * 0.1));
        g.setFont(font);
    }

    void paintUnitMeasure(Graphics2D g) {
        g.setColor(Color.gray);
        // Y unit goes in the top-left corner with its baseline at row 9; X unit is right-aligned
        // near the bottom-right corner using the same 3 pixels per half character.
        g.drawString(yUnitMeasure, 2, 9);
        g.drawString(xUnitMeasure, this.getWidth() - 18 - xUnitMeasure.length() * 3, this.getHeight() - 8);
    }

    void paintGrid(Graphics2D g) {
        
        // The small font set here stays in force for the scale and unit labels drawn after it.
        g.setFont(font);

        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.gray);         
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        // One vertical grid line per data point at its X, from the top down to the plot's bottom
        // edge.
        if(printVerticalGrid){
            g.setColor(gridColor);
            for (int i = 0; i < data.length; i++) {
                g.drawLine(getXonScreen(data[i].getX()), 0, getXonScreen(data[i].getX()), this.getHeight() - this.getBorderSize());
            }
        }

        // Frame of the plot area, from borderSize to the right edge and from row 0 to getHeight()
        // - borderSize; it draws through bufferGraphics, which is the same object paint passes in
        // as g.
        bufferGraphics.setColor(Color.black);
        bufferGraphics.drawRect(getBorderSize(), 0, getWidth() - getBorderSize() - 1, getHeight() - getBorderSize());

    }

    /**
     * Places X labels at data positions rather than at even steps: only every numXLabelFactor-th
     * sample is a candidate, and it is used only when it lies more than 30 pixels right of the
     * last label, which keeps text from overlapping on dense data.
     */
    void paintScaleX(Graphics2D g) {
        g.setColor(Color.GRAY);
        int max = data.length;
        // Starting at 10 means the first label needs x > 40, so with the default border a point
        // exactly on the left edge gets no label.
        int old = 10;
        for (int i = 0; i < max; i++) {
            if (i % getNumXLabelFactor() == 0) {
                int x = getXonScreen(data[i].getX());
                if (x - old > 30) {
                    g.setColor(Color.GRAY);
                    
                    if(this.printXSampleNumber){
                        g.drawString(Integer.toString(i), x - 4, getHeight() - getBorderSize() / 2);
                    }else{
                        //plot time
                        NumberFormat nf = NumberFormat.getInstance();
                        nf.setMaximumFractionDigits(2);
                        // Shows the sample's offset from the middle of the array times a fixed
                        // step; with 8 samples, index 2 gives (-4 + 2) times the step and index 4
                        // gives 0.
                        g.drawString(nf.format((-max/2.0+i) * 0.0048828125), x - 5, getHeight() - getBorderSize() / 2);
                    }
                    // Two-pixel tick below the frame, then a light gray line up through the full
                    // plot height.
                    g.drawLine(x, getHeight() - getBorderSize(), x, getHeight() - getBorderSize() + 2);

                    g.setColor(Color.LIGHT_GRAY);
                    g.drawLine(x, getHeight() - getBorderSize(), x, 0);
                    old = x;
                }
            }
        }
    }

    /**
     * Draws one row per legend entry in the top-right corner, 10 pixels apart from row 20, using
     * the row index as a point type: entry 0 gets the blue circle paintPoints uses, entry 1 a red
     * cross and later entries a black square. Markers and texts appear only when printPoints is
     * on, otherwise only the header is drawn.
     */
    void paintLegend(Graphics2D g) {
        int enter = 10;
        g.setColor(Color.black);
        g.drawString("Legend:", getWidth() - 42 - 6, 10);
        for (int i = 0; i < legend.length; i++) {

            switch (i) {
                case POINT_O:
                    g.setColor(Color.BLUE);
                    if (printPoints) {
                        g.drawOval(getWidth() - 42 - 1, enter * (i + 2) - getPointSize() / 2, getPointSize(), getPointSize());
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, enter * (i + 2) + getPointSize() / 2);

                    }

                    break;
                case POINT_X:
                    g.setColor(Color.red);
                    if (printPoints) {
                        g.drawLine(getWidth() - 40 - getPointSize() / 2, enter * (i + 2) - getPointSize() / 2, getWidth() - 40 + getPointSize() / 2, enter * (i + 2) + getPointSize() / 2);
                        g.drawLine(getWidth() - 40 - getPointSize() / 2, enter * (i + 2) + getPointSize() / 2, getWidth() - 40 + getPointSize() / 2, enter * (i + 2) - getPointSize() / 2);
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, enter * (i + 2) + getPointSize() / 2 + 1);
                    }
                    break;

                default:
                    g.setColor(Color.BLACK);
                    if (printPoints) {
                        g.drawRect(getWidth() - 42, enter * (i + 2) - getPointSize(), getPointSize(), getPointSize());
                        g.drawString(legend[i], getWidth() + getPointSize() - 40, enter * (i + 2));
                    }
                    break;

            }
        }

    }

    /**
     * Draws every point as POINT_O at its mapped position; with printConjuntionLine on, each point
     * from index 1 on also gets a blue segment back to the previous one, following array order,
     * not X order.
     */
    void paintPoints() {
        for (int i = 0; i < data.length; i++) {

            int x = getXonScreen(data[i].getX());

            int y = getYonScreen(data[i].getY());
            if (i % 1000 == 0 | i < 100) {
            }
            paintPoint(bufferGraphics, POINT_O, x, y);
            if (printConjuntionLine && i > 0) {

                int x2 = getXonScreen(data[i - 1].getX());
                int y2 = getYonScreen(data[i - 1].getY());
                bufferGraphics.setColor(Color.BLUE);
                bufferGraphics.drawLine(x2, y2, x, y);
            }

    
        }

    }
    /**
     * Marker kinds for paintPoint and paintLegend; paintLegend switches on the entry index, so
     * these values also choose each legend row's marker.
     */
    private static final int POINT_O = 0;
    private static final int POINT_X = 1;
    private static final int POINT_SQR = 2;

    /**
     * Draws one marker centred on x,y in its kind's colour. The printVerticalLine stem starts at
     * half, the vertical middle of the plot area, which matches the row of Y=0 only when the Y
     * range runs from -m to m.
     */
    private void paintPoint(Graphics2D g, int pointType, int x, int y) {

        int half = (this.getHeight() - this.getBorderSize()) / 2;
        switch (pointType) {

            case POINT_O:
                g.setColor(Color.BLUE);
                if (printPoints) {

                    g.drawOval(x - getPointSize() / 2, y - getPointSize() / 2, getPointSize(), getPointSize());
                    g.drawOval(x - getPointSize() / 2, y - getPointSize() / 2, getPointSize(), getPointSize());
                }
                if (printVerticalLine) {
                    g.drawLine(x, half, x, y);
                }
                break;
            case POINT_X:
                g.setColor(Color.red);
                if (printPoints) {
                    g.drawLine(x - getPointSize() / 2, y - getPointSize() / 2, x + getPointSize() / 2, y + getPointSize() / 2);
                    g.drawLine(x - getPointSize() / 2, y + getPointSize() / 2, x + getPointSize() / 2, y - getPointSize() / 2);
                }
                if (printVerticalLine) {
                    g.drawLine(x, half, x, y);
                }
                break;
            default:
                g.setColor(Color.BLACK);
                if (printPoints) {
                    g.drawRect(x - getPointSize() / 2, y - getPointSize() / 2, getPointSize(), getPointSize());
                }
                if (printVerticalLine) {
                    g.drawLine(x, half, x, y);
                }
                break;

        }
    }

    /**
     * Labels the Y axis symmetrically around the plot's middle: 0 and positive values upward,
     * negatives downward, in whole steps of (int) maxRelativeY / numYLabelPerSide. With
     * maxRelativeY 100 and 6 per side, the step is 16, giving 0 to 80 above and -16 to -80 below;
     * the second loop starts at 1 so 0 is not drawn twice. Positions depend only on maxRelativeY,
     * not minRelativeY.
     */
    void paintScaleYold(Graphics2D g) {
        //divide graph height by 2

        int half = (this.getHeight() - this.getBorderSize()) / 2;
        int verticalLabel = (int) this.getMaxRelativeY() / getNumYLabelPerSide();
        double pace = (double) half / getMaxRelativeY();

        for (int i = 0; i < getNumYLabelPerSide(); i++) {
            g.setColor(Color.gray);
            int label = i * verticalLabel;
            int y = (int) Math.round((half - pace * label));
            g.drawString(Integer.toString(label), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);
        }
        for (int i = 1; i < getNumYLabelPerSide(); i++) {
            g.setColor(Color.gray);
            int label = i * verticalLabel;
            int y = (int) Math.round(half + pace * label);
            g.drawString("-" + Integer.toString(label), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);
        }
    }

    void paintScaleY(Graphics2D g) {
        //find pace
        int grapHeight = this.getHeight() - this.getBorderSize();
        // The Y range is kept fractional. With a plot height of 300 and a range of 300
        // over 6 intervals, the step is 50 and the scale is 1 pixel per unit, so the ticks fall at
        // y = 0, 50 ... 300. If the range is smaller than numYLabelPerSide, the step is
        // fractional. A numYLabelPerSide of 0 leaves the step unusable.
        double delta = getMaxRelativeY() - getMinRelativeY();

        double pace = (double) grapHeight / delta;
        double verticalLabel = delta / getNumYLabelPerSide();
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        // Grouping separators are off so larger labels fit the narrow left margin.
        nf.setGroupingUsed(false);

        // The +1 gives ticks at both ends: i = 0 at row 0 and i = numYLabelPerSide at the plot's
        // bottom edge.
        for (int i = 0; i < getNumYLabelPerSide() + 1; i++) {
            g.setColor(Color.gray);
            double label = i * verticalLabel;
            int y = (int) Math.round(pace * (label));
            // Each label counts down from the maximum, with at most 2 fraction digits, so the top
            // tick shows the maximum.
            g.drawString(nf.format(getMaxRelativeY() - label), 5, y);
            g.setColor(Color.BLACK);
            g.drawLine(getBorderSize() - 2, y, getBorderSize(), y);//small line
            // The first and last ticks lie on the frame's top and bottom edges, so no grid line is
            // drawn over them.
            boolean zeroLine = i == 0 | i == getNumYLabelPerSide();
            if (isPrintHorizontalGrid() & !zeroLine) {
                g.setColor(gridColor);
                g.drawLine(getBorderSize() + 1, y, this.getWidth() - 2, y);
            }
        }

    }

    /**
     * Gives the panel a white background and a GroupLayout with no children, whose single gap
     * prefers 400 by 300 pixels and can stretch to any size.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        this.setBackground(Color.white);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>
    /**
     * @return the borderSize
     */
    public int getBorderSize() {
        return borderSize;
    }

    /**
     * @param borderSize the borderSize to set
     */
    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    /**
     * @return the numYLabelPerSide
     */
    public int getNumYLabelPerSide() {
        return numYLabelPerSide;
    }

    /**
     * @return the numXLabelFactor
     */
    public int getNumXLabelFactor() {
        return numXLabelFactor;
    }

    /**
     * @return the pointSize
     */
    public int getPointSize() {
        return pointSize;
    }

    /**
     * @param pointSize the pointSize to set
     */
    public void setPointSize(int pointSize) {
        this.pointSize = pointSize;
    }

    /**
     * @param numYLabelPerSide the numYLabelPerSide to set
     */
    public void setNumYLabelPerSide(int numYLabelPerSide) {
        this.numYLabelPerSide = numYLabelPerSide;
    }

    /**
     * @param numXLabelFactor the numXLabelFactor to set
     */
    public void setNumXLabelFactor(int numXLabelFactor) {
        this.numXLabelFactor = numXLabelFactor;
    }

    /**
     * @return the printConjuntionLine
     */
    public boolean isPrintConjuntionLine() {
        return printConjuntionLine;
    }

    /**
     * @param printConjuntionLine the printConjuntionLine to set
     */
    public void setPrintConjuntionLine(boolean printConjuntionLine) {
        this.printConjuntionLine = printConjuntionLine;
    }

    /**
     * @return the printPoints
     */
    public boolean isPrintPoints() {
        return printPoints;
    }

    /**
     * @param printPoints the printPoints to set
     */
    public void setPrintPoints(boolean printPoints) {
        this.printPoints = printPoints;
    }

    /**
     * @return the printVerticalLine
     */
    public boolean isPrintVerticalLine() {
        return printVerticalLine;
    }

    /**
     * @param printVerticalLine the printVerticalLine to set
     */
    public void setPrintVerticalLine(boolean printVerticalLine) {
        this.printVerticalLine = printVerticalLine;
    }

    /**
     * @return the printVerticalGrid
     */
    public boolean isPrintVerticalGrid() {
        return printVerticalGrid;
    }

    /**
     * @param printVerticalGrid the printVerticalGrid to set
     */
    public void setPrintVerticalGrid(boolean printVerticalGrid) {
        this.printVerticalGrid = printVerticalGrid;
    }

    /**
     * Both override the X range from setData, so they only last when called after it; each setData
     * call recomputes the range.
     */
    public void setMaxToDisplay(int maxToDisplay) {
        this.setMaxRelativeX(maxToDisplay);
    }

    public void setMinToDisplay(int minToDisplay) {
        this.setMinRelativeX(minToDisplay);
    }

    /**
     * @return the yUnitMeasure
     */
    public String getYUnitMeasure() {
        return yUnitMeasure;
    }

    /**
     * @param yUnitMeasure the yUnitMeasure to set
     */
    public void setYUnitMeasure(String yUnitMeasure) {
        this.yUnitMeasure = yUnitMeasure;
    }

    /**
     * @return the xUnitMeasure
     */
    public String getXUnitMeasure() {
        return xUnitMeasure;
    }

    /**
     * @param xUnitMeasure the xUnitMeasure to set
     */
    public void setXUnitMeasure(String xUnitMeasure) {
        this.xUnitMeasure = xUnitMeasure;
    }

    /**
     * @return the printHorizontalGrid
     */
    public boolean isPrintHorizontalGrid() {
        return printHorizontalGrid;
    }

    /**
     * @param printHorizontalGrid the printHorizontalGrid to set
     */
    public void setPrintHorizontalGrid(boolean printHorizontalGrid) {
        this.printHorizontalGrid = printHorizontalGrid;
    }

    /**
     * @return the printXSampleNumber
     */
    public boolean isPrintXSampleNumber() {
        return printXSampleNumber;
    }

    /**
     * @param printXSampleNumber the printXSampleNumber to set
     */
    public void setPrintXSampleNumber(boolean printXSampleNumber) {
        this.printXSampleNumber = printXSampleNumber;
    }

    /**
     * @return the legend
     */
    public String[] getLegend() {
        return legend;
    }

    /**
     * @param legend the legend to set
     */
    public void setLegend(String[] legend) {
        this.legend = legend;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Int overload that widens to double; setData overwrites this value, so only a call made after
     * it lasts.
     */
    public void setMaxRelativeY(int v) {
        this.setMaxRelativeY((double) v);
    }

    /**
     * @return the maxRelativeX
     */
    public double getMaxRelativeX() {
        return maxRelativeX;
    }

    /**
     * @param maxRelativeX the maxRelativeX to set
     */
    public void setMaxRelativeX(double maxRelativeX) {
        this.maxRelativeX = maxRelativeX;
    }

    /**
     * @return the minRelativeX
     */
    public double getMinRelativeX() {
        return minRelativeX;
    }

    /**
     * @param minRelativeX the minRelativeX to set
     */
    public void setMinRelativeX(double minRelativeX) {
        this.minRelativeX = minRelativeX;
    }

    /**
     * @return the maxRelativeY
     */
    public double getMaxRelativeY() {
        return maxRelativeY;
    }

    /**
     * @param maxRelativeY the maxRelativeY to set
     */
    public void setMaxRelativeY(double maxRelativeY) {
        // Range changes take effect at the next paint; none of these setters repaints.
        this.maxRelativeY = maxRelativeY;
    }

    /**
     * @return the minRelativeY
     */
    public double getMinRelativeY() {
        return minRelativeY;
    }

    /**
     * @param minRelativeY the minRelativeY to set
     */
    public void setMinRelativeY(double minRelativeY) {
        this.minRelativeY = minRelativeY;
    }
}
