/*
 * A chooser filter that passes directories, so the user can still browse, and passes files only if
 * their name ends with the given extension. A null file is rejected.
 */
package mb.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileGenericFilter extends FileFilter {
	
	private String extension;

	public FileGenericFilter(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isFile()) {
			// The match is case-sensitive: with ".cfg", "a.CFG" is hidden.
			if (!f.getName().endsWith(extension))
				return false;
			else
				return true;
		}
		return true;
	}

	@Override
	public String getDescription() {
		return "Just *"+extension+" Files";
	} // The description of this filter

}
