package tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary;

/**
 * One auxiliary stream entry; toString gives its list label, e.g. id 2 shows as "AUX 2".
 */
public class TunerAuxListObject {
	
	private int auxId = -1;
	private int auxStreamType = 0;
	private int auxPrivateConf = 0;
	
	public TunerAuxListObject(int iAuxId) {
		auxId = iAuxId;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TunerAuxListObject)) {
			return false;
		}
		TunerAuxListObject auxListObj = (TunerAuxListObject)obj;
		if (auxListObj.getAuxStreamType() != getAuxStreamType()) {
			return false;
		}
		if (auxListObj.getAuxPrivateConf() != getAuxPrivateConf()) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "AUX " + getAuxId();
	}

	/**
	 * @return the auxId
	 */
	public int getAuxId() {
		return auxId;
	}

	/**
	 * @param auxId the auxId to set
	 */
	public void setAuxId(int auxId) {
		this.auxId = auxId;
	}

	/**
	 * @return the auxStreamType
	 */
	public int getAuxStreamType() {
		return auxStreamType;
	}

	/**
	 * @param auxStreamType the auxStreamType to set
	 */
	public void setAuxStreamType(int auxStreamType) {
		this.auxStreamType = auxStreamType;
	}

	/**
	 * @return the auxPrivateConf
	 */
	public int getAuxPrivateConf() {
		return auxPrivateConf;
	}

	/**
	 * @param auxPrivateConf the auxPrivateConf to set
	 */
	public void setAuxPrivateConf(int auxPrivateConf) {
		this.auxPrivateConf = auxPrivateConf;
	}
	
	
}
