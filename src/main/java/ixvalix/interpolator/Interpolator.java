/*
 * Draws an editable curve on a Swing panel and fills points, one integer per column, by
 * interpolating between user-placed control points, either segment by segment (LINEAR) or with one
 * polynomial through all of them (POLY). paint renders the grid, labels, an optional red reference
 * curve, the control points and the sampled curve into a back buffer, recomputing points on every
 * call. Mouse and key handlers add, remove, drag and nudge control points, keep them ordered by x,
 * then call refreshScreen and the writer's writeCoeff. init must run after the size and range
 * setters, since it derives zoom, panel width, grid counts and the points array from them.
 */
package ixvalix.interpolator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

import mb.curve.ampm.PreFile;
import mb.utility.Utility;

/**
 * This class allows to edit the control points
 * and to choose the kind of interpolation for
 * Preoperators Coefficients
 * <p><table cellpadding="10">
 * <tr><td>Variable Name</td><td align="right">Description</td></tr>
 * <tr><td>List controlPoints</td> <td align="right">List of ControlPoint Class</td></tr>
 * <tr><td>String id</td> <td align="right">string to identify the panel</td></tr>
 * <tr><td>int mode</td> <td align="right">POLY or LINEAR</td></tr>
 * <tr><td>int moving_point</td> <td align="right">index of the control point being dragged</td></tr>
 * <tr><td>float precision</td> <td align="right">10</td></tr>
 * </table>
 */
public class Interpolator extends JPanel implements InterpolatorI {

 /**
  * Reference curve drawn in red beneath the control points, one vertical value per column, mapped
  * to the screen exactly like points; null draws nothing.
  */
 private int[] redCurve = null;
 private String horizontalUnitMeasure = "" ;
 /**
  * The ToShow fields only feed the grid labels; they are separate from the integer ranges used for
  * drawing and interpolation.
  */
 private double horizontalMinToShow = 0 ;
 private double horizontalMaxToShow = 0 ;
 private double horizontalStepToShow = 0 ;
 private String verticalUnitMeasure = "" ;
 private double verticalMinToShow = 0 ;
 private double verticalMaxToShow = 0 ;
 private double verticalStepToShow = 0 ;
 
 /**
  * Data units per screen pixel, set by integer division in init; a screen position is a data
  * position divided by these.
  */
 private int zoomVer;
 private int zoomHor;
 /**
  * Drawn width in pixels: the smaller of horizontalResolution and maxHorDisplaySize.
  */
 private int panelWidth;
 
 /**
  * Number of columns, and so the length of points; control points span x from 0 to this minus one.
  */
 private int horizontalResolution = -1 ;
 /**
  * Stored y runs from 0 at the top to verticalMax - verticalMin at the bottom; the value shown for
  * a point is verticalMax - y.
  */
 private int verticalMin ;
 private int verticalMax ;
 
 private int maxHorDisplaySize ;
 private int maxVerDisplaySize ;
 
 private int gridSizeX = 64 ;
 private int gridSizeY = 32 ;

 private int intVerticalGridLines ;
 private int intHorizontalGridLines ;

 /**
  * Scroll offset in data units, subtracted from every coordinate before it is scaled to the
  * screen.
  */
 private Origine myOrigine = new Origine(0,0);
 

 private int y_pt;
 private int x_pt;
 /**
  * Interpolated value for each column, rewritten by every paint in the current mode.
  */
 private int[] points ;
 private int mode = LINEAR;
 
 /**
  * The handlers keep this sorted by x, with the first point fixed at x 0 and the last at
  * horizontalResolution - 1.
  */
 private List controlPoints;
 private String id;
 /**
  * Index of the point a drag moves, or -1 when the last press hit no point.
  */
 private int moving_point;
 private float precision = 10;

 //graphics
 NumberFormat nf = NumberFormat.getInstance();
 Font font = new Font("Dialog", Font.PLAIN, 9);
 boolean firstTime = true;
 /**
  * Back buffer and its graphics, made on the first paint; all drawing goes here and is then copied
  * to the screen.
  */
 BufferedImage bi;
 Graphics2D big2;
 /**
  * Receives writeCoeff after each edit and readCoeff after a key move; it must be set before the
  * user edits, or the edit handlers' calls throw and are reported through Utility.showException.
  */
 private WriterI writer;
 
 /** Creates new form Interpolator */
 public Interpolator() {
  // Builds only the layout; init is not called, so zoom, points and the default control points
  // stay unset.
  controlPoints = new ArrayList(2);
  initComponents();
 }

 public Interpolator(	int horizontalResolution , int verticalMin , int verticalMax , 
			     	int maxHorDisplaySize , int maxVerDisplaySize , 
			     	int gridSizeX , int gridSizeY){

  controlPoints = new ArrayList(2);
	  
  setVerticalMin( verticalMin ) ;
  setVerticalMax( verticalMax ) ;
  setHorizontalResolution( horizontalResolution ) ;
  setMaxHorDisplaySize( maxHorDisplaySize ) ;
  setMaxVerDisplaySize( maxVerDisplaySize);
  setGridSizeX( gridSizeX ) ;
  setGridSizeY( gridSizeY ) ;
  // Grid labels show at most two decimals.
  nf.setMaximumFractionDigits(2);
  // Runs last so the derived sizes use the values set above.
  init();
 }
 
 public void paint(Graphics g) {

  // The buffer takes the panel size at the first paint and is never remade, so later resizing
  // keeps that size.
  if(firstTime) {
   Dimension d = getSize();
   bi = (BufferedImage) createImage(d.width, d.height);
   big2 = bi.createGraphics();
   big2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
   firstTime  = false;
  }
  if (big2==null){
   System.out.println("\n\n\n\n*****Graphics null " + this.getId() );
   return;
  }
  
  try{
    
  big2.setFont(font);
  verticalStepToShow = ( getVerticalMaxToShow() - getVerticalMinToShow() ) / ( getMaxVerDisplaySize() / getGridSizeY() ) ;
  horizontalStepToShow = ( getHorizontalMaxToShow() - getHorizontalMinToShow() ) / ( getMaxHorDisplaySize() / getGridSizeX() ) ;
  
  
  // Data to screen mapping: subtract the origin, add half a zoom step, then scale, so the int cast
  // rounds to the nearest pixel. With zoom 4, data 102 gives (102+2)/4 = 26.
  float scaleY = 1f/zoomVer;//se zoom==1 scale==1
  int translate_y_pt = zoomVer/2 ;//se zoom 2 :1, se 4 :2 ,se 8 :4;  
  
  float scaleX = 1f/zoomHor;//se zoom==1 scale==1
  int translate_x_pt = zoomHor/2 ;//se zoom 2 :1, se 4 :2 ,se 8 :4;
  
  int number_of_points = controlPoints.size();
  float[] y_points = new float[number_of_points];
  float[] x_points = new float[number_of_points];
  float m1 = 0.0f;
  // Index of the last column; POLY samples columns 0 through total.
  int total = getHorizontalResolution() - 1;

  big2.setColor(Color.white);
  big2.fillRect(0,0, getMaxHorDisplaySize(), getMaxVerDisplaySize());
  
  // draw grid and labels
  big2.setColor(Color.gray);
  for (int k=1;k<intVerticalGridLines;k++){
   big2.drawLine(k*getGridSizeX(), 0, k*getGridSizeX(), getMaxVerDisplaySize() );
   // Labels rise left to right from horizontalMinToShow and sit just above the bottom edge.
   big2.drawString(nf.format(  
   getHorizontalMinToShow() + ( horizontalStepToShow * k ) ) 
   +" "+this.getHorizaontalUnitMeasure()
   , k*getGridSizeX()+2, getMaxVerDisplaySize()-3);
  }
  for (int k=1;k<intHorizontalGridLines;k++){
   big2.drawLine(0,getGridSizeY()*k, getHorizontalResolution() , getGridSizeY()*k);
   // Labels fall from verticalMaxToShow at the top, matching stored y growing downward.
   big2.drawString(nf.format( getVerticalMaxToShow() - ( verticalStepToShow * k ) ) 
   +" "+this.getVerticalUnitMeasure(), 2, k*getGridSizeY()-2);
  }

  big2.drawString("Zoom",panelWidth-30,10);
  big2.drawString("V "+zoomVer,panelWidth-30,19);
  big2.drawString("H "+zoomHor,panelWidth-30,28);
  
  big2.setColor(Color.black);
  big2.drawRect(0, 0, panelWidth-1, getMaxVerDisplaySize( )-1);  
  big2.setColor(Color.red);  
  // Drawn only over columns that both arrays cover.
  if (redCurve!=null)
   for (int i = 0; ((i<horizontalResolution-1)&(i<redCurve.length-1)); i++){
    big2.drawLine( 
     (int) ((i - myOrigine.x + translate_x_pt ) * scaleX ) , 
     (int) ((redCurve[i ] - myOrigine.y + translate_y_pt ) * scaleY ) , 
     (int) ((i+1 - myOrigine.x + translate_x_pt ) * scaleX ) , 
     (int) ((redCurve[i + 1] - myOrigine.y + translate_y_pt ) * scaleY )     
    );
   
   }
  //******************** CurvePanel****************************
  big2.setColor(Color.black);
  
  
  // draw rectangles over calculated points
  for (int i = 0; i < number_of_points; i++) {
   ControlPoint cp = (ControlPoint) controlPoints.get(i);
   x_points[i] = cp.getX();
   y_points[i] = cp.getY();
   int tmp_x_pt = (int) ((cp.getX() - myOrigine.x + translate_x_pt ) * scaleX ) ;
   // Selected points are filled and labelled with their stored x and shown value; unselected
   // points get an outline.
   if (cp.isSelected()){
    int	tmp = (int) ((cp.getY() - myOrigine.y + translate_y_pt ) * scaleY );
    big2.fillRect(tmp_x_pt - 4, tmp - 4, 9,9);
    big2.setColor(Color.blue);
    // The label flips left within 72 px of the right edge and drops below the point within 20 px
    // of the top, so it stays on screen.
    big2.drawString("x:"+cp.getX()+" y:"+(this.getVerticalMax()-cp.getY()) ,
    (tmp_x_pt<panelWidth-72?tmp_x_pt+10:tmp_x_pt-70),
    (tmp<20?tmp+10:tmp-3));
    big2.setColor(Color.black);
   }
   else
    big2.drawRect( tmp_x_pt - 4, (int) ((cp.getY() - myOrigine.y + translate_y_pt ) * scaleY) - 4, 8,8);
  }
  // calculation of the points
  switch (mode) {
   
   // Each step adds one column's share of the segment's rise before storing, and the final column
   // takes the end point's value. Control points (0,10) and (4,2) with 5 columns step by 2 and
   // give 8, 6, 4, 2, then 2.
   case LINEAR:
    // linear interpolation between consecutive control points
    int arrayIndex = 0;

    float result = y_points[0];
        
    for (int i = 1; i <= number_of_points - 1; i++) {
     // j and arrayIndex rise together, so each segment fills the columns from where the last one
     // stopped up to, but not including, x_points[i].
     for (int j = arrayIndex; j < x_points[i]; j++) {
      result = result - ((y_points[i - 1] - y_points[i]) / (x_points[i] - x_points[i - 1]));
      
      if (result > this.getVerticalMax() - this.getVerticalMin()) {
       float clamped = this.getVerticalMax() - this.getVerticalMin() ;
      }
      else if (result < 0) {
       float clamped = 0;
      }
      
      try {
       points[arrayIndex] = (int) result;
      } catch (Exception e) {
       System.err.println("pointsArray in Linear!!!!");
       System.err.println(e.getMessage());
       Utility.showException(e);
      }
      arrayIndex++;
      // The inner loop stops short of the last column, so the final sample is filled here with the
      // end point's value.
      if (arrayIndex == getHorizontalResolution() - 1) {
       float last = y_points[i];

       if (last > this.getVerticalMax() - this.getVerticalMin()) {
        last = this.getVerticalMax() - this.getVerticalMin();
       } else if (last < 0) {
        last = 0.f;
       }
       try {
        points[arrayIndex] = (int) last;
       } catch (Exception e) {
        System.err.println("pointsArray in Linear!!!!");
        System.err.println(e.getMessage());
       }
      }
     }
    }
    
    // Joins consecutive samples with lines, mapped the same way as the control points.
    for (int i = 0; i < getHorizontalResolution()-1; i++) {
     big2.drawLine(
      (int) ((i - myOrigine.x + translate_x_pt) * scaleX ) , 
      (int) ((points[i] - myOrigine.y + translate_y_pt) * scaleY ) , 
      (int) ((i+1 - myOrigine.x + translate_x_pt ) * scaleX ) , 
      (int) ((points[i+1] - myOrigine.y + translate_y_pt) * scaleY )
      );
    }
   break;
   // Builds the Newton form of the single polynomial through every control point, so each added
   // point raises its degree.
   case POLY:
    // polynomial interpolation through all control points
    for (int i=1; i<=number_of_points-1; i++) {
     for (int j=0; j<=number_of_points-1-i; j++) {
      // In place, y_points[j] becomes the divided difference over x_j..x_{j+i}; after the last
      // pass y_points[k] holds the difference from x_k to the last node. For (0,10) and (4,2),
      // y_points becomes -2, 2.
      y_points[j]=(y_points[j+1]-y_points[j])/(x_points[j+i]-x_points[j]);
     }
    }
    // h is 1, so p walks the columns 0 to total.
    float h = ((float)total)/total;
    for (int i=0; i<=total; i++) {
     float p = i*h;
     float py = y_points[0];
     for (int j=1; j<=number_of_points-1; j++) {
      // Horner evaluation with nodes taken from the last one: -2*(p-4)+2 gives 10 at p 0 and 2 at
      // p 4.
      py=py*(p-x_points[j])+y_points[j];
     }
     // Results are clamped into the stored y range before truncation to int.
     if (py>this.getVerticalMax()- this.getVerticalMin()) {
      py = this.getVerticalMax() - this.getVerticalMin();
     } else if (py<0) {
      py=0;
     }
     points[i] = (int) ( py);
     p = ((int)(py+translate_y_pt) * scaleY);
    }
    
    for (int i=0; i<getHorizontalResolution()-1; i++) {
     big2.drawLine(
      (int) ((i - myOrigine.x + translate_x_pt) * scaleX ) , 
      (int) ((points[i] - myOrigine.y + translate_y_pt) * scaleY ) , 
      (int) ((i+1 - myOrigine.x + translate_x_pt ) * scaleX ) , 
      (int) ((points[i+1] - myOrigine.y + translate_y_pt) * scaleY )
      );
    }
    
   break;
  } 
  
  // mark the edges beyond which the view is scrolled
  big2.setColor(Color.lightGray);
  // Light gray edges mark the sides where more data lies beyond the view.
  if (myOrigine.x>0){
   big2.drawLine(0, 0, 0, getMaxVerDisplaySize());
  }
  if (myOrigine.x < (getHorizontalResolution() - (panelWidth * zoomHor) ) ){
   big2.drawLine(getMaxHorDisplaySize()-1, 0, getMaxHorDisplaySize()-1, getMaxVerDisplaySize());
  }
  if (myOrigine.y > 0){
   big2.drawLine(0, 0, getMaxHorDisplaySize(), 0);
  }
  if (myOrigine.y < (this.getVerticalMax() - this.getVerticalMin() - this.getMaxVerDisplaySize() * zoomVer)){
   big2.drawLine(0, this.getMaxVerDisplaySize()-1, getMaxHorDisplaySize(), this.getMaxVerDisplaySize()-1);
  }
  
  }catch(Exception e){Utility.showException(e);}
  // Copies the buffer even when rendering threw, showing whatever was drawn.
  if (bi!=null & g!=null) g.drawImage(bi, 0, 0, this);
 }


 /**
  * Takes a position in data units (mouse times zoom) and returns the index of the first control
  * point whose within accepts it once both are brought to screen pixels, or -1.
  */
 private int findPoint(int x, int y) {
  int number_of_points = controlPoints.size();
  for (int i=0; i <number_of_points; i++) {
   ControlPoint pt = (ControlPoint) controlPoints.get(i);
   
   int undoY = pt.getY() ;
   // The point is moved to screen coordinates only for the test and restored on both paths, so
   // callers see its data coordinates unchanged.
   int tmpY = (pt.getY() - myOrigine.y + (this.zoomVer/2))/this.zoomVer ;
   pt.setY(tmpY);

   int undoX = pt.getX();
   int tmpX = (pt.getX() - myOrigine.x + (this.zoomHor/2))/this.zoomHor;
   pt.setX(tmpX);

   // The mouse side skips the origin because it came from screen coordinates; the same half-step
   // rounding undoes the caller's multiply.
   if (pt.within((x + (this.zoomHor/2))/this.zoomHor , (y + (this.zoomVer/2))/this.zoomVer)) 
   {
    pt.setY(undoY);
    pt.setX(undoX);
	return i;
   }
   pt.setY(undoY);
   pt.setX(undoX);
  }
  return -1;
 }

 /**
  * Paints straight onto the panel's current graphics instead of waiting for a repaint; handlers
  * call it before the writer, so points is already recomputed.
  */
 public void refreshScreen() {
  Graphics g = this.getGraphics();
  try {
   paint( g );
  } finally {
   if (g != null) {
    g.dispose();
   }
  }
 }
	
 public void init(){
  // Integer zoom: a 0..1023 range on 256 px gives 1024/256 = 4 units per pixel.
  zoomVer		  = ( this.getVerticalMax() - this.getVerticalMin() + 1 ) / this.getMaxVerDisplaySize();
  panelWidth	  = this.getHorizontalResolution()> this.getMaxHorDisplaySize() ? this.getMaxHorDisplaySize() : this.getHorizontalResolution() ;
  // Integer division, so 1024 columns on 512 px gives 2; any remainder is dropped.
  zoomHor		  = this.getHorizontalResolution() / this.getMaxHorDisplaySize();
  
  intVerticalGridLines = this.getMaxHorDisplaySize() / this.getGridSizeX();
  intHorizontalGridLines = this.getMaxVerDisplaySize() / this.getGridSizeY();
  
  points = new int[ this.getHorizontalResolution() ];
  
  // Arrow keys nudge every selected point; focus comes from the requestFocus in mouseMoved.
  this.addKeyListener(new KeyAdapter(){
   public void keyPressed(KeyEvent evt ){
    int code = evt.getKeyCode();
    int size = controlPoints.size();
	for (int i=0; i<size; i++) {
     ControlPoint pt = (ControlPoint) controlPoints.get(i);
     if (pt.isSelected()) {
	  try{
			  
	   switch (code){
    	case KeyEvent.VK_LEFT:
    	 // Only interior points move sideways, and only while staying strictly between their
    	 // neighbours, which keeps the list ordered.
    	 if (i!=0 && i!=size-1){ 
			if (pt.getX()-1 > ((ControlPoint)controlPoints.get(i-1)).getX()) pt.setX(pt.getX()-1);
    	 }
    	break;
    	case KeyEvent.VK_RIGHT:
    	 if (i!=0 && i!=size-1){ 
			if (pt.getX()+1 < ((ControlPoint)controlPoints.get(i+1)).getX()) pt.setX(pt.getX()+1);
    	 }
    	break;
    	case KeyEvent.VK_UP:
    	// Vertical moves go one screen pixel (zoomVer units) and stay within 0 to verticalMax -
    	// verticalMin; Up lowers stored y, which raises the shown value.
    	if (pt.getY()-(zoomVer)> -1)
					 pt.setY(pt.getY()-(zoomVer));
    	break;
    	case KeyEvent.VK_DOWN:
    	if (pt.getY()+(zoomVer) < (getVerticalMax()-getVerticalMin()+1) ) pt.setY(pt.getY()+(zoomVer));
    	break;
	   }
	   // Redraws first so points holds the new curve, then writes and reads the coefficients.
	   refreshScreen();
	   writer.writeCoeff();
	   writer.readCoeff();
	  }catch(Exception e){Utility.showException(e);}
     }
	} 
   }
  });
  
  addMouseListener( new MousePressListener() );
  addMouseMotionListener(new ControlPointDragListener());
  this.setBackground(java.awt.Color.white);

  // Two flat endpoints at mid height; calling init again would add two more and a second set of
  // listeners.
  controlPoints.add( new ControlPoint(0, (this.getVerticalMax()-this.getVerticalMin())/2) ) ;
  controlPoints.add( new ControlPoint( (this.getHorizontalResolution() - 1) , (this.getVerticalMax()-this.getVerticalMin())/2) ) ;
  
  // Steps use the ToShow fields as they are at this moment. paint recomputes them, so later changes
  // reach the grid labels. Example: a span of 100 over 256 px with 32 px cells gives 8 divisions and a
  // step of 12.5.
  verticalStepToShow = ( getVerticalMaxToShow() - getVerticalMinToShow() ) / ( getMaxVerDisplaySize() / getGridSizeY() ) ;
  horizontalStepToShow = ( getHorizontalMaxToShow() - getHorizontalMinToShow() ) / ( getMaxHorDisplaySize() / getGridSizeX() ) ;
 }
 
    /**
     * Returns the live list, not a copy, so changes by the caller reach the panel.
     */
    public List getControlPoints() {
        List controlPointsCopy ;
        synchronized(controlPoints)
        {
            controlPointsCopy = controlPoints ;
        }
        return controlPointsCopy ;
    }
    /**
     * The lock is taken on the list being replaced.
     */
    public void setControlPoints(List values) {
        synchronized(controlPoints)
        {
            this.controlPoints = values ;
        }
    }
    public int getMode() {
  return mode;
 }
 public void setMode(int _mode) {
  mode = _mode;
 }
    /**
     * Returns the array paint writes into; a replacement needs at least horizontalResolution
     * entries for paint to fill it.
     */
    public int[] getPoints() {
        return points;
    }
    public void setPoints(int[] values) {
        this.points = values;
    }

    /**
     * Builds a fresh two-point flat curve chosen by id; stored y is verticalMax minus the default
     * from PreFile, so the shown value equals that default.
     */
    public List getDefaultControlPoints()
    {
        List tmp_ControlPoints = new ArrayList();
        try
        {
            // The | evaluates both comparisons; a null id throws here, the exception is shown, and
            // an empty list is returned.
            if ( getId().equals( "modulo") | getId().equals("phase"))
            {
                tmp_ControlPoints.add(new ControlPoint(0, (this.getVerticalMax()-this.getVerticalMin() )/2 ));
                tmp_ControlPoints.add(new ControlPoint( (this.getHorizontalResolution() - 1), (this.getVerticalMax()-this.getVerticalMin())/2) );
            }
            else if ( getId().equals("AM"))
            {
                tmp_ControlPoints.add(new ControlPoint(0, this.getVerticalMax()-(PreFile.getInstance().getAmFlatDefault()) ));
                tmp_ControlPoints.add(new ControlPoint( (this.getHorizontalResolution() - 1), this.getVerticalMax()-(PreFile.getInstance().getAmFlatDefault())) );
            }
            else
            {
                tmp_ControlPoints.add(new ControlPoint(0, this.getVerticalMax()-(PreFile.getInstance().getPmFlatDefault()) ));
                tmp_ControlPoints.add(new ControlPoint( (this.getHorizontalResolution() - 1), this.getVerticalMax()-(PreFile.getInstance().getPmFlatDefault())) );
            }
            
            
        }
        catch(Exception e){Utility.showException(e);}
        return tmp_ControlPoints;
    }
    
    /**
     * Replaces the list reference, so a list obtained earlier from getControlPoints no longer
     * reaches the panel.
     */
    public void clearPoints() {
        try
        {
            System.out.println("clearPoints");
            
            controlPoints = getDefaultControlPoints();
                                
            refreshScreen();
            writer.writeCoeff();
        }catch(Exception e){Utility.showException(e);}
    }

    public int getVerticalMin() {
        return verticalMin;
    }

    /**
     * These setters only store the value; zoom, panel width, grid counts and points are derived
     * from them in init.
     */
    public void setVerticalMin(int value) {
        this.verticalMin = value;
    }

    public int getVerticalMax() {
        return verticalMax;
    }

    public void setVerticalMax(int value) {
        this.verticalMax = value;
    }

    public int getMaxHorDisplaySize() {
        return maxHorDisplaySize;
    }

    public void setMaxHorDisplaySize(int value) {
        this.maxHorDisplaySize = value;
    }

    public int getMaxVerDisplaySize() {
        return maxVerDisplaySize;
    }

    public void setMaxVerDisplaySize(int value) {
        this.maxVerDisplaySize = value;
    }

    public int getGridSizeX() {
        return gridSizeX;
    }

    public void setGridSizeX(int value) {
        this.gridSizeX = value;
    }

    public int getGridSizeY() {
        return gridSizeY;
    }

    public void setGridSizeY(int value) {
        this.gridSizeY = value;
    }

    public String getHorizaontalUnitMeasure() {
        return horizontalUnitMeasure;
    }

    public void setHorizaontalUnitMeasure(String value) {
        this.horizontalUnitMeasure = value;
    }

    public int getHorizontalResolution() {
        return horizontalResolution;
    }

    public void setHorizontalResolution(int value) {
        this.horizontalResolution = value;
    }

    public double getHorizontalMinToShow() {
        return horizontalMinToShow;
    }

    public void setHorizontalMinToShow(double value) {
        this.horizontalMinToShow = value;
    }

    public double getHorizontalMaxToShow() {
        return horizontalMaxToShow;
    }

    public void setHorizontalMaxToShow(double value) {
        this.horizontalMaxToShow = value;
    }

    public String getVerticalUnitMeasure() {
        return verticalUnitMeasure;
    }

    public void setVerticalUnitMeasure(String value) {
        this.verticalUnitMeasure = value;
    }

    public double getVerticalMinToShow() {
        return verticalMinToShow;
    }

    public void setVerticalMinToShow(double value) {
        this.verticalMinToShow = value;
    }

    public double getVerticalMaxToShow() {
        return verticalMaxToShow;
    }

    public void setVerticalMaxToShow(double value) {
        this.verticalMaxToShow = value;
    }

    public int[] getRedCurve() {
        return redCurve;
    }

    public void setRedCurve(int[] value) {
        this.redCurve = value;
    }

    class MousePressListener extends MouseAdapter
    {
     /**
      * A right click on an interior point removes it; a left click on empty space inserts a
      * selected point in x order; any press then picks the drag target.
      */
     public void mousePressed(MouseEvent e)
     {
         try
         {
             if (!isEnabled())
                 return;

             //find if there is a point that contains the mouse when pressed
             int index = findPoint( e.getX()*zoomHor,e.getY()*zoomVer);
             if ((index != -1) && (e.getButton()==MouseEvent.BUTTON3))
             {
                 // First and last points are never removed, keeping the curve anchored at both
                 // ends.
                 if (!(index == (controlPoints.size()-1) || (index<=0) || (index == (controlPoints.size()-1) ))) {
                  controlPoints.remove(index);
                 }
             }
             else if ((index == -1) && (e.getButton()==MouseEvent.BUTTON1))
             {
                 // if there isn't a point in mouse position add a new point (add to controlPoints list)
                 int i = 0;
                 // Stops at the first point not left of the click, never past the last, so the new
                 // point goes before the last endpoint. With points at x 0 and 1023 and a click at
                 // data x 200, i becomes 1, between them.
                 int number_of_points = controlPoints.size();

                 //put in list elements ordered from left to right
                 while( (i < (number_of_points - 1)) && (( (ControlPoint)controlPoints.get(i)).getX()<(e.getX()*zoomHor + myOrigine.x)))
                 {
                     i++;
                 }

                 ControlPoint newPoint = new ControlPoint(
                     e.getX()*zoomHor + myOrigine.x,
                     e.getY()*zoomVer + myOrigine.y
                 );
                 newPoint.setSelected( true );
                 // The search after this finds the new point again, so a single press both adds a
                 // point and makes it the drag target.
                 controlPoints.add(i, newPoint);
             }
             //moving_point = index of point selected
             moving_point = findPoint(e.getX()*zoomHor, e.getY()*zoomVer);
             refreshScreen();
             writer.writeCoeff();
         }
         catch( Exception ee )
         {
             Utility.showException( ee );
         }
         

     }
     
     /**
      * Writes the coefficients once more when the press ends.
      */
     public void mouseReleased(MouseEvent e)
     {
         try
         {
             if (!isEnabled())
                 return;
             writer.writeCoeff();
         }
         catch(Exception e1)
         {
             Utility.showException(e1);
         }
     }
  }
 class ControlPointDragListener extends MouseMotionAdapter{
  /**
   * Hovering selects the point under the pointer and takes keyboard focus for the arrow keys;
   * selection is cleared, for all points, only when the pointer is over none.
   */
  public void mouseMoved(MouseEvent e) {
	  if (!isEnabled()) return;
	  int index = findPoint(e.getX()*zoomHor,e.getY()*zoomVer);
	  if (index != -1)
		{
		ControlPoint cp = (ControlPoint)controlPoints.get(index);
		requestFocus();
		cp.setSelected(true);
		controlPoints.set(index,cp);
		}
		else
			for (int i=0; i<controlPoints.size(); i++)
				if (((ControlPoint)controlPoints.get(i)).isSelected())
					{
					ControlPoint cp = (ControlPoint)controlPoints.get(i);
					cp.setSelected(false);
					controlPoints.set(i,cp);
					Graphics g = e.getComponent().getGraphics();
					try {
						((ControlPoint)controlPoints.get(i)).paint( g );
					} finally {
						if (g != null) {
							g.dispose();
						}
					}
					}
  	refreshScreen();
  }

  public void mouseDragged(MouseEvent e) {
   try {
    if (!isEnabled())
     return;
    // Both coordinates go to data units with the scroll offset; y is clamped to the stored range.
    int ny = e.getY()*zoomVer + myOrigine.y;
    if (ny <0)
     ny = 0;
    else if (ny > getVerticalMax()-getVerticalMin())
     ny = getVerticalMax()-getVerticalMin();

    int nx = e.getX()*zoomHor + myOrigine.x;
    // Interior points are kept off the end columns, which belong to the endpoints.
    if (nx == 0 && moving_point != 0)
     nx = 1;
    else if (nx==(getHorizontalResolution() - 1) && moving_point != (controlPoints.size()-1))
     nx = (getHorizontalResolution()-2);

    if (moving_point != -1) {
     int number_of_points = controlPoints.size();
     // Endpoints keep their x and move only vertically.
     if (moving_point == 0) {
      ControlPoint cp2 = new ControlPoint(0,ny);
      cp2.setSelected(true);
      controlPoints.set(0,cp2);
     }
     else if (moving_point == (number_of_points - 1)) {
      ControlPoint cp2 = new ControlPoint((getHorizontalResolution() - 1),ny);
      cp2.setSelected(true);
      controlPoints.set((number_of_points - 1),cp2);
     }
     else if (nx < ((ControlPoint)controlPoints.get(moving_point + 1)).getX() &&
              nx > ((ControlPoint)controlPoints.get(moving_point - 1)).getX()) {

      ControlPoint cp2 = (ControlPoint) controlPoints.get(moving_point);
      cp2.setSelected(true);
      cp2.setX(nx);
      cp2.setY(ny);
     } else {
      // the point passed a neighbour: reinsert it in x order
      controlPoints.remove(moving_point);
      // Reinserts before the first remaining point not left of nx. With points at x 0, 100, 200,
      // 1023 and index 1 dragged to 250, the rest is 0, 200, 1023; i stops at 2, giving 0, 200,
      // 250, 1023 and moving_point 2.
      int i = 0;
      while ( (i <= number_of_points - 2) &&
             ( (ControlPoint) controlPoints.get(i)).getX() < nx)
       i++;

      // A drop at or before x 0, or past the last point, is pulled back just inside the endpoints.
      if (i==0) {
       i=1;
       nx = 1;
      }
      else if(i==(number_of_points-1  )) {
       i = (number_of_points-1  )-1;
       nx = getHorizontalResolution() - 2;
      }

      ControlPoint cp2 = new ControlPoint(nx,ny);
      cp2.setSelected(true);
      controlPoints.add(i, cp2);
      // Tracks the new index so the rest of the drag moves the same point.
      moving_point = i;
     }
     refreshScreen();
    } // #end if (moving_point != -1)
    // Runs even when no point is being dragged.
    writer.writeCoeff();
   } catch (Exception ee) {
    Utility.showException(ee);
   }
  } // #end mouseDragged(...)
 } // #end class ControlPointDragListener


 public WriterI getWriter() {
  return writer;
 }

 public void setWriter(WriterI wr) {
  writer = wr;
 }

    public String getId() {
        return id;
    }

    public void setId( String id ) {
        this.id = id;
    }


    // GUI

    private void initComponents() {
        // Set the background color of the panel equal to white
        setBackground( Color.white );

        // Create the layout group
        GroupLayout layout = new GroupLayout( this );
        // Gives a preferred size of 400 by 300 pixels with no upper limit; only the no-argument
        // constructor uses this.
        setLayout( layout );
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }
}
