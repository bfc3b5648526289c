// Stand-in for the host's API.
package com.atlassian.servicedesk.api;

public class NoSuchEntityException extends RuntimeException {
	public NoSuchEntityException(String message) {
		super(message);
	}
}
