/*
 * Converts text: numbers are parsed as doubles and truncated, booleans use Boolean.valueOf, and
 * text passes through unchanged.
 */
package com.amoad.amoadsdk;

public class StringConverter extends BaseConverter {
	@Override
	protected Integer asInteger(Object o) {
		return stringToInteger((String) o);
	}

	/**
	 * Parsing as a double accepts "12.7" and "1e3", giving 12 and 1000. Text that does not parse
	 * throws TypeMismatchException wrapping the parse error.
	 */
	protected Integer stringToInteger(String s) {
		try {
			return new Double(s).intValue();
		} catch (Exception e) {
			throw new TypeMismatchException(e, Integer.class, s);
		}
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return stringToBoolean((String) o);
	}

	/**
	 * Matches "true" without regard to case, so "TRUE" gives true, while "yes" or "1" give false
	 * instead of throwing.
	 */
	protected Boolean stringToBoolean(String s) {
		return Boolean.valueOf(s);
	}

	@Override
	protected String asString(Object o) {
		return stringToString((String) o);
	}

	protected String stringToString(String s) {
		return s;
	}
}
