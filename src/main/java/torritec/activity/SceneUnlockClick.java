/*
 * Handles OK and cancel on the scene unlock dialog, charging environment.bonus.cost in the same
 * way the nest unlock charges nest.width. A successful OK deducts the TP, calls
 * FarmFragment.setReadyToAct if the farm fragment is present, unlocks the scene through
 * GameDataStore, rebuilds the scene pager and closes the dialog. Cancel only closes the dialog.
 * Both paths set selectEnabled true, so SceneSelectClick accepts taps again.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.EnvironmentEntry;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.screen.FarmFragment;

class SceneUnlockClick implements View.OnClickListener {
	private final EnvironmentEntry environment;
	final ActMain activity;

	SceneUnlockClick(final ActMain act, final EnvironmentEntry _edata) {
		activity = act;
		environment = _edata;
	}

	@Override
	public void onClick(View v) {
		// Cleared on entry so a second tap cannot charge twice. Taps are ignored until the flag is
		// set true again.
		if (activity.chargeEnabled == true) {
			activity.chargeEnabled = false;
			switch (v.getId()) {
			case R.id.DialogOKB:
				final int haveDCoinNum = GamePreferences.getInstance()
						.getHaveDCoinNum();
				// Cost comes from the environment given at construction, while the unlocked scene
				// is selectedSlot + 1 at click time. An equal balance suffices: 40 against cost 40
				// leaves 0.
				if (haveDCoinNum < environment.bonus.cost) {
					// コインが足りない
					SoundManager.getInstance().playSound(25);
					// On this path nothing is charged, the dialog is not dismissed, chargeEnabled
					// stays false and selectEnabled is left as it was.
					activity.showTpAlertDialog();
				} else {
					// The charge is stored before unlockScene runs.
					GamePreferences.getInstance().setHaveDCoinNum(
							haveDCoinNum - environment.bonus.cost);

					final FarmFragment fp = (FarmFragment) activity
							.getSupportFragmentManager().findFragmentByTag(
									"Farm");
					if (fp != null) {
						// Unlike the nest unlock, no coin text is refreshed here; the farm
						// fragment only gets setReadyToAct.
						fp.setReadyToAct();
					}

					SoundManager.getInstance().playSound(26);
					GameDataStore.getInstance().unlockScene(
							activity.selectedSlot + 1);
					// Refreshed after unlockScene so the list shows the new state.
					if (activity.selectSceneDialog != null) {
						activity.selectSceneDialog.setupPager();
					}

					activity.dismissUnlockSceneDialog();
					activity.selectEnabled = true;
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissUnlockSceneDialog();
				activity.selectEnabled = true;
				break;
			}
		}
	}

}
