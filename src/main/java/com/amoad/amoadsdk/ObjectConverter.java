/*
 * Serves as the general converter. Each hook checks the runtime type of a non-null value against a
 * fixed list and calls the matching typed helper on the shared converter from TypeConverters,
 * rather than that converter's as hook. Types outside the list, such as a List or Character, throw
 * TypeMismatchException. None of the checked types is a subtype of another, so branch order does
 * not change any result.
 */
package com.amoad.amoadsdk;

import java.math.BigDecimal;
import java.util.Date;

public class ObjectConverter extends BaseConverter {
	/**
	 * For the String "7.6" the value is parsed as a double and truncated to 7; Boolean.TRUE gives
	 * 1, and BigDecimal 12.9 gives 12.
	 */
	@Override
	protected Integer asInteger(Object o) {
		Integer i;
		if (o instanceof String) {
			i = TypeConverters.stringConverter.stringToInteger((String) o);
		} else if (o instanceof Integer) {
			i = TypeConverters.integerConverter.integerToInteger((Integer) o);
		} else if (o instanceof Long) {
			i = TypeConverters.longConverter.longToInteger((Long) o);
		} else if (o instanceof Byte) {
			i = TypeConverters.byteConverter.byteToInteger((Byte) o);
		} else if (o instanceof byte[]) {
			i = TypeConverters.byteArrayConverter.bytesToInteger((byte[]) o);
		} else if (o instanceof Boolean) {
			i = TypeConverters.booleanConverter.booleanToInteger((Boolean) o);
		} else if (o instanceof Date) {
			// DateConverter does not override asInteger, so this reaches the base hook and a Date
			// always throws TypeMismatchException here.
			i = TypeConverters.dateConverter.asInteger(o);
		} else if (o instanceof Float) {
			i = TypeConverters.floatConverter.floatToInteger((Float) o);
		} else if (o instanceof Double) {
			i = TypeConverters.doubleConverter.doubleToInteger((Double) o);
		} else if (o instanceof BigDecimal) {
			i = TypeConverters.bigDecimalConverter.decimalToInteger((BigDecimal) o);
		} else if (o instanceof Short) {
			i = TypeConverters.shortConverter.shortToInteger((Short) o);
		} else {
			throw new TypeMismatchException(Integer.class, o);
		}
		return i;
	}

	/**
	 * Results depend on the source type: the text "1" goes through Boolean.valueOf and gives
	 * false, while the Integer 1 gives true. Any byte[] throws.
	 */
	@Override
	protected Boolean asBoolean(Object o) {
		Boolean effect;

		if (o instanceof String) {
			effect = TypeConverters.stringConverter.stringToBoolean((String) o);
		} else if (o instanceof Integer) {
			effect = TypeConverters.integerConverter.integerToBoolean((Integer) o);
		} else if (o instanceof Long) {
			effect = TypeConverters.longConverter.longToBoolean((Long) o);
		} else if (o instanceof Byte) {
			effect = TypeConverters.byteConverter.byteToBoolean((Byte) o);
		} else if (o instanceof byte[]) {
			effect = TypeConverters.byteArrayConverter.bytesToBoolean((byte[]) o);
		} else if (o instanceof Boolean) {
			effect = TypeConverters.booleanConverter.booleanToBoolean((Boolean) o);
		} else if (o instanceof Date) {
			// Like the integer case, a Date reaches the base asBoolean and always throws.
			effect = TypeConverters.dateConverter.asBoolean(o);
		} else if (o instanceof Float) {
			effect = TypeConverters.floatConverter.floatToBoolean((Float) o);
		} else if (o instanceof Double) {
			effect = TypeConverters.doubleConverter.doubleToBoolean((Double) o);
		} else if (o instanceof BigDecimal) {
			effect = TypeConverters.bigDecimalConverter.decimalToBoolean((BigDecimal) o);
		} else if (o instanceof Short) {
			effect = TypeConverters.shortConverter.shortToBoolean((Short) o);
		} else {
			throw new TypeMismatchException(Boolean.class, o);
		}
		return effect;
	}

	/**
	 * Every listed type has a text form. A byte[] is decoded as UTF-8, and a Date uses
	 * Date.toString, so its text follows the default time zone.
	 */
	@Override
	protected String asString(Object o) {
		String s;
		if (o instanceof String) {
			s = TypeConverters.stringConverter.stringToString((String) o);
		} else if (o instanceof Integer) {
			s = TypeConverters.integerConverter.integerToString((Integer) o);
		} else if (o instanceof Long) {
			s = TypeConverters.longConverter.longToString((Long) o);
		} else if (o instanceof Byte) {
			s = TypeConverters.byteConverter.byteToString((Byte) o);
		} else if (o instanceof byte[]) {
			s = TypeConverters.byteArrayConverter.bytesToString((byte[]) o);
		} else if (o instanceof Boolean) {
			s = TypeConverters.booleanConverter.booleanToString((Boolean) o);
		} else if (o instanceof Date) {
			s = TypeConverters.dateConverter.dateToString((Date) o);
		} else if (o instanceof Float) {
			s = TypeConverters.floatConverter.floatToString((Float) o);
		} else if (o instanceof Double) {
			s = TypeConverters.doubleConverter.doubleToString((Double) o);
		} else if (o instanceof BigDecimal) {
			s = TypeConverters.bigDecimalConverter.decimalToString((BigDecimal) o);
		} else if (o instanceof Short) {
			s = TypeConverters.shortConverter.shortToString((Short) o);
		} else {
			throw new TypeMismatchException(String.class, o);
		}
		return s;
	}
}
