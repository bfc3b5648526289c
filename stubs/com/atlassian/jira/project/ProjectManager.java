// Stand-in for the host's API.
package com.atlassian.jira.project;

import java.util.ArrayList;
import java.util.List;

public class ProjectManager {
	private final List<Project> projects = new ArrayList<>();

	public void addProject(Project project) {
		projects.add(project);
	}

	public List<Project> getProjects() {
		return new ArrayList<>(projects);
	}
}
