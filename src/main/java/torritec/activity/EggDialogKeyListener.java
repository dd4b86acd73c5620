package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class EggDialogKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	EggDialogKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Acts on the back key's press (action 0, key 4) while the gate is set, and clears it. The
		// give-up dialog then opens on top and takes the release, so this dialog stays.
		if (keyEvent.getAction() == 0 && keyCode == 4 && main.farmRefreshNeeded) {
			main.farmRefreshNeeded = false;
			SoundManager.getInstance().playSoundForState(false);
			main.onDeadClosed();
		}
		return false;
	}

}
