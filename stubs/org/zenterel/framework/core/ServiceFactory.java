package org.zenterel.framework.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ZenteRel framework's service factory: one shared instance per class.
 */
public class ServiceFactory {
	private static final Map<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

	public static Object getInstance(Class<?> type) {
		return instances.computeIfAbsent(type, c -> {
			try {
				return c.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
