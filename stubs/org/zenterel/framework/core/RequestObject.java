package org.zenterel.framework.core;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;

/**
 * Stand-in for the ZenteRel framework's request object: the request's fields (UTF-8), which the
 * page code can read and set.
 */
public class RequestObject {
	private final HttpServletRequest request;
	private final Map<String, String[]> params = new HashMap<String, String[]>();

	public RequestObject(HttpServletRequest request) throws UnsupportedEncodingException {
		this.request = request;
		request.setCharacterEncoding("UTF-8");
		params.putAll(request.getParameterMap());
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public String getString(String name) {
		String[] values = params.get(name);
		return values == null || values.length == 0 || values[0] == null ? "" : values[0];
	}

	public String getString(String name, String dflt) {
		String value = getString(name);
		return "".equals(value) ? dflt : value;
	}

	public int getInt(String name) {
		try {
			return Integer.parseInt(getString(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The page number in the field: 1 when it is absent or not a positive number. */
	public int getPage(String name) {
		int page = getInt(name);
		return page > 0 ? page : 1;
	}

	public boolean nullString(String name) {
		return "".equals(getString(name));
	}

	public boolean equals(String name, String value) {
		return getString(name).equals(value);
	}

	public void set(String name, String value) {
		params.put(name, new String[] { value });
	}

	public void set(String name, boolean value) {
		set(name, String.valueOf(value));
	}

	public void set(String name, int value) {
		set(name, String.valueOf(value));
	}

	public void setDefault(String name, String value) {
		if (nullString(name)) {
			set(name, value);
		}
	}

	/** All values of a repeated field, one row each, the column named as the field. */
	public DList getDList(String name) {
		DList list = new DList();
		String[] values = params.get(name);
		if (values != null) {
			for (String value : values) {
				DData data = new DData();
				data.set(name, value);
				list.add(data);
			}
		}
		return list;
	}
}
