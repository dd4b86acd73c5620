/*
 * Checked error for missing configuration or meta-data and for unhandled request types or
 * statuses.
 */
package net.jalnedor.appdriver.sdk.internal;

public final class RequestException extends Exception {
	public RequestException() {
	}

	public RequestException(String message) {
		super(message);
	}
}
