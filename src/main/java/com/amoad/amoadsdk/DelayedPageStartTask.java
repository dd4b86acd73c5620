package com.amoad.amoadsdk;

import android.util.Log;

class DelayedPageStartTask implements Runnable {
	final AdWebViewClient owner;

	DelayedPageStartTask(AdWebViewClient handler) {
		owner = handler;
	}

	@Override
	public void run() {
		Log.d("AMoAdSdk", "onPageStarted#delay");
		owner.controller.beginPageLoad();
		owner.controller.refreshView();
	}
}
