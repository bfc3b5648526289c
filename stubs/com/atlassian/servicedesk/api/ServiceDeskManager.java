// Stand-in for the host's API.
package com.atlassian.servicedesk.api;

import com.atlassian.jira.project.Project;

import java.util.HashMap;
import java.util.Map;

public class ServiceDeskManager {
	private final Map<Project, ServiceDesk> serviceDesks = new HashMap<>();

	public void addServiceDesk(Project project, ServiceDesk serviceDesk) {
		serviceDesks.put(project, serviceDesk);
	}

	public ServiceDesk getServiceDeskForProject(Project project) {
		ServiceDesk serviceDesk = serviceDesks.get(project);
		if (serviceDesk == null) {
			throw new NoSuchEntityException("No service desk for project " + project.getKey());
		}
		return serviceDesk;
	}
}
