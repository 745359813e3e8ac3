/*
 * A chooser filter that shows directories and files ending in ".sav". The match is case-sensitive,
 * so "x.SAV" is hidden, and a null file is rejected.
 */
package mb.utility;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileSaveFilter extends FileFilter {

	@Override
	public boolean accept(File f) {
		if (f == null) {
			return false;
		}
		if (f.isFile()) {
			if (!f.getName().endsWith(".sav"))
			{
			return false;
			}
			else
				return true;
		}
		return true;
	}

	@Override
	public String getDescription() {
		return "Just *.sav Files";
	} // The description of this filter

}
