/*
 * Draws each cell of the alarm table: column 0 shows the alarm name, and the other columns show a
 * check box for each Boolean value. The table's model must be a TableSorter wrapping an
 * AlarmTableModel; each view row is mapped to its model row, so names and flags follow the data
 * when the table is sorted. A name or check box is greyed and marked disabled when its alarm
 * belongs to a feature that SystemDefFile or StateHolder reports as off. Otherwise the name takes
 * the row's alarm colour and the check box gets a click hint. Both kinds of cell then get zebra or
 * selection backgrounds.
 */
package mb.widgets.alarms;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;

public class AlarmTableRenderer extends DefaultTableCellRenderer {
    
    /**
     * Holds the table from the latest call, which the check-box branch uses to read the model and
     * the column name.
     */
    private JTable myTable;
    /**
     * One check box is reused for every check-box cell, so each call must set its selection,
     * tooltip, colours and enabled state afresh.
     */
    private JCheckBox checkBox = new JCheckBox(); 
    /**
     * Only read and written through isChanging and setChanging.
     */
    private boolean changing = false;
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        boolean enabled;
        
        
        myTable = table;
        //cella generica customizzata da montare in getTableCellRendererComponent
        JComponent c = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Even rows get a white background and odd rows Utility.myLightCyan, unless the row is
        // selected.
        boolean evenRow = (row % 2 == 0); //x evenZebra
        // Cleared when a check-box cell is disabled by a feature rule or by the model's list of
        // locked cells; it is applied after the table-wide enabled state.
        boolean enabledCell = true; // x eventualmente disabilitare una cella

        // Every column, column 0 included, must hold a Boolean: another type throws
        // ClassCastException and null throws NullPointerException before any drawing.
        boolean selected =  ((Boolean)value).booleanValue();
        // Sets only the height of row 0, once: setting it again would repaint the table without end.
        if (table.getRowHeight(0) != 26) table.setRowHeight(0, 26); 
        // modelIndex turns the view row into the model row, so after sorting the name and flags
        // still come from the same alarm.
        TableSorter ts = (TableSorter)table.getModel();
        AlarmTableModel alarmTableModel = (AlarmTableModel)((TableSorter)table.getModel()).getTableModel();
        if (column==0){
            ((JLabel)c).setText(alarmTableModel.getALARMS_TOTAL()[ts.modelIndex(row)]);
            try{
                // Rules are tried in order and the first match wins: FE alarms when FE_EN is not 1
                // or the front end is DVB-S2; names starting "FE S2" when it is not; MEAS alarms
                // when MEAS_EN is not 1; "Table Overflow Layer" when REMUX_EN is not 1. The single
                // & and | evaluate every getter. For example, "FE S2 lock" on a DVB-S2 front end
                // matches no rule and is drawn as a live alarm.
                if ((SystemDefFile.getInstance().getFE_EN()!=1 |StateHolder.isFeDvbS2())& ((JLabel)c).getText().contains(" FE ") ){
                    ((JLabel)c).setForeground(Color.lightGray);
                    ((JLabel)c).setToolTipText("Alarm disabled");
                } else if (( !StateHolder.isFeDvbS2()& ((JLabel)c).getText().startsWith("FE S2")) ){ 
                    ((JLabel)c).setForeground(Color.lightGray);
                    ((JLabel)c).setToolTipText("Alarm disabled");
                } else if (SystemDefFile.getInstance().getMEAS_EN()!=1 & ((JLabel)c).getText().contains(" MEAS ")  ){
                    ((JLabel)c).setForeground(Color.lightGray);
                    ((JLabel)c).setToolTipText("Alarm disabled");
                }else if (SystemDefFile.getInstance().getREMUX_EN()!=1 & ((JLabel)c).getText().contains("Table Overflow Layer")  ){
                    ((JLabel)c).setForeground(Color.lightGray);
                    ((JLabel)c).setToolTipText("Alarm disabled");
                }else {
                    //ALLARME
                    MbAlarmRow alarmRow=alarmTableModel.getRows().get(ts.modelIndex(row));
                    // An active alarm takes the row's own colour; otherwise the text is white on a
                    // selected row's blue background and black elsewhere.
                    boolean alarm=alarmRow.isAlarmOn();
                    ((JLabel)c).setForeground(alarm ? alarmRow.getColorAlarmOn() : (isSelected)? Color.WHITE:Color.BLACK);
                    
                    ((JLabel)c).setToolTipText(alarm? ((JLabel)c).getText()+"' ALARM" : ((JLabel)c).getText()  +"' OK" );
                    // XOR flips the bold bit of the font the base renderer set, so with a plain
                    // table font live alarm names are drawn bold.
                    Font f=((JLabel)c).getFont();
                    ((JLabel)c).setFont(f.deriveFont(f.getStyle()^Font.BOLD));
                }; }catch(Exception e){}
            
        }else { // checkbox columns
           if (column >0){
                checkBox.setSelected(selected);
                checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                // From here on c is the shared check box, so the background and enabled steps
                // below style it rather than the label.
                c=checkBox; 
                String  alarmTitle=(((AlarmTableModel)((TableSorter)myTable.getModel()).getTableModel()).getRows().get(ts.modelIndex(row))).getTitle();
              try {
                // Same feature rules as column 0, in a different order; a matching rule only
                // unticks the box on screen and leaves the model value as it is.
                if ((SystemDefFile.getInstance().getFE_EN()!=1 |StateHolder.isFeDvbS2())  &  alarmTitle.contains( " FE " )   ){  // Demodulator
                    ((JCheckBox)c).setSelected(false);
                    c.setToolTipText("Alarm disabled");
                    enabledCell = false;
                }else if (SystemDefFile.getInstance().getMEAS_EN() !=1 & alarmTitle.contains( " MEAS " )  ){
                   ((JCheckBox)c).setSelected(false);
                   c.setToolTipText("Alarm disabled");
                   enabledCell = false;
                }else if (!StateHolder.isFeDvbS2()  &   alarmTitle.startsWith("FE S2")) { // Demodulator
                   ((JCheckBox)c).setSelected(false);
                   c.setToolTipText("Alarm disabled");
                   enabledCell = false;
                }else if ((SystemDefFile.getInstance().getREMUX_EN()!=1 & alarmTitle.indexOf("Table Overflow Layer")!=-1) ){  // Remux
                   ((JCheckBox)c).setSelected(false);
                   c.setToolTipText("Alarm disabled");
                   enabledCell = false;
                }
                else {
                    //se cella editable con click
                    for (int i=0;i<alarmTableModel.getNOT_EDITABLE_ROW_COL().length;i++){
                        // Each entry is a {model row, column} pair; for example {3, 2} disables
                        // the box in model row 3 under column 2, while its click hint is still set
                        // below.
                        if( (alarmTableModel.getNOT_EDITABLE_ROW_COL()[i][0]==ts.modelIndex(row)) && (alarmTableModel.getNOT_EDITABLE_ROW_COL()[i][1]==column)   ) {
                            enabledCell = false;
                        }
                    }
                    // The hint offers the opposite of the current value: a true cell says "Click
                    // to disable".
                    c.setToolTipText("Click to " + (value.toString().equals("true")? "disable " : "enable ") + "'"+alarmTitle+"' in "+myTable.getColumnName(column));
                }
              } catch(Exception e){}}
        }
        
        if (isSelected) {
            // A selected row gets a blue background, which the white text chosen for column 0 is
            // drawn on.
            c.setBackground(Color.blue);
        } else { // evenZebra
            c.setBackground(evenRow ? Color.white : Utility.myLightCyan);
        }
            // Applied after the row colours, so a disabled table overrides them with light grey
            // text on white.
            enabled = table.isEnabled();
             // Set on every call because the check box is shared, so a cell disabled earlier does
             // not leave later cells disabled.
             c.setEnabled(enabled);
            if (!enabled) {
                c.setForeground(Color.LIGHT_GRAY);
                c.setBackground(Color.WHITE);
            }
            if (!enabledCell){
                // Disables a single cell without changing its colours, even when the table itself
                // is enabled.
                c.setEnabled(false);
            }
        return c;
    }
    
    /**
     * @return the changing
     */
    public boolean isChanging() {
        return changing;
    }

    /**
     * @param changing the changing to set
     */
    public void setChanging(boolean changing) {
        this.changing = changing;
    }
    
}
