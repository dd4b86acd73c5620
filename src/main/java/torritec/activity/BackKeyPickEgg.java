/*
 * Back key listener whose release plays the state sound with true, where most Back handlers here
 * pass false, and then hands control to ActMain.onFarmClosed. The key event is never consumed.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyPickEgg implements DialogInterface.OnKeyListener {

	final ActMain main;

	BackKeyPickEgg(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Only release of the back key closes it; false leaves the event
		// unconsumed.
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(true);
			main.onFarmClosed();
		}
		return false;
	}

}
