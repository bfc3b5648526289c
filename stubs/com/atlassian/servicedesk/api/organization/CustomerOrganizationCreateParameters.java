// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

public class CustomerOrganizationCreateParameters {
	String name;

	public CustomerOrganizationCreateParameters name(String name) {
		this.name = name;
		return this;
	}

	public CustomerOrganizationCreateParameters build() {
		return this;
	}
}
