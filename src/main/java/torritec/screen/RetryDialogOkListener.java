package torritec.screen;

import android.content.DialogInterface;

class RetryDialogOkListener implements DialogInterface.OnClickListener {
	final NetworkEventHandler owner;

	RetryDialogOkListener(NetworkEventHandler callback) {
		owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reopens the input that onHelpOffline closed before showing this dialog.
		owner.screen.inputEnabled = true;
	}
}
