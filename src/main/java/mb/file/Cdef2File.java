/*
 * Downloads the binary .cdef2 block named by ListFile from the server at MbConnection's address
 * and parses it into a lazily created shared instance. The instance holds a header and a list of
 * modes, and each mode has its own input and output channel records. The constructor does all the
 * parsing with one running byte offset, so fields must be read in exactly the order they are laid
 * out. The lookup methods choose a mode by its type code and flatten one field of its input or
 * output channels into an array. free drops the shared instance, so the next getInstance downloads
 * and parses again.
 */
package mb.file;

import java.util.ArrayList;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

import ixvalix.UtilityPrec;

public class Cdef2File {

	public static String FILE_EXTENSION = ".cdef2";
	/**
	 * Field initialisers run before the constructor body, so this name from ListFile for the
	 * .cdef2 extension is already set when the constructor tests it for null.
	 */
	private String 	fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
	private int synchWord;
	private int protocolVersion;
	/**
	 * Count of mode records, read from one unsigned byte, so 0 to 255; the lookup methods loop up
	 * to this value, not the list size.
	 */
	private int numOfMod;
	private ArrayList<ModeInfo> modeInfoList;
	private static Cdef2File instance;
	
	/*
	 *  creo l'istanza della classe se non è ancora stata istanziata
	 */
	public static Cdef2File getInstance() throws Exception{
		
		// The class lock makes the null check and creation one step, so concurrent first callers
		// share a single parse; the new object is kept and returned even when its constructor
		// stopped early.
		synchronized (Cdef2File.class) {
	        if (instance == null) {
	        	instance = new Cdef2File(); }
	     }
		
		return instance;
	}
	
	
	private Cdef2File() throws Exception{
		
		// With no listed file, construction ends here with modeInfoList null and every count zero.
		if (fileName == null) {
			instance = null;
			return;
		}
		
		// The whole file arrives as raw bytes, and every later read walks this array through the
		// single index i.
		byte[] fb = UtilityPrec.readFileServerBytes(MbConnection.getIpAddress(), getFileName());
	    
		if (fb == null)	 {
	    	Utility.abort("ERROR_MISSING_FILE_BLOCK", FILE_EXTENSION);
	    	return; }
	    
		Bundle.showOut("NAME_FILE_DOWNLOAD", new String[] 
				{this.getFileName(), "", "" });
		
		try {
			
			this.modeInfoList = new ArrayList<Cdef2File.ModeInfo>();
			
			int i = 0;
			
			// Big-endian 16-bit value from bytes 0 and 1, each masked to 0..255; for example bytes
			// 0x12, 0x34 give (0x12 << 8) + 0x34 = 4660. Any value other than 43605 stops parsing
			// before a mode is read.
			this.synchWord = ((fb[i++] & 0xff)<< 8) + (fb[i++] & 0xff);
			if (this.synchWord != 43605) {
				Utility.abort("ERROR_FILE_INTERPRETING", this.getFileName()); 
				return;
			}
		
			// Byte 2 is the protocol version and byte 3 is the mode count, both unsigned.
			this.protocolVersion = (fb[i++] & 0xff);
		
			this.numOfMod = (fb[i++] & 0xff);
						
			for (int j = 0; j < this.numOfMod; j++) {
				// ModeInfo is an inner class, so it is created through this enclosing instance. A
				// mode record is 16 name bytes, one type byte, an input count with that many
				// 22-byte channel records, then an output count with its records; two inputs and
				// one output take 16 + 1 + 1 + 44 + 1 + 22 = 85 bytes.
				ModeInfo modeInfo = this.new ModeInfo();
				byte[] canalizzationName = new byte[16];
				String cName = ""; 
				// Every non-zero byte of the fixed 16-byte field is appended, cast straight to
				// char with no charset; zero bytes are skipped rather than ending the name, so
				// padding anywhere drops out.
				for (int z = 0; z < canalizzationName.length; z++) {
					canalizzationName[z] = fb[i++];
					if (canalizzationName[z] != 0)
						cName = cName + (char)canalizzationName[z];
				}
				modeInfo.setCanalizName(cName);
				
				// Kept as a signed byte with no mask, so values above 127 become negative; modType
				// arguments to the lookup methods must use that same signed value.
				modeInfo.setModType(fb[i++]);
				
				int chIn = (fb[i++] & 0xff);
				modeInfo.setNumChIn(chIn);
				
				for (int g = 0; g < chIn; g++) {
					
					ChannelInfo chInInfo = this.new ChannelInfo();
					
					// Channel record layout: one unsigned number byte, four frequency bytes, one
					// bandwidth byte, then a 16-byte name, 22 bytes in all.
					chInInfo.setChNum((fb[i++] & 0xff));
					
					// Big-endian 32-bit assembly: bytes 00 01 86 A0 give 65536 + 34464 = 100000. A
					// first byte of 0x80 or more yields a negative int.
					chInInfo.setChFreq(((fb[i++] & 0xff) << 24) + ((fb[i++] & 0xff) << 16) + ((fb[i++] & 0xff) << 8) + (fb[i++] & 0xff));
					
					chInInfo.setChBw((fb[i++] & 0xff));
					
					byte[] chInName = new byte[16];
					
					String chInNameSt = "";
					for (int r = 0; r < chInName.length; r++) {
						chInName[r] = fb[i++]; 
						if (chInName[r] != 0)
							chInNameSt = chInNameSt + (char)chInName[r];
					}
					chInInfo.setChName(chInNameSt);
					
					modeInfo.getChInInfoList().add(chInInfo);
				}
				
				// The output count comes right after the last input record, so the offset must
				// already have passed every input byte.
				int chOut = (fb[i++] & 0xff);
				modeInfo.setNumChOut(chOut);
				
				for (int f = 0; f < chOut; f++) {
					
					ChannelInfo chOutInfo = this.new ChannelInfo();
					
					chOutInfo.setChNum((fb[i++] & 0xff));
					
					chOutInfo.setChFreq(((fb[i++] & 0xff) << 24) + ((fb[i++] & 0xff) << 16) + ((fb[i++] & 0xff) << 8) + (fb[i++] & 0xff));
					
					chOutInfo.setChBw((fb[i++] & 0xff));
					
					byte[] chOutName = new byte[16];
					
					String chOutNameSt = "";
					for (int r = 0; r < chOutName.length; r++) {
						chOutName[r] = fb[i++]; 
						if (chOutName[r] != 0)
							chOutNameSt = chOutNameSt + (char)chOutName[r];
					}
					chOutInfo.setChName(chOutNameSt);
					
					modeInfo.getChOutInfoList().add(chOutInfo);
					
				}
				
				// A mode is added only after all its channels are parsed, so if parsing fails the
				// list holds only the modes completed before that point.
				modeInfoList.add(modeInfo);
			}	
			
		} catch (Exception e) {
			// A short array makes fb[i++] throw ArrayIndexOutOfBoundsException, which lands here;
			// numOfMod keeps the header value even when fewer modes were added.
			Utility.showException(e);
			Utility.abort("ERROR_FILE_INTERPRETING", this.getFileName()); 
			Utility.showException(e);
		}
	}
	
	public void printCdefInfo() {
		System.out.println("SynchWord " + this.getSynchWord());
		System.out.println("ProtocolVersion " + this.getProtocolVersion());
		System.out.println("NumOfMod " + this.getNumOfMod());
		// Loops use the stored counts rather than list sizes, and these agree only after a
		// complete parse.
		for (int i = 0; i < this.getNumOfMod(); i++) {
			System.out.println("-------------------------------------------");
			System.out.println("CanalizationName " + this.getModeInfoList().get(i).getCanalizName());
			System.out.println("ModulationType " + this.getModeInfoList().get(i).getModType());
			System.out.println("NumOfChInput " + this.getModeInfoList().get(i).getNumChIn());
			for (int f = 0; f < this.getModeInfoList().get(i).getNumChIn(); f++) {
				System.out.println("............................");
				System.out.println("ChNum " + this.getModeInfoList().get(i).getChInInfoList().get(f).getChNum());
				System.out.println("ChFreq " + this.getModeInfoList().get(i).getChInInfoList().get(f).getChFreq());
				System.out.println("ChBw " + this.getModeInfoList().get(i).getChInInfoList().get(f).getChBw());
				System.out.println("ChName " + this.getModeInfoList().get(i).getChInInfoList().get(f).getChName());
			}
			System.out.println("NumOfChOutput " + this.getModeInfoList().get(i).getNumChOut());
			for (int m = 0; m < this.getModeInfoList().get(i).getNumChOut(); m++) {
				System.out.println("+++++++++++++++++++++++++++++");
				System.out.println("ChNum " + this.getModeInfoList().get(i).getChOutInfoList().get(m).getChNum());
				System.out.println("ChFreq " + this.getModeInfoList().get(i).getChOutInfoList().get(m).getChFreq());
				System.out.println("ChBw " + this.getModeInfoList().get(i).getChOutInfoList().get(m).getChBw());
				System.out.println("ChName " + this.getModeInfoList().get(i).getChOutInfoList().get(m).getChName());
			}
		}
		
	}
	
	/**
	 * Takes the first mode whose type equals modType; if none matches, index stays 0 and the first
	 * mode is used, so with types 3 and 5 a request for 7 returns mode 0's data. With no modes,
	 * get(0) throws IndexOutOfBoundsException. Returns the input channel numbers in file order.
	 */
	public int[] getInNumbers(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChIn();
		int[] outNumber = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outNumber[j] = this.getModeInfoList().get(index).getChInInfoList().get(j).getChNum();
		}
		return outNumber;
	}

	/**
	 * Same lookup and fallback as getInNumbers; frequencies are the signed ints built from four
	 * bytes.
	 */
	public int[] getInFrequencies(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChIn();
		int[] outFreq = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outFreq[j] = this.getModeInfoList().get(index).getChInInfoList().get(j).getChFreq();
		}
		return outFreq;
	}
	
	/**
	 * Input bandwidths, each 0 to 255 from one unsigned byte.
	 */
	public int[] getInBandwidth(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChIn();
		int[] outBand = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outBand[j] = this.getModeInfoList().get(index).getChInInfoList().get(j).getChBw();
		}
		return outBand;
	}
	
	/**
	 * Returns the stored input count of the matched mode, not the size of its list.
	 */
	public int getInChNum(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		return this.getModeInfoList().get(index).getNumChIn();
	}
	
	/**
	 * Output count of the matched mode, falling back to the first mode when no type matches.
	 */
	public int getOutChNum(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		return this.getModeInfoList().get(index).getNumChOut();
	}
	
	/**
	 * Input names with zero bytes removed, in file order.
	 */
	public String[] getInChName(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChIn();
		String[] outChName = new String[chNum];
		for (int j = 0; j < chNum; j++) {
			outChName[j] = this.getModeInfoList().get(index).getChInInfoList().get(j).getChName();
		}
		return outChName;
	}
	
	/**
	 * Output-side counterpart of getInNumbers, iterating up to the stored output count.
	 */
	public int[] getOutNumbers(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChOut();
		int[] outNumber = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outNumber[j] = this.getModeInfoList().get(index).getChOutInfoList().get(j).getChNum();
		}
		return outNumber;
	}

	/**
	 * Output frequencies of the matched mode, which can be negative as with the input side.
	 */
	public int[] getOutFrequencies(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChOut();
		int[] outFreq = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outFreq[j] = this.getModeInfoList().get(index).getChOutInfoList().get(j).getChFreq();
		}
		return outFreq;
	}
	
	/**
	 * Output bandwidths, each 0 to 255.
	 */
	public int[] getOutBandwidth(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChOut();
		int[] outBand = new int[chNum];
		for (int j = 0; j < chNum; j++) {
			outBand[j] = this.getModeInfoList().get(index).getChOutInfoList().get(j).getChBw();
		}
		return outBand;
	}
	
	/**
	 * Output names in file order, from the matched or fallback mode.
	 */
	public String[] getOutChName(int modType) {
		int index = 0;
		for (int i = 0; i < this.numOfMod; i++) {
			if (modType == this.getModeInfoList().get(i).getModType()){
				index = i;
				break;
			}
		}
		int chNum = this.getModeInfoList().get(index).getNumChOut();
		String[] outChName = new String[chNum];
		for (int j = 0; j < chNum; j++) {
			outChName[j] = this.getModeInfoList().get(index).getChOutInfoList().get(j).getChName();
		}
		return outChName;
	}
	
	
	/*
	 *  libero l'istanza della classe
	 */
	public static void free() { instance = null; }

	

	

	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public int getSynchWord() {
		return synchWord;
	}


	public void setSynchWord(int synchWord) {
		this.synchWord = synchWord;
	}


	public int getProtocolVersion() {
		return protocolVersion;
	}


	public void setProtocolVersion(int protocolVersion) {
		this.protocolVersion = protocolVersion;
	}


	public int getNumOfMod() {
		return numOfMod;
	}


	public void setNumOfMod(int numOfMod) {
		this.numOfMod = numOfMod;
	}


	public ArrayList<ModeInfo> getModeInfoList() {
		return modeInfoList;
	}


	public void setModeInfoList(ArrayList<ModeInfo> modeInfoList) {
		this.modeInfoList = modeInfoList;
	}



	/**
	 * One parsed mode record; its counts are stored apart from the lists, and the parser fills the
	 * lists to match them.
	 */
	public class ModeInfo {
		
		private String canalizName;
		private int modType;
		private int numChIn;
		private int numChOut;
		private ArrayList<ChannelInfo> chInInfoList;
		private ArrayList<ChannelInfo> chOutInfoList;
		
		/**
		 * Both lists start empty so the parser can add channels through the getters.
		 */
		public ModeInfo() { 
			 this.chInInfoList = new ArrayList<Cdef2File.ChannelInfo>();
			 this.chOutInfoList = new ArrayList<Cdef2File.ChannelInfo>();
		}
		
		public String getCanalizName() {
			return canalizName;
		}
		public void setCanalizName(String canalizName) {
			this.canalizName = canalizName;
		}
		public int getModType() {
			return modType;
		}
		public void setModType(int modType) {
			this.modType = modType;
		}
		public int getNumChIn() {
			return numChIn;
		}
		public void setNumChIn(int numChIn) {
			this.numChIn = numChIn;
		}
		public int getNumChOut() {
			return numChOut;
		}
		public void setNumChOut(int numChOut) {
			this.numChOut = numChOut;
		}
		public ArrayList<ChannelInfo> getChInInfoList() {
			return chInInfoList;
		}
		public void setChInInfoList(ArrayList<ChannelInfo> chInInfoList) {
			this.chInInfoList = chInInfoList;
		}
		public ArrayList<ChannelInfo> getChOutInfoList() {
			return chOutInfoList;
		}
		public void setChOutInfoList(ArrayList<ChannelInfo> chOutInfoList) {
			this.chOutInfoList = chOutInfoList;
		}
		
	}
	
	/**
	 * One 22-byte channel record, used for both input and output channels.
	 */
	public class ChannelInfo{
		
		private int chNum;
		private int chFreq;
		private int chBw;
		private String chName;
				
		public int getChNum() {
			return chNum;
		}
		public void setChNum(int chNum) {
			this.chNum = chNum;
		}
		public int getChFreq() {
			return chFreq;
		}
		public void setChFreq(int chFreq) {
			this.chFreq = chFreq;
		}
		public int getChBw() {
			return chBw;
		}
		public void setChBw(int chBw) {
			this.chBw = chBw;
		}
		public String getChName() {
			return chName;
		}
		public void setChName(String chName) {
			this.chName = chName;
		}
		
	}

}
