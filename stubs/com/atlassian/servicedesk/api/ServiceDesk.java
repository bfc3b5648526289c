// Stand-in for the host's API.
package com.atlassian.servicedesk.api;

public class ServiceDesk {
	private final int id;

	public ServiceDesk(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
