/*
 * Plain holder for one RF list entry: its position id, shown as "RF n" by toString, and rf_idx and
 * frequency values that start at zero.
 */
package tormero.panels.dvbt2.modulation.localParam.rf;

public class LocalRfListObject {

    /**
     * The value stays -1 only until the constructor runs, since LocalVectorRfList passes in the
     * entry's position.
     */
    private int rfId = -1;
    /**rf_idx.*/
    private int rfIdx = 0;
    /**Frequenza.*/
    private int frequency = 0;

    public LocalRfListObject(int rfId) {
        this.rfId = rfId;
    }

    @Override
    public String toString() {
        return "RF " + this.getRfId();
    }

    public int getRfId() {
        return rfId;
    }

    public void setRfId(int rfId) {
        this.rfId = rfId;
    }

    public int getRfIdx() {
        return rfIdx;
    }

    public void setRfIdx(int rfIdx) {
        this.rfIdx = rfIdx;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
