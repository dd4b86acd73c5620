/*
 * Converts Short values by widening them to int: nonzero is true, and the text is the decimal
 * form.
 */
package com.amoad.amoadsdk;

public class ShortConverter extends BaseConverter {
	@Override
	protected Integer asInteger(Object o) {
		return shortToInteger((Short) o);
	}

	protected Integer shortToInteger(Short n) {
		return n.intValue();
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return shortToBoolean((Short) o);
	}

	/**
	 * Unboxes s and compares it with 0, so (short) -1 is true and 0 is false.
	 */
	protected Boolean shortToBoolean(Short s) {
		return s != 0 ? true : false;
	}

	@Override
	protected String asString(Object o) {
		return shortToString((Short) o);
	}

	protected String shortToString(Short s) {
		return s.toString();
	}
}
