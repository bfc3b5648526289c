// Stand-in for the host's API.
package com.atlassian.jira.component;

import java.util.HashMap;
import java.util.Map;

public final class ComponentAccessor {
	private static final Map<Class<?>, Object> components = new HashMap<>();

	public static <T> void register(Class<T> clazz, T component) {
		components.put(clazz, component);
	}

	/**
	 * Plain map lookup here; Jira asks its OSGi container.
	 */
	public static <T> T getOSGiComponentInstanceOfType(Class<T> clazz) {
		return clazz.cast(components.get(clazz));
	}
}
