/*
 * Converts Float values the same way as doubles: integers truncate toward zero, nonzero is true,
 * and the text comes from Float.toString.
 */
package com.amoad.amoadsdk;

public class FloatConverter extends BaseConverter {
	/**
	 * 2.5f gives 2 and -2.5f gives -2.
	 */
	protected Integer floatToInteger(Float f) {
		return f.intValue();
	}

	@Override
	protected Integer asInteger(Object o) {
		return floatToInteger((Float) o);
	}

	protected Boolean floatToBoolean(Float f) {
		return f != 0.f ? true : false;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return floatToBoolean((Float) o);
	}

	protected String floatToString(Float f) {
		return f.toString();
	}

	@Override
	protected String asString(Object o) {
		return floatToString((Float) o);
	}
}
