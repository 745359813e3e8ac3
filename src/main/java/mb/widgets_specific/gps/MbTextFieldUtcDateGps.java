package mb.widgets_specific.gps;

import mb.utility.Utility;
import mb.widgets.MbNumericRO;

import status.StatusLine;

/**
 * Shows a UTC date built from three status bytes located through inferConfigFromId.
 */
public class MbTextFieldUtcDateGps extends MbNumericRO {

    private int intIndexDay = -1;
    private int intIndexMonth = -1;
    private int intIndexYear = -1;
    private String idDay = null;
    private String idMonth = null;
    private String idYear = null;

    public MbTextFieldUtcDateGps() {
        super();
        nf.setMaximumFractionDigits(6);
    }
    
    /**
     * Day and month are unsigned bytes shown as-is, and the year byte is an offset from 2000.
     * Bytes 7, 3, 24 give "07/03/2024". Index -1 throws ArrayIndexOutOfBounds, which this catch
     * doesn't handle.
     */
    public void showState(byte[] t) {
        String str;
        try {
            int dd = 0x000000FF & ((int) t[this.intIndexDay]);
            int mm = 0x000000FF & ((int) t[this.intIndexMonth]);
            int yyyy = 2000 + (0x000000FF & ((int) t[this.intIndexYear]));
            
            str = String.format("%02d/%02d/%04d",dd, mm, yyyy);
            
            this.getField().setText(str);
        } catch (NumberFormatException e) {
            Utility.showException(e);
        }
    }

    /**
     * @return the idDay
     */
    public String getIdDay() {
        return idDay;
    }

    /**
     * @param idDay the idDay to set
     */
    public void setIdDay(String idDay) {
        this.idDay = idDay;
    }

    /**
     * @return the idMonth
     */
    public String getIdMonth() {
        return idMonth;
    }

    /**
     * @param idMonth the idMonth to set
     */
    public void setIdMonth(String idMonth) {
        this.idMonth = idMonth;
    }

    /**
     * @return the idYear
     */
    public String getIdYear() {
        return idYear;
    }

    /**
     * @param idYear the idYear to set
     */
    public void setIdYear(String idYear) {
        this.idYear = idYear;
    }

    /**
     * Only ids that are set are resolved, and the rest keep index -1, so this must run before
     * showState.
     */
    public void inferConfigFromId() {
        StatusLine sLine;
        if (getIdDay() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idDay);
            this.intIndexDay = sLine.getIndex();
        }
        if (getIdMonth() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idMonth);
            this.intIndexMonth = sLine.getIndex();
        }
        if (getIdYear() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idYear);
            this.intIndexYear = sLine.getIndex();
        }
    }
}
