// Stand-in for the host's API.
package com.atlassian.servicedesk.api.comment;

public class ServiceDeskComment {
	private final boolean isPublic;

	public ServiceDeskComment(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean isPublic() {
		return isPublic;
	}
}
