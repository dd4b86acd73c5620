/*
 * Runs the present check in the background and reports on the main thread, sharing all results
 * through PresentCheck's static fields.
 */
package torritec.rewards;

import android.os.AsyncTask;

import common.log.DebugLog;
import torritec.data.GamePreferences;

public class PresentTask extends AsyncTask<String, Integer, String> {

	protected String runRequest(String... params) {
		String xml = PresentCheck.requestPresentCheck();

		DebugLog.info("xml:" + xml);

		if(xml != null) {
			PresentCheck.parseResponse(xml);
		} else {
			PresentCheck.resultCode = -1;
		}

		// Only a status of 0 stores the count as the invitation count. A status of -1 swaps in a
		// fixed communication error message, and other statuses keep the server's description.
		if(PresentCheck.resultCode == 0) {
			GamePreferences.getInstance().setInvitationCount(PresentCheck.totalPresentCount);
		} else if(PresentCheck.resultCode == -1) {
			PresentCheck.resultMessage = "通信エラーです。";
		}
		return null;
	}

	protected void deliverResult(String result) {
		// Runs on the main thread and is skipped when cancel cleared the listener.
		if(PresentCheck.listener != null) {
			PresentCheck.listener.onResult(PresentCheck.resultCode, PresentCheck.resultMessage);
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
