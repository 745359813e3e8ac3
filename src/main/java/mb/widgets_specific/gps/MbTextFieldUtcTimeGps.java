/*
 * Read-only field that shows a UTC time as hh:mm:ss from three status bytes. Setters name the
 * hour, minute and second status lines, inferConfigFromId looks them up to get byte offsets, and
 * showState formats the bytes found there. isDynamic always reports true.
 */
package mb.widgets_specific.gps;

import mb.utility.Utility;
import mb.widgets.MbNumericRO;

import status.StatusLine;

public class MbTextFieldUtcTimeGps extends MbNumericRO {

    /**
     * Byte offsets into the status array; each is -1 until inferConfigFromId finds its line, and
     * showState reading at -1 throws.
     */
    private int intIndexHours = -1;
    private int intIndexMinutes = -1;
    private int intIndexSeconds = -1;
    private String idHours = null;
    private String idMinutes = null;
    private String idSeconds = null;

    public MbTextFieldUtcTimeGps() {
        super();
        nf.setMaximumFractionDigits(6);
    }

    public void showState(byte[] t) {
        String str;
        try {
            int hours = 0x000000FF & ((int) t[this.intIndexHours]);
            int minutes = 0x000000FF & ((int) t[this.intIndexMinutes]);
            int seconds = 0x000000FF & ((int) t[this.intIndexSeconds]);
            // Each byte is read unsigned and zero-padded to two digits, so 7, 5 and 3 give
            // "07:05:03"; values above 99 print in full.
            str = String.format("%02d:%02d:%02d",hours,minutes,seconds);

            this.getField().setText(str);
        } catch (NumberFormatException e) {
            Utility.showException(e);
        }        
    }

    /**
     * @return the idHours
     */
    public String getIdHours() {
        return idHours;
    }

    /**
     * @param idHours the idHours to set
     */
    public void setIdHours(String idHours) {
        this.idHours = idHours;
    }

    /**
     * @return the idMinutes
     */
    public String getIdMinutes() {
        return idMinutes;
    }

    /**
     * @param idMinutes the idMinutes to set
     */
    public void setIdMinutes(String idMinutes) {
        this.idMinutes = idMinutes;
    }

    /**
     * @return the idSeconds
     */
    public String getIdSeconds() {
        return idSeconds;
    }

    /**
     * @param idSeconds the idSeconds to set
     */
    public void setIdSeconds(String idSeconds) {
        this.idSeconds = idSeconds;
    }

    @Override
    public boolean isDynamic() {
        return true;
    }

    /**
     * Only ids that are set are resolved, and the rest keep index -1, so this must run before
     * showState.
     */
    public void inferConfigFromId() {
        StatusLine sLine;
        if (getIdHours() != null) {
            // Unlike the other GPS fields, this lookup passes true as a second argument to
            // getStatusLine.
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idHours, true);
            this.intIndexHours = sLine.getIndex();
        }
        if (getIdMinutes() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idMinutes, true);
            this.intIndexMinutes = sLine.getIndex();
        }
        if (getIdSeconds() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idSeconds, true);
            this.intIndexSeconds = sLine.getIndex();
        }
    }
}
