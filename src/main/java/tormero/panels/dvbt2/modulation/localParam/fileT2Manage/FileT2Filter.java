/*
 * Swing chooser filter that shows directories for browsing and only those files whose names end in
 * ".t2"; null is rejected.
 */
package tormero.panels.dvbt2.modulation.localParam.fileT2Manage;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileT2Filter extends FileFilter {
	@Override
	public boolean accept(File f) {
		if (f == null)
			return false;
		if (f.isFile()) {
			String name = f.getName();
			if (name.endsWith(".t2") == false)
				return false;
			else
				return true;
		}
		return true;
	}

	@Override
	public String getDescription() {
		return "Just *.t2 Files";
	}
}
