/*
 * Coin shop screen. It wires the five pack buttons to one PurchaseClickListener, registers itself
 * as BillingManager's purchase callback and connects, then starts RewardCheck. A completed
 * purchase arrives in onPurchased, which adds that pack's TP in GamePreferences and redraws the
 * coin text; onDestroy drops the connection.
 */
package torritec.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.billing.BillingManager;
import torritec.billing.PurchaseCallback;
import torritec.data.GamePreferences;
import torritec.menu.MenuButtons;
import torritec.rewards.RewardCheck;

/**
 * Coin shop: five TP packs bought through BillingManager, and the reward points held on the
 * game's server.
 */
public class ActBilling extends BaseActivity implements PurchaseCallback {

	/** TP of each pack, in the order of BillingManager's products */
	private static final int[] packTp = new int[] { 1000, 3000, 5000, 10000, 30000 };

	private final int[] itemButtonIds = new int[] { R.id.Item1B, R.id.Item2B, R.id.Item3B, R.id.Item4B, R.id.Item5B };

	/** Cleared by a purchase tap; set again when the shop is shown or a dialog closes. */
	boolean clickEnabled = true;
	ConfirmOneButtonDialogFragment rewardDialog = null;
	ConfirmOneButtonDialogFragment cantConnectDialog = null;

	final void updateCoinView() {
		MenuButtons.updateCoinText(getWindow().getDecorView());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, as BaseActivity requires.
		setContentView(R.layout.activity_billing);
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Each pack button carries its own id as its tag.
		PurchaseClickListener listener = new PurchaseClickListener(this);
		for (int id : itemButtonIds) {
			View button = findViewById(id);
			button.setTag(Integer.valueOf(id));
			button.setOnClickListener(listener);
		}
		updateCoinView();

		// Called in this order: initialize, setCallback, then connect; disconnect in onDestroy
		// ends the connection.
		BillingManager.getInstance().initialize(this);
		BillingManager.getInstance().setCallback(this);
		BillingManager.getInstance().connect(this);

		RewardCheck.start(new BillingRewardListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enabled on every return to the screen, for instance after another activity covered
		// it.
		clickEnabled = true;
		updateCoinView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Not handed to FragmentActivity: it takes the store's request code, above 16 bits, for a
		// fragment's and fails on the dialog fragment that is gone.
		BillingManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPurchased(int index) {
		// index must be 0 to 4; for example, index 2 adds 5000 to the held coin count.
		GamePreferences.getInstance().setHaveDCoinNum(GamePreferences.getInstance().getHaveDCoinNum() + packTp[index]);
		updateCoinView();
	}

	@Override
	protected void onDestroy() {
		BillingManager.getInstance().disconnect(this);
		super.onDestroy();
	}

	/**
	 * Any view routed here closes the shop.
	 */
	public void onBtnClicked(View v) {
		finish();
	}
}
