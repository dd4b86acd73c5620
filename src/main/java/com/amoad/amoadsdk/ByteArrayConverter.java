/*
 * Treats byte arrays as UTF-8 text. Text conversion decodes the bytes, and integer conversion
 * decodes them and then parses the text as a number. Boolean conversion always throws.
 */
package com.amoad.amoadsdk;

import java.io.UnsupportedEncodingException;

public class ByteArrayConverter extends BaseConverter {

	@Override
	protected Integer asInteger(Object o) {
		return bytesToInteger((byte[]) o);
	}

	/**
	 * Reuses the shared converters: the bytes of "42.8" decode to "42.8", which StringConverter
	 * truncates to 42. Text that is not a number throws TypeMismatchException.
	 */
	protected Integer bytesToInteger(byte[] b) {
		if (b == null) {
			throw new TypeMismatchException(Integer.class, b);
		}
		return TypeConverters.stringConverter.toInteger(TypeConverters.byteArrayConverter.toText(b));
	}

	@Override
	protected Boolean asBoolean(Object o) {
		return bytesToBoolean((byte[]) o);
	}

	protected Boolean bytesToBoolean(byte[] b) {
		throw new TypeMismatchException(Boolean.class, b);
	}

	@Override
	protected String asString(Object o) {
		return bytesToString((byte[]) o);
	}

	/**
	 * The checked encoding exception is rethrown as TypeMismatchException, so callers see a single
	 * failure type.
	 */
	protected String bytesToString(byte[] b) {
		String text;
		try {
			text = new String(b, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new TypeMismatchException(e, String.class, b);
		}
		return text;
	}
}
