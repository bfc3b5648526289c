// Stand-in for the host's API.
package com.atlassian.servicedesk.api.portal;

public class Portal {
	private final int id;
	private final String name;

	public Portal(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
