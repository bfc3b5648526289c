// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.servicedesk.api.ServiceDeskServiceException;
import com.atlassian.servicedesk.api.util.paging.PagedRequest;
import com.atlassian.servicedesk.api.util.paging.PagedResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods taking a user ignore it, where Jira checks that user's permissions.
 */
public class OrganizationService {
	private final List<CustomerOrganization> organizations = new ArrayList<>();

	public CustomerOrganizationCreateParameters newCreateBuilder() {
		return new CustomerOrganizationCreateParameters();
	}

	public OrganizationsQuery newOrganizationsQueryBuilder() {
		return new OrganizationsQuery();
	}

	public UsersOrganizationUpdateParameters newUsersOrganizationUpdateParametersBuilder() {
		return new UsersOrganizationUpdateParameters();
	}

	public OrganizationServiceDeskUpdateParameters newOrganizationServiceDeskUpdateParametersBuilder() {
		return new OrganizationServiceDeskUpdateParameters();
	}

	public CustomerOrganization createOrganization(ApplicationUser user, CustomerOrganizationCreateParameters parameters) {
		if (parameters.name == null || parameters.name.trim().isEmpty()) {
			throw new ServiceDeskServiceException("An organization needs a name");
		}
		CustomerOrganization organization = new CustomerOrganization(organizations.size() + 1, parameters.name);
		organizations.add(organization);
		return organization;
	}

	public CustomerOrganization getById(ApplicationUser user, int id) {
		return id > 0 && id <= organizations.size() ? organizations.get(id - 1) : null;
	}

	public PagedResponse<CustomerOrganization> getOrganizations(ApplicationUser user, OrganizationsQuery query) {
		PagedRequest request = query.pagedRequest;
		int start = Math.min(request.getStart(), organizations.size());
		int end = Math.min(start + request.getLimit(), organizations.size());
		return new PagedResponse<>(new ArrayList<>(organizations.subList(start, end)), end < organizations.size());
	}

	public void addUsersToOrganization(ApplicationUser user, UsersOrganizationUpdateParameters parameters) {
		parameters.organization.users.addAll(parameters.users);
	}

	public void addOrganizationToServiceDesk(ApplicationUser user, OrganizationServiceDeskUpdateParameters parameters) {
		parameters.organization.serviceDeskIds.add(parameters.serviceDeskId);
	}
}
