/*
 * Holds one auxiliary stream's ID, stream type and private configuration, with equality based only
 * on the two configuration values.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary;

public class T2MIAuxListObject {

    /**
     * -1 is only the field default, since the constructor always replaces it; type and private
     * conf start at 0.
     */
    private int auxId = -1;
    private int auxStreamType = 0;
    private int auxPrivateConf = 0;

    /** Creates a new instance of T2MIAuxListObject */
    public T2MIAuxListObject(int auxId) {
        this.auxId = auxId;
    }

    @Override
    public boolean equals(Object o) {
        // A null argument fails this check and returns false.
        if (!(o instanceof T2MIAuxListObject)) {
            return false;
        }
        T2MIAuxListObject object = (T2MIAuxListObject) o;
        // auxId takes no part here, so objects with IDs 0 and 1 but equal stream type and private
        // conf compare equal.
        if (object.getAuxStreamType() != this.getAuxStreamType()) {
            return false;
        }
        if (object.getAuxPrivateConf() != this.getAuxPrivateConf()) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AUX " + getAuxId();
    }

    public int getAuxId() {
        return auxId;
    }

    public void setAuxId(int auxId) {
        this.auxId = auxId;
    }

    public int getAuxStreamType() {
        return auxStreamType;
    }

    public void setAuxStreamType(int auxStreamType) {
        this.auxStreamType = auxStreamType;
    }

    public int getAuxPrivateConf() {
        return auxPrivateConf;
    }

    public void setAuxPrivateConf(int auxPrivateConf) {
        this.auxPrivateConf = auxPrivateConf;
    }
}
