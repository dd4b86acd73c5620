/*
 * Back key listener for the love select dialog. On release it plays the state sound with false,
 * sets ActMain.refreshNeeded and, if a fragment tagged "Egg" is found, calls its setRefreshNeeded.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.screen.EggRoomFragment;
import torritec.billing.SoundManager;

class BackKeyLoveSelect implements DialogInterface.OnKeyListener {

	final ActMain main;

	BackKeyLoveSelect(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			// On back-key release, tab switching is unlocked and the egg room is flagged to
			// refresh; returning false keeps the default cancel.
			main.refreshNeeded = true;
			// Null when no fragment carries the "Egg" tag; the refresh call is skipped in that
			// case.
			EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggRoom != null) {
				eggRoom.setRefreshNeeded();
			}
		}
		return false;
	}

}
