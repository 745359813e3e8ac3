/*
 * Offers the server's PDF help document to the user. It looks up the ".pdf" entry in ListFile and
 * asks for confirmation. It then builds an http URL from the connection's IP and that entry. In
 * applet mode the browser opens the URL. Otherwise downloadHelpFile asks for a directory and
 * copies the stream there, and resolveInside keeps the target inside that directory. Both static
 * fields are resolved once, when the class loads.
 */
package mb.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import mb.MbConnection;
import mb.file.ListFile;
import mb.messages.Bundle;
import mb.system.MbObjectManager;

import omni.Applet;

public class ExportHelpFile {
	/**
	 * Read only in the applet branch, so a standalone run never uses this cast value.
	 */
	private static Applet ark6Applet = (Applet) MbObjectManager.getInstance().getObjectByName("parentApplet");
	private static String titleHelp = Bundle.getString("TITLE_HELP");
	
	public static void doit(JComponent parent) {
		
		try {
			// A null entry ends here with an information dialog, so the same lookup repeated later
			// can assume a file exists.
			boolean existsFile = ListFile.getInstance().getFile(".pdf") != null;
			if (!existsFile) {
				JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("INFO_HELP"), titleHelp, JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			String message = "";
			// The prompt text differs by mode to match the two branches taken after confirmation.
			if (MbObjectManager.getInstance().isApplet()) {
				message = Bundle.getString("QUESTION_HELP_OK_ERR");
			} else {
				message = Bundle.getString("QUESTION_HELP_OK");
			}

			int answer = JOptionPane.showConfirmDialog(Utility.getFrame(), message, titleHelp, JOptionPane.OK_CANCEL_OPTION,	JOptionPane.QUESTION_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return;
			}
	
			try {
				
				String file = ListFile.getInstance().getFile(".pdf");

				InetAddress ip = null;
	
	
				ip = MbConnection.getIpAddress();
				URL url = new URL("http://" + ip.getHostAddress() + "/" + file);
	
				if (MbObjectManager.getInstance().isApplet()) {
					// "_blank" asks the browser for a new window instead of replacing the applet
					// page.
					ark6Applet.getAppletContext().showDocument(url, "_blank");
				} else {
					downloadHelpFile(url, file, parent);
				}
	
			} catch (MalformedURLException e1) {
				Utility.showException(e1);
			} catch (UnknownHostException e4) { // InetAddress
				Utility.showException(e4);
			} catch (Exception e) {
				Utility.showException(e);
			}
		} catch (Exception e) {
			Utility.showException(e);
		}		

	}

	public static void downloadHelpFile(URL url, String file, JComponent parent) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(Bundle.getString("TITLE_FILECHOOSER_SAVE_HELP_DOC"));
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showSaveDialog(parent);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return; // Operation cancelled by the user
		}

		String directoryToSave = fc.getSelectedFile().toString(); // getSelectedFile
																	// returns
																	// a File
																	// object

		InputStream input = null;
		OutputStream output = null;
		try {
			// If the entry name contains subfolders that don't exist yet, opening the stream fails
			// and the FileNotFoundException branch below handles it.
			output = new BufferedOutputStream(new FileOutputStream(resolveInside(directoryToSave, file)));
			input = url.openConnection().getInputStream();

			byte[] buffer = new byte[1024];
			int numRead;

			while ((numRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, numRead);
			}
			output.flush();

		} catch (FileNotFoundException e2) {
			Utility.showException(e2);
			return;
		} catch (java.lang.Exception e1) {
			Bundle.showError("ERROR_READ_FILE_SERVER", "");
			Utility.showException(e1);
			return;
		} finally {
			// Close failures are swallowed, so the success message below still appears once the
			// copy loop has finished.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
			}
		}
		
		JOptionPane.showMessageDialog(Utility.getFrame(),
				Bundle.getString("INFO_HELP_SAVED", directoryToSave), titleHelp, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Both paths are canonicalised, so ".." and links are resolved before the check. E.g. base
	 * /home/u/docs with name ../x.pdf gives /home/u/x.pdf, which lacks the prefix /home/u/docs/,
	 * so an IOException is thrown.
	 */
	private static File resolveInside(String directory, String name) throws IOException {
		File base = new File(directory).getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		String basePath = base.getPath();
		// Adding the separator stops a sibling such as /home/u/docs2 from matching. A root path
		// that already ends with the separator is left as is.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!target.getPath().startsWith(prefix)) {
			throw new IOException("Invalid file name: " + name);
		}
		return target;
	}

}
