/*
 * Back key listener for the pair confirm dialog. On key release it plays the state sound with
 * false, closes only that confirm through dismissConfirmSelectPairDialog and sets selectEnabled
 * true, so the pair list can be tapped again.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyFarmPair implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyFarmPair(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			// Back on release matches Cancel: it closes only the confirm and re-arms selection.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissConfirmSelectPairDialog();
				activity.selectEnabled = true;
			}
		}
		// False keeps default Back handling.
		return false;
	}

}
