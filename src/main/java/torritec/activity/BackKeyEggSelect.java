/*
 * Back key listener for the egg select dialog. On release it plays the state sound with false and
 * sets ActMain.refreshNeeded. When a fragment tagged "Egg" is attached, it also calls that
 * fragment's setRefreshNeeded.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.screen.EggRoomFragment;
import torritec.billing.SoundManager;

class BackKeyEggSelect implements DialogInterface.OnKeyListener {

	final ActMain main;

	BackKeyEggSelect(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			SoundManager.getInstance().playSoundForState(false);
			// Releasing the back key re-opens tab switching and tells the egg room to refresh;
			// false leaves the dialog's default dismissal.
			main.refreshNeeded = true;
			// The lookup gives null when no fragment is registered under "Egg", and then the
			// fragment call is skipped.
			EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggRoom != null) {
				eggRoom.setRefreshNeeded();
			}
		}
		return false;
	}

}
