/*
 * Click listener that plays the positive sound and opens the egg book through the activity, as
 * BackKeyEggBook does for back.
 */
package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class EggBookClick implements View.OnClickListener {
	final ActMain activity;

	EggBookClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSoundForState(true);
		activity.onEggBookSelected();
	}

}
