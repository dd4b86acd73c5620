/*
 * Handles the points alert's two buttons. Buy closes the alert and opens the coin shop. Close
 * reports the alert closed and sets the try, dead and charge flags true again.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;

class BuyDialogListener implements View.OnClickListener {

	final ActMain main;

	BuyDialogListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.DialogBuyB:
			SoundManager.getInstance().playSoundForState(true);
			main.dismissTpAlertDialog();
			main.showCoinShop();
			break;
		case R.id.DialogCloseB:
			SoundManager.getInstance().playSoundForState(false);
			main.onTpAlertClosed();
			main.tryEnabled = true;
			main.deadEnabled = true;
			main.chargeEnabled = true;
			break;
		}
	}

}
