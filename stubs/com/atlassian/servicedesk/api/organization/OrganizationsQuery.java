// Stand-in for the host's API.
package com.atlassian.servicedesk.api.organization;

import com.atlassian.servicedesk.api.util.paging.PagedRequest;

public class OrganizationsQuery {
	PagedRequest pagedRequest;

	public OrganizationsQuery pagedRequest(PagedRequest pagedRequest) {
		this.pagedRequest = pagedRequest;
		return this;
	}

	public OrganizationsQuery build() {
		return this;
	}
}
