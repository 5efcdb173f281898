package zenterel.platform;

import java.util.HashMap;
import java.util.Map;

import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpSession;

import org.zenterel.framework.core.RequestObject;
import org.zenterel.framework.core.hs.Txt;

/**
 * Stand-in for the ZenteRel platform's action base class. The web start gives each new action its
 * request (ro), the context path (jcontext) and the response.
 */
public class SystemChannel {
	private static final String PARAM_SET = "zenterel.paramSet";
	protected RequestObject ro;
	protected String jcontext;
	HttpServletResponse response;

	public Boolean StartMethod() throws Exception {
		return Boolean.TRUE;
	}

	public void FinishMethod() throws Exception {
	}

	/** Writes the page (text/html, UTF-8). */
	protected void toPrint(Txt txt) throws Exception {
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().write(txt.toString());
	}

	/** Names the set that setParam keeps the fields in, for this and the session's next requests. */
	protected void setParamSet(String name) {
		ro.getRequest().getSession().setAttribute(PARAM_SET, name);
	}

	/**
	 * The listed fields are kept in the session under the set's name: a request that carries j_param
	 * stores them, a request without it gets the stored values back into ro.
	 */
	@SuppressWarnings("unchecked")
	protected void setParam(String[] names) {
		HttpSession session = ro.getRequest().getSession();
		String set = PARAM_SET + "." + session.getAttribute(PARAM_SET);
		Map<String, String> stored = (Map<String, String>) session.getAttribute(set);
		if (stored == null) {
			stored = new HashMap<String, String>();
			session.setAttribute(set, stored);
		}
		for (String name : names) {
			if (!ro.nullString("j_param")) {
				stored.put(name, ro.getString(name));
			} else if (stored.containsKey(name)) {
				ro.set(name, stored.get(name));
			}
		}
	}

	protected void setParam(String name) {
		setParam(new String[] { name });
	}
}
