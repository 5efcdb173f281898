/*
 * Calls the query-assist service directly, with request objects from WebTestSupport, against both
 * databases. It checks column lookup for any case of the table name and the exception for an
 * unknown table. It also checks the table list, which comes in name order in pages of 160. The
 * paging test adds 170 tables so the list spans two pages, then checks how the code and query
 * index pages lay it out.
 */
package org.zenterel.sdk.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.zenterel.framework.core.DList;

class QueryAssistServiceTest extends WebTestSupport {
	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void tableColumnsWhateverTheCase(String dbms) throws Exception {
		useDbms(dbms);
		// The mixed-case name must still find the lower-case table.
		DList list = QueryAssistServiceFactory.getInstance().getTableColumn(request("table_name", "ZENTEREL_User"));
		assertEquals(3, list.size());
		list.next();
		assertEquals("user_id", list.getString("columnName"));
		assertEquals("varchar", list.getString("columnType"));
		list.next();
		list.next();
		// The third column's type name differs between the two databases.
		assertEquals("MARIADB".equals(dbms) ? "datetime" : "timestamp", list.getString("columnType"));
		Exception e = assertThrows(Exception.class,
				() -> QueryAssistServiceFactory.getInstance().getTableColumn(request("table_name", "no_such_table")));
		assertEquals("table not found : no_such_table", e.getMessage());
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void tableListPagesOf160InNameOrder(String dbms) throws Exception {
		useDbms(dbms);
		// 170 added tables plus zenterel_user are more than 160, so page 1 is full and page 2
		// holds the rest.
		String[] create = new String[170];
		String[] drop = new String[170];
		for (int i = 0; i < 170; i++) {
			// Zero-padding to three digits makes name order match number order, from zt_page_000
			// to zt_page_169.
			create[i] = String.format("create table zt_page_%03d (id int)", i);
			drop[i] = String.format("drop table zt_page_%03d", i);
		}
		execute(create);
		try {
			List<String> names = new ArrayList<String>();
			DList first = QueryAssistServiceFactory.getInstance().getTableList(request());
			DList second = QueryAssistServiceFactory.getInstance().getTableList(request("j_page", "2"));
			assertEquals(160, first.size());
			for (DList page : new DList[] { first, second }) {
				while (page.next()) {
					names.add(page.getString("table_name").toLowerCase());
				}
			}
			List<String> sorted = new ArrayList<String>(names);
			// The names of both pages, taken in turn, must already be sorted, so page 2 continues
			// where page 1 ends.
			sorted.sort(null);
			assertEquals(sorted, names);
			assertTrue(names.contains("zenterel_user") && names.contains("zt_page_000") && names.contains("zt_page_169"));
			// No table appears on both pages.
			assertEquals(names.size(), new HashSet<String>(names).size());

			// the pages list them five a row, with links to the other pages
			String page = post("/jstarksdk/code/index.do");
			assertEquals(160, count(page, "fn_tname('"));
			// 160 names at five a row make 32 rows in the last table on the page.
			assertEquals(32, count(page.substring(page.lastIndexOf("<table class=\"jskui_table\">")), "<tr>"));
			assertTrue(page.contains("<b>1</b>") && page.contains("onclick=\"fn_page(2); return false;\""));
			// j_page 2 shows the second page, which links back to page 1.
			page = post("/jstarksdk/query/query_assist_table_query.do", "j_param", "set", "j_page", "2");
			assertEquals(second.size(), count(page, "fn_tname('"));
			assertTrue(page.contains("<b>2</b>") && page.contains("onclick=\"fn_page(1); return false;\""));
		} finally {
			execute(drop);
		}
	}
}
