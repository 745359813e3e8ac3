/*
 * Decodes DVB-T2 L1 signalling fields from three raw bit buffers: L1-pre, L1-post configurable and
 * L1-post dynamic. Each getter re-parses its buffer from bit zero, reading fixed-width fields in
 * order and advancing a bit cursor. The buffers and the singleton are static, so every instance
 * and caller shares one set of data. The matching setters must store the buffers before any parse
 * method runs. Later parsers find their start offset by calling the earlier ones, re-parsing the
 * pre and head fields each time.
 */
package tormero.panels.dvbt2.tuner;

import mb.MbObjectInterface;
import mb.system.MbObjectManager;
import mb.utility.Utility;

import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary.T2MIDynAuxListObject;
import tormero.panels.dvbt2.modulation.t2MIParam.l1_post.dynamic.auxiliary.T2MIDynAuxListVector;
import tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary.TunerAuxListObject;
import tormero.panels.dvbt2.tuner.l1_post.configurable.auxiliary.TunerAuxListVector;
import tormero.panels.dvbt2.tuner.l1_post.configurable.plp.TunerPlpListObject;
import tormero.panels.dvbt2.tuner.l1_post.configurable.plp.TunerPlpListVector;
import tormero.panels.dvbt2.tuner.l1_post.configurable.rf.TunerRfListObject;
import tormero.panels.dvbt2.tuner.l1_post.configurable.rf.TunerRfListVector;

public class TunerL1DataDecoding implements MbObjectInterface
{
	String name = null;
	
	/**
	 * Allocated with 472 bytes by the constructor but replaced wholesale by setT2MIData; the parse
	 * methods never read it.
	 */
	public static byte[] t2MIData;
	
	/**
	 * Source for getL1PreFieldsData; stays null until setT2MIL1PreData is called.
	 */
	private static byte[] t2MIL1PreData;
	
	/**
	 * Source for the configurable head, RF, S2, PLP and aux parsers; the RF and S2 blocks have
	 * variable length, so later offsets depend on values read from the pre buffer.
	 */
	private static byte[] t2MIL1PostConfData;
	
	/**
	 * Source for the dynamic head and dynamic aux parsers; its layout also depends on the PLP
	 * count read from the configurable buffer.
	 */
	private static byte[] t2MIL1PostDynData;
	
	private static TunerL1DataDecoding instance;
	
	public static TunerL1DataDecoding getInstance() throws Exception
    {
          // Locking on the class object keeps two threads from both seeing null and creating two
          // instances, each of which would register itself.
          synchronized (TunerL1DataDecoding.class)
          {
                if (instance == null)
                {
                	instance = new TunerL1DataDecoding();
                }
          }
          
          return instance;
    }
	
	public static void free()
	{
		// Later getInstance calls build and register a new instance; the static buffers are not
		// cleared here.
		instance = null;
	}
	
	public TunerL1DataDecoding()
	{
		setName("L1DataDecoding");
		
		// Registration happens inside the constructor, so every construction, including direct use
		// of the public constructor, adds an object to the manager.
		MbObjectManager.getInstance().register(this);
		
		t2MIData = new byte[472];
	}
	
	/**
	 * Fetch and get L1 pre fields data
	 */
	public int[] getL1PreFieldsData()
	{
		// Bit cursor. Each read takes the width given as the second argument at this offset, and
		// the cursor then advances by that width so fields stay packed back to back.
		int Idx = 0;
		
		// Holds 26 fields totalling 168 bits (21 bytes). Later methods depend on index 4, the flag
		// whose low bit controls the S2 block, and index 22, the RF entry count.
		int[] l1PreFields = new int[26];
		
		l1PreFields[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, Idx);		//TYPE
		Idx += 8;
		l1PreFields[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, Idx);		//BWT_EXT
		Idx += 1;
		l1PreFields[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//S1
		Idx += 3;
		l1PreFields[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//S2
		Idx += 3;
		l1PreFields[4] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, Idx);		//L1 REPETITION FLAG
		Idx += 1;
		l1PreFields[5] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, Idx);		//GUARD INTERVAL
		Idx += 1;
		l1PreFields[6] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//PAPR
		Idx += 3;
		l1PreFields[7] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, Idx);		//L1 MODULATION
		Idx += 4;
		l1PreFields[8] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, Idx);		//L1 CODING RATE
		Idx += 4;
		l1PreFields[9] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 2, Idx);		//L1 FEC TYPE
		Idx += 2;
		l1PreFields[10] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 2, Idx);		//PILOT PATTERN
		Idx += 2;
		l1PreFields[11] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 18, Idx);		//T2 BASE LITE 
		Idx += 18;
		l1PreFields[12] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 18, Idx);		//T2 BASE LITE FFT SHIFT
		Idx += 18;
		l1PreFields[13] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, Idx);		//S2 REPETITION SIZE
		Idx += 4;
		l1PreFields[14] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, Idx);		//NOTCH BAR START
		Idx += 8;
		l1PreFields[15] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, Idx);		//L1 POST SIZE
		Idx += 16;
		l1PreFields[16] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, Idx);		//L1 POST INFO SIZE
		Idx += 16;
		l1PreFields[17] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 16, Idx);		//L1 CI PILOTS INSERTED
		Idx += 16;
		l1PreFields[18] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 8, Idx);		//L1 RESERVED FIELD
		Idx += 8;
		l1PreFields[19] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 12, Idx);		//CDS
		Idx += 12;
		l1PreFields[20] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//N_RF
		Idx += 3;
		l1PreFields[21] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 1, Idx);		//CURRENT RE INDEX
		Idx += 1;
		// This 3-bit value, at most 7, sets how many 35-bit RF entries the configurable buffer
		// holds.
		l1PreFields[22] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//number of RF entries in the L1 post list
		Idx += 3;
		l1PreFields[23] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 3, Idx);		//T2 VERSION
		Idx += 3;
		l1PreFields[24] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 4, Idx);		//L1 POST EXTENSION
		Idx += 4;
		l1PreFields[25] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PreData, 6, Idx);		//RESERVED BITS
		Idx += 6;
		
		return l1PreFields;
	}
	
	/**
	 * Fetch and get L1 post configurable head fields data
	 */
	public int[] getL1PostConfHeadFieldsData()
	{
		int[] l1PostConfhead = new int[4];
		int Idx = 0;
		
		// The four head fields take 15+8+4+8 = 35 bits, which is why the RF list offset below is
		// also 35.
		l1PostConfhead[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 15, Idx);		//SUB SLICES PER FRAME
		Idx += 15;
		l1PostConfhead[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx);		//NUM PLP
		Idx += 8;
		l1PostConfhead[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, Idx);		//NUM AUX
		Idx += 4;
		l1PostConfhead[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx);		//AUX CONFIG RFU
		Idx += 8;
		
		return l1PostConfhead;
	}
	
	/**
	 * Fetch and get T2 RF List with its sub fields
	 */
	public TunerRfListVector getTunerRfListVector()
	{
		TunerRfListVector rfList = new TunerRfListVector();
		// A count of zero gives an empty vector with no reads.
		int numRf = getL1PreFieldsData()[22];
		// Written as the sum 1+16+15+3 but equal to 35, the bit length of the configurable head
		// fields.
		int Idx = 1+16+15+3;
		 
		for(int i = 0; i< numRf; i++)
		{
			TunerRfListObject rfEntry = new TunerRfListObject(i);
			
			// Each entry takes 3+32 = 35 bits, the stride used as numRf * 35 in the following
			// methods.
			rfEntry.setRfIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, Idx));		//RF IDX
			Idx += 3;
			// The 32-bit frequency is passed on as returned, without the int cast used for the
			// narrower fields.
			rfEntry.setFrequency(Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 32, Idx));		//RF FREQUENCY
			Idx += 32;
			
			rfList.addElement(rfEntry);
		}
		return rfList;

	}
	
	/**
	 * Fetch and get L1 S2 fields
	 */
	public int[] getL1S2Data()
	{
		int[] l1S2 = new int[3];
		int numRf = getL1PreFieldsData()[22];
		// Skips the head and the RF entries. For example, numRf = 2 gives 35 + 70 = 105.
		int Idx = 1+16+15+3+ (numRf * 35);
		
		// The S2 block is present only when the low bit of pre field 4 is set. It spans 4+22+8 =
		// 34 bits, the amount the PLP and aux parsers skip under the same test.
		if((getL1PreFieldsData()[4] & 0x01) == 1)
		{
			l1S2[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, Idx);
			Idx += 4;
			l1S2[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 22, Idx);
			Idx += 22;
			l1S2[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx);
			Idx += 8;
		}
		else 
		{
			// -1 marks the block as absent; a present field read as 0 is still a valid value.
			l1S2[0] = -1;
			l1S2[1] = -1;
			l1S2[2] = -1;
		}
		
		return l1S2;
	}
	
	/**
	 * Fetch and get T2 PLP List with its sub fields
	 */
	public TunerPlpListVector getTunerConfPlpListVector()
	{
		TunerPlpListVector plpList = new TunerPlpListVector();
		
		int numRf = getL1PreFieldsData()[22];
		int Idx = 1+16+15+3+ (numRf * 35);
		
		// Same presence test as getL1S2Data; the two must match or the PLP offsets shift by 34
		// bits.
		if((getL1PreFieldsData()[4] & 0x01) == 1)
		{
			Idx += 34;
		}
		
		// The PLP count is an 8-bit field, so up to 255 entries are read.
		int numPlp = getL1PostConfHeadFieldsData()[1];
		
		for(int i = 0; i < numPlp; i++)
		{
			TunerPlpListObject plpEntry=new TunerPlpListObject();
			
			plpEntry.setPlpId((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx));		//PLP ID
			Idx += 8;
			plpEntry.setPlpType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, Idx));	//PLP TYPE	
			Idx += 3;
			plpEntry.setPlpPayloadType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 5, Idx));	//PLP PAYLOAD TYPE
			Idx += 5;
			plpEntry.setFfFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//FF FLAG
			Idx += 1;
			plpEntry.setFirstRfIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, Idx));	//FIRST RF IDX
			Idx += 3;
			plpEntry.setFirstFrameIdx((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx));	//FIRST FRAME IDX
			Idx += 8;
			plpEntry.setPlpGroupId((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx));	//PLP GROUP ID
			Idx += 8;
			plpEntry.setPlpCod((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, Idx));			//PLP COD
			Idx += 3;
			plpEntry.setPlpMod((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 3, Idx));		//PLP MOD
			Idx += 3;
			plpEntry.setPlpRotation((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//PLP ROTATION
			Idx += 1;
			plpEntry.setPlpFecType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 2, Idx));	//PLP FEC TYPE
			Idx += 2;
			plpEntry.setPlpNumBlocksMax((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 10, Idx));	//PLP NUM BLOCKS MAX
			Idx += 10;
			plpEntry.setFrameInterval((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx));	//FRAME INTERVAL
			Idx += 8;
			plpEntry.setTimeIlLength((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 8, Idx));	//TIME IL LENGTH
			Idx += 8;
			plpEntry.setTimeIlType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//TIME IL TYPE
			Idx += 1;
			plpEntry.setInBandAFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//IN BAND A FLAG
			Idx += 1;
			plpEntry.setInBandBFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//IN BAND B FLAG
			Idx += 1;
			// These 11 bits are skipped without being stored. They are still part of the 89-bit
			// entry and must stay counted so PLP MODE lines up.
			Idx += 11;
			plpEntry.setPlpMode((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 2, Idx));	//PLP MODE
			Idx += 2;
			plpEntry.setStaticFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//STATIC FLAG
			Idx += 1;
			plpEntry.setPaddingFlag((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 1, Idx));	//PADDING FLAG
			// Fields read per entry total 89 bits including the skipped 11. The aux parser skips
			// each PLP by that amount, so any width change here must be mirrored there.
			Idx += 1;
			
			plpList.addElement(plpEntry);
		}
		return plpList;

	}
	
	/**
	 * Fetch and get T2 Aux List with its sub fields
	 */
	public TunerAuxListVector getTunerConfAuxListVector()
	{
		TunerAuxListVector auxList = new TunerAuxListVector();
		
		int numRf = getL1PreFieldsData()[22];
		int Idx = 1+16+15+3+ (numRf * 35);
		
		if((getL1PreFieldsData()[4] & 0x01) == 1)
		{
			Idx += 34;
		}
		
		int noOfPLPs = getL1PostConfHeadFieldsData()[1];
		
		for(int i = 0; i<noOfPLPs; i++)
		{
			// One 89-bit stride per PLP, matching the entry layout in getTunerConfPlpListVector.
			Idx += 89;
		}
		
		// A further 32 bits after the PLP list are skipped before the aux entries. For example,
		// numRf = 1, S2 absent and 2 PLPs give 35 + 35 + 178 + 32 = 280.
		Idx += 32;
		
		int numAux = getL1PostConfHeadFieldsData()[2];
		
		for(int i = 0; i< numAux; i++)
		{
			TunerAuxListObject auxEntry=new TunerAuxListObject(i);
			
			// Each aux entry is 4+28 = 32 bits; the count comes from the 4-bit head field, so up
			// to 15 entries.
			auxEntry.setAuxStreamType((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 4, Idx));		//AUX STREAM TYPE
			Idx += 4;
			auxEntry.setAuxPrivateConf((int)Utility.getBitsPortionFromByteArray(t2MIL1PostConfData, 28, Idx));		//AUX PRIVATE CONF
			Idx += 28;
			
			auxList.addElement(auxEntry);
		}
		return auxList;

	}
	
	/**
	 * Fetch and get L1 Post Dynamic head fields data
	 */
	public int[] getL1PostDynHeadFieldsData()
	{
		int Idx = 0;
		// The six fields total 8+22+22+8+3+8 = 71 bits, the base offset used by
		// getT2MIDynAuxListVector.
		int[] l1PostDynhead = new int[6];
		
		l1PostDynhead[0] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, Idx);		//SUB SLICE INTERVAL
		Idx += 8;
		l1PostDynhead[1] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 22, Idx);		//TYPE 2 START 
		Idx += 22;
		l1PostDynhead[2] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 22, Idx);		//L1 CHANGE COUNTER
		Idx += 22;
		l1PostDynhead[3] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, Idx);		//START RF IDX 
		Idx += 8;
		l1PostDynhead[4] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 3, Idx);		//CURRENT RE IDX
		Idx += 3;
		l1PostDynhead[5] = (int)Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 8, Idx);		//CURRENT RF IDX
		Idx += 8;
		
		return l1PostDynhead;
	}
	
	/**
	 * Fetch and get T2MI Dyn Aux List with its sub fields
	 */
	public T2MIDynAuxListVector getT2MIDynAuxListVector()
	{
		T2MIDynAuxListVector dynAuxList = new T2MIDynAuxListVector();
		
		// The dynamic buffer's aux offset depends on counts from the configurable buffer, so both
		// must come from the same signalling frame.
		int noOfPLPs = getL1PostConfHeadFieldsData()[1];
		
		int numAux = getL1PostConfHeadFieldsData()[2];
		
		// Skips the 71-bit dynamic head, 48 bits per PLP, then 8 more bits. For example, 3 PLPs
		// give 71 + 144 + 8 = 223.
		int Idx = 71+ (noOfPLPs * 48) + 8;
		
		for(int i = 0; i< numAux; i++)
		{
			T2MIDynAuxListObject dynAuxEntry=new T2MIDynAuxListObject(i);
				
			// Each dynamic aux entry is one 48-bit field, passed on without an int cast.
			dynAuxEntry.setAuxPrivateDyn(Utility.getBitsPortionFromByteArray(t2MIL1PostDynData, 48, Idx));		//AUX PRIVATE DYN
			Idx += 48;
			
			dynAuxList.addElement(dynAuxEntry);
		}
		
		return dynAuxList;
	}
	
	@Override
	public void setName(String name)
    {
          this.name = name;
    }

	@Override
	public String getName() 
	{
		return name;
	}

	/**
	 * Intentionally empty here; state passed in is ignored, and the buffers are set only through
	 * the dedicated setters.
	 */
	@Override
	public void setState(byte[] state) 
	{
		
	}

	@Override
	public boolean isDynamic() 
	{
		return false;
	}

	@Override
	public void setEnabled(boolean enabled) 
	{
		
	}

	@Override
	public boolean isEnabled() 
	{
		// Always reports enabled, whatever setEnabled received.
		return true;
	}

	public byte[] getT2MIData() 
	{
		return t2MIData;
	}

	public void setT2MIData(byte[] t2MIData) 
	{
		// Although written through this, the field is static, so the array is replaced for every
		// instance.
		this.t2MIData = t2MIData;
	}
	
	public byte[] getT2MIL1PreData() 
	{
		return t2MIL1PreData;
	}

	public void setT2MIL1PreData(byte[] t2MIL1PreData) {
		// Also writes the shared static field, so it affects every instance and all later
		// pre-field parses.
		this.t2MIL1PreData = t2MIL1PreData;
	}
	public static byte[] getT2MIL1PostConfData() {
		return t2MIL1PostConfData;
	}
	/**
	 * Static, unlike the L1-pre setter, so it can be called without obtaining the singleton.
	 */
	public static void setT2MIL1PostConfData(byte[] t2miL1PostConfData) 
	{
		t2MIL1PostConfData = t2miL1PostConfData;
	}

	public static byte[] getT2MIL1PostDynData() {
		return t2MIL1PostDynData;
	}

	public static void setT2MIL1PostDynData(byte[] t2miL1PostDynData) 
	{
		// Replaces the buffer read by both dynamic parsers; set it together with the configurable
		// buffer so that the PLP and aux counts match.
		t2MIL1PostDynData = t2miL1PostDynData;
	}

}
