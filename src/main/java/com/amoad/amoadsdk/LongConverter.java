/*
 * Converts Long values to int, Boolean or decimal text.
 */
package com.amoad.amoadsdk;

public class LongConverter extends BaseConverter {
	/**
	 * intValue keeps only the low 32 bits, so 4294967297L gives 1.
	 */
	protected Integer longToInteger(Long l) {
		return l.intValue();
	}

	@Override
	protected Integer asInteger(Object o) {
		return longToInteger((Long) o);
	}

	/**
	 * Compares all 64 bits, so 4294967296L gives true even though its integer form is 0.
	 */
	protected Boolean longToBoolean(Long l) {
		return l != 0 ? true : false;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return longToBoolean((Long) o);
	}

	protected String longToString(Long l) {
		return l.toString();
	}

	@Override
	protected String asString(Object o) {
		return longToString((Long) o);
	}
}
