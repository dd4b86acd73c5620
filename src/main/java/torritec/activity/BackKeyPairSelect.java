/*
 * Back key listener for the pair select dialog. On key release it plays the state sound with false
 * and sets ActMain.refreshNeeded. It also calls setReadyToAct on the fragment tagged "Farm" when
 * one is attached.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;
import torritec.screen.FarmFragment;

class BackKeyPairSelect implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyPairSelect(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Acting on ACTION_UP only means one Back press runs this once, not on both down and up.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(false);
				activity.refreshNeeded = true;

				// The lookup is by the "Farm" tag. A null result skips setReadyToAct, and
				// refreshNeeded is still set.
				final FarmFragment fp = (FarmFragment) activity
						.getSupportFragmentManager().findFragmentByTag("Farm");
				if (fp != null) {
					fp.setReadyToAct();
				}
			}
		}
		// Returning false leaves the key unconsumed, so the dialog's own Back handling still runs.
		return false;
	}

}
