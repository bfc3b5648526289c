/*
 * Abstract set of Jira platform calls that a per-version subclass implements; the constructor only
 * forwards that subclass's required component list to JiraApiBase for checking.
 */
package de.priritor.atlascompat.jira;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;

import java.util.List;
import java.util.Optional;

/**
 * The calls into the Jira platform.
 */
public abstract class JiraPlatformApiBase extends JiraApiBase {

	protected JiraPlatformApiBase(List<Class<?>> requiredComponents) throws AtlasCompatApiException {
		super(requiredComponents);
	}

	public abstract boolean isApplicationInstalled(String applicationKey);

	public abstract Optional<String> getApplicationVersion(String applicationKey);

	public abstract Optional<String> getUserKeyByName(String userName) throws AtlasCompatApiException;

	/**
	 * JiraPlatform8Api caches this count until flushBillableUsersCache is called.
	 */
	public abstract int getTotalBillableUsers();

	public abstract void flushBillableUsersCache();

}
