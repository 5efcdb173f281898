package org.zenterel.framework.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the ZenteRel framework's key maker: prefix + yyyyMMddHHmmssSSS + a 4-digit counter.
 */
public class JKey {
	private static int counter = 0;

	public static synchronized String getSequence(String prefix) {
		counter = (counter + 1) % 10000;
		return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", counter);
	}
}
