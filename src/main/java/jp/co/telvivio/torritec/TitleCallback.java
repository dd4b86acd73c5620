/*
 * Tells the title screen its user data is ready once InvitedCode reports, ignoring the code and
 * id.
 */
package jp.co.telvivio.torritec;

import torritec.rewards.InvitedCodeListener;

class TitleCallback implements InvitedCodeListener {

	final ActTitle activity;
	
	TitleCallback(ActTitle activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, String userId) {
		
		this.activity.dataLoaded = true;
		this.activity.hideLoadingView();
	}
}
