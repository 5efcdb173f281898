/*
 * Exercises the query-assist pages over HTTP and reads each answer from a named textarea. The
 * pages convert between SQL and db.query code, generate SQL from a table's columns, show the
 * source-generation page, write files under the temporary web root, and turn a logged statement
 * back into runnable SQL. The per-DBMS tests run on both databases and expect the three-column
 * zenterel_user table. Tables made for a test are dropped in finally.
 */
package org.zenterel.sdk.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class QueryAssistActionTest extends WebTestSupport {
	static final String QUERY = "/jstarksdk/query/";

	/**
	 * Finds the named textarea's opening tag, skips past its closing '>', and returns everything
	 * up to the next </textarea>.
	 */
	static String textarea(String page, String name) {
		int start = page.indexOf(">", page.indexOf("<textarea name=\"" + name + "\"")) + 1;
		return page.substring(start, page.indexOf("</textarea>", start));
	}

	@Test
	void queryToCodeAndBack() throws Exception {
		// CRLF line endings, as a browser posts them, give the same padded 11-wide lines as the
		// desktop converter.
		String code = textarea(post(QUERY + "query_assist_query_code.do", "a_type", "a", "query", "select a,\r\n  b\r\n\r\nfrom t   \r\n"), "query");
		assertEquals("db.query(\" select a, \");\ndb.query(\"   b       \");\n\ndb.query(\" from t    \");", code);

		// a_type b runs the conversion the other way. The commented-out call becomes an empty
		// line.
		String sql = textarea(post(QUERY + "query_assist_query_code.do", "a_type", "b", "query",
				"    db.query(\" select a, \");\r\n    //db.query(\" x \");\r\n    db.query(\"   b       \");\r\n"), "query");
		assertEquals("select a,\n\n  b", sql);
		assertEquals("select 1", textarea(post(QUERY + "query_assist_query_code.do", "a_type", "b", "query", "select 1"), "query"));

		String quoted = textarea(post(QUERY + "query_assist_query_code.do", "a_type", "a", "query", "select \"a\" from t where p='C:\\x'"), "query");
		assertEquals("db.query(\" select \\\"a\\\" from t where p='C:\\\\x' \");", quoted);
		assertEquals("select \"a\" from t where p='C:\\x'", textarea(post(QUERY + "query_assist_query_code.do", "a_type", "b", "query", quoted), "query"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void tableToQuery(String dbms) throws Exception {
		useDbms(dbms);
		// The generated statements put now() for reg_date in insert and update. select ends in
		// where 1=1, while update and delete end in where 1=2.
		String page = post(QUERY + "query_assist_table_query.do", "j_param", "set", "table_name", "zenterel_user");
		assertEquals("insert into zenterel_user(user_id, user_name, reg_date) \nvalues(:user_id, :user_name, now())", textarea(page, "insert"));
		assertEquals("select\nuser_id, user_name, reg_date \nfrom\nzenterel_user\nwhere 1=1", textarea(page, "select"));
		assertEquals("update zenterel_user set \nuser_id=:user_id, user_name=:user_name, reg_date=now()\nwhere 1=2", textarea(page, "update"));
		assertEquals("delete from zenterel_user where 1=2", textarea(page, "delete"));
		assertTrue(page.contains("fn_tname('zenterel_user')"));

		// v_flag X puts each column and each value on its own line.
		String vertical = post(QUERY + "query_assist_table_query.do", "j_param", "set", "table_name", "zenterel_user", "v_flag", "X");
		assertEquals("insert into zenterel_user(\nuser_id, \nuser_name, \nreg_date\n) \nvalues(\n:user_id, \n:user_name, \nnow()\n)",
				textarea(vertical, "insert"));
		assertEquals("select\nuser_id, \nuser_name, \nreg_date \nfrom\nzenterel_user\nwhere 1=1", textarea(vertical, "select"));

		// An unknown table still answers 200, since post would throw otherwise, with all four
		// textareas empty.
		String unknown = post(QUERY + "query_assist_table_query.do", "j_param", "set", "table_name", "no_such_table");
		for (String name : new String[] { "insert", "select", "update", "delete" }) {
			assertEquals("", textarea(unknown, name), name);
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void generateSourceCodePage(String dbms) throws Exception {
		useDbms(dbms);
		String index = post(QUERY + "index.do");
		assertTrue(index.contains("value=\"home.project.sample\"") && index.contains("value=\"Sample\"")
				&& index.contains("value=\"/WEB-INF/jsp/home/project/sample/\""));
		// The generate button appears only once a table has been chosen.
		assertFalse(index.contains("Generate Now"));

		// the web root's real paths end in a separator, which the page doubles
		String page = post(QUERY + "query_assist_table_code.do?j_param=init", "j_param", "set", "table_name", "zenterel_user",
				"package_name", "home.project.page", "class_name", "Page", "jsp_name", "/WEB-INF/jsp/home/project/page/").replace("//", "/");
		// The page URL comes from the package and class. For home.project.page and Page it is
		// /project/page/page_list.do.
		assertTrue(page.contains("URL : /project/page/page_list.do"));
		// Built with File, so the separator matches the platform as the page prints it.
		String src = new File(webRoot, "WEB-INF/src/home/project/page/").getPath();
		assertTrue(page.contains("ACTION FILE : " + src + File.separator + "PageAction.java"));
		assertTrue(page.contains("SERVICE FILE : " + src + File.separator + "PageService.java"));
		for (String file : new String[] { "LIST FILE : ", "ADD FILE : ", "VIEW FILE : ", "MODIFY FILE : " }) {
			// The four JSPs are named after the class: page_list, page_add, page_view and
			// page_modify.
			assertTrue(page.contains(file + webRoot.getPath() + "/WEB-INF/jsp/home/project/page/page_"), file);
		}
		assertFalse(page.contains("[Generated]"));
		assertTrue(page.contains("<td>user_id</td>") && page.contains("<td>varchar</td>") && page.contains("Generate Now"));
		// For zenterel_user the key field is preset to user_id.
		assertTrue(page.contains("name=\"key_name\" id=\"key_name\" value=\"user_id\""));

		execute("create table zenterel_client_key (client varchar(10), code varchar(10))");
		try {
			String client = post(QUERY + "query_assist_table_code.do?j_param=init", "j_param", "set", "table_name", "zenterel_client_key");
			// For this two-column table, the preset key is the second column, code, not the first.
			assertTrue(client.contains("name=\"key_name\" id=\"key_name\" value=\"code\""));
		} finally {
			execute("drop table zenterel_client_key");
		}
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void generateNowWritesTheSixFilesOrRefuses(String dbms) throws Exception {
		useDbms(dbms);
		// Name-value pairs. Index 5 holds the package name and index 7 the class name.
		String[] form = { "j_param", "set", "table_name", "zenterel_user", "package_name", "home.project.sample", "class_name", "Sample",
				"title_name", "Sample", "jsp_name", "/WEB-INF/jsp/home/project/sample/", "key_name", "user_id" };
		// A successful save answers with script that alerts its parent and resubmits the form.
		String answer = post(QUERY + "query_assist_code_generate_save.do", form);
		assertTrue(answer.contains("parent.parent.jskfn_alert('Finished.');") && answer.contains("parent.fn_submit();"));
		File src = new File(webRoot, "WEB-INF/src/home/project/sample");
		File jsp = new File(webRoot, "WEB-INF/jsp/home/project/sample");
		assertTrue(Files.readString(new File(src, "SampleAction.java").toPath()).contains("public class SampleAction extends PlatformChannel"));
		String service = Files.readString(new File(src, "SampleService.java").toPath());
		assertTrue(service.contains("user_id, user_name, reg_date") && service.contains("where user_id=:user_id"));
		for (String name : new String[] { "list", "add", "view", "modify" }) {
			assertTrue(Files.readString(new File(jsp, "sample_" + name + ".jsp").toPath()).contains("user_name"), name);
		}
		String page = post(QUERY + "query_assist_table_code.do", form);
		// Shown again after saving, the page marks all six files as generated.
		assertEquals(6, count(page, "[Generated]"));

		// Each case changes one field: a package outside home, a JSP folder elsewhere, an empty
		// class, an unknown table, or a JSP path climbing out with "..".
		String[][] refused = { { "package_name", "project.bad" }, { "jsp_name", "/WEB-INF/jsp/other/" }, { "class_name", "" }, { "table_name", "no_such_table" },
				{ "jsp_name", "/WEB-INF/jsp/home/../../../bad/" } };
		for (String[] change : refused) {
			String[] bad = form.clone();
			// Package and class move to home.project.bad and Bad, so a save accepted by mistake
			// would create folders that the checks at the end look for.
			bad[5] = "home.project.bad";
			bad[7] = "Bad";
			for (int i = 0; i < bad.length; i += 2) {
				if (bad[i].equals(change[0])) {
					bad[i + 1] = change[1];
				}
			}
			assertTrue(post(QUERY + "query_assist_code_generate_save.do", bad).contains("Please check valid data."), change[1]);
		}
		// None of the refused saves may have created its folders.
		assertFalse(new File(webRoot, "WEB-INF/src/home/project/bad").exists());
		assertFalse(new File(webRoot, "WEB-INF/src/project").exists());
		assertFalse(new File(webRoot, "bad").exists() || new File(webRoot, "WEB-INF/jsp/other").exists());
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void logToQueryGivesRunnableSql(String dbms) throws Exception {
		useDbms(dbms);
		List<String> logged = new ArrayList<String>();
		PrintStream out = System.out;
		// Only println(Object) is collected. Everything else written to System.out goes into a
		// buffer that is never read.
		System.setOut(new PrintStream(new ByteArrayOutputStream()) {
			@Override
			public void println(Object x) {
				logged.add(String.valueOf(x));
			}
		});
		try {
			post(QUERY + "query_assist_table_query.do", "j_param", "set", "table_name", "ZENTEREL_USER");
		} finally {
			// The real System.out comes back even if the post fails.
			System.setOut(out);
		}
		// Picks the logged statement whose bind line shows the table name as posted.
		String log = logged.stream().filter(s -> s.contains(":table_name = 'ZENTEREL_USER'")).findFirst().get();
		// The log is sent with CRLF endings, as the textarea would send it, and the page puts each
		// value in place of its :name.
		String sql = textarea(post(QUERY + "query_assist_log_query.do", "query", log.replace("\n", "\r\n")), "query");
		assertTrue(sql.contains("upper(:table_name)".replace(":table_name", "'ZENTEREL_USER'")), sql);
		// Running the result proves it executes, and the lookup folds the case back to
		// zenterel_user.
		try (Connection con = connect(); ResultSet rs = con.createStatement().executeQuery(sql)) {
			assertTrue(rs.next());
			assertEquals("zenterel_user", rs.getString(1));
		}
	}
}
