/*
 * Holds one auxiliary stream entry: an id used as its display label, plus a stream type and a
 * private configuration value. Equality compares only the stream type and private configuration,
 * so two entries with different ids count as equal, and vectors of entries compare element by
 * element with this rule.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.auxiliary;

public class UsedAuxListObject {
    //data fields
    private int auxId = -1;
    
    /**
     * Used directly as the selected index of the stream-type choice in the parameter panel, so 0
     * selects its first item.
     */
    private int auxStreamType = 0;
    private int auxPrivateConf = 0;

    public UsedAuxListObject(int aIdx) {
        auxId = aIdx;
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof UsedAuxListObject)) return false;
        
        UsedAuxListObject fece = (UsedAuxListObject)obj;
        
        if(fece.getAuxStreamType() != getAuxStreamType()) return false;
        if(fece.getAuxPrivateConf() != getAuxPrivateConf()) return false;
        
        return true;
    }

    /**
     * Gives the label text; for example, id 2 gives "AUX 2".
     */
    public String toString(){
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

    public void setAuxStreamType(int frameLen) {
        this.auxStreamType = frameLen;
    }

    public int getAuxPrivateConf() {
        return auxPrivateConf;
    }

    public void setAuxPrivateConf(int auxPrivateConf) {
        this.auxPrivateConf = auxPrivateConf;
    }
}
