package mb.widgets.alarms;

import java.awt.Color;
import java.awt.Point;

import javax.swing.JTable;
import javax.swing.JToolTip;

/**
 * Ogni riga ha il tooltip riferito allo stato
 * True->ALARM_ON FALSE->ALARM_OFF
 */
public class MbTableAlarms extends JTable{
    /** Creates a new instance of MbTableAlarms */
    public MbTableAlarms() {
        initComponents();
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

    }//GEN-END:initComponents

    @Override
    public JToolTip createToolTip() {
        JToolTip tip = null; 
        tip = super.createToolTip();
        // null when the mouse is outside the table, and then the tip stays black.
        Point point=super.getMousePosition();
        if (point != null){
            int row=this.rowAtPoint(point); 
            // The model must be a TableSorter over an AlarmTableModel. The view row is mapped to
            // the model row before lookup.
            TableSorter ts=(TableSorter)this.getModel();
            MbAlarmRow alarmRow=((AlarmTableModel)ts.getTableModel()).getRows().get(ts.modelIndex(row));
            // Red for an alarm that is on, and black otherwise, whatever colour the row sets for
            // the cell.
            if(alarmRow.isAlarmOn())
                tip.setForeground(Color.red);
            else
                tip.setForeground(Color.black);
        }else{
            tip.setForeground(Color.black);
        }   
        return tip;
    }
    
    
}
