/*
 * Read-only field that builds a latitude text from four status values: degrees, minutes, a 16-bit
 * value and a hemisphere flag. Each id setter names a status line, and inferConfigFromId turns
 * those ids into byte offsets. showState reads the status array at those offsets, so the ids must
 * be set and resolved before the first showState.
 */
package mb.widgets_specific.gps;

import mb.widgets.MbNumericRO;

import status.StatusLine;

public class MbTextFieldLatitudeGps extends MbNumericRO {

    /**
     * Suffix appended after the degrees number.
     */
    private static String strDegree = "\u00c2\u00b0".substring(1);
    /**
     * Offsets stay -1 until inferConfigFromId resolves their ids, and indexing the status array
     * with -1 in showState throws.
     */
    private int intIndexLatitudeDeg = -1;
    private int intIndexLatitudeMin = -1;
    private int intIndexLatitudeDecMin = -1;
    private int intIndexHemisphere = -1;
    private String idLatitudeDeg = null;
    private String idLatitudeMin = null;
    private String idLatitudeDecMin = null;
    private String idHemisphere = null;

    public MbTextFieldLatitudeGps() {
        super();
        nf.setMaximumFractionDigits(6);
    }

    public void showState(byte[] t) {
        boolean north;
        String str;
        int x = 0x000000FF & ((int) t[intIndexHemisphere]);
        // Only bit 0 matters: clear means North, set means South.
        north = (x & 0x00000001) != 1;
        // The third value is little-endian over two bytes; for example degrees 45, minutes 30 and
        // bytes 0x10, 0x27 give "45" + strDegree + " 30' 10000''  North".
        str = Integer.toString(0x000000FF & ((int) t[this.intIndexLatitudeDeg])) + strDegree +  " " +                
                Integer.toString(0x000000FF & ((int) t[this.intIndexLatitudeMin])) + "\' " + 
                Integer.toString(
                (0x000000FF & ((int) t[this.intIndexLatitudeDecMin])) + ((0x000000FF & ((int) t[this.intIndexLatitudeDecMin + 1])) << 8)) + "\'\' " + 
                (north ? " North" : " South");
        this.getField().setText(str);
    }

    /**
     * @return the idLatitudeDeg
     */
    public String getIdLatitudeDeg() {
        return idLatitudeDeg;
    }

    /**
     * @param idLatitudeDeg the idLatitudeDeg to set
     */
    public void setIdLatitudeDeg(String idLatitudeDeg) {
        this.idLatitudeDeg = idLatitudeDeg;
    }

    /**
     * @return the idLatitudeMin
     */
    public String getIdLatitudeMin() {
        return idLatitudeMin;
    }

    /**
     * @param idLatitudeMin the idLatitudeMin to set
     */
    public void setIdLatitudeMin(String idLatitudeMin) {
        this.idLatitudeMin = idLatitudeMin;
    }

    /**
     * @return the idLatitudeDecMin
     */
    public String getIdLatitudeDecMin() {
        return idLatitudeDecMin;
    }

    /**
     * @param idLatitudeDecMin the idLatitudeDecMin to set
     */
    public void setIdLatitudeDecMin(String idLatitudeDecMin) {
        this.idLatitudeDecMin = idLatitudeDecMin;
    }

    /**
     * @return the idHemisphere
     */
    public String getIdHemisphere() {
        return idHemisphere;
    }

    /**
     * @param idHemisphere the idHemisphere to set
     */
    public void setIdHemisphere(String idHemisphere) {
        this.idHemisphere = idHemisphere;
    }

    /**
     * Only ids that are set are resolved. The dynamic flag comes from the degree line alone, so it
     * is left as it is when idLatitudeDeg is null.
     */
    public void inferConfigFromId() {
        StatusLine sLine;
        if (getIdLatitudeDeg() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLatitudeDeg);
            this.intIndexLatitudeDeg = sLine.getIndex();
            this.setDynamic(sLine.isDynamic());
        }
        if (getIdLatitudeMin() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLatitudeMin);
            this.intIndexLatitudeMin = sLine.getIndex();
        }
        if (getIdLatitudeDecMin() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idLatitudeDecMin);
            this.intIndexLatitudeDecMin = sLine.getIndex();
        }
        if (getIdHemisphere() != null) {
            sLine = mb.file.StatusFile.getInstance().getStatusLine(idHemisphere);
            this.intIndexHemisphere = sLine.getIndex();
        }
    }
}
