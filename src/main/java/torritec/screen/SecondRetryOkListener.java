package torritec.screen;

import android.content.DialogInterface;

class SecondRetryOkListener implements DialogInterface.OnClickListener {
	final SecondNetworkEventHandler owner;

	SecondRetryOkListener(SecondNetworkEventHandler callback) {
		owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restores refreshNeeded, which onHelpOffline cleared, so menu actions can run again.
		owner.screen.refreshNeeded = true;
	}
}
