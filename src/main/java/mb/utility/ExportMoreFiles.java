package mb.utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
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
import mb.widgets_specific.MbDialogWait;

/**
 * Classe per il download e salvataggio sul proprio disco dei file
 * selezionati.
 * 
 * 
 */

public class ExportMoreFiles {

	/**
	 * 
	 * @param parent
	 *            -> Componente parent
	 * @param selectedFiles
	 *            -> Nomi dei file da salvare
	 */

	public static void doit(final JComponent parent, final ArrayList<String> selectedFiles) {

		// Kept in a final local so the worker class can read it.
		final String strDirectoryToSave;

		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new DirectoryFilter()); // Aggiunge il tipo di filtro
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showSaveDialog(parent);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			return; // Operation cancelled by the user
		}

		strDirectoryToSave = fc.getSelectedFile().toString(); // getSelectedFile
																// returns a
																// File object
		
		MbDialogWait.getInstance("Export in progress...").showNonBlocking();

		class FileExportThread extends Executable {
			@Override
			public void exec() {
				// Add a report
				final StringBuffer report = new StringBuffer();
				// Each selected name is used as the suffix to match, so it selects the first list
				// entry whose full path ends with that name.
				for (int i=0;i<selectedFiles.size();i++)
				{
					try {
						// The list is fetched again for every file. A failure is only reported and
						// the loop goes on.
						ListFile.getInstance().reload();
					} catch (Exception e) {
						Utility.showException(e);
					}

					final String file = downloadSaveFile(strDirectoryToSave, selectedFiles.get(i));
					// A null result adds a failure line and does not stop the remaining files.
					if (file!=null)
					{
						report.append("File "+strDirectoryToSave + File.separator + file + " successfully saved.\n");
					}
					else
					{
						report.append("Attention: File "+strDirectoryToSave + File.separator + selectedFiles.get(i) + " NOT successfully saved.\n");
					}
				}
				// Disposal and the report run on the event thread because exec runs on the pool
				// thread.
				SwingUtilities.invokeLater(new Runnable() {
					
					public void run() {
						MbDialogWait.getInstance("Export in progress...").dispose();
						JOptionPane.showMessageDialog(Utility.getFrame(),
								report, Bundle.getString("SUBMENU_EXPORT").replace(".", ""), JOptionPane.INFORMATION_MESSAGE);
					}
				});
			}
		}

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
						
						// The return runs only after the finally block has closed both streams.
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
	 * Rejects any name whose canonical path is not strictly under the chosen directory.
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
