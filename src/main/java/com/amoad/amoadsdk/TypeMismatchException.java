/*
 * Unchecked exception whose message names the source value, its class and the target class,
 * written as "null" when the source is null.
 */
package com.amoad.amoadsdk;

class TypeMismatchException extends RuntimeException {

    public TypeMismatchException(Class type, Object src) {

        super(String.format("ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'", src == null ? "null" : src.toString(), src == null ? "null" : src.getClass().getSimpleName(), type.getSimpleName()));
    }

    /**
     * Same message as the other constructor plus a line with the simple class name of the given
     * throwable, which appears only in the message text.
     */
    public TypeMismatchException(Throwable throwable, Class type, Object src) {

        super(String.format("ERROR: Type mismatch: fromValue='%s' fromClass='%s' toClass='%s'\n       Root cause: %s", src == null ? "null" : src.toString(), src == null ? "null" : src.getClass().getSimpleName(), type.getSimpleName(), throwable.getClass().getSimpleName()));
    }
}
