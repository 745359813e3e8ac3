/*
 * Holds the integer parameters of one PLP entry as plain settable fields. equals compares every
 * field, hashCode is built with Objects.hash so that equal entries hash alike, and toString builds
 * the short label for the entry. Entries are gathered in T2MIPlpListVector, where Vector.equals
 * calls this equals on each element in order.
 */
package tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp;

public class T2MIPlpListObject {

    /**
     * Every field starts at 0 and no setter checks its range, so two freshly built entries are
     * equal and both read as a Common PLP with ID 0.
     */
    private int plpId = 0;
    private int plpType = 0;
    private int plpPayloadType = 0;
    private int ffFlag = 0;
    private int firstRfIdx = 0;
    private int firstFrameIdx = 0;
    private int plpGroupId = 0;
    private int plpCod = 0;
    private int plpMod = 0;
    private int plpRotation = 0;
    private int plpFecType = 0;
    private int plpNumBlocksMax = 0;
    private int frameInterval = 0;
    private int timeIlLength = 0;
    private int timeIlType = 0;
    private int inBandAFlag = 0;
    private int inBandBFlag = 0;
    private int plpMode = 0;
    private int staticFlag = 0;
    private int paddingFlag = 0;

    /**
     * Leaves every field at its default of 0; callers fill the entry through the setters
     * afterwards.
     */
    public T2MIPlpListObject() {
    }

    /**
     * Compares every field. A null or foreign argument fails the instanceof test and gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof T2MIPlpListObject))
            return false;

        T2MIPlpListObject single = (T2MIPlpListObject) obj;
        // Fields are checked one at a time and the method returns false at the first mismatch, so
        // the order of the checks only changes how early it stops, never the result.
        if (single.getPlpId() != getPlpId())
            return false;
        if (single.getPlpType() != getPlpType())
            return false;
        if (single.getPlpPayloadType() != getPlpPayloadType())
            return false;
        if (single.getFfFlag() != getFfFlag())
            return false;
        if (single.getFirstRfIdx() != getFirstRfIdx())
            return false;
        if (single.getFirstFrameIdx() != getFirstFrameIdx())
            return false;
        if (single.getPlpGroupId() != getPlpGroupId())
            return false;
        if (single.getPlpCod() != getPlpCod())
            return false;
        if (single.getPlpMod() != getPlpMod())
            return false;
        if (single.getPlpRotation() != getPlpRotation())
            return false;
        if (single.getPlpFecType() != getPlpFecType())
            return false;
        if (single.getPlpNumBlocksMax() != getPlpNumBlocksMax())
            return false;
        if (single.getFrameInterval() != getFrameInterval())
            return false;
        if (single.getTimeIlLength() != getTimeIlLength())
            return false;
        if (single.getTimeIlType() != getTimeIlType())
            return false;
        if (single.getInBandAFlag() != getInBandAFlag())
            return false;
        if (single.getInBandBFlag() != getInBandBFlag())
            return false;
        if (single.getPlpMode() != getPlpMode())
            return false;
        if (single.getStaticFlag() != getStaticFlag())
            return false;
        if (single.getPaddingFlag() != getPaddingFlag())
            return false;

        // Reached only when all twenty fields hold identical values.
        return true;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the listed ints into an array and combines them. Entries that pass
        // equals hold identical values in every field, so they always give the same hash, as
        // HashMap and HashSet require.
        return java.util.Objects.hash(plpId, plpType, plpPayloadType, ffFlag, firstRfIdx, firstFrameIdx,
                plpCod, plpMod, plpRotation, plpFecType, plpNumBlocksMax, frameInterval, timeIlLength,
                inBandAFlag, inBandBFlag, plpMode, staticFlag, paddingFlag);
    }

    @Override
    public String toString() {
        // Starts empty so that a plpType other than 0, 1 or 2 adds no label. For example, plpType
        // 7 with ID 4 gives "PLP  - ID 4", with two spaces.
        String plpTypeString = "";

        switch (plpType) {
            case 0:
                plpTypeString = "Common";
                break;
            case 1:
                plpTypeString = "Type 1";
                break;
            case 2:
                plpTypeString = "Type 2";
                break;
        }

        // Example: plpType 1 with plpId 3 gives "PLP Type 1 - ID 3", and plpType 0 with the same
        // ID gives "PLP Common - ID 3".
        return "PLP " + plpTypeString + " - ID " + getPlpId();
    }

    /**
     * The accessors below store and return values unchanged. equals and hashCode read these
     * fields, so changing one after the entry is placed in a hash-based collection stops that
     * collection from finding it.
     */
    public int getPlpId() {
        return plpId;
    }

    public void setPlpId(int plpId) {
        this.plpId = plpId;
    }

    public int getPlpPayloadType() {
        return plpPayloadType;
    }

    public void setPlpPayloadType(int plpPayloadType) {
        this.plpPayloadType = plpPayloadType;
    }

    public int getFfFlag() {
        return ffFlag;
    }

    public void setFfFlag(int ffFlag) {
        this.ffFlag = ffFlag;
    }

    public int getFirstRfIdx() {
        return firstRfIdx;
    }

    public void setFirstRfIdx(int firstRfIdx) {
        this.firstRfIdx = firstRfIdx;
    }

    public int getFirstFrameIdx() {
        return firstFrameIdx;
    }

    public void setFirstFrameIdx(int firstFrameIdx) {
        this.firstFrameIdx = firstFrameIdx;
    }

    public int getPlpGroupId() {
        return plpGroupId;
    }

    public void setPlpGroupId(int plpGroupId) {
        this.plpGroupId = plpGroupId;
    }

    public int getPlpCod() {
        return plpCod;
    }

    public void setPlpCod(int plpCod) {
        this.plpCod = plpCod;
    }

    public int getPlpMod() {
        return plpMod;
    }

    public void setPlpMod(int plpMod) {
        this.plpMod = plpMod;
    }

    public int getPlpRotation() {
        return plpRotation;
    }

    public void setPlpRotation(int plpRotation) {
        this.plpRotation = plpRotation;
    }

    public int getPlpFecType() {
        return plpFecType;
    }

    public void setPlpFecType(int plpFecType) {
        this.plpFecType = plpFecType;
    }

    public int getPlpNumBlocksMax() {
        return plpNumBlocksMax;
    }

    public void setPlpNumBlocksMax(int plpNumBlocksMax) {
        this.plpNumBlocksMax = plpNumBlocksMax;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    public int getTimeIlLength() {
        return timeIlLength;
    }

    public void setTimeIlLength(int timeIlLength) {
        this.timeIlLength = timeIlLength;
    }

    public int getTimeIlType() {
        return timeIlType;
    }

    public void setTimeIlType(int timeIlType) {
        this.timeIlType = timeIlType;
    }

    public int getInBandAFlag() {
        return inBandAFlag;
    }

    public void setInBandAFlag(int inBandAFlag) {
        this.inBandAFlag = inBandAFlag;
    }

    public int getInBandBFlag() {
        return inBandBFlag;
    }

    public void setInBandBFlag(int inBandBFlag) {
        this.inBandBFlag = inBandBFlag;
    }

    public int getPlpMode() {
        return plpMode;
    }

    public void setPlpMode(int plpMode) {
        this.plpMode = plpMode;
    }

    public int getStaticFlag() {
        return staticFlag;
    }

    public void setStaticFlag(int staticFlag) {
        this.staticFlag = staticFlag;
    }

    public int getPaddingFlag() {
        return paddingFlag;
    }

    public void setPaddingFlag(int paddingFlag) {
        this.paddingFlag = paddingFlag;
    }

    public int getPlpType() {
        return plpType;
    }

    /**
     * Also changes the label that toString produces, because the switch there reads this field.
     */
    public void setPlpType(int plpType) {
        this.plpType = plpType;
    }
}
