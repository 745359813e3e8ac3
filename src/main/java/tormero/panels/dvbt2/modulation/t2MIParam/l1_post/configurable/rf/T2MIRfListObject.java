/*
 * Holds one RF entry: its list position rfId, which toString uses as the label "RF " plus the ID,
 * and its rfIdx and frequency values. equals compares only rfIdx and frequency.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf;

public class T2MIRfListObject {

    /**
     * -1 only until the constructor runs, which always overwrites it with the given ID.
     */
    private int rfId = -1;
    private int rfIdx = 0;
    private int frequency = 0;

    public T2MIRfListObject(int id) {
        rfId = id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof T2MIRfListObject))
            return false;

        T2MIRfListObject rf = (T2MIRfListObject) obj;
        if (rf.getRfIdx() != getRfIdx())
            return false;
        if (rf.getFrequency() != getFrequency())
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "RF " + getRfId();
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

    /**
     * Accepts a long but stores it cast to int, which keeps the low 32 bits. For example,
     * 4294967295L is stored as -1.
     */
    public void setFrequency(long frequency) {
        this.frequency = (int) frequency;
    }

}
