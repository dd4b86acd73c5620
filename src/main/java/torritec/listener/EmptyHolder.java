/*
 * Declares a public class with no fields or methods.
 */
package torritec.listener;

public class EmptyHolder {
}
