/*
 * Handles the item selection dialog's buttons behind the selectEnabled gate, which each click
 * clears first. OK shows either a cannot-use alert or a confirmation naming the item and its cost.
 * Cancel closes the dialog and allows tab switching.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.Detail;
import torritec.data.GameData;
import torritec.billing.SoundManager;

class ItemUseClickListener implements View.OnClickListener {

	final ActMain main;

	ItemUseClickListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		if (main.selectEnabled) {
			main.selectEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// Slot 8 is always refused. Slot 0 is refused only while progressEnergy is 0 or
				// less. Any other slot passes.
				if (main.selectedSlot == 8) {
					SoundManager.getInstance().playSound(25);
					main.showAlertItemDialog("今は使えない！");
				} else if (main.selectedSlot != 0 || GameData.getInstance().progressEnergy > 0) {
					// Details are numbered from 1, so slot 0 reads detail 1.
					Detail detail = GameData.getInstance().getDetail(main.selectedSlot + 1);
					String message;
					// A level above 0 adds a line saying the current item will be reset.
					if (detail.level <= 0) {
						message = String.format("%s を使用します。\n(%dTP消費)\nよろしいですか？", detail.name, detail.cost);
					} else {
						message = String.format("%s を使用します。\n(%dTP消費)\n(現在のアイテムは初期化されます)\nよろしいですか？", detail.name, detail.cost);
					}
					main.showConfirmSelectItemDialog(message);
				} else {
					SoundManager.getInstance().playSound(25);
					main.showAlertItemDialog("今は使えない！");
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.dismissSelectItemDialog();
				main.refreshNeeded = true;
				break;
			}
		}
	}

}
