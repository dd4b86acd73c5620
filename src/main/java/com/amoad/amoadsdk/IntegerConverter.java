/*
 * Converts Integer values: the integer passes through unchanged, nonzero is true, and the text is
 * the decimal form.
 */
package com.amoad.amoadsdk;

public class IntegerConverter extends BaseConverter {

	protected Integer integerToInteger(Integer i) {
		return i;
	}

	@Override
	protected Integer asInteger(Object o) {
		return integerToInteger((Integer) o);
	}

	/**
	 * 0 gives false, while both 1 and -5 give true.
	 */
	protected Boolean integerToBoolean(Integer i) {
		return i != 0 ? true : false;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return integerToBoolean((Integer) o);
	}

	protected String integerToString(Integer i) {
		return i.toString();
	}

	@Override
	protected String asString(Object o) {
		return integerToString((Integer) o);
	}

}
