package org.zenterel.sdk.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

	@Test
	void unknownPathIsNotFound() throws Exception {
		assertEquals(404, send("/jstarksdk/code/nothing_here.do").statusCode());
	}
}
