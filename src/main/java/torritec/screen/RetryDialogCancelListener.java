/*
 * Reopens AlbumFragment input when the offline dialog is cancelled rather than confirmed.
 */
package torritec.screen;

import android.content.DialogInterface;

class RetryDialogCancelListener implements DialogInterface.OnCancelListener {
	final NetworkEventHandler owner;

	RetryDialogCancelListener(NetworkEventHandler callback) {
		owner = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.screen.inputEnabled = true;
	}
}
