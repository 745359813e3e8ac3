/*
 * Holds one RF entry: an ID given at construction and used only as its label, plus an RF index and
 * frequency that equals compares.
 */
package tormero.panels.dvbt2.tuner.l1_post.configurable.rf;

public class TunerRfListObject {

	private int rfId = -1;
	private int rfIdx = 0;
	private int frequency = 0;

	// constructor
	public TunerRfListObject(int rfId) {
		super();
		this.rfId = rfId;

	}// END constructor

	/**
	 * rfId is left out of the comparison, so entries with different IDs but the same index and
	 * frequency are equal.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof TunerRfListObject))
			return false;
		TunerRfListObject p = (TunerRfListObject) object;

		if (p.getRfIdx() != getRfIdx())
			return false;
		if (p.getFrequency() != getFrequency())
			return false;

		return true;
	}

	public String toString() {
		String tmpStr = "";
		// For example, rfId 2 gives "RF 2".
		tmpStr = "RF " + getRfId();
		return tmpStr;
	}// END toString()

	// GETTERs & SETTERs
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
	 * Takes a long but keeps only its low 32 bits; for example, 3000000000 is stored and later
	 * returned as -1294967296.
	 */
	public void setFrequency(long frequency) {
		this.frequency = (int) frequency;
	}

}// END Class TunerRfListObject
