/*
 * Back-key counterpart of the points alert's close button in BuyDialogListener, acting on the
 * key's release.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class CloseDialogKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	CloseDialogKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			main.onTpAlertClosed();
			main.tryEnabled = true;
			main.deadEnabled = true;
			main.chargeEnabled = true;
		}
		// Returning false leaves the event unconsumed, so the dialog's default back handling still
		// runs.
		return false;
	}

}
