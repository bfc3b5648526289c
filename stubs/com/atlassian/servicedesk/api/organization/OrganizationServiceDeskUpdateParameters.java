// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

public class OrganizationServiceDeskUpdateParameters {
	CustomerOrganization organization;
	int serviceDeskId;

	public OrganizationServiceDeskUpdateParameters organization(CustomerOrganization organization) {
		this.organization = organization;
		return this;
	}

	public OrganizationServiceDeskUpdateParameters serviceDeskId(int serviceDeskId) {
		this.serviceDeskId = serviceDeskId;
		return this;
	}

	public OrganizationServiceDeskUpdateParameters build() {
		return this;
	}
}
