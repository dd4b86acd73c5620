package com.amoad.amoadsdk;

abstract class BaseConverter {
	protected Boolean requireBoolean(Object o, boolean require, Boolean defaultValue) {
		if (o == null) {
			if (!require) {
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

	protected Integer requireInteger(Object o, boolean require, Integer defaultValue) {
		if (o == null) {
			if (!require) {
				throw new TypeMismatchException(Integer.class, null);
			}
		} else {
			defaultValue = asInteger(o);
		}
		return defaultValue;
	}

	protected String requireString(Object o, boolean require, String defaultValue) {
		if (o == null) {
			if (!require) {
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

	public Boolean tryBoolean(Object o, boolean require, Boolean defaultValue) {
		try {
			defaultValue = requireBoolean(o, require, null);
		} catch (TypeMismatchException e) {
		}
		return defaultValue;
	}

	public Integer tryInteger(Object o, boolean require, Integer defaultValue) {
		try {
			defaultValue = requireInteger(o, require, null);
		} catch (TypeMismatchException e) {
		}
		return defaultValue;
	}

	String asString(Object o) {
		throw new TypeMismatchException(String.class, o);
	}

	public Integer toInteger(Object o) {
		return requireInteger(o, true, null);
	}

	public String toText(Object o) {
		return requireString(o, true, null);
	}
}
