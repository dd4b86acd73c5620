/*
 * Key listener for the reward dialog that credits a fixed coin amount. It plays sound 23, adds
 * amount to the stored coin count, refreshes the coin view and then dismisses the dialog.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;
import torritec.data.GamePreferences;

class RewardDismissListener implements DialogInterface.OnKeyListener {
	final BillingRewardListener owner;
	private final int amount;

	RewardDismissListener(final BillingRewardListener _owner, final int _amount) {
		owner = _owner;
		amount = _amount;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		SoundManager.getInstance().playSound(23);
		// For example, 120 coins held and an amount of 30 store 150.
		final int haveDCoinNum = GamePreferences.getInstance().getHaveDCoinNum() + amount;
		GamePreferences.getInstance().setHaveDCoinNum(haveDCoinNum);
		owner.billingActivity.updateCoinView();
		
		if(owner.billingActivity.rewardDialog != null){
			owner.billingActivity.rewardDialog.dismiss();
			// The field is cleared after dismissing, so the null check skips this step on any
			// later call.
			owner.billingActivity.rewardDialog = null;
		}
		return false;
	}

}
