/*
 * Click handler for the item confirm dialog, which spends coins. OK looks up the detail for the
 * highlighted slot and compares its cost with the stored balance. It then either shows the
 * short-coin alert or saves the choice, deducts the cost, closes both dialogs and updates the
 * "Egg" fragment. Cancel closes only the confirm.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.Detail;
import torritec.data.GameData;
import torritec.data.GamePreferences;
import torritec.screen.EggRoomFragment;

class ItemConfirmClick implements View.OnClickListener {
	final ActMain activity;

	ItemConfirmClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// Cleared on entry so a quick second tap cannot charge twice. Taps are ignored until the
		// flag is set true again.
		if (activity.chargeEnabled == true) {
			activity.chargeEnabled = false;
			// An id other than OK or Cancel still uses up the gate, because chargeEnabled was
			// cleared before the switch.
			switch (v.getId()) {
			case R.id.DialogOKB:
				// Details are keyed by selectedSlot + 1, so slot 0 reads detail 1.
				final Detail detail = GameData.getInstance().getDetail(
						activity.selectedSlot + 1);
				final int haveDCoinNum = GamePreferences.getInstance()
						.getHaveDCoinNum();
				// A balance equal to the cost is enough: 30 coins against cost 30 leaves 0.
				if (haveDCoinNum < detail.cost) {
					// コインが足りない
					SoundManager.getInstance().playSound(25);
					// On the short-coin path no dialog closes, the balance is untouched and
					// selectEnabled keeps its value.
					activity.showTpAlertDialog();
				} else {
					// 選択中
					SoundManager.getInstance().playSound(11);
					// Selection and charge are stored before the dialogs close and the fragment is
					// updated.
					GameData.getInstance().selectedDetailIndex = activity.selectedSlot;
					// The deduction is written to preferences before the fragment is told. For
					// example, 50 coins and cost 30 store 20.
					GamePreferences.getInstance().setHaveDCoinNum(
							haveDCoinNum - detail.cost);

					activity.dismissConfirmSelectItemDialog();
					activity.dismissSelectItemDialog();
					final EggRoomFragment eggRoom = (EggRoomFragment) activity
							.getSupportFragmentManager().findFragmentByTag("Egg");
					if (eggRoom != null) {
						// updateCoinText is given null and runs after the new balance was saved
						// above.
						eggRoom.updateCoinText(null);
						eggRoom.onItemSelected();
					}
					// Only the paid path re-arms selectEnabled and sets refreshNeeded.
					activity.selectEnabled = true;
					activity.refreshNeeded = true;
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissConfirmSelectItemDialog();
				activity.selectEnabled = true;
				break;
			}
		}
	}

}
