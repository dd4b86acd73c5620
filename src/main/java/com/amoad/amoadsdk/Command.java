/*
 * Names commands that are looked up by exact, case-sensitive name, with Unknown as the fallback.
 */
package com.amoad.amoadsdk;

enum Command {
	close,
	closeWallFromPre,
	dialog, reload, toast, resize,
	ad,
	wall,
	kill,
	Unknown;

	/**
	 * valueOf throws for null or for an unmatched name such as "Close"; both cases map to Unknown.
	 */
	static Command fromName(String name) {
		Command value;
		try {
			value = valueOf(name);
		} catch (Throwable e) {
			value = Unknown;
		}
		return value;
	}
}
