/*
 * Keeps one process-wide set of properties from a file, which can be read, changed and written
 * back to the same file. load must run first: it remembers the file name and creates an empty file
 * when none exists. If loading fails, props is set to null, so the getters return null and
 * isLoaded is false.
 */
package std.db.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class Config {
	private static Properties props = null;
	private static String fileName = null;

	private Config() {}
        public static void setProperty(String key,String value)
        {
          props.setProperty(key,value);
        }
	public static boolean isLoaded() {
		return props != null;
	}

	public static void load(String fileName) {

		try {
			Config.fileName = fileName;
			File propFile = new File(fileName);
			if (!propFile.exists()) {
				propFile.createNewFile();
			}
			FileInputStream in = new FileInputStream(propFile);
			props = new Properties();
			props.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			props = null;
		}
	}

	public static String getProperty(String key) {
		if (isLoaded()) {
			return props.getProperty(key);
		} else {
			return null;
		}
	}

	/**
	 * Even with a default, the result is null while nothing is loaded, because the default only
	 * covers a key that is missing from a loaded set.
	 */
	public static String getProperty(String key, String dfltValue) {
		if (isLoaded()) {
			return props.getProperty(key, dfltValue);
		} else {
			return null;
		}
	}

	public static String[] getPropertyNames() {
		Object[] keys = props.keySet().toArray();
		String[] names = new String[keys.length];
		for (int c = 0; c < keys.length; c++) {
			names[c] = (String) keys[c];
		}

		return names;
	}

	public static boolean saveConfig() {

		try {
			FileOutputStream out = new FileOutputStream(fileName);
			props.store(out, "Updated by DataAccessFrame");
			out.flush();
			out.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
