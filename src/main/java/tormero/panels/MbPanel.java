/*
 * Provides a JPanel base that registers itself with MbObjectManager on construction, takes
 * screenshots, draws a configurable titled border and enables or disables its children together.
 * The border is rebuilt whenever either the border type or the border title changes, using the
 * current values of both. Screenshots are written as JPEG files named from the station id and the
 * component name. The dynamic and screenshot flags and the title are only stored here and read
 * back.
 */
package tormero.panels;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import mb.MbObjectInterface;
import mb.screenshot.Screenshottable;
import mb.system.MbObjectManager;
import mb.system.StateHolder;
import mb.utility.Utility;

//-------------------------------------------------------------- 
 /** 
 * MbPanel is the base class to be used to implement custom JPanel
 */
public class MbPanel extends JPanel implements MbObjectInterface, Screenshottable {

    private boolean screenshot = false, dynamic=false;
    private String title = null,borderTitle="";
    /**
     * Defaults to OFF, so setting only a border title shows no border until the type becomes TOP
     * or ENCIRCLE.
     */
    private BorderType borderType=BorderType.OFF;
   
    public enum BorderType {
        OFF,
        TOP,
        ENCIRCLE
    }
  
    public MbPanel() {
        initComponents();
        // Runs before any subclass constructor body, so a subclass is registered before it has
        // built its own components.
        MbObjectManager.getInstance().register(this);
     }
  
    private void initComponents() {       
     }
    
    @Override
    public void setState(byte[] state) {
     }

    /**
     * @return true if the object has to be updated to its dynamic status
     */
    @Override
    public boolean isDynamic(){
    return this.dynamic;
    }
    
    @Override
     public boolean isScreenshot(){
        return this.screenshot;
        
     }
    
    @Override
    public void setScreenshot(boolean param){
    this.screenshot=param;
    } 

    @Override
    public void captureScreenshot(String pathname) {
        File bufferFile = null;
        // For a station id S1, a component named gbe1 and the directory out, the file is
        // out/S1_gbe1.jpg on a system whose separator is /.
        bufferFile = new File(pathname + System.getProperty("file.separator")+this.getNameScreenshot()+".jpg");
       try {
          // The image is taken at the preferred size, not the current on-screen size.
          Utility.captureComponent(this, bufferFile, this.getPreferredSize().width, this.getPreferredSize().height);
          
      } catch (IOException e) {  
          // A failed capture is reported to the user in a dialog and is not rethrown.
          JOptionPane.showMessageDialog(this,"Impossible to capture screenshots", "Capture Screenshot",JOptionPane.INFORMATION_MESSAGE);
      }
    }
    
    @Override
     public String getNameScreenshot(){
          StringBuilder name = new StringBuilder(StateHolder.getStationId()+"_");
         name.append(this.getName());
          return name.toString();
     }
     
     public String getBorderTitle(){
       return this.borderTitle;
     }
     
     public void setBorderTitle(String param){
     this.borderTitle=param;
     // Rebuilding here makes a new title visible at once with the current border type.
     this.setBorder();
     }
     
     /**
      * OFF removes the border, TOP draws a gray line only along the top edge, and ENCIRCLE draws
      * it on all four sides; both titled styles show borderTitle in 11 point Tahoma with dark gray
      * text.
      */
     private void setBorder(){
     
      switch (this.borderType) {
            case OFF:
                this.setBorder(null);
                break;
            case TOP:
                this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray),this.borderTitle,
               TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), Color.darkGray));
                break;
            case ENCIRCLE:
                this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.gray),this.borderTitle,
               TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), Color.darkGray));
                break;
        }
     }
     
    public void setBorderType(BorderType borderType){

        this.borderType = borderType;
       this.setBorder();
    }

    public BorderType getBorderType() {
        return this.borderType;
    }
        
   /**
    * 
    * @return the title
    */ 
  public String getTitle() {
        return title;
    }
  
  
    /**
    * set the title
    * @param title 
    */ 
    public void setTitle(String title) {
        // Stored only; unlike borderTitle it does not change the border.
        this.title = title;
    }
    
     /**
    * if set is a dynamic object
    * @param param 
    */ 
    public void setDynamic(boolean param){
    this.dynamic=param;
   };
  
    @Override
    public void setEnabled(boolean param){
        super.setEnabled(param);
        // Applies the same state to each direct child; deeper descendants change only if a child
        // passes the state on itself, as another MbPanel does.
        for(int i=0; i<this.getComponentCount(); i++){
          this.getComponent(i).setEnabled(param);
        }
   }
 
 
}
