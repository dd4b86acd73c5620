package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class ConfirmClickListener implements View.OnClickListener {

	final ActMain main;

	ConfirmClickListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// Closing the get dialog plays the positive sound, as the back key does.
		SoundManager.getInstance().playSoundForState(true);
		main.onGetDialogClosed();
	}

}
