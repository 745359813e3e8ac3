/*
 * Table cell renderer that returns a fresh opaque JLabel for each cell, showing the cell value as
 * text. setSelectEnable decides whether selected cells get the white-on-blue colours.
 * setRowToColor only stores a row index, which rendering does not read.
 */
package tormero.panels.tuner.servicelist;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*
 * Renders each cell as an opaque label: black on white, or white on blue for
 * selected cells when selection highlighting is enabled.
 */
@SuppressWarnings("serial")
public class ServiceListTableRenderer extends DefaultTableCellRenderer {

  JComboBox<?> comboBox;
  JLabel label = new JLabel();


  /**
   * Stored by setRowToColor and returned by getRowToColor; -1 until set.
   */
  private int numRowProgram = -1;
  boolean selectEnable = false;

  Color colorBackground;
  Color colorText;
  
  public ServiceListTableRenderer()
  {
    super();
  }
  
  public void setRowToColor(int numRowProgram)
  {
    this.numRowProgram = numRowProgram;
  }
  
  public int getRowToColor()
  {
    return numRowProgram;
  }
  
  public void setSelectEnable(boolean selectEnable){
    this.selectEnable= selectEnable;
  }
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    // The default renderer is still configured, but the label built below is what gets returned.
    JComponent cell = (JComponent) super.getTableCellRendererComponent(table,
      value, isSelected, hasFocus, row, column);
   
    colorBackground = Color.white;
    colorText = Color.black;
    
    if ( selectEnable && isSelected ) {   
      colorBackground = Color.blue;
      colorText = Color.white;
     
    }
        
    // The cast requires String or null values; any other type throws ClassCastException.
    label = new JLabel((String)value);
    label.setOpaque(true);

    if (label.getBackground() != colorBackground) {
      label.setBackground(colorBackground);
    }
    if (label.getForeground() != colorText) {
      label.setForeground(colorText);
    }
    
    return label;
  }
}
