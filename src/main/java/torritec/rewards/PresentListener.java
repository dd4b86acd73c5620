/*
 * Callback that receives the present-check status code and message.
 */
package torritec.rewards;

public interface PresentListener {
	void onResult(int resultCode, String message);
}
