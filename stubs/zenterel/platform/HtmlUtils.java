package zenterel.platform;

import org.zenterel.framework.core.DList;
import org.zenterel.framework.core.RequestObject;

/**
 * Stand-in for the ZenteRel platform's HTML pieces: the tab bar and the page links.
 */
public class HtmlUtils {
	public static String getTabList(RequestObject ro, DList list, String fn, String field, boolean flag) {
		return getTabList(ro, list, fn, field, flag, 0);
	}

	/**
	 * One tab per row (label "0", code "1") calling fn('code'); the one equal to ro's field is chosen.
	 * The flag asks for no other form here: every caller passes true.
	 */
	public static String getTabList(RequestObject ro, DList list, String fn, String field, boolean flag, int width) {
		StringBuilder sb = new StringBuilder("<ul class=\"jskui_tab\">");
		list.init();
		while (list.next()) {
			String code = list.getString("1");
			boolean on = ro.equals(field, code);
			sb.append("<li").append(on ? " class=\"jskui_tab_on\"" : "").append(">");
			sb.append("<a href=\"#\" onclick=\"").append(fn).append("('").append(code).append("'); return false;\"");
			sb.append(width > 0 ? " style=\"display:inline-block;width:" + width + "px\"" : "").append(">");
			sb.append(on ? "<b>" : "").append(escape(list.getString("0")));
			sb.append(on ? "</b>" : "").append("</a></li>");
		}
		return sb.append("</ul>").toString();
	}

	/** Links calling fn_page(n) for the pages of a paged list; the current page is not a link. */
	public static String getPageList(DList list) {
		StringBuilder sb = new StringBuilder();
		int pages = list.pageRows > 0 ? (list.total + list.pageRows - 1) / list.pageRows : 0;
		for (int n = 1; n <= pages; n++) {
			if (n == list.page) {
				sb.append(" <b>").append(n).append("</b> ");
			} else {
				sb.append(" <a href=\"#\" onclick=\"fn_page(").append(n).append("); return false;\">").append(n).append("</a> ");
			}
		}
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
