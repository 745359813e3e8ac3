/*
 * Downloads the server's ".jar" entry to a directory the user picks. The host comes from the
 * applet's code base, is resolved to an IP and joined with the entry name into an http URL. That
 * happens before the chooser opens, so lookup errors appear before any save dialog. The stream is
 * copied in 1024-byte chunks. Any failure shows its message in an error dialog and is also passed
 * to Utility.showException.
 */
package mb.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import mb.file.ListFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;

import omni.Applet;

public class ExportJarFile {

  private static Applet ark6Applet = (Applet) MbObjectManager.getInstance().getObjectByName("parentApplet");
	private String titleDownloadJar =  Bundle.getString("TITLE_DOWNLOADJAR", "Jar");

	public static void doit(JComponent parent){
		
		InputStream input = null;
		OutputStream output = null;
		try {
			String file=ListFile.getInstance().getFile(".jar");
			InetAddress ip = null;
			// getByName resolves the code base host, and getHostAddress then supplies its numeric
			// address for the URL.
			ip = InetAddress.getByName(ark6Applet.getCodeBase().getHost());
			URL url = new URL("http://" + ip.getHostAddress() + "/"+file);

			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle("Save, please choose the directory where you want to save the executable application");
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showSaveDialog(parent);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return; // Operation cancelled by the user
			}

			String directoryToSave = fc.getSelectedFile().toString(); // getSelectedFile returns a File object

			// resolveInside throws if the name would leave the chosen directory, and that ends in
			// the error dialog below.
			output = new BufferedOutputStream(new FileOutputStream(resolveInside(directoryToSave, file)));
			input = url.openConnection().getInputStream();


			byte[] buffer = new byte[1024];
			int numRead;

			while ((numRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, numRead);
			}

			// Shown before the finally block closes the streams.
			JOptionPane.showMessageDialog(
					Utility.getFrame(),
					Bundle.getString("OK_DOWNLOADJAR",
					new Object[]{file,directoryToSave}), "Download executable application", JOptionPane.INFORMATION_MESSAGE);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(Utility.getFrame(),  e.getMessage(), "Download executable application", JOptionPane.ERROR_MESSAGE);
			Utility.showException(e);
		} finally {
			// A close failure gets its own error dialog, so it can follow the success dialog.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e1) {
				JOptionPane.showMessageDialog(Utility.getFrame(),  e1.getMessage(), "Download executable application", JOptionPane.ERROR_MESSAGE);
				Utility.showException(e1);
			}
		}
	}

	/**
	 * The same containment check: both paths are canonicalised and the target must start with the
	 * base path plus a separator.
	 */
	private static File resolveInside(String directory, String name) throws IOException {
		File base = new File(directory).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		String basePath = base.getPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.getPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}
}
