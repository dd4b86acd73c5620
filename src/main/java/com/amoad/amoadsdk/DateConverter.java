/*
 * Converts Date values to text only; Integer and Boolean requests fall to the base hooks and throw
 * TypeMismatchException.
 */
package com.amoad.amoadsdk;

import java.util.Date;

public class DateConverter extends BaseConverter {
	protected String dateToString(Date d) {
		return d.toString();
	}

	@Override
	protected String asString(Object o) {
		return dateToString((Date) o);
	}
}
