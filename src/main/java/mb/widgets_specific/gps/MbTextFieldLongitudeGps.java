/*
 * Read-only field showing a longitude built from status bytes: degrees, minutes, a two-byte value
 * and an east/west flag. Each value sits at an offset that inferConfigFromId looks up from the
 * status line named by the matching id setter. The ids have to be set and resolved before
 * showState is first called, because the offsets start at -1.
 */
package mb.widgets_specific.gps;

import mb.widgets.MbNumericRO;

import status.StatusLine;

public class MbTextFieldLongitudeGps extends MbNumericRO {

    private static String strDegree = "\u00c2\u00b0".substring(1);
    /**
     * Byte offsets into the status array, -1 until resolved.
     */
    private int intIndexLongitudeDeg = -1;
    private int intIndexLongitudeMin = -1;
    private int intIndexLongitudeDecMin = -1;
    private int intIndexLongitudeDir = -1;
    private String idLongitudeDeg = null;
    private String idLongitudeMin = null;
    private String idLongitudeDecMin = null;
    private String idLongitudeDir = null;

    public MbTextFieldLongitudeGps() {
        super();
        nf.setMaximumFractionDigits(6);
    }
    
    public void showState(byte[] t) {
        boolean east;
        String str;
        int x = 0x000000FF & ((int) t[this.intIndexLongitudeDir]);
        // Bit 0 of the direction byte decides: clear shows East, set shows West; the other bits
        // are ignored.
        east = (x & 0x00000001) != 1;
        // Degrees and minutes are single unsigned bytes. The third value joins a low byte with the
        // next byte as the high byte, so bytes 0xE8, 0x03 give 1000, followed by '' and the
        // direction.
        str = Integer.toString(0x000000FF & ((int) t[this.intIndexLongitudeDeg])) + strDegree + " " +
                Integer.toString(0x000000FF & ((int) t[this.intIndexLongitudeMin])) + "\' " +
                Integer.toString(
                (0x000000FF & ((int) t[this.intIndexLongitudeDecMin])) + ((0x000000FF & ((int) t[this.intIndexLongitudeDecMin + 1])) << 8)) +
                "\'\' " + (east ? " East" : " West");
        this.getField().setText(str);
    }

    /**
     * @return the idLongitudeDeg
     */
    public String getIdLongitudeDeg() {
        return idLongitudeDeg;
    }

    /**
     * @param idLongitudeDeg the idLongitudeDeg to set
     */
    public void setIdLongitudeDeg(String idLongitudeDeg) {
        this.idLongitudeDeg = idLongitudeDeg;
    }

    /**
     * @return the idLongitudeMin
     */
    public String getIdLongitudeMin() {
        return idLongitudeMin;
    }

    /**
     * @param idLongitudeMin the idLongitudeMin to set
     */
    public void setIdLongitudeMin(String idLongitudeMin) {
        this.idLongitudeMin = idLongitudeMin;
    }

    /**
     * @return the idLongitudeDecMin
     */
    public String getIdLongitudeDecMin() {
        return idLongitudeDecMin;
    }

    /**
     * @param idLongitudeDecMin the idLongitudeDecMin to set
     */
    public void setIdLongitudeDecMin(String idLongitudeDecMin) {
        this.idLongitudeDecMin = idLongitudeDecMin;
    }

    /**
     * @return the idLongitudeDir
     */
    public String getIdLongitudeDir() {
        return idLongitudeDir;
    }

    /**
     * @param idLongitudeDir the idLongitudeDir to set
     */
    public void setIdLongitudeDir(String idLongitudeDir) {
        this.idLongitudeDir = idLongitudeDir;
    }

    /**
     * Unlike the latitude field, this sets no dynamic flag; an unset id leaves its offset at -1.
     */
    public void inferConfigFromId() {
        StatusLine sLine;
        if (getIdLongitudeDeg() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLongitudeDeg);
            this.intIndexLongitudeDeg = sLine.getIndex();
        }
        if (getIdLongitudeMin() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLongitudeMin);
            this.intIndexLongitudeMin = sLine.getIndex();
        }
        if (getIdLongitudeDecMin() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLongitudeDecMin);
            this.intIndexLongitudeDecMin = sLine.getIndex();
        }
        if (getIdLongitudeDir() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLongitudeDir);
            this.intIndexLongitudeDir = sLine.getIndex();
        }
    }

}
