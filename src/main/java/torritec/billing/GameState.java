/*
 * Declares an empty public class with no fields or methods.
 */
package torritec.billing;

public class GameState {
}
