/*
 * Drives the real Swing converter window on the event thread and checks its results. Each test
 * puts text in the window's shared text area, clicks one button, then checks both the resulting
 * text and the system clipboard. The window is opened once before all tests and disposed after
 * them, so the tests share it. Each press overwrites the text first, so no test depends on the
 * text another test left behind.
 */
package org.zenterel.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Presses the buttons of the real window (under Xvfb) and reads the text and the clipboard. */
class ZenteRelQueryConverterTest {
	/**
	 * Shared by every test; it is created and disposed only on the event thread.
	 */
	static ZenteRelQueryConverter window;

	@BeforeAll
	static void open() throws Exception {
		SwingUtilities.invokeAndWait(() -> window = new ZenteRelQueryConverter());
	}

	@AfterAll
	static void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> window.dispose());
	}

	/**
	 * Setting the text and clicking run inside one invokeAndWait, so the button's handler has
	 * finished before the text is read back on the test thread.
	 */
	static String press(JButton button, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window.text.setText(text);
			button.doClick();
		});
		return window.text.getText();
	}

	static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	void queryToCode() throws Exception {
		// Each non-empty line is wrapped in db.query with a space on both sides and padded to one
		// width. The longest line, "select a,", is 9 characters, so every quoted part is 11 long.
		// The empty line stays empty.
		String code = press(window.btn_code, "select a,\n  b  \n\nfrom t");
		assertEquals("db.query(\" select a, \");\ndb.query(\"   b       \");\n\ndb.query(\" from t    \");", code);
		assertEquals(code, clipboard());
		String quoted = press(window.btn_code, "select \"a\" from t where p='C:\\x'");
		assertEquals("db.query(\" select \\\"a\\\" from t where p='C:\\\\x' \");", quoted);
		assertEquals("select \"a\" from t where p='C:\\x'", press(window.btn_query, quoted));
	}

	@Test
	void codeToQuery() throws Exception {
		// The commented-out call becomes an empty line. The expected text drops the two spaces
		// both lines share and keeps the extra two before b.
		String sql = press(window.btn_query, "    db.query(\"  select a, \");\n    //db.query(\" x \");\n    db.query(\"    b \");");
		assertEquals("select a,\n\n  b", sql);
		assertEquals(sql, clipboard());
		// Text without db.query wrappers comes back unchanged and is still copied.
		assertEquals("select 1", press(window.btn_query, "select 1"));
		assertEquals("select 1", clipboard());
	}

	@Test
	void paramsToQuery() throws Exception {
		// Each :name is replaced by its value, matched regardless of case, so :USER takes user's
		// value. Backslashes and $ must survive as written, and :user_id must not be taken as
		// :user followed by _id.
		String sql = press(window.btn_param, "--::PARAMS\nuser_id='kim'\npath='C:\\temp\\new'\nuser='lee'\nprice=$5\n--::QUERY\n"
				+ "select * from t where user_id=:user_id and p=:path and u=:USER and c=:price");
		assertEquals("\nselect * from t where user_id='kim' and p='C:\\temp\\new' and u='lee' and c=$5", sql);
		assertEquals(sql, clipboard());
		// Without the PARAMS and QUERY markers, the text is left as it is.
		assertEquals("select :a", press(window.btn_param, "select :a"));
	}

	@Test
	void clearLeavesTheClipboard() throws Exception {
		// Clear empties the text area but must not touch what is already on the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kept"), null);
		assertEquals("", press(window.btn_clear, "select 1"));
		assertEquals("kept", clipboard());
	}
}
