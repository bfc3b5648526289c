// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

import com.atlassian.jira.user.ApplicationUser;

import java.util.Set;

public class UsersOrganizationUpdateParameters {
	CustomerOrganization organization;
	Set<ApplicationUser> users;

	public UsersOrganizationUpdateParameters organization(CustomerOrganization organization) {
		this.organization = organization;
		return this;
	}

	public UsersOrganizationUpdateParameters users(Set<ApplicationUser> users) {
		this.users = users;
		return this;
	}

	public UsersOrganizationUpdateParameters build() {
		return this;
	}
}
