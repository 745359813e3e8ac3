/*
 * Builds and refreshes an alarms panel split into a COMMON table on the left and, on the right,
 * one tab for each transmission mode whose enable flag in SystemDefFile equals 1, each tab holding
 * a table behind a TableSorter. After the tables are built, initColumns and initColumnDynamics
 * give each column the registers of the used status lines whose first register id matches the
 * column's common id. showState then reads alarm bits from the given state and from the executor's
 * last static status, writes only changed cells into the row objects, and recomputes each column's
 * total flag from a 32-bit word. The static column count taken from the common model is reused for
 * every mode table, so all of them are assumed to share that width.
 */
package tormero.panels;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import mb.MbObject;
import mb.executors.MbThreadPoolExecutor;
import mb.file.StatusFile;
import mb.file.SystemDefFile;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets.alarms.AlarmTableModel;
import mb.widgets.alarms.AlarmTableRenderer;
import mb.widgets.alarms.MbAlarmCol;
import mb.widgets.alarms.MbAlarmRow;
import mb.widgets.alarms.MbTableAlarms;
import mb.widgets.alarms.TableSorter;

import status.ConfigFrom;
import status.StatusLine;

public class MbPanAlarmsVert extends MbObject{

    private AlarmTableModel myTableModelCommon;
    private AlarmTableRenderer myTableCellRenderer ;
    /**
     * Row height in pixels, applied to the common table and to every mode table.
     */
    private int ROW_HEIGHT=18;

    public static int INT_NUM_ACTIVE_ALARMS =0;
    /**
     * Taken from the common model on each construction; the mode tables and showState loop over
     * columns 1 to this count minus one, so each mode model must have at least this many columns.
     */
    public static int INT_NUM_COLUMNS;

    /** Creates the alarms panel with the common tab and one tab per enabled mode */
    public MbPanAlarmsVert() {

        initComponents();

        setConfigFrom(ConfigFrom.MANUAL);

        //COMMON TAB
        myTableCellRenderer = new mb.widgets.alarms.AlarmTableRenderer();
        // Mode 0 is passed for the common model, while the mode tables below pass their mode
        // number, 1 to 6.
        myTableModelCommon = new AlarmTableModel(myTableCellRenderer,0);
        INT_NUM_COLUMNS = myTableModelCommon.getColumnCount();

        TableSorter sorter = new TableSorter(myTableModelCommon);

        // The sorter must stay the table model, because initColumnDynamics and showState cast
        // getModel() to TableSorter to reach the AlarmTableModel.
        tabelCommon.setModel(sorter);
        tabelCommon.setShowGrid(false);

        tabelCommon.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tabelCommon.getTableHeader().setReorderingAllowed(false);
        // Column 0 gets 240 pixels and every other column 28, the same widths used for the mode
        // tables below.
        tabelCommon.getColumnModel().getColumn(0).setPreferredWidth(240);
        for (int j=1;j<INT_NUM_COLUMNS;j++)
            tabelCommon.getColumnModel().getColumn(j).setPreferredWidth(28);
        sorter.setTableHeader(tabelCommon.getTableHeader());
        tabelCommon.getTableHeader().setToolTipText("Click to tick/untick all");

        tabelCommon.setRowHeight(ROW_HEIGHT);
        tabelCommon.setDefaultRenderer(String.class, myTableCellRenderer);
        tabelCommon.setDefaultRenderer(Double.class, myTableCellRenderer);
        tabelCommon.setDefaultRenderer(Boolean.class, myTableCellRenderer);
        // Sets bits 1 to INT_NUM_COLUMNS-1 and leaves bit 0 clear, one bit per column; with 4
        // columns the sum is 2+4+8 = 14. The same mask is passed to the common model and to each
        // mode model.
        int MaskEditable=0;
        for (int m=1;m<INT_NUM_COLUMNS;m++)
            MaskEditable+=Math.pow(2,m);

        myTableModelCommon.setMaskEditable(MaskEditable);
        initColumns();
        
        setScreenshot(true);
        setName("Alarms");
        
        try {
            // Only modes 1 to 6 have a branch; 7 and 8 match none, so enabled stays false and they
            // add no tab. An exception from SystemDefFile is shown and ends the loop, so later
            // modes get no tab and initColumnDynamics does not run.
            for (int mod=1; mod<9; mod++){

                boolean enabled = false;
                String mode ="";

                if (mod ==1){
                    enabled = (SystemDefFile.getInstance().getISDBT_MODE_EN()==1);
                    mode = "ISDBT";
                }
                if (mod ==2){
                    enabled = (SystemDefFile.getInstance().getITU470_MODE_EN()==1);
                    mode = "ITU";
                }
                if (mod ==3){
                    enabled = (SystemDefFile.getInstance().getDVBT_MODE_EN()==1);
                    mode = "DVBT";
                }
                if (mod ==4){
                    enabled = (SystemDefFile.getInstance().getATSC_MODE_EN()==1);
                    mode = "ATSC";
                }
                if (mod ==5){
                    enabled = (SystemDefFile.getInstance().getDVBT2_MODE_EN()==1);
                    mode = "DVBT2";
                }
                if (mod ==6){
                    enabled = (SystemDefFile.getInstance().getECHO_MODE_EN()==1);
                    mode = "ECHO";
                }

                if (enabled){

                    MbTableAlarms myTable = new MbTableAlarms();

                    AlarmTableModel myTableModel = new AlarmTableModel(myTableCellRenderer,mod);
                    myTableModel.setMaskEditable(MaskEditable);

                    TableSorter sorter2 = new TableSorter(myTableModel);
                    myTable.setModel(sorter2);
                    myTable.setShowGrid(false);
                    myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    myTable.getTableHeader().setReorderingAllowed(false);

                    myTable.getColumnModel().getColumn(0).setPreferredWidth(240);
                    for (int j=1;j<INT_NUM_COLUMNS;j++)
                        myTable.getColumnModel().getColumn(j).setPreferredWidth(28);

                    sorter2.setTableHeader(myTable.getTableHeader());
                    myTable.getTableHeader().setToolTipText("Click to tick/untick all");

                    myTable.setRowHeight(ROW_HEIGHT);
                    myTable.setDefaultRenderer(String.class, myTableCellRenderer);
                    myTable.setDefaultRenderer(Double.class, myTableCellRenderer);
                    myTable.setDefaultRenderer(Boolean.class, myTableCellRenderer);

                    JScrollPane myPan = new JScrollPane();
                    myPan.setViewportView(myTable);

                    // The tab title is the mode name, which setActualTab uses to find the tab
                    // again.
                    tabDynamic.add(mode,myPan);
                }
            }

            // Must follow the loop, because it walks the tabs the loop has just added.
            initColumnDynamics();
        } catch (Exception ex) {
            Utility.showException(ex);
        }
    }

     @Override
     public void setEnabled(boolean enabled) {
         super.setEnabled(enabled);
         // Swing does not pass setEnabled down to child components, so the common table and its
         // tab pane are switched here by hand; the mode tables keep their current state.
         tabelCommon.setEnabled(enabled);
         tabCommon.setEnabled(enabled);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jSplitPane1 = new JSplitPane();
        tabDynamic = new JTabbedPane();
        tabCommon = new JTabbedPane();
        jScrollPane1 = new JScrollPane();
        tabelCommon = new MbTableAlarms();

        // Common tab on the left and mode tabs on the right, with the divider starting 450 pixels
        // from the left edge.
        jSplitPane1.setDividerLocation(450);
        jSplitPane1.setDividerSize(10);
        jSplitPane1.setOneTouchExpandable(true);
        jSplitPane1.setRightComponent(tabDynamic);

        // Placeholder 4x4 model; the constructor replaces it with the TableSorter over the common
        // AlarmTableModel.
        tabelCommon.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(tabelCommon);

        tabCommon.addTab("COMMON", jScrollPane1);

        jSplitPane1.setLeftComponent(tabCommon);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 919, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
        );
    }

    
    public void initColumns() {
    //initialize columns of the common table
        ArrayList<StatusLine> statusLinesOfColumn;
        
        // For each column, the register of every used status line whose first register id equals
        // the column's common id is added; if no line matches, nothing is added after the removal
        // before inferConfigFromId runs.
        for (MbAlarmCol col : myTableModelCommon.getColumns()){
            // Removal comes before the scan, so a repeated call rebuilds from the current status
            // file instead of adding onto registers from an earlier call.
            col.removeRegistersCommon();
            String idCommon = col.getIdCommon();
            statusLinesOfColumn = new ArrayList();
            
            for (StatusLine line : StatusFile.getInstance().getStatusLinesUsed()){
                if (line.getRegisterIdArray()[0].equals(idCommon)){
                    statusLinesOfColumn.add(line);
                    col.addRegisterCommon( line.getRegister());
                }
            }
            col.inferConfigFromId();
        }
    }
       
    public void initColumnDynamics() {
    //initialize columns of the table dynamics
        ArrayList<StatusLine> statusLinesOfColumn;
        
        // Same matching as initColumns, applied to each mode tab. The model is reached through the
        // scroll pane, the viewport's first child, MbTableAlarms, TableSorter and AlarmTableModel,
        // so a tab holding any other component would fail these casts with ClassCastException.
        for (int i=0; i<this.tabDynamic.getTabCount(); i++)
            for (MbAlarmCol col : ((AlarmTableModel)((TableSorter)((MbTableAlarms)((JScrollPane)this.tabDynamic.getComponentAt(i)).getViewport().getComponent(0)).getModel()).getTableModel()).getColumns()){
                col.removeRegistersCommon();
                String idCommon = col.getIdCommon();
                statusLinesOfColumn = new ArrayList();
                
                for (StatusLine line : StatusFile.getInstance().getStatusLinesUsed()){
                   if (line.getRegisterIdArray()[0].equals(idCommon)){
                        statusLinesOfColumn.add(line);
                        col.addRegisterCommon( line.getRegister());
                    }
                }
                col.inferConfigFromId();
            }

    }

    @Override
    public boolean isDynamic() {
        return true;
    }
    
    @Override
    public void showState(byte[] state) {
        // The common model gets the new state first, even when the refresh below is skipped.
        myTableModelCommon.setState(state);

        // While the common table has a cell editor open, the whole refresh below is skipped,
        // including the mode tabs and the column totals, so an edit in progress is not
        // overwritten.
        if (! tabelCommon.isEditing()) {
            Object[][] tempData ;
            Boolean InAlarm;
            tempData = new Object[myTableModelCommon.getALARMS_TOTAL().length][myTableModelCommon.getCOLUM_IDS().length];
            for (int i=0;i<myTableModelCommon.getALARMS_TOTAL().length;i++) {

                // Alarm rows are packed eight per byte, starting at the byte index of column 0's
                // status line: row i is bit i%8 of byte index + i/8, so row 10 is bit 2 of the
                // second byte.
                int mod = i%8;
                int index = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[0]).getIndex() + (i/8);
                tempData[i][0] = ((state[ index] & (1<<mod) )  == (1<<mod));
                InAlarm = Boolean.valueOf( ((state[ index] & (1<<mod) )  == (1<<mod)));
                (myTableModelCommon.getRows().get(i)).setAlarmOn( InAlarm );

                // Column 0 reads the state passed in, while the other columns read the executor's
                // last static status at their own status line's index, using the same row-to-bit
                // mapping.
                byte [] states = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
                for (int c=1;c<INT_NUM_COLUMNS;c++) {
                    index = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[c]).getIndex() + (i/8);
                    tempData[i][c] = ((states[ index] & (1<<mod) )  == (1<<mod));
                }

                // Only cells whose value differs from the row's current value are written, and
                // each such write is followed by a repaint.
                for (int c=1;c<myTableModelCommon.getCOLUM_IDS().length;c++) {
                    if (tempData[i][c].equals( (myTableModelCommon.getRows().get(i)).getValueAt(c)) == false  ) {
                        (myTableModelCommon.getRows().get(i)).setValueAt(c, (Boolean) tempData[i][c]);
                        this.repaint();
                    }
                }

            }

            //DYNAMIC TABs
            int actualTab = StateHolder.getActualConfigUsed();
            //Set Alarm colour in dynamics
            byte [] states = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
            for (int mTab=0; mTab<this.tabDynamic.getTabCount(); mTab++) {

                AlarmTableModel myTableModelTheTab = ((AlarmTableModel)((TableSorter)((MbTableAlarms)((JScrollPane)this.tabDynamic.getComponentAt(mTab)).getViewport().getComponent(0)).getModel()).getTableModel());

                // Only the tab whose mode equals the configuration in use takes its alarm flag
                // from the state bit; the rows of every other tab get false.
                boolean canPaint = (myTableModelTheTab.getModTab()==actualTab);

                tempData = new Object[myTableModelTheTab.getRowCount()][myTableModelTheTab.getCOLUM_IDS().length ];

                for (int i=0;i<myTableModelTheTab.getALARMS_TOTAL().length;i++) {

                    int mod = i%8;
                    int index = StatusFile.getInstance().getStatusLine(myTableModelTheTab.getCOLUM_IDS()[0]).getIndex() + (i/8);
                    tempData[i][0] = ((state[ index] & (1<<mod) )  == (1<<mod));
                    InAlarm = Boolean.valueOf( ((state[ index] & (1<<mod) )  == (1<<mod))) & canPaint;
                    (myTableModelTheTab.getRows().get(i)).setAlarmOn(InAlarm);

                    for (int c=1;c<INT_NUM_COLUMNS;c++) {
                        index = StatusFile.getInstance().getStatusLine( myTableModelTheTab.getCOLUM_IDS()[c]).getIndex() + (i/8);
                        tempData[i][c] = ((states[ index] & (1<<mod) )  == (1<<mod));
                    }

                    for (int c=1;c< myTableModelTheTab.getCOLUM_IDS().length;c++) {
                        if (tempData[i][c].equals( (myTableModelTheTab.getRows().get(i)).getValueAt(c)) == false  ) {
                            (myTableModelTheTab.getRows().get(i)).setValueAt(c, (Boolean) tempData[i][c]);
                            this.repaint();
                        }
                    }
                }

            }

            this.updateUI();

            // Each column's total flag sits at index c-1 of the TOTAL array, because column 0 has
            // none.
            for (int c=1;c<myTableModelCommon.getColumnCount();c++) {
                int indexCol = StatusFile.getInstance().getStatusLine(myTableModelCommon.getCOLUM_IDS()[c]).getIndex();
                long temp = 0L;
                // Joins four bytes from the column's status line index into one 32-bit word, least
                // significant byte first, so bytes 0x05, 0x00, 0x00, 0x00 give 5. A zero word sets
                // the total to false at once.
                temp =  ((long)(states[ indexCol + 3] & 0xff)<<24)  +   ((long)(states[ indexCol + 2] & 0xff)<<16)  +  ((long)(states[ indexCol + 1] & 0xff)<<8 )  + ((long)(states[ indexCol ] & 0xff))   ;

                if (temp == 0){
                    myTableModelCommon.getTOTAL()[c-1] = false;
                    continue;
                }

                // The mask starts with one bit per row, 2^rows - 1 (31 for 5 rows), then drops the
                // bit of each row listed for this column in NOT_EDITABLE_ROW_COL as a [row,
                // column] pair; with row 2 listed, the mask becomes 31 - 4 = 27.
                long tempColumn = (long)(Math.pow(2, (long)myTableModelCommon.getRowCount()) - 1);

                for (int i=0; i< myTableModelCommon.getNOT_EDITABLE_ROW_COL().length; i++){
                      if (myTableModelCommon.getNOT_EDITABLE_ROW_COL()[i][1] == c)
                          tempColumn-= (1 << myTableModelCommon.getNOT_EDITABLE_ROW_COL()[i][0]);
                }
                // The total is true only when every bit left in the mask is also set in the word,
                // so with mask 27 a word of 27 or 31 gives true and 23 gives false; an empty mask
                // gives false.
                if (tempColumn!=0){
                    myTableModelCommon.getTOTAL()[c-1] = (temp & tempColumn) == tempColumn;
                }else
                    myTableModelCommon.getTOTAL()[c-1] = false;
            }
            // Same total calculation for every mode tab, each reading the same executor status
            // array at its own columns' status lines.
            for (int i=0; i< this.tabDynamic.getTabCount(); i++){
                AlarmTableModel myTableModelTheTab = ((AlarmTableModel)((TableSorter)((MbTableAlarms)((JScrollPane)this.tabDynamic.getComponentAt(i)).getViewport().getComponent(0)).getModel()).getTableModel());
                for (int c=1;c<myTableModelTheTab.getColumnCount();c++) {
                    int indexCol = StatusFile.getInstance().getStatusLine(myTableModelTheTab.getCOLUM_IDS()[c]).getIndex();
                    long temp = 0L;
                    temp =  ((long)(states[ indexCol + 3] & 0xff)<<24)  +   ((long)(states[ indexCol + 2] & 0xff)<<16)  +  ((long)(states[ indexCol + 1] & 0xff)<<8 )  + ((long)(states[ indexCol ] & 0xff))   ;

                    if (temp == 0){
                        myTableModelTheTab.getTOTAL()[c-1] = false;
                        continue;
                    }

                    long tempColumn = (long)(Math.pow(2, (long)myTableModelTheTab.getRowCount()) - 1);
                    
                    for (int j=0; j< myTableModelTheTab.getNOT_EDITABLE_ROW_COL().length; j++){
                          if (myTableModelTheTab.getNOT_EDITABLE_ROW_COL()[j][1] == c)
                              tempColumn-= (1 << myTableModelTheTab.getNOT_EDITABLE_ROW_COL()[j][0]);
                    }
                    
                     if (tempColumn!=0){
                            myTableModelTheTab.getTOTAL()[c-1] = (temp & tempColumn) == tempColumn;
                    }else{
                            myTableModelTheTab.getTOTAL()[c-1] = false;
                    }
                 }
            }
         }
    }
    
    @Override
    public void captureScreenshot(String path) {
        // The file name is the given directory, the platform separator, the station id, an
        // underscore, the panel name (set to Alarms in the constructor) and .jpg.
        String strForFileName = path +  System.getProperty("file.separator") ;
        strForFileName+=StateHolder.getStationId() + "_";
        strForFileName+=  this.getName() + ".jpg";

        File screenshotFile = new File(strForFileName);

        try {
            Utility.captureComponent(this, screenshotFile,1024,1024);
        } catch (IOException ex) {
            // Only an IOException is caught and reported in a dialog; other exceptions from the
            // capture pass to the caller.
            JOptionPane.showMessageDialog(this,"Impossible to capture screenshots","Capture Screenshot",  JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Maps modes 1 to 6 to their tab titles. Any other value leaves curMode empty;
     * no tab has an empty title, so the selection stays as it was.
     */
    public void setActualTab(int actualTab) {
        String curMode = "";
        switch (actualTab){
            case 1:
                curMode = "ISDBT";
                break;
            case 2:
                curMode = "ITU";
                break;
            case 3:
                curMode = "DVBT";
                break;
            case 4:
                curMode = "ATSC";
                break;
            case 5:
                curMode = "DVBT2";
                break;
            case 6:
                curMode = "ECHO";
                break;
        }

        // Each mode adds at most one tab, so the first title match is the only one and the loop
        // returns on it.
        for (int i=0; i<tabDynamic.getTabCount(); i++)
            if (tabDynamic.getTitleAt(i).equals(curMode)){
                tabDynamic.setSelectedIndex(i);
                return;
            }
    }

    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane1;
    private JTabbedPane tabCommon;
    private JTabbedPane tabDynamic;
    private MbTableAlarms tabelCommon;

}
