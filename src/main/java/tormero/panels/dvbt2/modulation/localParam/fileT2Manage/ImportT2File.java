/*
 * Lets the user pick a ".t2" file and loads its bytes into the device through RunLoadFiles on the
 * port-5000 queue while a wait dialog shows. If the port-5000 state was free when the import
 * started, the port-5000 connection is closed after the load, whether the load succeeded or threw.
 * After a load that returns normally, the general executor sends "jl". The event thread then
 * closes the wait dialog and reports the file name. getBytesFromFile reads the whole file into one
 * array.
 */
package tormero.panels.dvbt2.modulation.localParam.fileT2Manage;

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
import mb.executors.MbThreadPoolExecutor;
import mb.executors.MbThreadPoolExecutor5000;
import mb.messages.Bundle;
import mb.system.StateHolder;
import mb.utility.Utility;
import mb.widgets_specific.MbDialogWait;

import ixvalix.RunLoadFiles;

public class ImportT2File {

	public static void doit(JComponent component) {
		try {
			final JComponent parent = component;
			final JFileChooser result = new JFileChooser();
			result.setDialogTitle("Load T2");
			result.setFileFilter(new FileT2Filter());
			result.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

			// Get the file selection
			if (result.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			final File f = result.getSelectedFile();
			// Sampled on the event thread before the task is queued, so it reflects the state
			// before this import starts.
			final boolean wasConnectionFree = StateHolder.port5000 == StateHolder.PORT5000_FREE;

			MbDialogWait.getInstance("Import configuration in progress...").showNonBlocking();

			MbThreadPoolExecutor5000.getInstance().resume();
			MbThreadPoolExecutor5000.getInstance().executeInQueue(new Executable() {
				public void exec() throws Exception {

					// read containt
					byte[] containt = ImportT2File.getBytesFromFile(f);

					// loadFile
					RunLoadFiles runLoadFiles = new RunLoadFiles(containt, f.getName());
					try {
						// If exec throws, finally still runs, and the exception leaves this task
						// before the "jl" step and the success dialog.
						runLoadFiles.exec();
					} finally {
						if (wasConnectionFree) {
							// Closes current connection if any, after a refused load too
							MbConnection.getInstance5000().close();
						}
					}

					// Reached only when the load returned normally.
					MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {

						public void exec() throws Exception {
							MbConnection.getInstance10001().sendAndReceive("jl\r\n");

							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									MbDialogWait.getInstance("Import configuration in progress...").dispose();
									JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("OK_IMPORT_T2_LOG", f.getName()), Bundle.getString("SUBMENU_IMPORT_T2").replace(".",
											""), JOptionPane.INFORMATION_MESSAGE);
								}
							});
						}
					});
				}
			});

		} catch (Exception e2) {
			// Only covers the chooser and the queuing; exceptions inside the queued tasks are not
			// caught here.
			Utility.showException(e2);
		}
	}

	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);
		try {

		// Get the size of the file
		long length = file.length();

		// The array is indexed by int, so files over 2147483647 bytes are refused.
		if (length > Integer.MAX_VALUE) {
			throw new IOException("File " + file.getName() + " is too large ");
		}

		// Create the byte array to hold the data
		byte[] bytes = new byte[(int) length];

		// Read in the bytes
		int offset = 0;
		int numRead = 0;
		// read may return fewer bytes than requested, so the offset advances until the array is
		// full or read returns -1. For example, reads of 2048 and 952 bytes fill a 3000-byte file.
		// An empty file skips the loop and returns an empty array.
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			// Reached when the stream ended before the array filled, for example if the file
			// shrank after length was taken.
			throw new IOException("Could not completely read file " + file.getName());
		}

		// Close the input stream and return bytes
		return bytes;
		} finally {
			// Closes the stream on every path, including the size and short-read exceptions.
			is.close();
		}
	}
}
