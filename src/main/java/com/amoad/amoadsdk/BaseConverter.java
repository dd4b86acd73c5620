/*
 * Converts loosely typed values to Boolean, Integer or String under a null policy. The require
 * methods decide what null means and pass any other value to an as hook. The base hooks always
 * throw TypeMismatchException, so a subclass supports a conversion only by overriding its hook.
 * The try methods turn a mismatch into the caller's default.
 */
package com.amoad.amoadsdk;

abstract class BaseConverter {
	/**
	 * Null with nullable false throws, and null with nullable true returns defaultValue; any other
	 * value returns the hook's result.
	 */
	protected Boolean requireBoolean(Object o, boolean nullable, Boolean defaultValue) {
		if (o == null) {
			if (!nullable) {
				throw new TypeMismatchException(Boolean.class, null);
			}
		} else {
			defaultValue = asBoolean(o);
		}
		return defaultValue;
	}

	Integer asInteger(Object o) {
		throw new TypeMismatchException(Integer.class, o);
	}

	protected Integer requireInteger(Object o, boolean nullable, Integer defaultValue) {
		if (o == null) {
			if (!nullable) {
				throw new TypeMismatchException(Integer.class, null);
			}
		} else {
			defaultValue = asInteger(o);
		}
		return defaultValue;
	}

	protected String requireString(Object o, boolean nullable, String defaultValue) {
		if (o == null) {
			if (!nullable) {
				throw new TypeMismatchException(String.class, null);
			}
		} else {
			defaultValue = asString(o);
		}
		return defaultValue;
	}

	Boolean asBoolean(Object o) {
		throw new TypeMismatchException(Boolean.class, o);
	}

	/**
	 * The default is not passed down: tryBoolean(null, true, TRUE) gets null back from
	 * requireBoolean and returns null, while tryBoolean(null, false, TRUE) catches the throw and
	 * returns TRUE. Only TypeMismatchException is caught.
	 */
	public Boolean tryBoolean(Object o, boolean nullable, Boolean defaultValue) {
		try {
			defaultValue = requireBoolean(o, nullable, null);
		} catch (TypeMismatchException e) {
		}
		return defaultValue;
	}

	public Integer tryInteger(Object o, boolean nullable, Integer defaultValue) {
		try {
			defaultValue = requireInteger(o, nullable, null);
		} catch (TypeMismatchException e) {
		}
		return defaultValue;
	}

	String asString(Object o) {
		throw new TypeMismatchException(String.class, o);
	}

	/**
	 * Null is allowed here and maps to null.
	 */
	public Integer toInteger(Object o) {
		return requireInteger(o, true, null);
	}

	public String toText(Object o) {
		return requireString(o, true, null);
	}
}
