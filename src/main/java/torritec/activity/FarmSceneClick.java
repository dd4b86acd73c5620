/*
 * Click handler for the scene-confirm dialog's buttons. OK stores selectedSlot as the chosen
 * environment, closes both the confirm and scene-list dialogs, tells the farm fragment and flags a
 * refresh. Cancel only closes the confirm dialog, and both paths set selectEnabled to true.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.screen.FarmFragment;

class FarmSceneClick implements View.OnClickListener {
	final ActMain activity;

	FarmSceneClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSound(2);
			// SceneSelectClick compares this index to report an environment that is already
			// selected.
			GameData.getInstance().selectedEnvironmentIndex = activity.selectedSlot;
			activity.dismissConfirmSelectSceneDialog();
			activity.dismissSelectSceneDialog();

			// The fragment is found by its "Farm" tag and may not be attached, hence the null
			// check; the stored index is kept either way.
			final FarmFragment fp = (FarmFragment) activity
					.getSupportFragmentManager().findFragmentByTag("Farm");
			if (fp != null) {
				fp.onSceneSelected();
			}

			activity.selectEnabled = true;
			// Only the OK path sets refreshNeeded; Cancel leaves it unchanged.
			activity.refreshNeeded = true;
			break;
		case R.id.DialogCancelB:
			SoundManager.getInstance().playSoundForState(false);
			activity.dismissConfirmSelectSceneDialog();
			activity.selectEnabled = true;
			break;
		}
	}

}
