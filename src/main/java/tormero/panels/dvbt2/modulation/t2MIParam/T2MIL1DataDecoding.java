/*
 * Decodes DVB-T2 L1 signalling held as raw byte arrays into integer fields and lists of RF, PLP
 * and auxiliary entries by reading fixed-width bit fields in sequence. The byte arrays are static,
 * so every instance and every caller sees the same data, and the setters must fill them before the
 * getters run. Decoding is lazy: each getter re-reads the bits on every call, and later sections
 * find their start offset by re-decoding earlier header counts. The L1-pre data supplies the RF
 * count and the S2 flag, the configurable head supplies the PLP and aux counts, and both the
 * configurable and dynamic list getters depend on them.
 */
package tormero.panels.dvbt2.modulation.t2MIParam;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.utility.Utility;

import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary.T2MIAuxListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.auxiliary.T2MIAuxListVector;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp.T2MIPlpListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.plp.T2MIPlpListVector;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf.T2MIRfListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.configurable.rf.T2MIRfListVector;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary.T2MIDynAuxListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary.T2MIDynAuxListVector;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp.T2MIDynPlpListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.plp.T2MIDynPlpListVector;

/**
 * Registers itself with the object manager so the framework can find it by name; state and
 * enabling are not handled here.
 */
public class T2MIL1DataDecoding implements MbObjectInterface{
	
	String name = null;
	/**
	 * Static and public, so any code can replace it, and each constructor call reallocates it.
	 */
	public static byte t2MIData[];
	private static byte t2MIL1PreData[];
	private static byte t2MIL1PostConfData[];
	private static byte t2MIL1PostDynData[];
	
	/**
	 * Lazily created shared instance; free() clears it so the next getInstance() builds and
	 * registers a new object.
	 */
	private static T2MIL1DataDecoding  ref = null; //Singleton
	
	/**
	 * Restituisce il riferimento all'oggetto
	 */
	public static T2MIL1DataDecoding getInstance() throws Exception
	{
		// Locks on the class object, the same monitor that the static synchronized free() uses, so
		// creation and reset cannot interleave.
		synchronized(T2MIL1DataDecoding.class)
		{
			if(ref == null)
				ref = new T2MIL1DataDecoding();  
			
			return ref;
		}
	}
	
	/**
	 * Drops only the reference; the static byte arrays keep their contents.
	 */
	public static synchronized void free()
	{	
		ref = null;
	}
	
	/**
	 * Public, so extra instances can bypass getInstance(); each one re-registers and resets the
	 * shared t2MIData buffer.
	 */
	public T2MIL1DataDecoding()
	{
		setName("L1DataDecoding");
		MbObjectManager.getInstance().register(this);
		
		// 59*8 gives a 472-byte buffer.
		t2MIData = new byte[59*8];
	}
	
	/**
	 * Reads 26 consecutive fields totalling 168 bits (21 bytes) from bit 0; each call to
	 * Utility.getBitsPortionFromByteArray takes the bit width and then the bit offset. Returns
	 * null when no L1-pre data has been set.
	 */
	public int[] getL1PreFieldsData(){
		int[] returnVector = null;
		int offset = 0;
		if(t2MIL1PreData != null){	
			returnVector = new int[26];
			returnVector[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, offset);
			offset = offset + 8;
			returnVector[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, offset);
			offset = offset + 1;
			returnVector[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			returnVector[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			// Index 4 is the single bit at offset 15; the post-section getters test its low bit to
			// decide whether the 34 S2 bits are present.
			returnVector[4] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, offset);
			offset = offset + 1;
			returnVector[5] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, offset);
			offset = offset + 1;
			returnVector[6] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			returnVector[7] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, offset);
			offset = offset + 4;
			returnVector[8] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, offset);
			offset = offset + 4;
			returnVector[9] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 2, offset);
			offset = offset + 2;
			returnVector[10] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 2, offset);
			offset = offset + 2;
			returnVector[11] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 18, offset);
			offset = offset + 18;
			returnVector[12] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 18, offset);
			offset = offset + 18;
			returnVector[13] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, offset);
			offset = offset + 4;
			returnVector[14] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, offset);
			offset = offset + 8;
			returnVector[15] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, offset);
			offset = offset + 16;
			returnVector[16] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, offset);
			offset = offset + 16;
			returnVector[17] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, offset);
			offset = offset + 16;
			returnVector[18] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, offset);
			offset = offset + 8;
			returnVector[19] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 12, offset);
			offset = offset + 12;
			returnVector[20] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			returnVector[21] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, offset);
			offset = offset + 1;
			// Index 22 is the 3-bit field at bit offset 152; the RF-list and later configurable
			// getters use it as the RF entry count, so it ranges 0 to 7.
			returnVector[22] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			returnVector[23] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, offset);
			offset = offset + 3;
			returnVector[24] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, offset);
			offset = offset + 4;
			returnVector[25] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 6, offset);
			offset = offset + 6;
		}
		
		return returnVector;
	}
	
	/**
	 * Reads the 35-bit head of the configurable L1-post data. Index 1 (8 bits at offset 15) is
	 * used as the PLP count and index 2 (4 bits at offset 23) as the aux count. There is no null
	 * check, unlike the L1-pre getter.
	 */
	public int[] getL1PostConfHeadFieldsData(){
		int[] returnVector = null;
		int offset = 0;
		returnVector = new int[4];
		returnVector[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 15, offset);
		offset = offset + 15;
		returnVector[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset);
		offset = offset + 8;
		returnVector[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, offset);
		offset = offset + 4;
		returnVector[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset);
		offset = offset + 8;
		
		return returnVector;
	}
	
	/**
	 * Entries start right after the 35-bit configurable head, and each one uses 35 bits (3-bit
	 * index plus 32-bit frequency). The loop calls getL1PreFieldsData() on each test, so L1-pre
	 * data must be set or the null result throws NullPointerException.
	 */
	public T2MIRfListVector getT2MIRfListVector(){
		int offset = (35);
		T2MIRfListVector theVector = new T2MIRfListVector();
		for(int n=0;n<getL1PreFieldsData()[22];n++){
			T2MIRfListObject obj = new T2MIRfListObject(n);
			obj.setRfIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, offset));
			offset = offset + 3;
			// The 32-bit value is passed without an int cast, so its full unsigned range reaches
			// the setter.
			obj.setFrequency(Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 32, offset));
			offset = offset + 32;
			theVector.addElement(obj);
		}
		
		return theVector;
	}
	
	/**
	 * Returns three fields that follow the RF list, or -1 in each slot when the S2 flag is clear.
	 * Example: 2 RF entries put the start at 35 + 2*35 = 105, and the fields take 4 + 22 + 8 = 34
	 * bits.
	 */
	public int[] getL1S2Data(){
		int[] returnVector = new int[3];
		int offset = (35 + getL1PreFieldsData()[22]*35);
		if((getL1PreFieldsData()[4] & 1) == 1){	//S2 field has to be extracted
			returnVector[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, offset);
			offset = offset + 4;
			returnVector[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 22, offset);
			offset = offset + 22;
			returnVector[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset);
			offset = offset + 8;
		}else{
			returnVector[0] = -1;
			returnVector[1] = -1;
			returnVector[2] = -1;
		}
		return returnVector;
	}
	
	/**
	 * Starts after the head and the RF list, plus 34 bits when the S2 flag is set, which matches
	 * the widths read in getL1S2Data().
	 */
	public T2MIPlpListVector getT2MIConfPlpListVector(){
		int offset = (35+getL1PreFieldsData()[22]*35);
		
		if((getL1PreFieldsData()[4] & 1) == 1)
			offset += 26 + 8;
			
		T2MIPlpListVector theVector = new T2MIPlpListVector();
		// Each PLP record consumes 89 bits in total; getT2MIConfAuxListVector() relies on that
		// figure to skip the whole PLP list.
		for(int n=0;n<getL1PostConfHeadFieldsData()[1];n++){
			T2MIPlpListObject obj = new T2MIPlpListObject();
			obj.setPlpId((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset));
			offset = offset + 8;
			obj.setPlpType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, offset));
			offset = offset + 3;
			obj.setPlpPayloadType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 5, offset));
			offset = offset + 5;
			obj.setFfFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			obj.setFirstRfIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, offset));
			offset = offset + 3;
			obj.setFirstFrameIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset));
			offset = offset + 8;
			obj.setPlpGroupId((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset));
			offset = offset + 8;
			obj.setPlpCod((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, offset));
			offset = offset + 3;
			obj.setPlpMod((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, offset));
			offset = offset + 3;
			obj.setPlpRotation((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			obj.setPlpFecType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 2, offset));
			offset = offset + 2;
			obj.setPlpNumBlocksMax((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 10, offset));
			offset = offset + 10;
			obj.setFrameInterval((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset));
			offset = offset + 8;
			obj.setTimeIlLength((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, offset));
			offset = offset + 8;
			obj.setTimeIlType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			obj.setInBandAFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			obj.setInBandBFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			// The 12-bit step both moves past the in-band B flag and skips the 11 bits that follow
			// it, keeping the next fields aligned.
			offset = offset + 12;	//flag bit plus 11 skipped bits
			obj.setPlpMode((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 2, offset));
			offset = offset + 2;
			obj.setStaticFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			obj.setPaddingFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, offset));
			offset = offset + 1;
			theVector.addElement(obj);
		}
		
		return theVector;
	}
	
	/**
	 * Derives its start instead of continuing a shared cursor: head 35, RF entries at 35 bits
	 * each, PLP records at 89 bits each, then 32 bits skipped, plus 34 if S2 is present. Example:
	 * 1 RF, 2 PLPs, no S2 gives 35 + 35 + 178 + 32 = 280. Each aux entry is 32 bits.
	 */
	public T2MIAuxListVector getT2MIConfAuxListVector(){
		int offset = (35 + getL1PreFieldsData()[22]*35 + getL1PostConfHeadFieldsData()[1]*89 + 32);
		
		if((getL1PreFieldsData()[4] & 1) == 1)
			offset += 26 + 8;
		
		T2MIAuxListVector theVector = new T2MIAuxListVector();
		for(int n=0;n<getL1PostConfHeadFieldsData()[2];n++){
			T2MIAuxListObject obj = new T2MIAuxListObject(n);
			obj.setAuxStreamType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, offset));
			offset = offset + 4;
			obj.setAuxPrivateConf((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 28, offset));
			offset = offset + 28;
			theVector.addElement(obj);
		}
		
		return theVector;
	}
	
	/**
	 * Reads the 71-bit dynamic head: 8 + 22 + 22 + 8 + 3 + 8 bits.
	 */
	public int[] getL1PostDynHeadFieldsData(){
		int[] returnVector = new int[6];
		int offset = 0;
		returnVector[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, offset);
		offset = offset + 8;
		returnVector[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 22, offset);
		offset = offset + 22;
		returnVector[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 22, offset);
		offset = offset + 22;
		returnVector[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, offset);
		offset = offset + 8;
		returnVector[4] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 3, offset);
		offset = offset + 3;
		returnVector[5] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, offset);
		offset = offset + 8;
		
		return returnVector;
	}
	
	/**
	 * The dynamic PLP count comes from the configurable head, so the configurable data must be set
	 * before this is called. Each entry is 48 bits, starting right after the 71-bit head.
	 */
	public T2MIDynPlpListVector getT2MIDynPlpListVector(){
		int offset = 71;
		T2MIDynPlpListVector theVector = new T2MIDynPlpListVector();
		for(int n=0;n<getL1PostConfHeadFieldsData()[1];n++){
			T2MIDynPlpListObject obj = new T2MIDynPlpListObject();
			obj.setPlpId((int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, offset));
			offset = offset + 8;
			obj.setPlpStart((int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 22, offset));
			offset = offset + 22;
			obj.setPlpNumBlocks((int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 10, offset));
			offset = offset + 10;
			obj.setReserved2((int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, offset));
			offset = offset + 8;
			theVector.addElement(obj);
		}
		
		return theVector;
	}
	
	/**
	 * Skips the head, the 48-bit PLP entries and 8 more bits. Example: 3 PLPs give 71 + 144 + 8 =
	 * 223. Each aux entry is one 48-bit value.
	 */
	public T2MIDynAuxListVector getT2MIDynAuxListVector(){
		int offset = (71 + getL1PostConfHeadFieldsData()[1]*48 + 8);
		T2MIDynAuxListVector theVector = new T2MIDynAuxListVector();
		for(int n=0;n<getL1PostConfHeadFieldsData()[2];n++){
			T2MIDynAuxListObject obj = new T2MIDynAuxListObject(n);
			// Left uncast because 48 bits do not fit in an int.
			obj.setAuxPrivateDyn(Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 48, offset));
			offset = offset + 48;
			theVector.addElement(obj);
		}
		
		return theVector;
	}
	
	/**
	 * Imposta il nome dell'oggetto
	 */
	public void setName(String aName) {
		name = aName;
	}

	/**
	 * Restituisce il nome dell'oggetto
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Lo stato non viene gestito da questo oggetto
	 */
	public void setState(byte[] state) {}
	
	/**
	 * Restituisce un booleano che indica se l'oggetto risulta essere espressamente "dinamico"; qui sempre false. 
	 */
	public boolean isDynamic(){return false;};
	
	/**
	 * L'abilitazione non viene gestita da questo oggetto 
	 */
	public void setEnabled(boolean val){};
	
	/**
	 * Restituisce un booleano che indica se l'oggetto e' "abilitato" 
	 */
	public boolean isEnabled(){
		return true;
	};

	/**
	 * Returns the shared array itself, so changes by the caller are visible to every user.
	 */
	public byte[] getT2MIData() {
		return t2MIData;
	}

	public void setT2MIData(byte[] t2miData) {
		t2MIData = t2miData;
	}

	public byte[] getT2MIL1PreData() {
		return t2MIL1PreData;
	}

	/**
	 * Writes the static field, so calling this on any instance changes what all decoding getters
	 * read.
	 */
	public void setT2MIL1PreData(byte[] t2MIL1PreData) {
		T2MIL1DataDecoding.t2MIL1PreData = t2MIL1PreData;
	}

	public static byte[] getT2MIL1PostConfData() {
		return t2MIL1PostConfData;
	}

	/**
	 * Static like its getter, so configurable data can be supplied without first getting the
	 * instance.
	 */
	public static void setT2MIL1PostConfData(byte[] t2mil1PostConfData) {
		t2MIL1PostConfData = t2mil1PostConfData;
	}

	public static byte[] getT2MIL1PostDynData() {
		return t2MIL1PostDynData;
	}

	/**
	 * Replaces the dynamic data for all callers; the list getters read it on their next call.
	 */
	public static void setT2MIL1PostDynData(byte[] t2mil1PostDynData) {
		t2MIL1PostDynData = t2mil1PostDynData;
	}

}
