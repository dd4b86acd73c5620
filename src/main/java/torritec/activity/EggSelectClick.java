/*
 * Click handler for the egg select dialog, gated by ActMain.selectEnabled, which is cleared on
 * entry. OK opens the confirm dialog, and Cancel closes the select dialog and sets refreshNeeded.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;

class EggSelectClick implements View.OnClickListener {

	final ActMain main;

	EggSelectClick(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		// This gate is shared by the select dialogs. Cancel also sets refreshNeeded so tab
		// switching works again.
		if (main.selectEnabled) {
			main.selectEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// OK leaves selectEnabled false. EggConfirmClick and BackKeyEggConfirm set it true
				// again when the confirm closes.
				main.showConfirmSelectDialog();
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.dismissSelectEggDialog();
				main.refreshNeeded = true;
				break;
			}
		}
	}

}
