package org.zenterel.framework.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ZenteRel framework's row list: rows (DData) read through a cursor. A list from
 * a paged query also carries its page, rows per page and total row count.
 */
public class DList {
	private final List<DData> rows = new ArrayList<DData>();
	private int col = 0;
	/** 1-based position of the cursor; 0 before the first row. */
	public int i = 0;
	public int page = 1;
	public int pageRows = 0;
	public int total = 0;

	public void add(DData data) {
		rows.add(data);
	}

	/** Adds a row whose columns are named by position: "0", "1", ... */
	public void add(String[] values) {
		DData data = new DData();
		for (int k = 0; k < values.length; k++) {
			data.set(String.valueOf(k), values[k]);
		}
		rows.add(data);
	}

	public void init() {
		i = 0;
	}

	public boolean next() {
		int end = rows.size();
		if (col > 0 && end % col != 0) {
			end += col - end % col;
		}
		if (i >= end) {
			return false;
		}
		i++;
		return true;
	}

	/** From now on next() goes on to the next multiple of n, those positions reading as empty rows. */
	public void setCol(int n) {
		col = n;
	}

	public boolean isColFirst() {
		return (i - 1) % col == 0;
	}

	public boolean isColLast() {
		return i % col == 0;
	}

	public boolean isFirst() {
		return i == 1;
	}

	public boolean isLast() {
		return i == rows.size();
	}

	public boolean isNull() {
		return rows.isEmpty();
	}

	public int size() {
		return rows.size();
	}

	public String getString(int row, String column) {
		if (row < 0 || row >= rows.size()) {
			return "";
		}
		Object value = rows.get(row).get(column);
		return value == null ? "" : value.toString();
	}

	public String getString(String column) {
		return getString(i - 1, column);
	}

	public String getString(String column, String dflt) {
		String value = getString(column);
		return "".equals(value) ? dflt : value;
	}

	public int getInt(String column) {
		String value = getString(column).trim();
		return "".equals(value) ? 0 : Integer.parseInt(value);
	}

	public boolean equals(String column, String value) {
		return getString(column).equals(value);
	}

	public boolean nullString(String column) {
		return "".equals(getString(column));
	}
}
