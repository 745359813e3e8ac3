/*
 * Holds one auxiliary entry, an integer id and a long value. It provides an "AUX n" text label and
 * value equality over both fields.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary;

public class T2MIDynAuxListObject {

    /**
     * The -1 default is always replaced, because the only constructor assigns the id.
     */
    private int auxId = -1;
    private long auxPrivateDyn = 0;

    public T2MIDynAuxListObject(int auxId) {
        this.auxId = auxId;
    }

    /**
     * Two entries are equal only when both auxId and auxPrivateDyn match. A null or any other type
     * is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof T2MIDynAuxListObject)) {
            return false;
        }
        T2MIDynAuxListObject comparable = (T2MIDynAuxListObject) obj;
        if (comparable.getAuxId() != this.getAuxId()) {
            return false;
        }
        if (comparable.getAuxPrivateDyn() != this.getAuxPrivateDyn()) {
            return false;
        }
        return true;
    }

    /**
     * For example, auxId 3 gives "AUX 3".
     */
    @Override
    public String toString() {
        return "AUX " + this.getAuxId();
    }

    public int getAuxId() {
        return auxId;
    }

    public void setAuxId(int auxId) {
        this.auxId = auxId;
    }

    public long getAuxPrivateDyn() {
        return auxPrivateDyn;
    }

    public void setAuxPrivateDyn(long auxPrivateDyn) {
        this.auxPrivateDyn = auxPrivateDyn;
    }
}
