/*
 * Runs the invited-code request off the main thread and reports back on the main thread through
 * AsyncTask. All state passes through InvitedCode's static fields.
 */
package torritec.rewards;

import android.os.AsyncTask;

import common.log.DebugLog;
import torritec.data.GamePreferences;

public class InvitedCodeTask extends AsyncTask<String, Integer, String> {

	protected String runRequest(String... params) {
		String xml = InvitedCode.requestInvitedCode();

		DebugLog.info("xml:" + xml);

		if(xml != null) {
			InvitedCode.parseResponse(xml);
		} else {
			InvitedCode.resultCode = -1;
		}

		// On success, a non-empty code is saved as the user id, which the other requests send as
		// MYCODE. A status of -1 gets a fixed communication error message, and other statuses keep
		// the server's description.
		if(InvitedCode.resultCode == 0) {
			String code = InvitedCode.invitedCode;
			if(code != null && !code.equals("")) {
				GamePreferences.getInstance().setUserId(code);
			}
		} else if(InvitedCode.resultCode == -1) {
			InvitedCode.resultMessage = "通信エラーです。";
		}
		return null;
	}
	
	protected void deliverResult(String result) {
		// Runs on the main thread and is skipped when cancel has cleared the listener.
		if(InvitedCode.listener != null) {
			InvitedCode.listener.onResult(InvitedCode.resultCode, InvitedCode.resultMessage);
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
