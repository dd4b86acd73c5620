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
		// Runs for every key event, down and up alike, not just back; each one repeats the close
		// and re-enables tab switching.
		SoundManager.getInstance().playSound(10);
		main.dismissLevelUpDialog();
		GashaponFragment materialFragment = (GashaponFragment) main.getSupportFragmentManager().findFragmentByTag("Material");
		if (materialFragment != null) {
			materialFragment.resetSize();
			materialFragment.stopPolling();
		}
		main.refreshNeeded = true;
		return false;
	}

}
