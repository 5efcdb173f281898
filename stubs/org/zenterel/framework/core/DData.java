package org.zenterel.framework.core;

import java.util.TreeMap;

/**
 * Stand-in for the ZenteRel framework's data row: one row, column names case-insensitive.
 */
public class DData extends TreeMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public DData() {
		super(String.CASE_INSENSITIVE_ORDER);
	}

	public void set(String name, Object value) {
		put(name, value);
	}
}
