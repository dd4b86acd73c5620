package com.amoad.amoadsdk;

enum Command {
	close,
	closeWallFromPre,
	dialog, reload, toast, resize,
	ad,
	wall,
	kill,
	Unknown;

	static Command fromName(String v) {
		Command value;
		try {
			value = valueOf(v);
		} catch (Throwable e) {
			value = Unknown;
		}
		return value;
	}
}
