/*
 * Downloads the .cfg file named by ListFile as lines and keeps its fifth line as the project
 * folder name in a lazily created shared instance; free clears it so the next getInstance reads it
 * again.
 */
package mb.file;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

/*
 *  Classe che inizializza la struttura .cfg
 */
public class ConfigFileRead {
	
	public static String FILE_EXTENSION = ".cfg"; 
	
	private String 	fileName;
	private static ConfigFileRead instance;
	/**
	 * Stays empty when no file is listed, when the download returns null, or when the file has
	 * fewer than five lines.
	 */
	private String name_folder_project = "";
	
	/*
	 *  creo l'istanza della classe se non è ancora stata istanziata
	 */
	public static ConfigFileRead getInstance() throws Exception{
		
		synchronized (ConfigFileRead.class) {
	        if (instance == null) { instance = new ConfigFileRead(); }
	     }
		
		return instance;
	}
	
	/*
	 *  libero l'istanza della classe
	 */
	public static void free() { instance = null; }
	
	private ConfigFileRead() throws Exception{
		 this.fileName = ListFile.getInstance().getFile(FILE_EXTENSION);
		    
		    if (this.fileName == null) {
		    	instance = null;
		    	return; }
		    
		    String[] f = Utility.readFileLinesServer(MbConnection.getIpAddress(), this.getFileName());
		    
		    // A failed download returns without calling abort, leaving the folder name empty.
		    if (f == null)	 {
		    	return;
		    }
		    
		    Bundle.showOut("NAME_FILE_DOWNLOAD", new String[] 
					{this.getFileName(), "", "" });
		    
		    try {
		    	
		    	// Index 4 is the fifth line; a shorter array throws into the catch below.
		    	this.setName_folder_project(f[4]);			    	
		    } catch (Exception e) {
		    	Utility.abort("ERROR_FILE_INTERPRETING", this.getFileName());
		    	Utility.showException(e);
			}
	}	

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getName_folder_project() {
		return name_folder_project;
	}

	public void setName_folder_project(String name_folder_project) {
		this.name_folder_project = name_folder_project;
	}

}
