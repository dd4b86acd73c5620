/*
 * Outcome of one request: parseResponse picks it from the HTTP reply and handleResult acts on it.
 */
package net.jalnedor.appdriver.sdk.internal;

public enum RequestStatus {
	Success, Failure, Retry, Redirect, Canceled;
}
