/*
 * Back-key listener for the pair alert: releasing back plays the negative sound and sets
 * selectEnabled to true, as PairAlertClick does for OK.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyPairAlert implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyPairAlert(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(false);
				activity.selectEnabled = true;
			}
		}
		// No dismiss call is made here; returning false lets the dialog handle back itself.
		return false;
	}

}
