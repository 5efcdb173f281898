package org.zenterel.framework.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the ZenteRel framework's value checks.
 */
public class ValidCheck {
	/** True exactly for the form JKey.getSequence makes: a prefix, a valid timestamp, 4 digits. */
	public static boolean isSequence(String s) {
		if (s == null || !s.matches("(?s).*\\d{21}")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		format.setLenient(false);
		try {
			format.parse(s.substring(s.length() - 21, s.length() - 4));
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
