/*
 * Converts BigDecimal values, truncating toward zero with toBigInteger before giving an Integer or
 * Boolean result.
 */
package com.amoad.amoadsdk;

import java.math.BigDecimal;

public class BigDecimalConverter extends BaseConverter {
	@Override
	protected Integer asInteger(Object o) {
		return decimalToInteger((BigDecimal) o);
	}

	/**
	 * Goes through the decimal text, so 12.9 becomes "12" and then 12; a value outside int range
	 * makes Integer.valueOf throw.
	 */
	protected Integer decimalToInteger(BigDecimal n) {
		return Integer.valueOf(n.toBigInteger().toString());
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return decimalToBoolean((BigDecimal) o);
	}

	/**
	 * Only the integer part counts: 0.7 truncates to "0" and gives false, while 1.2 gives true.
	 */
	protected Boolean decimalToBoolean(BigDecimal n) {
		return n.toBigInteger().toString().equals("0") != true;
	}

	@Override
	protected String asString(Object o) {
		return decimalToString((BigDecimal) o);
	}

	protected String decimalToString(BigDecimal n) {
		return n.toString();
	}
}
