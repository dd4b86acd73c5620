/*
 * Runs the reward check in the background and delivers the result on the main thread, reading
 * everything from RewardCheck's static fields and saving nothing to preferences.
 */
package torritec.rewards;

import android.os.AsyncTask;

import common.log.DebugLog;

public class RewardTask extends AsyncTask<String, Integer, String> {

	protected String runRequest(String... params) {
		String xml = RewardCheck.requestRewardCheck();

		DebugLog.info("xml:" + xml);

		if(xml != null) {
			RewardCheck.parseResponse(xml);
		} else {
			RewardCheck.resultCode = -1;
		}

		// Only a status of -1 gets the fixed communication error message; other non-zero statuses
		// keep the server's description.
		if(RewardCheck.resultCode != 0 && RewardCheck.resultCode == -1) {
			RewardCheck.resultMessage = "通信エラーです。";
		}
		return null;
	}
	
	protected void deliverResult(String result) {
		// On failure the points passed here are whatever was parsed, or 0.
		if(RewardCheck.listener != null) {
			RewardCheck.listener.onResult(RewardCheck.resultCode, RewardCheck.rewardPoints,
					RewardCheck.resultMessage);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
}
