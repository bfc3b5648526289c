// Stand-in for the host's API.
package com.atlassian.servicedesk.api.comment;

import com.atlassian.jira.user.ApplicationUser;

import java.util.HashMap;
import java.util.Map;

public class ServiceDeskCommentService {
	private final Map<Long, ServiceDeskComment> comments = new HashMap<>();

	public void addComment(Long id, ServiceDeskComment comment) {
		comments.put(id, comment);
	}

	public ServiceDeskComment getServiceDeskCommentById(ApplicationUser user, Long id) {
		// Ignores user; Jira checks that user's permission.
		return comments.get(id);
	}
}
