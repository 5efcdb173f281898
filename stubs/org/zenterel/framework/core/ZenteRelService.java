package org.zenterel.framework.core;

/**
 * Stand-in for the ZenteRel framework's service base class.
 */
public class ZenteRelService {
	public DataBase getDatabase() {
		return new DataBase();
	}
}
