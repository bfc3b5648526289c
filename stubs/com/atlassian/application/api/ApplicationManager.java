// Stand-in for the host's API.
package com.atlassian.application.api;

import io.atlassian.fugue.Option;

import java.util.HashMap;
import java.util.Map;

public class ApplicationManager {
	private final Map<ApplicationKey, Application> applications = new HashMap<>();

	/**
	 * The host's interface has no add method.
	 */
	public void addApplication(ApplicationKey key, Application application) {
		applications.put(key, application);
	}

	public Option<Application> getApplication(ApplicationKey key) {
		return Option.option(applications.get(key));
	}
}
