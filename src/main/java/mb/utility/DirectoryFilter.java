/*
 * A Swing chooser filter that shows only directories, returning true from accept just for
 * directories and labelled "Only Directories".
 */
package mb.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DirectoryFilter extends FileFilter {

	@Override
	public boolean accept(File f1) {
		if (f1.isDirectory()) {
			return true;
		}
		if (f1 == null) {
			return false;
		}
		return f1.isDirectory();
	}

	@Override
	public String getDescription() {
		return "Only Directories";
	} // The description of this filter

}
