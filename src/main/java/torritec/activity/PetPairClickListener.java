/*
 * Handles the pair selection dialog's buttons behind the selectEnabled gate, which each click
 * clears first. OK rejects the stored pair or a repeated slot with the error sound and an alert.
 * Otherwise it confirms with both monsters' names.
 */
package torritec.activity;

import android.view.View;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.data.MonsterEntry;
import torritec.billing.SoundManager;

class PetPairClickListener implements View.OnClickListener {

	final ActMain main;

	/**
	 * The list is raw and indexed by slot. Entries are cast to MonsterEntry when read.
	 */
	private final List pets;

	PetPairClickListener(ActMain main, List pets) {
		this.main = main;
		this.pets = pets;
	}

	@Override
	public void onClick(View view) {
		if (main.selectEnabled) {
			main.selectEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				// The order of the two slots matters. For example, with a stored pair of (2, 5),
				// choosing 2 then 5 is rejected as the current pair, while choosing 5 then 2
				// reaches the confirmation.
				if (GameData.getInstance().selectedPair1Index == main.selectedSlot && GameData.getInstance().selectedPair2Index == main.pendingSlot) {
					SoundManager.getInstance().playSound(25);
					main.showAlertPairDialog("選択中のペアです。");
				} else if (main.selectedSlot == main.pendingSlot) {
					SoundManager.getInstance().playSound(25);
					main.showAlertPairDialog("同じたまモンは選択できない！");
				} else {
					SoundManager.getInstance().playSoundForState(true);
					String message = String.format("%s と %s\nを牧場に放します。\n(相性度は初期化されます)\nよろしいですか？", ((MonsterEntry) pets.get(main.selectedSlot)).monster.name, ((MonsterEntry) pets.get(main.pendingSlot)).monster.name);
					main.showConfirmSelectPairDialog(message);
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.dismissSelectPairDialog();
				main.refreshNeeded = true;
				break;
			}
		}
	}

}
