/*
 * Converts Double values: integer conversion truncates toward zero, any nonzero value counts as
 * true, and the text comes from Double.toString.
 */
package com.amoad.amoadsdk;

public class DoubleConverter extends BaseConverter {

	/**
	 * 3.9 gives 3 and -3.9 gives -3; NaN gives 0, and values beyond int range clamp to
	 * Integer.MAX_VALUE or MIN_VALUE.
	 */
	protected Integer doubleToInteger(Double d) {
		return d.intValue();
	}

	@Override
	protected Integer asInteger(Object o) {
		return doubleToInteger((Double) o);
	}

	protected Boolean doubleToBoolean(Double d) {
		return d != 0.0 ? true : false;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return doubleToBoolean((Double) o);
	}

	protected String doubleToString(Double d) {
		return d.toString();
	}

	@Override
	protected String asString(Object o) {
		return doubleToString((Double) o);
	}
}
