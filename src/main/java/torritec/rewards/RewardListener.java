/*
 * Callback that receives the status, reward points and message of a reward check.
 */
package torritec.rewards;

public interface RewardListener {
	void onResult(int resultCode, int rewardPoints, String message);
}
