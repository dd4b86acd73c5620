/*
 * Receives a reward result and, only when result is 0 and points are positive, opens a one-button
 * dialog announcing the points. The dialog is stored in the billing activity's rewardDialog so the
 * button's listener can dismiss it.
 */
package torritec.activity;

import torritec.rewards.RewardListener;

class BillingRewardListener implements RewardListener {

	final ActBilling billingActivity;

	BillingRewardListener(ActBilling activity) {
		this.billingActivity = activity;
	}

	@Override
	public void onResult(int result, int rewardPoints, String rewardMessage) {
		if (result == 0 && rewardPoints > 0) {
			billingActivity.rewardDialog = new ConfirmOneButtonDialogFragment(billingActivity, String.format("%dTPをプレゼントしました", rewardPoints), new BillingRewardClickListener(this, rewardPoints), new RewardDismissListener(this, rewardPoints));
			billingActivity.rewardDialog.show(billingActivity.getSupportFragmentManager(), "AppDriverCheckDlg");
		}
	}

}
