// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

import com.atlassian.jira.user.ApplicationUser;

import java.util.HashSet;
import java.util.Set;

public class CustomerOrganization {
	private final int id;
	private final String name;
	final Set<ApplicationUser> users = new HashSet<>();
	final Set<Integer> serviceDeskIds = new HashSet<>();

	CustomerOrganization(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Jira's CustomerOrganization has no getUsers or getServiceDeskIds.
	 */
	public Set<ApplicationUser> getUsers() {
		return users;
	}

	public Set<Integer> getServiceDeskIds() {
		return serviceDeskIds;
	}
}
