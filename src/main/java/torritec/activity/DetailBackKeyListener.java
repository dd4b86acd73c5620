/*
 * Back key listener for the detail dialog. On key release it plays the state sound with false and
 * calls ActMain.onDetailClosed, the same close path DetailClickListener uses for a tap.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class DetailBackKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	DetailBackKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Acts once per press, on release of the back key; false keeps the dialog's
		// default handling.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			main.onDetailClosed();
		}
		return false;
	}

}
