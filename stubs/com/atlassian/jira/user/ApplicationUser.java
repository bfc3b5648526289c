// Stand-in for the host's API.
package com.atlassian.jira.user;

public class ApplicationUser {
	private final String key;
	private final String name;

	public ApplicationUser(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}
}
