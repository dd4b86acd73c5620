package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class RetryKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	RetryKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Only release (action 1) of the back key (4) closes it; false leaves the event
		// unconsumed.
		if (keyEvent.getAction() == 1 && keyCode == 4) {
			SoundManager.getInstance().playSoundForState(true);
			main.onFarmClosed();
		}
		return false;
	}

}
