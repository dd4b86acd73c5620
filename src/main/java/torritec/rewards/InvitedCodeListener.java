/*
 * Callback that receives the server status code and its message.
 */
package torritec.rewards;

public interface InvitedCodeListener {
	void onResult(int resultCode, String message);
}
