/*
 * Handles OK and cancel on the scene selection dialog. OK alerts when the slot is already the
 * selected environment. Otherwise it reads the entry after the slot and opens one of three things:
 * the unlock dialog, an alert naming the prerequisite entry, or the selection confirm. Cancel
 * closes the dialog and sets refreshNeeded rather than selectEnabled.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.EnvironmentEntry;
import torritec.data.GameData;

class SceneSelectClick implements View.OnClickListener {
	final ActMain activity;

	SceneSelectClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Cleared on entry so repeated taps are ignored. The alert, confirm and back handlers set
		// it true again.
		if (activity.selectEnabled == true) {
			activity.selectEnabled = false;
			switch (v.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// selectedEnvironmentIndex is compared with selectedSlot itself, not with the
				// selectedSlot + 1 used for entry lookups below.
				if (GameData.getInstance().selectedEnvironmentIndex == activity.selectedSlot) {
					SoundManager.getInstance().playSound(25);
					activity.showAlertSceneDialog("選択中の環境です。");
				} else {
					EnvironmentEntry entry;
					// Entries are looked up with selectedSlot + 1. Slot 2 reads entry 3, and
					// getEnvironmentEntry(selectedSlot) reads the one before it, entry 2.
					entry = GameData.getInstance().getEnvironmentEntry(
							activity.selectedSlot + 1);
					if (entry != null && entry.bonus != null
							&& entry.reward != null) {
						// Value 0 leads to the unlock path. Any other value, or a missing entry,
						// detail or condition, goes straight to the selection confirm.
						if (entry.reward.cost == 0) {
							// 前の環境がアンロック済みならアンロック確認へ
							EnvironmentEntry n = GameData.getInstance()
									.getEnvironmentEntry(activity.selectedSlot);
							// A null predecessor imposes no prerequisite.
							if (n == null
									|| (n.reward != null && n.reward.cost == 1)) {
								// Example: on slot 2, entry 3's unlock dialog opens when entry 2
								// is missing or has reward.cost 1.
								activity.showUnlockSceneDialog(entry);
							} else {
								SoundManager.getInstance().playSound(25);
								// The alert names the previous entry, which exists but has a null
								// reward or a reward.cost other than 1.
								activity.showAlertSceneDialog(String
										.format("アンロックには\n%s\nがアンロックされている必要があります。",
												n.bonus.name));
							}
						} else {
							activity.showConfirmSelectSceneDialog();
						}
					} else {
						activity.showConfirmSelectSceneDialog();
					}
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissSelectSceneDialog();
				activity.refreshNeeded = true;
				break;
			}
		}
	}

}
