/*
 * Holds one shared instance of each converter and exposes static entry points that all go through
 * ObjectConverter, which picks the typed converter by runtime type. The converters have no fields,
 * so the shared instances can serve every caller.
 */
package com.amoad.amoadsdk;

abstract class TypeConverters {
	protected static final ObjectConverter objectConverter = new ObjectConverter();
	protected static final IntegerConverter integerConverter = new IntegerConverter();
	protected static final ShortConverter shortConverter = new ShortConverter();
	protected static final LongConverter longConverter = new LongConverter();
	protected static final FloatConverter floatConverter = new FloatConverter();
	protected static final DoubleConverter doubleConverter = new DoubleConverter();
	protected static final ByteConverter byteConverter = new ByteConverter();
	protected static final BooleanConverter booleanConverter = new BooleanConverter();
	protected static final DateConverter dateConverter = new DateConverter();
	protected static final StringConverter stringConverter = new StringConverter();
	protected static final ByteArrayConverter byteArrayConverter = new ByteArrayConverter();
	protected static final BigDecimalConverter bigDecimalConverter = new BigDecimalConverter();

	/**
	 * A null value returns null when nullable is true and defaultValue when it is false. An
	 * unsupported type such as a Date also returns defaultValue.
	 */
	public static Boolean toBoolean(Object o, boolean nullable, Boolean defaultValue) {
		return objectConverter.tryBoolean(o, nullable, defaultValue);
	}

	/**
	 * Text such as "abc" fails to parse and returns defaultValue, while "3.7" returns 3.
	 */
	public static Integer toInteger(Object o, boolean nullable, Integer defaultValue) {
		return objectConverter.tryInteger(o, nullable, defaultValue);
	}

	/**
	 * Null returns null, but an unsupported type throws TypeMismatchException to the caller
	 * because nothing here catches it.
	 */
	public static String toText(Object o) {
		return objectConverter.toText(o);
	}
}
