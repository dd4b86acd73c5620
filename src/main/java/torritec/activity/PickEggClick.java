/*
 * Any click on the attached view, with no id check and no gate flag, calls ActMain.onFarmClosed
 * after the sound.
 */
package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class PickEggClick implements View.OnClickListener {

	final ActMain main;

	PickEggClick(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// Uses the positive sound, the same as the back-key path in BackKeyPickEgg.
		SoundManager.getInstance().playSoundForState(true);
		main.onFarmClosed();
	}

}
