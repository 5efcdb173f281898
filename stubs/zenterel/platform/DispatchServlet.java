package zenterel.platform;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.web.annotation.Link;

/**
 * Stand-in for the host's part of the ZenteRel platform: answers *.do by the @Link method of the
 * registered action classes, with a new action object per request.
 */
public class DispatchServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private final Map<String, Method> links = new HashMap<String, Method>();

	public DispatchServlet(String[] actionClasses) throws ClassNotFoundException {
		for (String name : actionClasses) {
			for (Method method : Class.forName(name.trim()).getMethods()) {
				Link link = method.getAnnotation(Link.class);
				if (link != null) {
					links.put(link.value(), method);
				}
			}
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Method method = links.get(request.getServletPath());
		if (method == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		try {
			SystemChannel action = (SystemChannel) method.getDeclaringClass().getDeclaredConstructor().newInstance();
			action.ro = new RequestObject(request);
			action.jcontext = request.getContextPath();
			action.response = response;
			if (action.StartMethod()) {
				method.invoke(action);
			}
			action.FinishMethod();
		} catch (InvocationTargetException e) {
			throw new ServletException(e.getCause());
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
}
