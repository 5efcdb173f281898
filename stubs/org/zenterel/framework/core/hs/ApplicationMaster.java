package org.zenterel.framework.core.hs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the ZenteRel framework's application settings: zenterel.properties on the class
 * path, where a JVM system property of the same name overrides a key.
 */
public class ApplicationMaster {
	private static final Properties settings = new Properties();

	static {
		try (InputStream in = ApplicationMaster.class.getResourceAsStream("/zenterel.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getProperty(String name) {
		return System.getProperty(name, settings.getProperty(name));
	}

	public static String getFirstKey() {
		return getProperty("key.first");
	}

	public static String getSecondKey() {
		return getProperty("key.second");
	}
}
