// Stand-in for the host's API.
package com.atlassian.servicedesk.api.portal;

import com.atlassian.jira.project.Project;
import com.atlassian.servicedesk.api.NoSuchEntityException;

import java.util.HashMap;
import java.util.Map;

public class PortalManager {
	private final Map<Project, Portal> portals = new HashMap<>();

	public void addPortal(Project project, Portal portal) {
		portals.put(project, portal);
	}

	public Portal getPortalForProject(Project project) {
		Portal portal = portals.get(project);
		if (portal == null) {
			throw new NoSuchEntityException("No portal for project " + project.getKey());
		}
		return portal;
	}
}
