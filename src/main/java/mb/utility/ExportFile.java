package mb.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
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

/**
 * Classe per il download e salvataggio sul proprio disco di tutti i file che
 * terminano per l'estensione passata come parametro.
 * 
 * 
 */

public class ExportFile {

	/**
	 * 
	 * @param parent
	 *            -> Componente parent
	 * @param defineFile
	 *            -> Estensione dello specifico file da salvare
	 */

	public static void doit(final JComponent parent, final String defineFile) {

		final String strDirectoryToSave;

		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new DirectoryFilter()); // Aggiunge il tipo di filtro
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showSaveDialog(parent);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return; // Operation cancelled by the user
		}

		// Kept in a final local so the worker class below can read it after this method returns.
		strDirectoryToSave = fc.getSelectedFile().toString(); // getSelectedFile
																// returns a
																// File object

		class FileExportThread extends Executable {
			@Override
			public void exec() {
				try {
					// A failure here is only reported, and the download below still runs against
					// whatever entries the list already holds.
					ListFile.getInstance().reload();
				} catch (Exception e) {
					Utility.showException(e);
				}

				final String file = downloadSaveFile(strDirectoryToSave,
						defineFile);

				// exec runs on the pool thread, so the dialog is handed to the Swing event thread.
				// A null file means no entry matched or the copy failed, and gets the error icon
				// and text.
				SwingUtilities.invokeLater(new Runnable() {
	
					public void run() {
						int messageType;
						if (file == null) {
							messageType = JOptionPane.ERROR_MESSAGE;
						} else {
							messageType = JOptionPane.INFORMATION_MESSAGE;
						}
						JOptionPane.showMessageDialog(Utility.getFrame(),
								file == null ? Bundle.getString("ERROR_EXPORT_LOG")
										: Bundle.getString("OK_EXPORT_LOG", strDirectoryToSave+"\\"
										+ file), Bundle
										.getString("SUBMENU_EXPORT").replace(
												".", ""), messageType);
					}
				});

			}
		}

		// Runs on the pool so the network copy does not block the event thread.
		MbThreadPoolExecutor.getInstance().executeAndRefresh(new FileExportThread()); 
	}

	/**
	 * Recupera il file richiesto dal server e lo salva sul disco in locale
	 * nella directory indicata.
	 * 
	 * @param directoryToSave
	 *            -> Nome directory in cui salvare il file
	 * @param ext
	 *            -> Estensione del file da salvare
	 * @return nome del file salvato, oppure null
	 */

	public static String downloadSaveFile(String directoryToSave, String ext) {
		InputStream input = null;
		OutputStream output = null;

		try {
			Enumeration<?> file = ListFile.getInstance().elements();

			while (file.hasMoreElements()) // check of existence of the file
			{
				try {
					String tmp = file.nextElement().toString();
					// Only the first entry ending with ext is downloaded. The entry keeps its path
					// and serves both as the URL path and as the file name under the chosen
					// directory.
					if (tmp.endsWith(ext)) // -> including the path
					{
						String ip = MbConnection.getIpAddress().toString();
						if (ip.charAt(0) == '/') {
							ip = ip.substring(1);
						}
						URL url = new URL("http://" + ip + "/" + tmp);
						
						File target = resolveInside(directoryToSave, tmp);
						target.getParentFile().mkdirs();
						output = new BufferedOutputStream(new FileOutputStream(
								target));
						input = url.openConnection().getInputStream();

						byte[] buffer = new byte[1024];
						int numRead;

						while ((numRead = input.read(buffer)) != -1) {
							output.write(buffer, 0, numRead);
						}

						return tmp;
					}
				} catch (FileNotFoundException e) {
					Utility.showException(e);
				} catch (Exception e1) {
					Utility.showException(e1);
				} finally {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
				}
			}
		} catch (Exception e1) {
			Utility.showException(e1);
		}
		
		return null;
	}

	/**
	 * Resolves name under directory and refuses any result outside it. With base "/home/u",
	 * "a/../../x" becomes "/home/x" and is rejected. The trailing separator stops "/home/u2/x"
	 * from passing as a child of "/home/u", and a name resolving to the base itself, such as ".",
	 * is rejected too.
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
