/*
 * Click handler for the love select dialog, gated by ActMain.selectEnabled. OK opens either the
 * already-selected alert or the confirm dialog, depending on whether the highlighted slot equals
 * GameData.selectedSummaryIndex. Cancel closes the select dialog.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.billing.SoundManager;

class LoveSelectClick implements View.OnClickListener {

	final ActMain main;

	LoveSelectClick(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// One-shot gate: it is cleared before either button acts, so repeat taps are ignored.
		if (main.selectEnabled) {
			main.selectEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// Choosing the farm that is already selected takes a separate path from choosing a
				// new one.
				if (GameData.getInstance().selectedSummaryIndex == main.selectedSlot) {
					// Both OK paths leave selectEnabled false. For example, selectedSummaryIndex 1
					// with slot 1 shows the alert, and slot 2 opens the confirm.
					main.showAlertLoveDialog();
				} else {
					main.showConfirmSelectLoveDialog();
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.dismissSelectLoveDialog();
				// Only cancel sets refreshNeeded here.
				main.refreshNeeded = true;
				break;
			}
		}
	}

}
