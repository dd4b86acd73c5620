/*
 * Back key listener for the nest select dialog. On release it plays the state sound with false and
 * sets ActMain.refreshNeeded. When the "Egg" fragment is found, it also calls setRefreshNeeded on
 * it.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.screen.EggRoomFragment;
import torritec.billing.SoundManager;

class BackKeyNestSelect implements DialogInterface.OnKeyListener {

	final ActMain main;

	BackKeyNestSelect(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			// Releasing the back key unlocks tab switching and marks the egg room for refresh;
			// false lets the dialog dismiss as usual.
			main.refreshNeeded = true;
			// The fragment lookup can return null, so setRefreshNeeded runs only when the "Egg"
			// fragment exists.
			EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggRoom != null) {
				eggRoom.setRefreshNeeded();
			}
		}
		return false;
	}

}
