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
		// Here any key event, not only the back-key release, passes while the gate is set, and the
		// gate is then cleared.
		if (main.farmRefreshNeeded) {
			main.farmRefreshNeeded = false;
			SoundManager.getInstance().playSoundForState(false);
			main.onDeadClosed();
		}
		return false;
	}

}
