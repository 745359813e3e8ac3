/*
 * Lets the user pick a directory, then downloads one ".t2" file from the device into it over HTTP
 * and reports the saved name. doit runs the chooser on the calling thread and hands the rest to
 * the shared executor. That task reloads the ListFile list and calls downloadSaveFile, which walks
 * the list and copies the first ".t2" name that downloads successfully. isInsideDirectory stops a
 * listed name from writing outside the chosen directory. A failure in the reload is shown, but the
 * download is still attempted.
 */
package tormero.panels.dvbt2.modulation.localParam.fileT2Manage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import mb.MbConnection;
import mb.executors.Executable;
import mb.executors.MbThreadPoolExecutor;
import mb.file.ListFile;
import mb.messages.Bundle;
import mb.utility.DirectoryFilter;
import mb.utility.Utility;

public class ExportT2File {
	static public void doit(JComponent component) {
		// file chooser
		final JComponent parent = component;
		final JFileChooser result = new JFileChooser();
		result.setDialogTitle("Save T2");
		result.setFileFilter(new DirectoryFilter());
		// Only directories can be picked, so the selected file is the target directory itself.
		result.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// Get the file selection
		if (result.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		final String strDirectoryToSave = result.getSelectedFile().toString();

		// start download
		MbThreadPoolExecutor.getInstance().executeAndRefresh(new Executable() {
			public void exec() {
				try {
					// The list is reloaded before downloadSaveFile enumerates it.
					ListFile.getInstance().reload();
				} catch (Exception e) {
					Utility.showException(e);
				}

				final String fileName = downloadSaveFile(strDirectoryToSave);
				// Null means there was no ".t2" name or no copy succeeded; any error was already
				// shown, so no success dialog appears.
				if (fileName == null)
					return;
				// The dialog is built on the Swing event thread because this code runs on an
				// executor thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("OK_EXPORT_T2_LOG", strDirectoryToSave + "\\" + fileName), Bundle.getString("SUBMENU_EXPORT_T2")
								.replace(".", ""), JOptionPane.INFORMATION_MESSAGE);
					}
				});
			}
		});
	}

	// Downloads the first .t2 file from the device into the given directory; returns its name or null
	public static String downloadSaveFile(String strDirectoryToSave) {
		try {
			Enumeration element = ListFile.getInstance().elements();
			OutputStream out = null;
			URLConnection conn = null;
			InputStream in = null;

			// A failure on one ".t2" name is shown and the walk moves on to the next name; the
			// first success returns.
			while (element.hasMoreElements()) {
				try {
					String fileName = element.nextElement().toString();

					if (fileName.endsWith(".t2") == false)
						continue;

					// create the URL
					String ipAddress = MbConnection.getInstance10001().getIpAddress().toString();
					if (ipAddress.charAt(0) == '/')
						ipAddress = ipAddress.substring(1);
					String strURL = "http://" + ipAddress + "/" + fileName;
					URL url = new URL(strURL);

					// download the file
					File target = new File(strDirectoryToSave + "/" + fileName);
					// Names such as "../x.t2" resolve outside the directory; the IOException is
					// caught below, shown, and the next name is tried.
					if (!isInsideDirectory(new File(strDirectoryToSave), target)) {
						throw new IOException("Invalid file name: " + fileName);
					}
					out = new BufferedOutputStream(new FileOutputStream(target));
					conn = url.openConnection();
					in = conn.getInputStream();
					byte[] buffer = new byte[1024];
					int numRead;
					while ((numRead = in.read(buffer)) != -1) {
						out.write(buffer, 0, numRead);
					}
					return fileName;
				} catch (FileNotFoundException e) {
					Utility.showException(e);
				} catch (Exception e) {
					Utility.showException(e);
				} finally {
					// Closing runs after success and after failure; an exception from close
					// reaches the outer catch, which ends the walk with null.
					if (in != null)
						in.close();
					if (out != null)
						out.close();
				}
			}
		} catch (Exception e2) {
			Utility.showException(e2);
		}
		return null;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. The separator is appended so that a base of
	 * "/data/t2" does not match "/data/t2x/f.t2".
	 */
	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		String base = directory.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
