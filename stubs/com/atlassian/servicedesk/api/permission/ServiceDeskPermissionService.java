// Stand-in for the host's API.
package com.atlassian.servicedesk.api.permission;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.project.Project;
import com.atlassian.jira.user.ApplicationUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServiceDeskPermissionService {
	private final Map<Project, Set<ApplicationUser>> customers = new HashMap<>();

	public void addCustomer(Project project, ApplicationUser user) {
		customers.computeIfAbsent(project, p -> new HashSet<>()).add(user);
	}

	public boolean isCustomer(ApplicationUser user, Issue issue) {
		return customers.getOrDefault(issue.getProjectObject(), new HashSet<>()).contains(user);
	}
}
