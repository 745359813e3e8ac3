/*
 * Downloads the text .cdef file named by ListFile and parses its semicolon-separated lines into
 * parallel arrays for input and output channels, held in a lazily created shared instance. The
 * first line gives the input count and a mode flag, followed by one line per input. The next line
 * gives the output count and mode, followed by one line per output. Values are kept as trimmed
 * strings, except the output indexes, which are ints, and outMaxIndex, which is one past the
 * largest index. free clears the instance so the next call parses again.
 */
package mb.file;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

/*
 *  Classe che inizializza la struttura .cdef
 */

public class CdefFile {
	
	public static String FILE_EXTENSION = ".cdef"; 
	
	private String 	fileName;
		
	private String[] inChannels;
	private String[] inFrequencies;
	private String[] inBands;
	private String[] inLabels;
	private int inChannelsNumber;
	private int inChannelsMode;
				
	private String[] outChannels;
	private String[] outFrequencies;
	private String[] outBands;
	private String[] outLabels;
	private int outChannelsNumber;
	private int outChannelsMode;
	private int[] outChannelsIndex;
	/**
	 * Starts at 0 and ends one past the largest output index, so indexes 0, 4, 2 give 5.
	 */
	private int outMaxIndex = 0;
	
	private static CdefFile instance;
 
	
	/*
	 *  creo l'istanza della classe se non è ancora stata istanziata
	 */
	public static CdefFile getInstance() throws Exception{
		
		synchronized (CdefFile.class) {
	        if (instance == null) {
	        	CdefFile cdef = new CdefFile();
	        	// When ListFile lists no .cdef file nothing is stored, so callers get null and a
	        	// later call tries again.
	        	instance = (cdef.getFileName() == null) ? null : cdef; }
	     }
		
		return instance;
	}
	
	private CdefFile() throws Exception{
		
		 this.fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		    
		    if (fileName == null) {
		    	instance = null;
		    	return; }
		    
		    String f = Utility.readFileServer(MbConnection.getIpAddress(), this.getFileName());
		    
		    if (f == null)	 {
		    	Utility.abort("ERROR_MISSING_FILE_BLOCK", FILE_EXTENSION);
		    	return; }
		    
		    Bundle.showOut("NAME_FILE_DOWNLOAD", new String[] 
					{this.getFileName(), "", "" });
		    
		    try {
		    	// Splits only on newline, so a line ending in carriage return keeps it, but trim()
		    	// strips it from every field that is used.
		    	String[] csv = f.split("\n");
		    	
		    	// Header line: field 0 is the input count and field 1 the input mode.
		    	String[] nIn = csv[0].split(";");
		    	this.setInChannelsNumber(Integer.parseInt(nIn[0].trim()));
		    	this.inChannelsMode = Integer.parseInt(nIn[1].trim());
		    	
		    	this.setInChannels(new String[this.getInChannelsNumber()]);
		    	this.setInFrequencies(new String[this.getInChannelsNumber()]);
		    	this.setInBands(new String[this.getInChannelsNumber()]);
		    	this.setInLabels(new String[this.getInChannelsNumber()]);
		    	
		    	for (int i = 0; i < this.getInChannelsNumber(); i++) {
		    		String[] line = csv[i+1].split(";");
		    		// Mode 1 means each line carries an extra leading column, so the four fields
		    		// shift right by one; any other mode reads columns 0 to 3.
		    		if (inChannelsMode == 1) {
		    			this.getInChannels()[i] = line[1].trim();
		    			this.getInFrequencies()[i] = line[2].trim();
		    			this.getInBands()[i] = line[3].trim();
		    			this.getInLabels()[i] = line[4].trim();
		    		} else {
		    			this.getInChannels()[i] = line[0].trim();
		    			this.getInFrequencies()[i] = line[1].trim();
		    			this.getInBands()[i] = line[2].trim();
		    			this.getInLabels()[i] = line[3].trim();
		    		}
		    	}
		    	
		    	int startPos = this.getInChannelsNumber() + 1;
		    	String[] nOut = csv[startPos].split(";");
		    	this.setOutChannelsNumber(Integer.parseInt(nOut[0].trim()));
		    	this.setOutChannelsMode(Integer.parseInt(nOut[1].trim()));
		    	
		    	this.setOutChannels(new String[this.getOutChannelsNumber()]);
		    	this.setOutFrequencies(new String[this.getOutChannelsNumber()]);
		    	this.setOutBands(new String[this.getOutChannelsNumber()]);
		    	this.setOutLabels(new String[this.getOutChannelsNumber()]);
		    	this.setOutChannelsIndex(new int[this.getOutChannelsNumber()]);
		    	
		    	for (int i = 0; i < this.getOutChannelsNumber(); i++) {
		    		String[] line = csv[i + startPos + 1].split(";");
		    		// Mode 0 numbers outputs by position 0, 1, 2 and so on; any other mode parses
		    		// the index from column 0.
		    		if (outChannelsMode == 0)
		    			this.getOutChannelsIndex()[i] = i;
		    		else this.getOutChannelsIndex()[i] = Integer.parseInt(line[0].trim());
		    		
		    		outMaxIndex = (this.outMaxIndex > this.getOutChannelsIndex()[i]) ? this.outMaxIndex : this.getOutChannelsIndex()[i];
		    		
		    		this.getOutChannels()[i] = line[0 + outChannelsMode].trim();
		    		this.getOutFrequencies()[i] = line[1 + outChannelsMode].trim();
		    		this.getOutBands()[i] = line[2 + outChannelsMode].trim();
		    		this.getOutLabels()[i] = line[3 + outChannelsMode].trim();
		    	}
		    	
		    	// Turns the largest index into a size, so a largest index of 4 gives 5; with no
		    	// outputs it ends as 1.
		    	outMaxIndex++;
		    	
		    } catch (Exception e) {
	
		    	// Reached on a missing line or column or a non-numeric count; arrays filled before
		    	// the failure keep their values.
		    	Utility.abort("ERROR_FILE_INTERPRETING", this.getFileName());
		    	Utility.showException(e);
			}
		}
		
	

	/*
	 *  libero l'istanza della classe
	 */
	public static void free() { instance = null; }


	public int getOutMaxIndex() {
		return outMaxIndex;
	}

	public int getOutChannelsMode() {
		return outChannelsMode;
	}


	public void setOutChannelsMode(int outChannelsMode) {
		this.outChannelsMode = outChannelsMode;
	}


	public int[] getOutChannelsIndex() {
		return outChannelsIndex;
	}


	public void setOutChannelsIndex(int[] outChannelsIndex) {
		this.outChannelsIndex = outChannelsIndex;
	}


	public String getFileName() {
		return fileName;
	}


	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public String[] getOutChannels() {
		return outChannels;
	}


	public void setOutChannels(String[] outChannels) {
		this.outChannels = outChannels;
	}


	public String[] getOutFrequencies() {
		return outFrequencies;
	}


	public void setOutFrequencies(String[] outFrequencies) {
		this.outFrequencies = outFrequencies;
	}


	public String[] getOutBands() {
		return outBands;
	}


	public void setOutBands(String[] outBands) {
		this.outBands = outBands;
	}


	public String[] getOutLabels() {
		return outLabels;
	}


	public void setOutLabels(String[] outLabels) {
		this.outLabels = outLabels;
	}


	public int getOutChannelsNumber() {
		return outChannelsNumber;
	}


	public void setOutChannelsNumber(int outChannelsNumber) {
		this.outChannelsNumber = outChannelsNumber;
	}


	public String[] getInChannels() {
		return inChannels;
	}


	public void setInChannels(String[] inChannels) {
		this.inChannels = inChannels;
	}


	public String[] getInFrequencies() {
		return inFrequencies;
	}


	public void setInFrequencies(String[] inFrequencies) {
		this.inFrequencies = inFrequencies;
	}


	public String[] getInBands() {
		return inBands;
	}


	public void setInBands(String[] inBands) {
		this.inBands = inBands;
	}


	public String[] getInLabels() {
		return inLabels;
	}


	public void setInLabels(String[] inLabels) {
		this.inLabels = inLabels;
	}


	public int getInChannelsNumber() {
		return inChannelsNumber;
	}


	public void setInChannelsNumber(int inChannelsNumber) {
		this.inChannelsNumber = inChannelsNumber;
	}
	
		

}
