/*
 * Holds one PLP's parameters as small integer fields plus a used flag, and converts between them
 * and the device layout. setData unpacks a 28-byte block, read as 14 big-endian 16-bit words,
 * masking each field to its bit width. getData packs the fields back into 14 words in the same
 * order, so a block whose bits fit the masks comes back unchanged. toString gives the text shown
 * for the PLP.
 */
package tormero.panels.dvbt2.modulation.localParam.plp;

public class LocalPlpListObject {

    /**
     * Whether this slot holds a live PLP. The pool keeps the used slots at the front.
     */
    private boolean used = false;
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
    
    public LocalPlpListObject() {
        setUsed(false);
    }
    
    /**
     * Gives, for example, "PLP Type 1 - ID 5" for type 1 with id 5. A type outside 0-2 leaves the
     * type part empty.
     */
    @Override
    public String toString() {
        String type = "";
        
        switch (getPlpType()) {
            case 0:
                type = "Common";
                break;
            case 1:
                type = "Type 1";
                break;
            case 2:
                type = "Type 2";
                break;
        }
        
        return "PLP " + type + " - ID " + getPlpId();
    }
    
    /**
     * Needs at least 28 bytes. Each field adds the high byte shifted by 8 to the low byte, then
     * masks. Java bytes are signed, but for masks within the low 8 bits the sum's low byte still
     * equals the unsigned low byte. Only the masks that reach bit 8, for plpCod and timeIlType,
     * apply & 0xff to the low byte first.
     */
    public void setData(byte[] data) {
        
        // Only the low 8 bits of word 0 are kept, so the high byte has no effect on plpId.
        setPlpId(((data[0] << 8) + data[1]) & 0xFF);
        setPlpType(((data[2] << 8) + data[3]) & 0x7);
        setPlpPayloadType((((data[4] << 8) + data[5]) & 0x1f));
        setFfFlag((((data[6] << 8) + data[7]) & 0x1));
        setFirstRfIdx((((data[8] << 8) + data[9]) & 0x7));
        setFirstFrameIdx((((data[10] << 8) + data[11]) & 0xff));
        setPlpGroupId((((data[12] << 8) + data[13]) & 0xff));
        // Word 7 carries four fields. With bytes 0x01 0x4B (word 0x14B), this gives plpCod 5,
        // plpMod 1, plpRotation 0 and plpFecType 3.
        setPlpCod(((((data[14] << 8) + (data[15] & 0xff)) & 0x1c0) >> 6));
        setPlpMod(((((data[14] << 8) + data[15]) & 0x38) >> 3));
        setPlpRotation(((((data[14] << 8) + data[15]) & 0x4) >> 2));
        setPlpFecType((((data[14] << 8) + data[15]) & 0x3));
        setPlpNumBlocksMax((((data[16] << 8) + data[17]) & 0xff));
        setFrameInterval((((data[18] << 8) + data[19]) & 0xff));
        // Word 10 puts timeIlType in bit 8 and timeIlLength in bits 0-7.
        setTimeIlType(((((data[20] << 8) + (data[21] & 0xff)) & 0x100) >> 8));
        setTimeIlLength((((data[20] << 8) + data[21]) & 0xff));
        // Word 11 holds inBandAFlag in bit 1 and inBandBFlag in bit 0; words 12 and 13 follow the
        // same pattern.
        setInBandAFlag(((((data[22] << 8) + data[23]) & 0x2) >> 1));
        setInBandBFlag((((data[22] << 8) + data[23]) & 0x1));
        setPlpMode((((data[24] << 8) + data[25]) & 0x3));
        setStaticFlag(((((data[26] << 8) + data[27]) & 0x2) >> 1));
        setPaddingFlag((((data[26] << 8) + data[27]) & 0x1));

    }
    
    /**
     * Inverse of setData: one int per 16-bit word, in the same order. Packed words are rebuilt
     * from the shifts, so plpCod 5, plpMod 1, rotation 0 and FEC 3 give (5<<6)+(1<<3)+3 = 331 =
     * 0x14B.
     */
    public int[] getData() {
        int[] result = new int[14];
        
        result[0] = getPlpId();
        result[1] = getPlpType();
        result[2] = getPlpPayloadType();
        result[3] = getFfFlag();
        result[4] = getFirstRfIdx();
        result[5] = getFirstFrameIdx();
        result[6] = getPlpGroupId();
        result[7] = (getPlpCod() << 6) + (getPlpMod() << 3) + (getPlpRotation() << 2) + getPlpFecType();
        result[8] = getPlpNumBlocksMax();
        result[9] = getFrameInterval();
        result[10] = (getTimeIlType() << 8) + getTimeIlLength();
        result[11] = (getInBandAFlag() << 1) + getInBandBFlag();
        result[12] = getPlpMode();
        result[13] = (getStaticFlag() << 1) + getPaddingFlag();
        
        return result;
    }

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

    public void setPlpType(int plpType) {
        this.plpType = plpType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    
    

}
