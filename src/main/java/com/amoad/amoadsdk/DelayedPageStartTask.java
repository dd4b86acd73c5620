/*
 * Runnable that logs and then has the owner client's controller begin a page load and refresh its
 * view, in that order.
 */
package com.amoad.amoadsdk;

import android.util.Log;

class DelayedPageStartTask implements Runnable {
	final AdWebViewClient owner;

	DelayedPageStartTask(AdWebViewClient client) {
		owner = client;
	}

	@Override
	public void run() {
		Log.d("AMoAdSdk", "onPageStarted#delay");
		owner.controller.beginPageLoad();
		owner.controller.refreshView();
	}
}
