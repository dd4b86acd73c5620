/*
 * Callback that receives the send-code status code and message.
 */
package torritec.rewards;

public interface SendCodeListener {
	void onResult(int resultCode, String message);
}
