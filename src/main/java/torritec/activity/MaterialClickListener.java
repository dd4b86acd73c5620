package torritec.activity;

import android.view.View;

import torritec.screen.GashaponFragment;
import torritec.billing.SoundManager;

class MaterialClickListener implements View.OnClickListener {

	final ActMain main;

	MaterialClickListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// Closing the level-up dialog also ends the material screen's challenge and resets its result, then
		// allows tab switching again.
		SoundManager.getInstance().playSound(10);
		main.dismissLevelUpDialog();
		GashaponFragment materialFragment = (GashaponFragment) main.getSupportFragmentManager().findFragmentByTag("Material");
		if (materialFragment != null) {
			materialFragment.onChallengeEnded();
			materialFragment.resetResult();
		}
		main.refreshNeeded = true;
	}

}
