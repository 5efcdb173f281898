/*
 * Posts forms to the code-assist pages of the in-process server from WebTestSupport and checks the
 * HTML and code they return. The pages cover class and method skeletons, JSP templates, an XML
 * query list, validation methods built from a table's columns, key sequences, and encoded tokens.
 * The per-DBMS tests run against PostgreSQL and MariaDB and expect a three-column zenterel_user
 * table on the local database. Tests that add tables or schemas drop them in finally. Token tests
 * build a SecurityUtils from the application's configured keys, so they encode and decode the same
 * way the server does.
 */
package org.zenterel.sdk.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.hs.ApplicationMaster;
import org.zenterel.framework.core.hs.SecurityUtils;

class CodeAssistActionTest extends WebTestSupport {
	/**
	 * Path prefix shared by every code-assist page posted below.
	 */
	static final String CODE = "/jstarksdk/code/";

	@Test
	void actionClass() throws Exception {
		String page = post(CODE + "code_assist_action_class.do", "object_name", "BoardAction");
		assertTrue(page.contains("public class BoardAction extends PlatformChannel"));
		assertTrue(page.contains("public Boolean StartMethod()") && page.contains("public void FinishMethod()"));
		// An empty object name gives a page without the generated-code textarea.
		assertFalse(post(CODE + "code_assist_action_class.do", "object_name", "").contains("<textarea"));
	}

	@Test
	void actionMethodByType() throws Exception {
		// The posted type picks the skeleton: type A gives a linked action method, and type B
		// gives a vv<Name>Check validation method. The radio for the posted type comes back
		// checked.
		String a = post(CODE + "code_assist_action_method.do", "object_name", "list", "type", "A");
		assertTrue(a.contains("@Link(\"\")") && a.contains("public String list() throws Exception"));
		assertTrue(a.contains("value=\"A\" class=\"jskui_style_radio\"  checked='checked'"));
		String b = post(CODE + "code_assist_action_method.do", "object_name", "Board", "type", "B");
		assertTrue(b.contains("private boolean vvBoardCheck(int action_type)"));
		assertTrue(b.contains("value=\"B\" class=\"jskui_style_radio\"  checked='checked'"));
	}

	@Test
	void serviceClass() throws Exception {
		String page = post(CODE + "code_assist_service_class.do", "object_name", "BoardService");
		assertTrue(page.contains("public class BoardService extends ZenteRelService"));
		assertTrue(page.contains("return (BoardService) ServiceFactory.getInstance(BoardService.class);"));
	}

	@Test
	void serviceMethodByReturnType() throws Exception {
		// Each row pairs a return type with the db call that the generated body must contain.
		String[][] types = { { "void", "db.execute();\n}" }, { "DData", "return db.getDData();" },
				{ "DList", "return db.getDList();" }, { "int", "return db.getInt(\"\");" },
				{ "String", "return db.getString(\"\");" }, { "boolean", "return db.getBoolean(\"\");" } };
		for (String[] type : types) {
			String page = post(CODE + "code_assist_service_method.do", "object_name", "getBoard", "method_type", type[0]);
			assertTrue(page.contains("public " + type[0] + " getBoard(RequestObject ro) throws Exception"), type[0]);
			assertTrue(page.contains(type[1]), type[0]);
			// The posted return type must also come back as the selected option.
			assertTrue(page.contains("<option value=\"" + type[0] + "\"  selected >"), type[0]);
		}
	}

	@Test
	void jspByType() throws Exception {
		assertTrue(post(CODE + "code_assist_jsp.do", "type", "A").contains("if(ControlUtils.check(ro))"));
		// Posting no type falls back to B. B's template has neither the control check nor a
		// useBean tag.
		String plain = post(CODE + "code_assist_jsp.do");
		assertTrue(plain.contains("value=\"B\" class=\"jskui_style_radio\"  checked='checked'"));
		assertFalse(plain.contains("ControlUtils.check") || plain.contains("jsp:useBean"));
		assertTrue(post(CODE + "code_assist_jsp.do", "type", "C").contains("<jsp:useBean id=\"list\" class=\"org.zenterel.framework.core.DList\""));
		assertTrue(post(CODE + "code_assist_jsp.do", "type", "D").contains("<jsp:useBean id=\"data\" class=\"org.zenterel.framework.core.DData\""));
	}

	@Test
	void xquery() throws Exception {
		String page = post(CODE + "code_assist_xquery.do");
		assertTrue(page.contains("<querylist>") && page.contains("<query name=\"\" id=\"\">"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void vvMethodDescribesTheTableAndGeneratesTheCheck(String dbms) throws Exception {
		// The settings are switched before the request, so the server describes the table in the
		// chosen database.
		useDbms(dbms);
		// Posting only table_name describes the table and presets the checkboxes. Not-null is
		// preset only for the first row (user_id, NOT NULL, length 40). Length is preset for the
		// second row but not for the third.
		String page = post(CODE + "code_assist_table_vvmethod.do", "j_param", "set", "table_name", "zenterel_user");
		assertTrue(page.contains("<td>user_id</td>") && page.contains("<td>user_name</td>") && page.contains("<td>reg_date</td>"));
		assertTrue(page.contains("<td>40</td>") && page.contains("<td>NOT NULL</td>"));
		assertTrue(page.contains("id=\"tag_nn_1\" value=\"X\" class=\"jskui_style_checkbox\"  checked "));
		assertFalse(page.contains("id=\"tag_nn_2\" value=\"X\" class=\"jskui_style_checkbox\"  checked "));
		assertTrue(page.contains("id=\"tag_len_2\" value=\"X\" class=\"jskui_style_checkbox\"  checked "));
		assertFalse(page.contains("id=\"tag_len_3\" value=\"X\" class=\"jskui_style_checkbox\"  checked "));

		// the rows as fn_generate posts them: every checkbox array holds one value per row
		String code = post(CODE + "code_assist_table_vvmethod.do", "j_param", "set", "table_name", "zenterel_user", "method_name", "user",
				"tag_", "X", "tag_", "X", "tag_", "X",
				"tag_code", "user_id", "tag_code", "user_name", "tag_code", "reg_date",
				"tag_name", "id", "tag_name", "name", "tag_name", "date",
				"tag_nn", "X", "tag_nn", "-", "tag_nn", "-",
				"tag_len", "X", "tag_len", "-", "tag_len", "-",
				"tag_k", "X", "tag_k", "-", "tag_k", "-",
				"tag_e", "X", "tag_e", "X", "tag_e", "-",
				"tag_n", "-", "tag_n", "X", "tag_n", "-",
				"tag_r", "-", "tag_r", "X", "tag_r", "-",
				"tag_d", "-", "tag_d", "-", "tag_d", "X");
		// Keeps only the html_code textarea, so the block search below cannot match text in the
		// surrounding form.
		code = code.substring(code.indexOf("<textarea name=\"html_code\""), code.indexOf("</textarea>"));
		assertTrue(code.contains("private boolean vvUserCheck(int action_type) throws Exception"));
		assertTrue(code.contains("String[] range = new String[]{\"\",\"\"};"));
		// The blocks must appear in this order, one per checked flag, going row by row. For
		// user_id these are null, sequence, existence and size 0 to 40. For user_name they are
		// existence (passing false, on the row whose not-null flag is "-"), number and range. For
		// reg_date it is date. The closing else sets validation to true.
		String[] blocks = { "if(ro.nullSpace(\"user_id\"))", "else if(!ValidCheck.isSequence(ro.getString(\"user_id\")))",
				"else if(!DataCheck.check(ro, \"zenterel_user\", \"user_id\", \"user_id\"))",
				"else if(!ValidCheck.isStringSize(ro.getString(\"user_id\"), 0, 40))",
				"else if(!DataCheck.check(ro, \"zenterel_user\", \"user_name\", \"user_name\", false))",
				"else if(!ValidCheck.isNumber(ro.getString(\"user_name\")))",
				"else if(!ValidCheck.isRange(range, ro.getString(\"user_name\")))",
				"else if(!ValidCheck.isDate(ro.getString(\"reg_date\")))", "else\n    {\n        validation=true;" };
		// at moves forward each time, and found > at requires every block to start after the
		// previous one. The first block lies past index 0 because the text begins with the
		// textarea tag.
		int at = 0;
		for (String block : blocks) {
			int found = code.indexOf(block, at);
			assertTrue(found > at, block);
			at = found;
		}
		// The null check opens with a plain if, so the seven checks after it give 7 else-if
		// branches.
		assertEquals(7, count(code, "else if("));

		// An unknown table yields no generate form.
		String unknown = post(CODE + "code_assist_table_vvmethod.do", "j_param", "set", "table_name", "no_such_table");
		assertFalse(unknown.contains("vvMethod Generate"));
	}

	@Test
	void sequenceCreatesDistinctKeysAndChecksThem() throws Exception {
		// Asks for 15 keys with prefix K. The regex collects each K followed by digits from the
		// result table.
		String page = post(CODE + "code_assist_sequence.do?type=create", "object_name", "K", "object_num", "15");
		List<String> keys = new ArrayList<String>();
		Matcher m = Pattern.compile("<td class=\"jskui_left\">(K\\d+)</td>").matcher(page);
		while (m.find()) {
			keys.add(m.group(1));
		}
		assertEquals(15, keys.size());
		// A set of the same 15 keys still has 15 members, so no key repeats.
		assertEquals(15, new HashSet<String>(keys).size());
		// A key just created checks as true, and a plain word checks as false.
		assertTrue(post(CODE + "code_assist_sequence.do?type=check", "object_name", keys.get(7)).contains("<td class=\"jskui_left\">true</td>"));
		assertTrue(post(CODE + "code_assist_sequence.do?type=check", "object_name", "hello").contains("<td class=\"jskui_left\">false</td>"));
	}

	/**
	 * Builds a SecurityUtils with the application's first and second keys, so its encoding matches
	 * the pages'.
	 */
	static SecurityUtils configuredKeys() throws Exception {
		SecurityUtils security = new SecurityUtils();
		security.setInit(ApplicationMaster.getFirstKey(), ApplicationMaster.getSecondKey());
		return security;
	}

	@Test
	void decodeInfo() throws Exception {
		// The token's fields are separated by <←>. The page shows the third to sixth fields as
		// Time, IP, Value and SessionId, in the order checked below.
		String token = configuredKeys().getEncode("x<←>ZENTEREL<←>2026-12-17 10:00:00<←>127.0.0.1<←>42<←>SESSION1");
		String page = post(CODE + "code_assist_decode_info.do", "object_name", token);
		assertTrue(page.contains("Validation</th><td class=\"jskui_left\">true</td>"));
		assertTrue(page.contains("Time</th><td class=\"jskui_left\">2026-12-17 10:00:00</td>"));
		assertTrue(page.contains("IP</th><td class=\"jskui_left\">127.0.0.1</td>"));
		assertTrue(page.contains("SessionId</th><td class=\"jskui_left\">SESSION1</td>"));
		assertTrue(page.contains("Value</th><td class=\"jskui_left\">42</td>"));

		// A string that does not decode gives Validation false and empty fields. An empty input
		// leaves even Validation empty.
		String bad = post(CODE + "code_assist_decode_info.do", "object_name", "notatoken");
		assertTrue(bad.contains("Validation</th><td class=\"jskui_left\">false</td>"));
		assertTrue(bad.contains("IP</th><td class=\"jskui_left\"></td>"));
		assertTrue(post(CODE + "code_assist_decode_info.do", "object_name", "").contains("Validation</th><td class=\"jskui_left\"></td>"));
	}

	@Test
	void propertiesEncode() throws Exception {
		// Captures the encoded text after JSKENCODE: up to the next tag. Decoding it must give the
		// input back as element 1.
		Matcher m = Pattern.compile("JSKENCODE:([^<]+)<").matcher(post(CODE + "code_assist_properties_encode.do", "object_name", "secret"));
		assertTrue(m.find());
		assertEquals("secret", configuredKeys().getDecode(m.group(1))[1]);
		assertFalse(post(CODE + "code_assist_properties_encode.do", "object_name", "").contains("JSKENCODE:"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "POSTGRESQL", "MARIADB" })
	void tableDescriptionWhateverTheCaseAndOfThisSchemaOnly(String dbms) throws Exception {
		useDbms(dbms);
		// A table with the same name in another schema must not add rows. The requested name is
		// also given in mixed case with a trailing space.
		execute("create schema zenterel_other", "create table zenterel_other.zenterel_user (other_col int)");
		DList list;
		try {
			// Calls the service directly with a built request object instead of going over HTTP.
			list = CodeAssistServiceFactory.getInstance().getTableDesc(request("table_name", "Zenterel_User "));
		} finally {
			// The other schema is dropped even if the call throws. The asserts then read the list
			// already fetched.
			execute("drop table zenterel_other.zenterel_user", "drop schema zenterel_other");
		}
		// Only the three columns of zenterel_user in the current schema.
		assertEquals(3, list.size());
		list.next();
		assertEquals("zenterel_user", list.getString("table_name"));
		assertEquals("user_id", list.getString("column_name"));
		// Upper-cased because the two databases report the type name in different case.
		assertEquals("VARCHAR", list.getString("data_type").toUpperCase());
		assertEquals(40, list.getInt("data_len"));
		assertEquals("NOT NULL", list.getString("nullable"));
		// The key and comment columns are checked only for MariaDB.
		if ("MARIADB".equals(dbms)) {
			assertEquals("PK", list.getString("pk"));
			assertEquals("user id", list.getString("comments"));
		}
		list.next();
		// The second column, user_name, is nullable and reports an empty string.
		assertEquals("", list.getString("nullable"));
	}
}
