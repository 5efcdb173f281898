package org.zenterel.framework.core.hs;

/**
 * Stand-in for the ZenteRel framework's text builder (the framework cannot be had).
 */
public class Txt {
	private final StringBuilder sb = new StringBuilder();

	public void a(String s) {
		sb.append(s);
	}

	public void an(String s) {
		sb.append(s).append('\n');
	}

	@Override
	public String toString() {
		return sb.toString();
	}
}
