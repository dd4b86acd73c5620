/*
 * Click handler for the nest select dialog, gated by ActMain.selectEnabled. OK refuses the nest
 * already chosen, routes a locked next nest through the unlock dialog or a refusal alert, and
 * otherwise opens the selection confirm. Cancel closes the select dialog.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.data.NestEntry;
import torritec.billing.SoundManager;

class NestSelectClick implements View.OnClickListener {

	final ActMain main;

	NestSelectClick(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		if (main.selectEnabled) {
			main.selectEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// Picking the nest that is already selected only shows a message with sound 25.
				if (GameData.getInstance().selectedNestIndex == main.selectedSlot) {
					// This path leaves selectEnabled false after the alert.
					SoundManager.getInstance().playSound(25);
					main.showAlertNestDialog("選択中の巣です。");
					break;
				} else {
					// A locked nest can only be unlocked once the previous one is unlocked
					NestEntry nextNest = GameData.getInstance().getNestEntry(main.selectedSlot + 1);
					// The unlock check applies only when the next nest has info and a status with
					// state 0. Otherwise the selection is confirmed directly.
					if (nextNest != null && nextNest.nest != null && nextNest.slot != null && nextNest.slot.cost == 0) {
						// Trace: slot 2 reads entry 3. If entry 3's slot.cost is 0, entry 2 is
						// read. A cost of 1 there, or no entry at all, opens the unlock dialog for
						// entry 3.
						NestEntry currentNest = GameData.getInstance().getNestEntry(main.selectedSlot);
						// With no current nest entry, or one in state 1, the unlock dialog opens;
						// a current nest with a null status is refused.
						if (currentNest == null || (currentNest.slot != null && currentNest.slot.cost == 1)) {
							main.showUnlockNestDialog(nextNest);
						} else {
							SoundManager.getInstance().playSound(25);
							// currentNest is non-null here, since a null entry took the unlock
							// branch. Its nest name fills the message.
							main.showAlertNestDialog(String.format("アンロックには\n%s\nがアンロックされている必要があります。", currentNest.nest.name));
						}
					} else {
						// Reached when the next entry is missing, lacks nest or slot data, or has
						// a slot cost other than 0.
						main.showConfirmSelectNestDialog();
					}
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.dismissSelectNestDialog();
				// Cancel sets refreshNeeded but leaves selectEnabled false.
				main.refreshNeeded = true;
				break;
			}
		}
	}

}
