package de.priritor.atlascompat.jira;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;

import java.util.List;

import org.slf4j.Logger;

/**
 * Common base of the Jira APIs: checks at construction that every required component is there.
 */
public abstract class JiraApiBase {

	protected JiraApiBase(List<Class<?>> requiredComponents) throws AtlasCompatApiException {
		for (Class<?> clazz : requiredComponents) {
			if (getComponent(clazz) == null) {
				getLogger().error("Required component {} is not available", clazz.getName());
				throw new AtlasCompatApiException("Required component " + clazz.getName() + " is not available");
			}
		}
	}

	protected abstract Logger getLogger();

	public abstract <T> T getComponent(Class<T> clazz);

}
