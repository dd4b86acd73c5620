/*
 * Click handler for the egg confirm dialog's two buttons. OK stores ActMain.selectedSlot as
 * GameData.selectedEggIndex, closes both dialogs, notifies the "Egg" fragment, re-arms
 * selectEnabled and sets refreshNeeded. Cancel closes only the confirm and re-arms selectEnabled.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.screen.EggRoomFragment;

class EggConfirmClick implements View.OnClickListener {
	final ActMain activity;

	EggConfirmClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Ids other than OK or Cancel match no case and change nothing.
		switch (v.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSound(17);
			// The slot highlighted in ActMain becomes the stored egg choice before any dialog
			// closes, so the fragment reads the new index in onEggSelected.
			GameData.getInstance().selectedEggIndex = activity.selectedSlot;
			// OK closes both the confirm and the selection dialog. Cancel closes only the confirm,
			// so the list stays open.
			activity.dismissConfirmSelectDialog();
			activity.dismissSelectEggDialog();
			// Null when no fragment carries the "Egg" tag; the dialogs are closed and flags reset
			// either way.
			final EggRoomFragment eggRoom = (EggRoomFragment) activity
					.getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggRoom != null) {
				eggRoom.onEggSelected();
			}
			// Re-arms the flag the selection handlers check and clear. refreshNeeded is set only
			// when a choice is committed.
			activity.selectEnabled = true;
			activity.refreshNeeded = true;
			break;
		case R.id.DialogCancelB:
			SoundManager.getInstance().playSoundForState(false);
			activity.dismissConfirmSelectDialog();
			activity.selectEnabled = true;
			break;
		}
	}

}
