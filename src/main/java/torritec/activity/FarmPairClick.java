/*
 * Click handler for the pair confirm dialog. OK records ActMain.selectedSlot and pendingSlot as
 * the two pair indices in GameData, calls onPairSelected on the "Farm" fragment, closes both
 * dialogs and sets selectEnabled and refreshNeeded. Cancel closes only the confirm and re-arms
 * selectEnabled.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.screen.FarmFragment;

class FarmPairClick implements View.OnClickListener {
	final ActMain activity;

	FarmPairClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSound(13);
			// Both selectedSlot and pendingSlot are stored before the fragment's onPairSelected call.
			GameData.getInstance().selectedPair1Index = activity.selectedSlot;
			// pendingSlot is the second pick. For example, selectedSlot 2 and pendingSlot 5 store
			// 2 and 5 as pair 1 and pair 2.
			GameData.getInstance().selectedPair2Index = activity.pendingSlot;

			// Here the fragment is told before the dialogs close, whereas the egg, love and nest
			// confirms close first.
			final FarmFragment fp = (FarmFragment) activity
					.getSupportFragmentManager().findFragmentByTag("Farm");
			if (fp != null) {
				fp.onPairSelected();
			}

			// OK closes both dialogs. Cancel closes only the confirm, so the list stays open.
			activity.dismissConfirmSelectPairDialog();
			activity.dismissSelectPairDialog();
			activity.selectEnabled = true;
			activity.refreshNeeded = true;
			break;
		case R.id.DialogCancelB:
			SoundManager.getInstance().playSoundForState(false);
			activity.dismissConfirmSelectPairDialog();
			activity.selectEnabled = true;
			break;
		}
	}

}
