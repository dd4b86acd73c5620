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
		// Acts on the back key's press while the gate is set, and clears it. The
		// give-up dialog then opens on top and takes the release, so this dialog stays.
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && main.deadEnabled) {
			main.deadEnabled = false;
			SoundManager.getInstance().playSoundForState(false);
			main.onDeadClosed();
		}
		return false;
	}

}
