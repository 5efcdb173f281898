package org.zenterel.framework.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import org.zenterel.framework.core.hs.ApplicationMaster;

/**
 * Stand-in for the ZenteRel framework's statement runner. A statement is built line by line,
 * ;name is replaced by a defined text and :name is bound as a JDBC parameter. Each run opens its
 * connection from the settings, reads the rows into memory and closes it, and is logged to
 * standard output as its text followed by one ":name = value" line per bound value.
 */
public class DataBase {
	/** A string literal, skipped, or a :name (not the second colon of a :: cast). */
	private static final Pattern PARAMETER = Pattern.compile("'[^']*'|(?<!:):(\\w+)");
	private final StringBuilder sql = new StringBuilder();
	private final Map<String, String> texts = new HashMap<String, String>();
	private final Map<String, Object> binds = new HashMap<String, Object>();
	private boolean executed = false;
	private boolean paged = false;
	private int page = 1;
	private int pageRows = 0;
	private CachedRowSet rowSet;
	private DList list = new DList();

	public void query(String line) {
		if (executed) {
			sql.setLength(0);
			binds.clear();
			executed = false;
		}
		sql.append(line).append('\n');
	}

	public void defineText(String name, String text) {
		texts.put(name, text);
	}

	public void set(String name, Object value) {
		binds.put(name, value);
	}

	public void prepare() {
		paged = false;
	}

	public void preparePage() {
		paged = true;
	}

	public void setPage(int page, int rows) {
		this.page = page;
		this.pageRows = rows;
	}

	public void execute() throws SQLException {
		String text = sql.toString();
		for (Map.Entry<String, String> e : texts.entrySet()) {
			text = text.replace(";" + e.getKey(), e.getValue());
		}
		executed = true;
		try (Connection con = DriverManager.getConnection(ApplicationMaster.getProperty("db.url"),
				ApplicationMaster.getProperty("db.user"), ApplicationMaster.getProperty("db.password"))) {
			if (!paged) {
				list = run(con, text, binds);
				return;
			}
			int total = Integer.parseInt(run(con, "select count(*) zenterel_count from (" + text + ") zenterel_a", binds)
					.getString(0, "zenterel_count"));
			Map<String, Object> pageBinds = new HashMap<String, Object>(binds);
			int offset = (page - 1) * pageRows;
			pageBinds.put("zenterel_offset", offset);
			pageBinds.put("zenterel_rows", pageRows);
			pageBinds.put("zenterel_first", offset + 1);
			pageBinds.put("zenterel_last", offset + pageRows);
			String dbms = CoreUtils.getDBMS();
			if ("MARIADB".equals(dbms) || "CUBRID".equals(dbms)) {
				text = text + " limit :zenterel_offset, :zenterel_rows";
			} else if ("ORACLE".equals(dbms)) {
				text = "select * from (select zenterel_a.*, rownum zenterel_rnum from (" + text
						+ ") zenterel_a where rownum <= :zenterel_last) where zenterel_rnum >= :zenterel_first";
			} else {
				text = "select * from (" + text + ") zenterel_a where zenterel_row between :zenterel_first and :zenterel_last order by zenterel_row";
			}
			list = run(con, text, pageBinds);
			list.page = page;
			list.pageRows = pageRows;
			list.total = total;
		}
	}

	private DList run(Connection con, String text, Map<String, Object> values) throws SQLException {
		List<String> names = new ArrayList<String>();
		StringBuffer jdbc = new StringBuffer();
		Matcher m = PARAMETER.matcher(text);
		while (m.find()) {
			if (m.group(1) != null) {
				names.add(m.group(1));
				m.appendReplacement(jdbc, "?");
			}
		}
		m.appendTail(jdbc);
		StringBuilder log = new StringBuilder(text.trim());
		for (String name : new LinkedHashSet<String>(names)) {
			log.append("\n:").append(name).append(" = ").append(CoreUtils.toLiteral(values.get(name)));
		}
		System.out.println(log);
		try (PreparedStatement ps = con.prepareStatement(jdbc.toString())) {
			for (int k = 0; k < names.size(); k++) {
				ps.setObject(k + 1, values.get(names.get(k)));
			}
			try (ResultSet rs = ps.executeQuery()) {
				rowSet = RowSetProvider.newFactory().createCachedRowSet();
				rowSet.populate(rs);
			}
		}
		DList rows = new DList();
		ResultSetMetaData meta = rowSet.getMetaData();
		while (rowSet.next()) {
			DData data = new DData();
			for (int k = 1; k <= meta.getColumnCount(); k++) {
				data.set(meta.getColumnLabel(k), rowSet.getObject(k));
			}
			rows.add(data);
		}
		rowSet.beforeFirst();
		return rows;
	}

	public DList getDList() {
		return list;
	}

	public String getString(String column) {
		return list.getString(0, column);
	}

	public ResultSet getResultSet() {
		return rowSet;
	}
}
