package mb.widgets.alarms;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.system.StateHolder;
import mb.utility.Utility;

import status.Modulation;

/**
 * Model of one alarm table. Row i is bit i of a 32-bit alarm word; column 0 is the alarm itself
 * and every other column is one 32-bit mask word with the same bit layout. Both words are four UC
 * registers read little-endian (first register lowest). Every cell is a Boolean. modTab 0 is the
 * common table (ALARM_STATUS_COMMON), 1 to 6 the mode tables (ALARM_STATUS_SPECIFIC) with the
 * modulation digits the write prefix uses.
 */
public class AlarmTableModel extends AbstractTableModel {

    /**
     * Row titles per modTab, in bit order. The renderer greys titles holding " FE ", " MEAS ",
     * "Table Overflow Layer" or starting with "FE S2" when the board lacks that part. Bits 15 and
     * 16 of the common word are the ODU status SbPanIduOdu reads.
     */
    private static final String[][] ALARMS = {
        {"ASI 1 Input Missing", "ASI 2 Input Missing", "ASI 3 Input Missing", "ASI 4 Input Missing",
         "GbE 2 ch1 Input Missing", "GbE 2 ch2 Input Missing", "Input Overflow", "ODU Dialog Error",
         "Tuner FE Unlock", "Tuner FE Low Level", "FE S2 Unlock", "Monitor MEAS Low Level",
         "Monitor MEAS High Level", "Temperature Warning", "Temperature Alarm", "ODU Status Warning",
         "ODU Status Alarm", "Reflected Power"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow",
         "Synchronisation Error", "Table Overflow Layer A", "Table Overflow Layer B", "Table Overflow Layer C"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow", "Synchronisation Error"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow", "Synchronisation Error"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow", "Synchronisation Error"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow", "Synchronisation Error",
         "T2-MI Missing", "T2-MI CRC Error", "PLP Missing"},
        {"Input Missing", "Input Overflow", "Modulator Underflow", "Modulator Overflow", "Synchronisation Error"}
    };
    /**
     * Column titles. The GUI mask selects the alarms that light the tool bar icon and the IDU LED.
     */
    private static final String[] COLUMN_TITLES = {"Alarm", "GUI"};
    /** Bytes of each alarm and mask word. */
    private static final int WORD_BYTES = 4;

    private AlarmTableRenderer renderer;
    private int modTab;
    private String[] ALARMS_TOTAL;
    private String[] COLUM_IDS;
    /**
     * One flag per mask column (index column-1): true when every editable cell of it is ticked.
     * The panels set it from the board's mask words.
     */
    private boolean[] TOTAL;
    /** {model row, column} pairs that stay read-only whatever maskEditable says. */
    private int[][] NOT_EDITABLE_ROW_COL = {};
    /** Bit c set makes column c editable. */
    private int maskEditable = 0;
    private ArrayList<MbAlarmCol> columns = new ArrayList<MbAlarmCol>();
    private ArrayList<MbAlarmRow> rows = new ArrayList<MbAlarmRow>();

    public AlarmTableModel(AlarmTableRenderer renderer, int modTab) {
        this.renderer = renderer;
        this.modTab = modTab;
        String word = (modTab == 0) ? "COMMON" : "SPECIFIC";
        ALARMS_TOTAL = ALARMS[modTab];
        COLUM_IDS = new String[]{"ALARM_STATUS_" + word, "UC_JAVA_ALARM_MASK_" + word};
        TOTAL = new boolean[COLUM_IDS.length - 1];

        for (int c = 0; c < COLUM_IDS.length; c++) {
            MbAlarmCol col = new MbAlarmCol();
            col.setTitle(COLUMN_TITLES[c]);
            col.setIdCommon(COLUM_IDS[c]);
            columns.add(col);
        }
        // Modulation ordinals match modTab: COMMON 0, ISDBT 1 ... ECHO 6.
        for (String title : ALARMS_TOTAL) {
            MbAlarmRow row = new MbAlarmRow(Modulation.values()[modTab]);
            row.setTitle(title);
            row.setCommon(modTab == 0);
            row.setColumns(columns);
            rows.add(row);
        }
    }

    /**
     * Decodes the alarm word from the dynamic status and the mask words from the last static
     * status into the rows. A mode table only shows alarms while its mode is running.
     */
    public void setState(byte[] state) {
        long alarms = Utility.readRegNotBigEndianValue(COLUM_IDS[0], WORD_BYTES, state);
        boolean canPaint = (modTab == 0) | (modTab == StateHolder.getActualConfigUsed());
        byte[] lastStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
        for (int c = 1; c < COLUM_IDS.length; c++) {
            long mask = Utility.readRegNotBigEndianValue(COLUM_IDS[c], WORD_BYTES, lastStatusStatic);
            for (int r = 0; r < rows.size(); r++) {
                rows.get(r).setValueAt(c, ((mask >> r) & 1L) == 1L);
            }
        }
        for (int r = 0; r < rows.size(); r++) {
            rows.get(r).setAlarmOn(canPaint & ((alarms >> r) & 1L) == 1L);
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return COLUM_IDS.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).getTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return Boolean.class;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return Boolean.valueOf(rows.get(row).isAlarmOn());
        }
        return rows.get(row).getValueAt(column);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if ((maskEditable & (1 << column)) == 0) {
            return false;
        }
        for (int[] cell : NOT_EDITABLE_ROW_COL) {
            if (cell[0] == row && cell[1] == column) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ticking or unticking a mask cell writes the byte of the mask word that holds the row's bit.
     */
    @Override
    public void setValueAt(Object value, int row, int column) {
        rows.get(row).setValueAt(column, ((Boolean) value).booleanValue());
        fireTableCellUpdated(row, column);
        writeMask(column, row / 8, row / 8);
    }

    /**
     * Ticks or unticks every editable cell of a mask column and writes the whole mask word.
     */
    void setColumnValue(int column, boolean value) {
        for (int r = 0; r < rows.size(); r++) {
            if (isCellEditable(r, column)) {
                rows.get(r).setValueAt(column, value);
            }
        }
        TOTAL[column - 1] = value;
        fireTableChanged(new TableModelEvent(this, 0, rows.size() - 1, column));
        writeMask(column, 0, (rows.size() - 1) / 8);
    }

    /**
     * Sends one write per mask byte from firstByte to lastByte, in the MbObjectWriter form: "w2",
     * the modulation digit, the UC register and the value as two lowercase hex digits. Bits of
     * rows come from the model; bits past the last row keep the board's value.
     */
    private void writeMask(int column, int firstByte, int lastByte) {
        MbAlarmCol col = columns.get(column);
        byte[] lastStatusStatic = MbThreadPoolExecutor.getInstance().getLastStatusStatic();
        final ArrayList<String> commands = new ArrayList<String>();
        for (int b = firstByte; b <= lastByte; b++) {
            int value = lastStatusStatic[col.getIndexCommon() + b] & 0xff;
            for (int bit = 0; bit < 8 && b * 8 + bit < rows.size(); bit++) {
                if (((Boolean) rows.get(b * 8 + bit).getValueAt(column)).booleanValue()) {
                    value |= 1 << bit;
                } else {
                    value &= ~(1 << bit);
                }
            }
            String register = col.getRegisterCommon(b);
            register = register.substring(register.length() - col.getRegisterSize() / 4);
            commands.add("w2" + modTab + register + Utility.getHex(value, 2) + "\n\r");
        }
        renderer.setChanging(true);
        MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
            @Override
            public void exec() throws Exception {
                try {
                    for (String command : commands) {
                        MbConnection.getInstance10001().sendAndReceive(command);
                    }
                } finally {
                    renderer.setChanging(false);
                }
            }
        });
    }

    /**
     * Sets the editable columns: bit c set makes column c editable.
     */
    public void setMaskEditable(int maskEditable) {
        this.maskEditable = maskEditable;
    }

    public ArrayList<MbAlarmCol> getColumns() {
        return columns;
    }

    public ArrayList<MbAlarmRow> getRows() {
        return rows;
    }

    public String[] getALARMS_TOTAL() {
        return ALARMS_TOTAL;
    }

    public String[] getCOLUM_IDS() {
        return COLUM_IDS;
    }

    public boolean[] getTOTAL() {
        return TOTAL;
    }

    public int[][] getNOT_EDITABLE_ROW_COL() {
        return NOT_EDITABLE_ROW_COL;
    }

    public int getModTab() {
        return modTab;
    }
}
