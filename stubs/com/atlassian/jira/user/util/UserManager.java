// Stand-in for the host's API.
package com.atlassian.jira.user.util;

import com.atlassian.jira.user.ApplicationUser;

import java.util.HashMap;
import java.util.Map;

public class UserManager {
	private final Map<String, ApplicationUser> usersByKey = new HashMap<>();

	public void addUser(ApplicationUser user) {
		usersByKey.put(user.getKey(), user);
	}

	public ApplicationUser getUserByKey(String userKey) {
		return usersByKey.get(userKey);
	}

	public ApplicationUser getUserByName(String userName) {
		// Matches case-sensitively; Jira ignores case in user names.
		return usersByKey.values().stream().filter(u -> u.getName().equals(userName)).findFirst().orElse(null);
	}

	public int getTotalUserCount() {
		return usersByKey.size();
	}
}
