package org.zenterel.sdk.assist;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import jakarta.servlet.http.HttpServletRequest;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.hs.ApplicationMaster;

import zenterel.platform.WebStart;

/**
 * Starts the web start in-process on a free port over a scratch web root, and talks to it over
 * HTTP the way the pages' own forms do.
 */
abstract class WebTestSupport {
	static Server server;
	static File webRoot;
	final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeAll
	static void startWeb() throws Exception {
		webRoot = Files.createTempDirectory("zenterel-webroot").toFile();
		System.setProperty("web.root", webRoot.getPath());
		server = WebStart.start(0);
	}

	@AfterAll
	static void stopWeb() throws Exception {
		server.stop();
	}

	/** Points the settings at MARIADB or POSTGRESQL on this machine. */
	static void useDbms(String dbms) {
		System.setProperty("dbms", dbms);
		System.setProperty("db.url", "MARIADB".equals(dbms) ? "jdbc:mariadb://localhost:3306/zenterel"
				: "jdbc:postgresql://localhost:5432/zenterel");
	}

	/** A connection to the configured database, as the settings point at it now. */
	static Connection connect() throws Exception {
		return DriverManager.getConnection(ApplicationMaster.getProperty("db.url"), ApplicationMaster.getProperty("db.user"),
				ApplicationMaster.getProperty("db.password"));
	}

	static void execute(String... statements) throws Exception {
		try (Connection con = connect(); Statement st = con.createStatement()) {
			for (String statement : statements) {
				st.execute(statement);
			}
		}
	}

	/** A request object holding the given fields, as the web start makes one for a request. */
	static RequestObject request(String... fields) throws Exception {
		Map<String, String[]> map = new HashMap<String, String[]>();
		for (int i = 0; i < fields.length; i += 2) {
			map.put(fields[i], new String[] { fields[i + 1] });
		}
		return new RequestObject((HttpServletRequest) Proxy.newProxyInstance(WebTestSupport.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> "getParameterMap".equals(method.getName()) ? map : null));
	}

	HttpResponse<String> send(String path, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(fields[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		return client.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Posts the fields to the page and returns the page, failing on any answer but 200. */
	String post(String path, String... fields) throws Exception {
		HttpResponse<String> response = send(path, fields);
		if (response.statusCode() != 200) {
			throw new AssertionError(path + " answered " + response.statusCode() + ": " + response.body());
		}
		return response.body();
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
