package org.zenterel.platform.common;

import org.zenterel.framework.core.RequestObject;

/**
 * Stand-in for the ZenteRel platform's shared page head: UTF-8 meta and the script functions the
 * pages call.
 */
public class CommonUtils {
	public static String getHeader(RequestObject ro) {
		String context = ro.getRequest().getContextPath();
		return "<meta charset=\"UTF-8\" />"
				+ "<script type=\"text/javascript\">"
				+ "var jskfn = { getId: function(id){ return document.getElementById(id); } };"
				+ "function jskfn_open_url(url){ return \"" + context + "\" + url; }"
				+ "function jskfn_document(form){ form.target = \"_self\"; form.submit(); }"
				+ "function jskfn_submit(form){"
				+ " var frame = document.getElementById(\"jskfn_frame\");"
				+ " if(!frame){ frame = document.createElement(\"iframe\"); frame.id = frame.name = \"jskfn_frame\";"
				+ " frame.style.display = \"none\"; document.body.appendChild(frame); }"
				+ " form.target = \"jskfn_frame\"; form.submit(); }"
				+ "function jskfn_alert(msg){ alert(msg); }"
				+ "function jskfn_alert_red(msg){ alert(msg); }"
				+ "function jskfn_confirm(msg, fn){ if(confirm(msg)){ fn(); } }"
				+ "</script>";
	}
}
