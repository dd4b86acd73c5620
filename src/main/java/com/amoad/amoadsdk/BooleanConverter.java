/*
 * Converts Boolean values: true and false map to 1 and 0 as integers and to "true" and "false" as
 * text.
 */
package com.amoad.amoadsdk;

public class BooleanConverter extends BaseConverter {

	/**
	 * Unboxes b, so a null Boolean would throw NullPointerException; the require methods never
	 * pass null to the hooks.
	 */
	protected Integer booleanToInteger(Boolean b) {
		return b ? 1 : 0;
	}

	@Override
	protected Integer asInteger(Object o) {
		return booleanToInteger((Boolean) o);
	}

	protected Boolean booleanToBoolean(Boolean b) {
		return b;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return booleanToBoolean((Boolean) o);
	}

	protected String booleanToString(Boolean b) {
		return b ? "true" : "false";
	}

	@Override
	protected String asString(Object o) {
		return booleanToString((Boolean) o);
	}
}
