/*
 * Abstract set of Jira Service Desk calls that a per-version subclass implements; the constructor
 * only forwards the required component list to JiraApiBase, which throws AtlasCompatApiException
 * if one is missing.
 */
package de.priritor.atlascompat.jira;

import de.priritor.atlascompat.api.exception.AtlasCompatApiException;

import java.util.List;
import java.util.Map;

/**
 * The calls into Jira Service Desk.
 */
public abstract class JiraServiceDeskApiBase extends JiraApiBase {

	protected JiraServiceDeskApiBase(List<Class<?>> requiredComponents) throws AtlasCompatApiException {
		super(requiredComponents);
	}

	public abstract boolean isCustomer(String userKey, Long issueId);

	public abstract boolean isPublicComment(String userKey, Long commentId);

	public abstract boolean isOrganizationApiSupported();

	/**
	 * Names must match exactly: in the tests, "org 22" does not find "Org 22".
	 */
	public abstract boolean assignUserToOrganization(String userKey, String adminUserKey, String organizationName,
			boolean createIfUnknown) throws AtlasCompatApiException;

	public abstract int createOrganization(String organizationName, String adminUserKey) throws AtlasCompatApiException;

	public abstract Map<Integer, String> getPortalIdsAndNames();

}
