/*
 * Holds one PLP entry's id, start, block count and a reserved value. It provides a "PLP n" label
 * and value equality that the list panel uses for change detection.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp;

public class T2MIDynPlpListObject {

    private int plpId = 0;
    private int plpStart = 0;
    private int plpNumBlocks = 0;
    /**
     * reserved2 appears in neither equals nor toString.
     */
    private int reserved2 = 0;

    /**
     * Compares only plpId, plpStart and plpNumBlocks. Two entries that differ only in reserved2
     * are therefore equal, and a vector change limited to reserved2 does not trigger a refresh of
     * the list panel.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof T2MIDynPlpListObject)) {
            return false;
        }

        T2MIDynPlpListObject comparable = (T2MIDynPlpListObject) obj;

        if (comparable.getPlpId() != this.getPlpId()) {
            return false;
        }

        if (comparable.getPlpStart() != this.getPlpStart()) {
            return false;
        }

        if (comparable.getPlpNumBlocks() != this.getPlpNumBlocks()) {
            return false;
        }

        return true;
    }

    /**
     * The label uses plpId, not the list position; for example plpId 7 gives "PLP 7".
     */
    @Override
    public String toString() {
        return "PLP " + this.getPlpId();
    }

    public int getPlpId() {
        return plpId;
    }

    public void setPlpId(int plpId) {
        this.plpId = plpId;
    }

    public int getPlpStart() {
        return plpStart;
    }

    public void setPlpStart(int plpStart) {
        this.plpStart = plpStart;
    }

    public int getPlpNumBlocks() {
        return plpNumBlocks;
    }

    public void setPlpNumBlocks(int plpNumBlocks) {
        this.plpNumBlocks = plpNumBlocks;
    }

    public int getReserved2() {
        return reserved2;
    }

    public void setReserved2(int reserved2) {
        this.reserved2 = reserved2;
    }
}
