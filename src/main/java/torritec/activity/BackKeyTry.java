/*
 * Back key listener that, on key release, plays the state sound with false and calls
 * ActMain.onMaterialClosed. Other keys, and the press-down half of Back, pass through untouched.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyTry implements DialogInterface.OnKeyListener {

	final ActMain main;

	BackKeyTry(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Runs only on release of the back key; false leaves the key to the dialog's own cancel
		// handling.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			main.onMaterialClosed();
		}
		return false;
	}

}
