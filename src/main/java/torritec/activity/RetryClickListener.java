package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class RetryClickListener implements View.OnClickListener {

	final ActMain main;

	RetryClickListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// Uses the positive sound, the same as the back-key path in RetryKeyListener.
		SoundManager.getInstance().playSoundForState(true);
		main.onFarmClosed();
	}

}
