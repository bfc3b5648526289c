// Stand-in for the host's API.
package com.atlassian.jira.license;

import com.atlassian.jira.user.util.UserManager;

public class LicenseCountService {
	private final UserManager userManager;
	private Integer cachedCount;

	public LicenseCountService(UserManager userManager) {
		this.userManager = userManager;
	}

	public int totalBillableUsers() {
		if (cachedCount == null) {
			// Every user counts here; Jira counts only licensed users.
			cachedCount = userManager.getTotalUserCount();
		}
		return cachedCount;
	}

	public void flushBillableUsersCache() {
		cachedCount = null;
	}
}
