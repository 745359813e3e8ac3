/*
 * Holds the file names reported by the server as a shared Vector. reload, run by the constructor,
 * sends "yh\n\r" through MbConnection.getInstance10001(), parses the reply into names and aborts
 * if a .def or .cdef2 entry is missing. getFile looks a name up by its ending.
 */
package mb.file;

import java.util.Iterator;
import java.util.Vector;

import mb.MbConnection;
import mb.messages.Bundle;
import mb.utility.Utility;

public class ListFile extends Vector {

	private static volatile ListFile instance;

	public static ListFile getInstance() throws Exception {
		if (instance == null)
			synchronized (ListFile.class) {
				if (instance == null)
					instance = new ListFile();
			}
		return instance;
	}

	private ListFile() throws Exception {
		reload();
	}

	public static void free() {
		instance = null;
	}

	/**
	 * Scans every entry, so the last name ending with extension wins; returns null when none
	 * matches.
	 */
	public synchronized String getFile(String extension) {
		String ret = null;
		Iterator<Object> iterator = this.iterator();
		while (iterator.hasNext()) {
			Object iter = iterator.next();
			if (iter.toString().endsWith(extension))
				ret = iter.toString();
		}
		return ret;
	}

	private void testFileMain() {
		String[] files = { ".def", ".cdef2" };
		for (int i = 0; i < files.length; i++)
			if (getFile(files[i]) == null) {
				Utility.abort("ERROR_MISSING_FILE_BLOCK", files[i]);
				return;
			}
	}

	public synchronized void reload() throws Exception {
		System.out.println("reload()");
		this.removeAllElements();
		String response = MbConnection.getInstance10001().sendAndReceive("yh\n\r").toString();

		String current = "";
		Bundle.showOut("UPDATE_LIST_FILE");
		int numOfFiles = Integer.parseInt(response.substring(10, 14), 16); // shift for reading received infos
		// Entries start at character 18 and each ends with a tab; the name is the text after the
		// entry's first 12 characters, e.g. index 18 with a tab at 40 gives characters 30 to 39.
		int index = 18;
		int indexObj = response.indexOf("\t", index);
		while (indexObj != -1) {
			current = response.substring(index + 12, indexObj);
			this.add(current);
			index = indexObj + 1;
			indexObj = response.indexOf("\t", index);
		}
		testFileMain();
	}
}
