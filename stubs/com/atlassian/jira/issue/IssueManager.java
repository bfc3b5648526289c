// Stand-in for the host's API.
package com.atlassian.jira.issue;

import java.util.HashMap;
import java.util.Map;

public class IssueManager {
	private final Map<Long, Issue> issues = new HashMap<>();

	/**
	 * Jira's IssueManager has no addIssue.
	 */
	public void addIssue(Issue issue) {
		issues.put(issue.getId(), issue);
	}

	public Issue getIssueObject(Long id) {
		return issues.get(id);
	}
}
