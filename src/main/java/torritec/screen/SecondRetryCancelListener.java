package torritec.screen;

import android.content.DialogInterface;

class SecondRetryCancelListener implements DialogInterface.OnCancelListener {
	final SecondNetworkEventHandler owner;

	SecondRetryCancelListener(SecondNetworkEventHandler callback) {
		owner = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the retry dialog unlocks menu actions the same way as OK.
		owner.screen.refreshNeeded = true;
	}
}
