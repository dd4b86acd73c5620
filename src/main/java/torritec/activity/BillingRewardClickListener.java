/*
 * Click handler for the reward dialog's button: it plays sound 23, adds the reward points to the
 * stored coin count, refreshes the billing activity's coin display, then dismisses the dialog and
 * clears its reference.
 */
package torritec.activity;

import android.view.View;

import torritec.data.GamePreferences;
import torritec.billing.SoundManager;

class BillingRewardClickListener implements View.OnClickListener {

	final BillingRewardListener owner;

	private final int points;

	BillingRewardClickListener(BillingRewardListener billingListener, int rewardPoints) {
		owner = billingListener;
		points = rewardPoints;
	}

	@Override
	public void onClick(View view) {
		SoundManager.getInstance().playSound(23);
		// Example: 500 coins held plus 200 points stores 700.
		int haveDCoin = GamePreferences.getInstance().getHaveDCoinNum() + points;
		GamePreferences.getInstance().setHaveDCoinNum(haveDCoin);
		owner.billingActivity.updateCoinView();
		if (owner.billingActivity.rewardDialog != null) {
			owner.billingActivity.rewardDialog.dismiss();
			owner.billingActivity.rewardDialog = null;
		}
	}

}
