/*
 * Back-key handler for the level-up dialog on the material screen. It does the same work as the
 * dialog's click listener: it plays sound 10, dismisses the dialog, ends and resets the material
 * fragment's challenge when that fragment exists, and sets refreshNeeded.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.screen.GashaponFragment;
import torritec.billing.SoundManager;

class MaterialKeyListener implements DialogInterface.OnKeyListener {

	final ActMain main;

	MaterialKeyListener(ActMain main) {
		this.main = main;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
		// Acts once per press, on the back key's release, closing the dialog and
		// re-enabling tab switching.
		if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		SoundManager.getInstance().playSound(10);
		main.dismissLevelUpDialog();
		GashaponFragment materialFragment = (GashaponFragment) main.getSupportFragmentManager().findFragmentByTag("Material");
		if (materialFragment != null) {
			materialFragment.onChallengeEnded();
			materialFragment.resetResult();
		}
		main.refreshNeeded = true;
		// Returning false lets the dialog's own back handling run as well.
		return false;
	}

}
