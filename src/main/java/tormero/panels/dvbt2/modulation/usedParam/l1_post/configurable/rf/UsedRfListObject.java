package tormero.panels.dvbt2.modulation.usedParam.l1_post.configurable.rf;

/**
 * The Class UsedRfListObject.
 *
 */
public class UsedRfListObject {
	
	/** The rf id. */
	private int rfId = -1;
	
	/** The rf idx. */
	private int rfIdx = 0;
	
	/** The frequency. */
	private int frequency = 0;
	
	
	/**
	 * Instantiates a new used rf list object.
	 *
	 * @param rfId the rf id
	 */
	public UsedRfListObject(int rfId) {
		this.rfId = rfId;
	}
	
	/**
	 * Only rfIdx and frequency count, and rfId is ignored. UsedPanRf relies on this to detect
	 * whether the RF list changed.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof UsedRfListObject)) {
			return false;
		}
		UsedRfListObject oggPass = (UsedRfListObject) obj;
		if (oggPass.getRfIdx() != this.getRfIdx()) {
			return false;
		}
    	if (oggPass.getFrequency() != this.getFrequency()) {
			return false;
		}
    	return true;
	}
	
	/**
	 * The list label comes from rfId, for example "RF 3". equals ignores rfId.
	 */
	public String toString() {
		return "RF " + getRfId();
	}
	
	
	/**
	 * Gets the rf id.
	 *
	 * @return the rf id
	 */
	public int getRfId() {
		return rfId;
	}
	
	/**
	 * Sets the rf id.
	 *
	 * @param rfId the new rf id
	 */
	public void setRfId(int rfId) {
		this.rfId = rfId;
	}
	
	/**
	 * Gets the rf idx.
	 *
	 * @return the rf idx
	 */
	public int getRfIdx() {
		return rfIdx;
	}
	
	/**
	 * Sets the rf idx.
	 *
	 * @param rfIdx the new rf idx
	 */
	public void setRfIdx(int rfIdx) {
		this.rfIdx = rfIdx;
	}
	
	/**
	 * Gets the frequency.
	 *
	 * @return the frequency
	 */
	public int getFrequency() {
		return frequency;
	}
	
	/**
	 * Sets the frequency.
	 *
	 * @param frequency the new frequency
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}
	
	

}
