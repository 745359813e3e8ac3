package mb.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor5000;
import mb.messages.Bundle;
import mb.system.StateHolder;
import mb.widgets_specific.MbDialogWait;

import ixvalix.RunLoadFiles;

public class ImportMoreFiles {

	public static void doit(final JComponent parent,final String extension) {

		try {
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Load");
			fc.setFileFilter(new FileGenericFilter(extension)); 
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = fc.showOpenDialog(parent);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return; // Operation cancelled by the user
			}

			final File file = fc.getSelectedFile();
			// Read before the task is queued, so the close decision below depends on the state at
			// selection time, not after the import.
			final boolean wasConnectionFree = StateHolder.port5000 == StateHolder.PORT5000_FREE;
			MbDialogWait.getInstance("Import in progress...").showNonBlocking();
			MbThreadPoolExecutor5000.getInstance().resume();
			MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
				
				@Override
				public void exec() throws Exception {
					// The whole file is loaded into memory before it is handed to RunLoadFiles.
					RunLoadFiles runLoadFiles = new RunLoadFiles(getBytesFromFile(file), file.getName());
					try {
						runLoadFiles.exec();
					} finally {
						// Closed, after a refused upload too, only when port5000 was 2 before the import started.
						if (wasConnectionFree) {
							MbConnection.getInstance5000().close();
						}
					}
					
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							MbDialogWait.getInstance("Import in progress...").dispose();
							JOptionPane.showMessageDialog(
									Utility.getFrame(),
									"File " + file.getName()+ " successfully imported.",
									Bundle.getString("TITLE_IMPORT_CONFIG").replace(".", ""), JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			});
		} catch (Exception e) {
			// Exceptions thrown inside exec happen on the pool thread and never reach this catch.
			Utility.showException(e);
		}
	}

	/**
	 * Returns the contents of the file in a byte array.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {

		// Get the size of the file
		long length = file.length();

		// Array sizes are int, so anything over Integer.MAX_VALUE bytes cannot be held.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File " + file.getName() + " is too large ");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than asked. For example, a 3000-byte file may arrive as 1024
		// + 1976, so the loop runs until the array is full or read returns -1.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Could not completely read file "
					+ file.getName());
		}

		// Close the input stream and return bytes
		return bytes;
		} finally {
			is.close();
		}
	}
	
}
