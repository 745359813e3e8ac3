/*
 * Reads gui.properties from the server at the first getInstance and prints its entries to standard
 * output; getProp returns what was loaded, null if the read gave null, until setProp replaces it.
 */
package mb.file;

import java.util.Properties;

import mb.MbConnection;

import ixvalix.UtilityPrec;

public class MbProperties {

	public static String FILE_EXTENSION = ".properties";
	public static String FILE_NAME = "gui.properties";

	private static MbProperties instance;

	private Properties prop;

	public static MbProperties getInstance() throws Exception {
		synchronized (MbProperties.class) {
			if (instance == null)
				instance = new MbProperties();
		}
		return instance;
	}

	private MbProperties() throws Exception {
		prop = UtilityPrec.readPropertiesFile(MbConnection.getIpAddress(), FILE_NAME);
		if (prop != null)
			prop.list(System.out);
	}

	public String getFileExtension() {
		return FILE_EXTENSION;
	}

	public Properties getProp() {
		return prop;
	}

	public void setProp(Properties prop) {
		this.prop = prop;
	}

}
