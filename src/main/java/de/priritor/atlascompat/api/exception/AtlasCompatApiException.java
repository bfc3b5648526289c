package de.priritor.atlascompat.api.exception;

/**
 * Thrown when a call through the compatibility layer fails.
 */
public class AtlasCompatApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public AtlasCompatApiException(String message) {
		super(message);
	}

	public AtlasCompatApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public AtlasCompatApiException(Throwable cause) {
		super(cause);
	}

}
