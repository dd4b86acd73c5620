/*
 * Click handler for the pair alert: only the OK button id is handled, playing the positive sound,
 * closing the alert and setting selectEnabled to true.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;

class PairAlertClick implements View.OnClickListener {
	final ActMain activity;

	PairAlertClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSoundForState(true);
			activity.dismissAlertPairDialog();
			activity.selectEnabled = true;
			break;
		}
	}

}
