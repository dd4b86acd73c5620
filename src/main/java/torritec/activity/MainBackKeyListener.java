package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class MainBackKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	MainBackKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Acts once per press, on release (action 1) of the back key (4); false keeps the dialog's
		// default handling.
		if (keyEvent.getAction() == 1 && keyCode == 4) {
			SoundManager.getInstance().playSoundForState(false);
			main.onDetailClosed();
		}
		return false;
	}

}
