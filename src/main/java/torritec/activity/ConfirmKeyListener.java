/*
 * Back-key counterpart of the get dialog's confirm button: on the back key's release it plays the
 * positive sound and reports the dialog closed, leaving the event unconsumed.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class ConfirmKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	ConfirmKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(true);
			main.onGetDialogClosed();
		}
		return false;
	}

}
