package mb.widgets.alarms;

import java.awt.Color;
import java.util.ArrayList;
import java.util.BitSet;

import status.Modulation;

/**
 * One alarm line: title, alarm colours, columns, and the checkbox values held as bits of a BitSet.
 */
public class MbAlarmRow {
    private Modulation modulation;
    /**
     * Sixteen ones by default. It is only stored here.
     */
    private String mask; //Bit mask, default 1111111111111111
    private String title="alarm";  //string to be showed
    private Color colorAlarmOn=Color.RED;  //set color in getTableCellRendererComponent in AlarmTableRenderer
    private Color colorAlarmOff=Color.BLACK;
    private boolean alarmOn=false; //set color in getTableCellRendererComponent in AlarmTableRenderer
    private ArrayList<MbAlarmCol> columns;
    private BitSet bitset;
    /**
     * Defaults to true. The no-argument constructor also uses Modulation.COMMON.
     */
    private boolean common=true;
  
    public MbAlarmRow() {
        this.columns=new ArrayList<MbAlarmCol>();
        // 64 is only a starting size; the BitSet grows for larger indices.
        this.bitset=new BitSet(64);
        this.modulation=Modulation.COMMON;
        this.mask="1111111111111111";
    }
    
    public MbAlarmRow(Modulation modulation) {
        this.columns=new ArrayList<MbAlarmCol>();
        this.bitset=new BitSet(64);
        this.modulation=modulation;
        this.mask="1111111111111111";
    }
    
    public Modulation getModulation() {
        return modulation;
    }

    public void setModulation(Modulation mode) {
        this.modulation =mode;
    }
    
    /**
     * @return the mask
     */
    public String getMask() {
        return mask;
    }

    /**
     * @param mask the mask to set
     */
    public void setMask(String mask) {
        this.mask = mask;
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
     * @return the colorAlarmOn
     */
    public Color getColorAlarmOn() {
        return colorAlarmOn;
    }

    /**
     * @param colorAlarmOn the colorAlarmOn to set
     */
    public void setColorAlarmOn(Color colorAlarmOn) {
        this.colorAlarmOn = colorAlarmOn;
    }

    /**
     * @return the colorAlarmOff
     */
    public Color getColorAlarmOff() {
        return colorAlarmOff;
    }

    /**
     * @param colorAlarmOff the colorAlarmOff to set
     */
    public void setColorAlarmOff(Color colorAlarmOff) {
        this.colorAlarmOff = colorAlarmOff;
    }

    /**
     * @return the alarmOn
     */
    public boolean isAlarmOn() {
        return alarmOn;
    }

    /**
     * @param alarmOn the alarmOn to set
     */
    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
    }

    /**
     * @return the columns
     */
    public ArrayList<MbAlarmCol> getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(ArrayList<MbAlarmCol> columns) {
        this.columns = columns;
    }

    /**
     * Despite the name, the argument is a bit index. Bits never set read false, and the result is
     * a boxed Boolean.
     */
    public Object getValueAt(int rowIndex) {
        return this.bitset.get(rowIndex);
    }

    public void setValueAt(int rowIndex, boolean checked) {
        // Bit 0 and negative indices are never written, so getValueAt(0) always returns false.
        // BitSet would throw on a negative index.
        if (rowIndex>0){
            if(checked)
                this.bitset.set(rowIndex);
            else
                this.bitset.clear(rowIndex);
        }
    }
    
      /**
     * @return the common
     */
    public boolean isCommon() {
        return common;
    }

    /**
     * @param common the common to set
     */
    public void setCommon(boolean common) {
        this.common = common;
    }
    
}
