/*
 * Back-key listener that treats releasing back on the hatch-confirm dialog as confirming the
 * hatch, with the positive sound, just as HatchConfirmClick does.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyHatchConfirm implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyHatchConfirm(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release counts, so one back press confirms once instead of on both press and
		// release.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(true);
				activity.onHatchConfirmed();
			}
		}
		return false;
	}

}
