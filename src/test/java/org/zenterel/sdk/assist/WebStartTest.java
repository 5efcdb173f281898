/*
 * Checks the index pages. The code page offers ten category tabs and the query page four, and both
 * list zenterel_user. Each tab's script leads to a page that shows that tab in bold. An unknown
 * path answers 404.
 */
package org.zenterel.sdk.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class WebStartTest extends WebTestSupport {
	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void indexPagesShowTheirTabsAndTheTableList(String dbms) throws Exception {
		useDbms(dbms);
		String code = post("/jstarksdk/code/index.do");
		assertEquals(10, count(code, "onclick=\"fn_cate('"));
		assertTrue(code.contains("<b>vvMethod</b>"));
		assertTrue(code.contains("fn_tname('zenterel_user')"));

		String query = post("/jstarksdk/query/index.do");
		assertEquals(4, count(query, "onclick=\"fn_cate('"));
		assertTrue(query.contains("<b>Generate Source Code</b>"));
		assertTrue(query.contains("fn_tname('zenterel_user')"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "/jstarksdk/code/index.do", "/jstarksdk/query/index.do" })
	void eachTabLeadsToItsPageWhichMarksIt(String index) throws Exception {
		useDbms("POSTGRESQL");
		String page = post(index);
		// Captures each tab's letter and its label, with or without bold.
		Matcher tab = Pattern.compile("fn_cate\\('(\\w)'\\); return false;\"[^>]*>(?:<b>)?([^<]+)<").matcher(page);
		int tabs = 0;
		while (tab.find()) {
			// Finds the script branch for that letter and the URL it opens.
			Matcher link = Pattern.compile("j_cate=='" + tab.group(1) + "'\\)\\{document.location = jskfn_open_url\\(\"([^\"]+)\"").matcher(page);
			assertTrue(link.find(), tab.group(2));
			assertTrue(post(link.group(1)).contains("<b>" + tab.group(2) + "</b>"), link.group(1));
			tabs++;
		}
		assertTrue(tabs >= 4);
	}

	@Test
	void unknownPathIsNotFound() throws Exception {
		// Uses send, because post would throw on any status but 200.
		assertEquals(404, send("/jstarksdk/code/nothing_here.do").statusCode());
	}
}
