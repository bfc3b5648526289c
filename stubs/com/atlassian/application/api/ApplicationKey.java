// Stand-in for the host's API.
package com.atlassian.application.api;

public final class ApplicationKey {
	private final String key;

	private ApplicationKey(String key) {
		this.key = key;
	}

	/**
	 * Accepts any string; Jira's valueOf rejects malformed keys.
	 */
	public static ApplicationKey valueOf(String key) {
		return new ApplicationKey(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ApplicationKey && ((ApplicationKey) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
