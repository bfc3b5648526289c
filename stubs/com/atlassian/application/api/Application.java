// Stand-in for the host's API.
package com.atlassian.application.api;

public class Application {
	private final String version;

	public Application(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
