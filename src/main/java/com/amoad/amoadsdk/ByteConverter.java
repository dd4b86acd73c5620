/*
 * Converts Byte values by widening them to int: a nonzero value is true, and the text is the
 * signed decimal form.
 */
package com.amoad.amoadsdk;

public class ByteConverter extends BaseConverter {
	protected Integer byteToInteger(Byte b) {
		return b.intValue();
	}

	@Override
	protected Integer asInteger(Object o) {
		return byteToInteger((Byte) o);
	}

	/**
	 * Byte is signed, so a byte of -1 gives true and the text "-1".
	 */
	protected Boolean byteToBoolean(Byte b) {
		return b != 0 ? true : false;
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return byteToBoolean((Byte) o);
	}

	protected String byteToString(Byte b) {
		return b.toString();
	}

	@Override
	protected String asString(Object o) {
		return byteToString((Byte) o);
	}
}
