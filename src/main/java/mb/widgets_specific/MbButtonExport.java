/*
 * Adds an export button with two modes chosen by the linear flag. In linear mode (the default), a
 * click asks for a save path, strips any known extensions from it, and writes one file: the bytes
 * of StateHolder's lin file followed by the serialized lknb object. Otherwise it calls the static
 * exportPreFile. That method downloads the PreFile over HTTP from the connection's IP address into
 * a directory the user picks, using the same file name.
 */
package mb.widgets_specific;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import mb.MbConnection;
import mb.curve.ampm.PreFile;
import mb.messages.Bundle;
import mb.system.StateHolder;
import mb.utility.Utility;

public class MbButtonExport extends JButton {

    public MbButtonExport() {
	initComponents();

	addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// linear picks the branch on every click, so setLinear can switch the button between the
		// two export kinds at any time.
		if (linear) {
		    JFileChooser f = new JFileChooser();
		    int retVal = f.showSaveDialog(MbButtonExport.this);
		    // 0 is JFileChooser.APPROVE_OPTION; cancel or error closes the dialog and nothing is
		    // written.
		    if (retVal == 0) {
			String selPath = f.getSelectedFile().toString();
			try {
			    // indexOf finds the extension anywhere in the path and substring keeps only what
			    // comes before it. With an extension X, "dir/nameX" becomes "dir/name", and
			    // saveDlinFile2 then appends the lin extension once. Removing both extensions
			    // stops the name from getting a doubled suffix.
			    int lknbExt = selPath.indexOf(StateHolder.getLknbFile().getFileExtension());
			    if (lknbExt != -1) {
				selPath = selPath.substring(0, lknbExt);
			    }
			    int linExt = selPath.indexOf(StateHolder.getLinFile().getFileExtension());
			    if (linExt != -1) {
				selPath = selPath.substring(0, linExt);
			    }
			    saveDlinFile2(selPath);
			} catch (Exception e1) {
			    Utility.showException(e1);
			}
		    }
		} else {
		    exportPreFile(MbButtonExport.this);
		}
	    }

	});
    }

    /**
     * @param parent
     *            use for showing JFileChooser in the middle of the frame
     */
    public static void exportPreFile(JComponent parent) {
	OutputStream out = null;
	InputStream in = null;
	try {
	    InetAddress serverAddr = MbConnection.getIpAddress();

	    String fileName = PreFile.getInstance().getFileName();
	    URL url = new URL("http://" + serverAddr.getHostAddress() + "/" + fileName);

	    JFileChooser f = new JFileChooser();
	    f.setDialogTitle("Save, please choose the directory where you want to export AM/PM curves");
	    f.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    int retVal = f.showSaveDialog(parent);
	    if (retVal == JFileChooser.APPROVE_OPTION) {
		String selPath = f.getSelectedFile().toString();
		// The local file is created under the chosen directory with the same name as the remote
		// file, before the connection is opened.
		out = new BufferedOutputStream(new FileOutputStream(selPath + "/" + fileName));
		URLConnection conn = url.openConnection();
		in = conn.getInputStream();
		byte[] buffer = new byte[1024];
		int numRead;
		// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
		while ((numRead = in.read(buffer)) != -1) {
		    out.write(buffer, 0, numRead);
		}
		JOptionPane.showMessageDialog(Utility.getFrame(), Bundle.getString("OK_EXPORT_CURVE_AMPM", new Object[] { fileName, selPath }),
			"Export AM/PM curves", JOptionPane.INFORMATION_MESSAGE);
	    }
	} catch (Exception exception) {
	    // Any failure (address lookup, file creation, HTTP) is shown twice: as a dialog with the
	    // exception message, then through Utility.showException.
	    JOptionPane.showMessageDialog(Utility.getFrame(), exception.getMessage(), "Export AM/PM curves", JOptionPane.ERROR_MESSAGE);
	    Utility.showException(exception);
	} finally {
	    // Runs on success, cancel and failure; the null checks cover a cancel or an exception
	    // before the streams were opened. Closing out flushes the buffered bytes to disk.
	    try {
		if (in != null) {
		    in.close();
		}
		if (out != null) {
		    out.close();
		}
	    } catch (IOException ioException) {
		JOptionPane.showMessageDialog(Utility.getFrame(), ioException.getMessage(), "Download executable application", JOptionPane.ERROR_MESSAGE);
		Utility.showException(ioException);
	    }
	}
    }

    /**
     * Writes selPath plus the lin extension. The lin bytes come first, and the serialized lknb
     * object starts at offset linBytes.length. A serialization or file error is shown and not
     * rethrown.
     */
    private void saveDlinFile2(String selPath) throws Exception {

	String linFileName = selPath + StateHolder.getLinFile().getFileExtension();

	ByteArrayOutputStream out = new ByteArrayOutputStream();
	try {
	    // Serializes into memory. If it fails, the error is shown and the file is still written
	    // with whatever bytes out already holds.
	    ObjectOutputStream s = new ObjectOutputStream(out);
	    s.writeObject(StateHolder.getLknbFile());
	    s.close();
	} catch (IOException e1) {
	    Utility.showException(e1);
	}
	byte[] clistBytes = out.toByteArray();
	byte[] linBytes = StateHolder.getLinFile().getBytes();

	// For example, 100 lin bytes and 40 serialized bytes give a 140-byte array with the object
	// stream starting at index 100.
	byte[] allBytes = new byte[linBytes.length + clistBytes.length];
	for (int i = 0; i < linBytes.length; i++) {
	    allBytes[i] = linBytes[i];
	}
	for (int i = 0; i < clistBytes.length; i++) {
	    allBytes[i + linBytes.length] = clistBytes[i];
	}

	try {
	    FileOutputStream fileOut = new FileOutputStream(linFileName);
	    // The inner finally closes the stream even when write fails. The outer catches then report
	    // the error.
	    try {
		fileOut.write(allBytes);
	    } finally {
		fileOut.close();
	    }
	} catch (FileNotFoundException e) {
	    Utility.showException(e);
	} catch (IOException e) {
	    Utility.showException(e);
	}
    }

    private void initComponents() {
    }

    /**
     * Defaults to the lin/lknb save path; set false to make clicks download the PreFile.
     */
    private boolean linear = true;

    public boolean isLinear() {
	return linear;
    }

    public void setLinear(boolean linear) {
	this.linear = linear;
    }
}
