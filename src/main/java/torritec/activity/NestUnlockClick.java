/*
 * Handles the OK and cancel buttons of the nest unlock dialog on ActMain. OK compares the TP
 * balance in GamePreferences with the item's nest.width. When the balance is short, it plays sound
 * 25 and opens the TP alert. Otherwise it deducts the cost, refreshes the egg room's coin text,
 * unlocks the nest through GameDataStore, rebuilds the nest pager and closes the dialog. A
 * successful OK and cancel both set selectEnabled back to true, while chargeEnabled stays false
 * after every tap.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.GameDataStore;
import torritec.data.GamePreferences;
import torritec.data.NestEntry;
import torritec.screen.EggRoomFragment;

class NestUnlockClick implements View.OnClickListener {
	private final NestEntry item;
	final ActMain activity;

	NestUnlockClick(final ActMain act, final NestEntry _item) {
		activity = act;
		item = _item;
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
				// Cost comes from the item given at construction, while the unlocked nest is
				// selectedSlot + 1 at click time. An equal balance suffices: 50 against cost 50
				// leaves 0.
				if (haveDCoinNum < item.nest.width) {
					// コインが足りない
					SoundManager.getInstance().playSound(25);
					// On a short balance this click charges nothing, does not dismiss the unlock
					// dialog and restores neither flag.
					activity.showTpAlertDialog();
				} else {
					// The charge is stored before unlockNest runs.
					GamePreferences.getInstance().setHaveDCoinNum(
							haveDCoinNum - item.nest.width);
					final EggRoomFragment eggRoom = (EggRoomFragment) activity
							.getSupportFragmentManager().findFragmentByTag("Egg");
					// If the fragment tagged "Egg" is not in the fragment manager, only the stored
					// balance changes and no coin text is redrawn.
					if (eggRoom != null) {
						eggRoom.updateCoinText(null);
					}

					SoundManager.getInstance().playSound(26);
					GameDataStore.getInstance().unlockNest(
							activity.selectedSlot + 1);
					// Refreshed after unlockNest so the list shows the new state.
					if (activity.selectNestDialog != null) {
						activity.selectNestDialog.setupPager();
					}

					activity.dismissUnlockNestDialog();
					activity.selectEnabled = true;
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				activity.dismissUnlockNestDialog();
				activity.selectEnabled = true;
				break;
			}
		}
	}

}
