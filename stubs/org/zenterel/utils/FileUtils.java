package org.zenterel.utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the ZenteRel framework's file utilities.
 */
public class FileUtils {
	/** Writes the file in UTF-8, replacing it. */
	public static void setTextFile(String path, String text) throws IOException {
		Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
	}
}
