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

public class ImportSaveFile {

	public static void doit(final JComponent parent) {

		try {
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Load");
			fc.setFileFilter(new FileSaveFilter()); 
			fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			int returnVal = fc.showOpenDialog(parent);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return; // Operation cancelled by the user
			}

			final File file = fc.getSelectedFile();
			// Captured before queuing, so only the state at selection time decides whether the
			// connection is closed afterwards.
			final boolean wasConnectionFree = StateHolder.port5000 == StateHolder.PORT5000_FREE;
			MbDialogWait.getInstance("Import configuration in progress...").showNonBlocking();
			MbThreadPoolExecutor5000.getInstance().resume();
			MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
				
				@Override
				public void exec() throws Exception {
					// The whole file is read into memory first, under the name it has on disk.
					RunLoadFiles runLoadFiles = new RunLoadFiles(getBytesFromFile(file), file.getName());
					try {
						runLoadFiles.exec();
					} finally {
						// Closed, after a refused upload too, only when port5000 was 2 before this import began.
						if (wasConnectionFree) {
							MbConnection.getInstance5000().close();
						}
					}
					
					SwingUtilities.invokeLater(new Runnable() {
						
						public void run() {
							MbDialogWait.getInstance("Import configuration in progress...").dispose();
							JOptionPane.showMessageDialog(Utility.getFrame(),
									Bundle.getString("OK_IMPORT_LOG", file.getName()), Bundle.getString("TITLE_IMPORT_CONFIG").replace(".", ""), JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			});
		} catch (Exception e) {
			// Only chooser and setup errors land here. Exceptions inside exec are thrown on the
			// pool thread.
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

		// Array sizes are int, so a length above Integer.MAX_VALUE cannot be held.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File " + file.getName() + " is too large ");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// A single read may return fewer bytes than requested, so the loop runs until the array is
		// full or the stream ends.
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
