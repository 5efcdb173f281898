package zenterel.platform;

import java.io.File;

import org.eclipse.jetty.ee10.servlet.DefaultServlet;
import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.Server;
import org.zenterel.framework.core.hs.ApplicationMaster;

/**
 * Stand-in for the host of the ZenteRel platform: Jetty on the configured port, with sessions, the
 * web root folder's files served as they are, and the *.do dispatcher for the registered action classes.
 */
public class WebStart {
	public static Server start(int port) throws Exception {
		File root = new File(ApplicationMaster.getProperty("web.root")).getAbsoluteFile();
		new File(root, "WEB-INF").mkdirs();
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setBaseResourceAsPath(root.toPath());
		context.addServlet(DefaultServlet.class, "/");
		context.addServlet(new ServletHolder(new DispatchServlet(ApplicationMaster.getProperty("web.actions").split(","))), "*.do");
		Server server = new Server(port);
		server.setHandler(context);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(ApplicationMaster.getProperty("web.port"))).join();
	}
}
