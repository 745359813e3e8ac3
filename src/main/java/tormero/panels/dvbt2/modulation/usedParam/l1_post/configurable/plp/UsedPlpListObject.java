/*
 * Holds the twenty integer parameters of one PLP entry as a plain mutable value object. Every
 * field starts at 0, setters store any int without checks, and getters return it unchanged. Two
 * objects are equal when all twenty fields match, and hashCode hashes the same twenty fields, so
 * equal objects share a hash. toString builds a short label from the type and id.
 * UsedPanPlpParameters.setData reads every getter and uses the choice-type values directly as item
 * indexes in its widgets.
 */
package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.plp;

import java.util.Arrays;

public class UsedPlpListObject {

    /**
     * All fields default to 0, so two freshly created objects are equal, and a fresh object shows
     * the first item of every choice widget in the panel.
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
     * Compares the objects field by field through the getters and returns false at the first
     * difference. A null argument or an object of another type fails the instanceof test and gives
     * false.
     */
    public boolean equals(Object obj) {
	if (!(obj instanceof UsedPlpListObject)) 
	    return false;

	UsedPlpListObject ob = (UsedPlpListObject)obj;

	if (ob.getPlpId() != this.getPlpId()) 
	    return false;

	if (ob.getPlpType() != this.getPlpType())
	    return false;

	if (ob.getPlpPayloadType() != this.getPlpPayloadType())
	    return false;

	if (ob.getFfFlag() != this.getFfFlag())
	    return false;

	if (ob.getFirstRfIdx() != this.getFirstRfIdx())
	    return false;

	if (ob.getFirstFrameIdx() != this.getFirstFrameIdx())
	    return false;

	if (ob.getPlpGroupId() != this.getPlpGroupId())
	    return false;

	if (ob.getPlpCod() != this.getPlpCod())
	    return false;

	if (ob.getPlpMod() != this.getPlpMod())
	    return false;

	if (ob.getPlpRotation() != this.getPlpRotation())
	    return false;

	if (ob.getPlpFecType() != this.getPlpFecType())
	    return false;

	if (ob.getPlpNumBlocksMax() != this.getPlpNumBlocksMax())
	    return false;

	if (ob.getFrameInterval() != this.getFrameInterval())
	    return false;

	if (ob.getTimeIlLength() != this.getTimeIlLength())
	    return false;

	if (ob.getTimeIlType() != this.getTimeIlType())
	    return false;

	if (ob.getInBandAFlag() != this.getInBandAFlag())
	    return false;

	if (ob.getInBandBFlag() != this.getInBandBFlag())
	    return false;
	
	if (ob.getPlpMode() != this.getPlpMode())
	    return false;
	
	if ( ob.getStaticFlag() != this.getStaticFlag() )
	    return false;
	
	if ( ob.getPaddingFlag() != this.getPaddingFlag() )
	    return false;
	
	return true;
    }

    /**
     * Hashes the same twenty fields that equals compares, so equal objects get equal hashes. Every
     * setter changes the result, so an object must not be modified while it sits in a hash-based
     * collection, or it can no longer be found there.
     */
    public int hashCode() {
	return Arrays.hashCode(new int[] { plpId, plpType, plpPayloadType, ffFlag, firstRfIdx,
		firstFrameIdx, plpGroupId, plpCod, plpMod, plpRotation, plpFecType, plpNumBlocksMax,
		frameInterval, timeIlLength, timeIlType, inBandAFlag, inBandBFlag, plpMode,
		staticFlag, paddingFlag });
    }

    /**
     * Builds the label from plpType and plpId. Type 1 with id 5 gives "PLP Type 1 - ID 5". A type
     * outside 0 to 2, such as 7 with id 3, leaves the type empty and gives "PLP  - ID 3" with two
     * spaces.
     */
    public String toString() {

	String type = null;
	switch ( this.getPlpType() ) {
	case 0:
	    type = "Common";
	    break;
	case 1:
	    type = "Type 1";
	    break;
	case 2:
	    type = "Type 2";
	    break;
	default:
	    type = "";
	    break;
	}
	return "PLP " + type + " - ID " + this.getPlpId();
    }
    /**
     * No setter checks ranges, so values that do not fit the panel's item lists or maximums are
     * stored as given.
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

	/**
	 * plpType drives the label in toString and the PLP_TYPE selection in the panel.
	 */
	public int getPlpType() {
		return plpType;
	}

	public void setPlpType(int plpType) {
		this.plpType = plpType;
	}
}
