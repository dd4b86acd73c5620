/*
 * Handles OK and cancel on the egg purchase dialog for a cost and egg id fixed at construction. OK
 * deducts the cost from TP, updates the gashapon fragment's coin text, adds one egg and closes the
 * dialog. It then advances the challenge counter when eggChallenge is set and reports the egg
 * through onMaterialEggBought. Cancel closes the material screen. tryEnabled is only ever cleared
 * in this class.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.screen.GashaponFragment;
import torritec.billing.SoundManager;

class TryDialogClick implements View.OnClickListener {

	final ActMain main;
	private final int cost;
	private final int eggId;

	TryDialogClick(ActMain main, int cost, int eggId) {
		this.main = main;
		this.cost = cost;
		this.eggId = eggId;
	}

	@Override
	public void onClick(View view) {
		// One-shot gate: clearing the flag first makes repeat taps do nothing until something sets
		// it again.
		if (main.tryEnabled) {
			main.tryEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				// The positive sound plays before the balance check, so it also plays when the TP
				// alert follows.
				SoundManager.getInstance().playSoundForState(true);
				int haveDCoin = GamePreferences.getInstance().getHaveDCoinNum();
				// Too little TP opens the purchase alert and leaves the balance and the items
				// unchanged.
				if (haveDCoin < cost) {
					main.showTpAlertDialog();
				} else {
					GamePreferences.getInstance().setHaveDCoinNum(haveDCoin - cost);
					GashaponFragment materialFragment = (GashaponFragment) main.getSupportFragmentManager().findFragmentByTag("Material");
					if (materialFragment != null) {
						materialFragment.updateCoinText(null);
					}
					// One egg of eggId is added per purchase, whatever the cost.
					GameDataStore.getInstance().addEggCount(eggId, 1);
					main.dismissDeadDialog();
					if (main.eggChallenge) {
						// Count the draw and raise the level once the count reaches it (capped at 9999)
						int challengeLevel = GamePreferences.getInstance().getLvOfGachapon();
						int challengeNum = GamePreferences.getInstance().getNumOfGachapon() + 1;
						if (challengeLevel < 9999) {
							// Example: at level 3 with 2 draws counted, the new count is 3, so the
							// level becomes 4 and the count resets. At level 9999 neither value
							// changes.
							if (challengeLevel - challengeNum <= 0) {
								GamePreferences.getInstance().setLvOfGachapon(challengeLevel + 1);
								GamePreferences.getInstance().setNumOfGachapon(0);
							} else {
								// Below the level the count is only stored: at level 5 with 2
								// draws counted, 3 is stored.
								GamePreferences.getInstance().setNumOfGachapon(challengeNum);
							}
						}
					}
					main.onMaterialEggBought(eggId);
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.onMaterialClosed();
				break;
			}
		}
	}

}
