/*
 * Click listener that plays the positive sound and confirms the hatch through the activity,
 * whichever view was clicked.
 */
package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class HatchConfirmClick implements View.OnClickListener {
	final ActMain activity;

	HatchConfirmClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSoundForState(true);
		activity.onHatchConfirmed();
	}

}
