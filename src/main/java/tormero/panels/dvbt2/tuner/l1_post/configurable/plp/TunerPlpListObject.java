/*
 * Holds one PLP entry's settings as plain int fields, filled one at a time through setters and
 * read back through the matching getters. equals compares two entries field by field, and toString
 * builds a short label from the PLP type and ID. The fields have no links to each other, so each
 * can be set in any order.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.plp;

public class TunerPlpListObject {

	/**
	 * Every field starts at 0 until its setter is called, and no setter checks or limits the value
	 * it stores.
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
	 * Returns false for null or any object that is not a TunerPlpListObject, then stops at the
	 * first field that differs. plpGroupId and timeIlType are never compared, so two entries that
	 * differ only in those fields count as equal.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof TunerPlpListObject))
			return false;
		TunerPlpListObject p = (TunerPlpListObject) object;
		if (p.getPlpId() != getPlpId())
			return false;
		if (p.getPlpType() != getPlpType())
			return false;
		if (p.getPlpPayloadType() != getPlpPayloadType())
			return false;
		if (p.getFfFlag() != getFfFlag())
			return false;
		if (p.getFirstRfIdx() != getFirstRfIdx())
			return false;
		if (p.getFirstFrameIdx() != getFirstFrameIdx())
			return false;
		if (p.getPlpCod() != getPlpCod())
			return false;
		if (p.getPlpMod() != getPlpMod())
			return false;
		if (p.getPlpRotation() != getPlpRotation())
			return false;
		if (p.getPlpFecType() != getPlpFecType())
			return false;
		if (p.getPlpNumBlocksMax() != getPlpNumBlocksMax())
			return false;
		if (p.getFrameInterval() != getFrameInterval())
			return false;
		if (p.getTimeIlLength() != getTimeIlLength())
			return false;
		if (p.getInBandAFlag() != getInBandAFlag())
			return false;
		if (p.getInBandBFlag() != getInBandBFlag())
			return false;
		if (p.getPlpMode() != getPlpMode())
			return false;
		if (p.getStaticFlag() != getStaticFlag())
			return false;
		if (p.getPaddingFlag() != getPaddingFlag())
			return false;

		return true;
	}

	/**
	 * Maps plpType 0, 1 and 2 to a word. For example, type 1 with ID 3 gives "PLP Type 1 - ID 3".
	 * Any other type leaves the type word out, so the label then differs only by ID.
	 */
	public String toString() {
		String plpTypeStr = "";
		switch (getPlpType()) {
		case 0: {
			plpTypeStr = "Common";
			break;
		}
		case 1: {
			plpTypeStr = "Type 1";
			break;
		}
		case 2: {
			plpTypeStr = "Type 2";
			break;
		}
		}
		return "PLP " + plpTypeStr + " - ID " + getPlpId();
	}

	// plp list
	public int getPlpId() {
		return plpId;
	}

	/**
	 * The ID appears in the toString label and is the first field equals compares.
	 */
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

	/**
	 * Stored and returned only, since equals leaves the group ID out of its comparison.
	 */
	public void setPlpGroupId(int plpGroupId) {
		this.plpGroupId = plpGroupId;
	}

	// plp receipt properties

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

	/**
	 * Like plpGroupId, this value is not compared by equals, so changing it alone keeps an entry
	 * equal to its old copy.
	 */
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
	 * This value also picks the word toString shows, and only 0, 1 and 2 have one.
	 */
	public void setPlpType(int plpType) {
		this.plpType = plpType;
	}

}// END Class TunerPlpListObject
