/*
 * Back-key listener for a dialog that treats releasing back like choosing the egg book, playing
 * the positive sound first.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class BackKeyEggBook implements DialogInterface.OnKeyListener {
	final ActMain activity;

	BackKeyEggBook(final ActMain act) {
		activity = act;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Key listeners get both the press and the release, so checking ACTION_UP runs the handler
		// once per back press.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				SoundManager.getInstance().playSoundForState(true);
				activity.onEggBookSelected();
			}
		}
		return false;
	}

}
