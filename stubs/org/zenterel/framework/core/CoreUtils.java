package org.zenterel.framework.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenterel.framework.core.hs.ApplicationMaster;

/**
 * Stand-in for the ZenteRel framework's core utilities.
 */
public class CoreUtils {
	private static final Pattern BIND_LINE = Pattern.compile(":(\\w+) = (.*)");

	/** The dbms setting: MARIADB, POSTGRESQL, ORACLE, MSSQL or CUBRID. */
	public static String getDBMS() {
		return ApplicationMaster.getProperty("dbms");
	}

	/** Turns the HTML entities &lt; &gt; &quot; &#34; &#39; &amp; back into characters. */
	public static String reHtml(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#34;", "\"")
				.replace("&#39;", "'").replace("&amp;", "&");
	}

	/**
	 * Turns a statement as DataBase logs it (its text, then one ":name = value" line per bound
	 * value) back into runnable SQL, each value in place of its :name, longest names first. The
	 * flag asks for no other form here: its only caller passes false.
	 */
	public static String toQueryBind(String log, boolean flag) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		StringBuilder text = new StringBuilder();
		for (String line : log.split("\r?\n")) {
			Matcher m = BIND_LINE.matcher(line.trim());
			if (m.matches()) {
				values.put(m.group(1), m.group(2));
			} else {
				text.append(text.length() == 0 ? "" : "\n").append(line);
			}
		}
		if (values.isEmpty()) {
			return text.toString();
		}
		List<String> names = new ArrayList<String>(values.keySet());
		names.sort((a, b) -> b.length() - a.length());
		StringBuilder alternatives = new StringBuilder();
		for (String name : names) {
			alternatives.append(alternatives.length() == 0 ? "" : "|").append(Pattern.quote(name));
		}
		StringBuffer sql = new StringBuffer();
		Matcher m = Pattern.compile(":(" + alternatives + ")").matcher(text);
		while (m.find()) {
			m.appendReplacement(sql, Matcher.quoteReplacement(values.get(m.group(1))));
		}
		m.appendTail(sql);
		return sql.toString();
	}

	/** A bound value as an SQL literal: strings quoted, numbers as they are. */
	static String toLiteral(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		return "'" + value.toString().replace("'", "''") + "'";
	}
}
