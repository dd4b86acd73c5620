/*
 * One-method callback that MagicSquareListener calls once its view's animation ends.
 */
package torritec.view;

public interface DoneCallback {
	void onDone();
}
