/*
 * Back-key listener for the exit dialog: releasing back plays the negative sound and closes the
 * dialog through the activity, which cancels exiting.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyExit implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyExit(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissFinishDialog();
			}
		}
		// Returning false leaves the event unconsumed, so the dialog's default key handling still
		// runs.
		return false;
	}

}
