package net.ad.core;

/**
 * Stand-in for the nend ad SDK's error codes (an ad service's part, not rebuilt here): the two
 * that the engine logs, each with its message.
 */
enum AdErrorCode {
	ERR_INVALID_URL("The ad request URL is not set."),
	ERR_HTTP_REQUEST("The ad request failed.");

	private final String message;

	AdErrorCode(String message) {
		this.message = message;
	}

	String getMessage() {
		return message;
	}

	String getMessage(String detail) {
		return message + " (" + detail + ")";
	}
}
