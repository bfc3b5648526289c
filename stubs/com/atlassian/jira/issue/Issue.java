// Stand-in for the host's API.
package com.atlassian.jira.issue;

import com.atlassian.jira.project.Project;

public class Issue {
	private final Long id;
	private final Project project;

	public Issue(Long id, Project project) {
		this.id = id;
		this.project = project;
	}

	public Long getId() {
		return id;
	}

	public Project getProjectObject() {
		return project;
	}
}
