/*
 * Runs the code submission in the background and reports on the main thread, sharing results
 * through SendCode's static fields.
 */
package torritec.rewards;

import android.os.AsyncTask;

import common.log.DebugLog;
import torritec.data.GamePreferences;

public class SendCodeTask extends AsyncTask<String, Integer, String> {

	protected String runRequest(String... params) {
		String xml = SendCode.requestSendCode();

		DebugLog.info("xml:" + xml);

		if(xml != null) {
			SendCode.parseResponse(xml);
		} else {
			SendCode.resultCode = -1;
		}

		// A status of 0 records in preferences that a code was entered. A status of -1 gets a
		// fixed communication error message, and other statuses keep the server's description.
		if(SendCode.resultCode == 0) {
			GamePreferences.getInstance().setInputCode(true);
		} else if(SendCode.resultCode == -1) {
			SendCode.resultMessage = "通信エラーです。";
		}
		return null;
	}
	
	protected void deliverResult(String result) {
		// Skipped when cancel cleared the listener.
		if(SendCode.listener != null) {
			SendCode.listener.onResult(SendCode.resultCode, SendCode.resultMessage);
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
