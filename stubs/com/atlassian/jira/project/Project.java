// Stand-in for the host's API.
package com.atlassian.jira.project;

import com.atlassian.jira.project.type.ProjectTypeKey;

public class Project {
	private final String key;
	private final ProjectTypeKey projectTypeKey;
	private final boolean archived;

	public Project(String key, String projectTypeKey, boolean archived) {
		this.key = key;
		this.projectTypeKey = new ProjectTypeKey(projectTypeKey);
		this.archived = archived;
	}

	public String getKey() {
		return key;
	}

	public ProjectTypeKey getProjectTypeKey() {
		return projectTypeKey;
	}

	public boolean isArchived() {
		return archived;
	}
}
