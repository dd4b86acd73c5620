/*
 * Handles the dead dialog's buttons behind the deadEnabled gate. Each click clears the gate before
 * acting, so further taps are ignored until another handler sets it true again.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.screen.EggRoomFragment;
import torritec.billing.SoundManager;

class EggDialogOkCancelListener implements View.OnClickListener {

	final ActMain main;

	EggDialogOkCancelListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		if (main.deadEnabled) {
			main.deadEnabled = false;
			switch (view.getId()) {
			case R.id.DialogOKB:
				SoundManager.getInstance().playSoundForState(true);
				// OK needs at least 3000 coins. With enough, the dialog closes and the egg room
				// gets result 1. With fewer, for example 2999, the points alert is shown instead.
				if (GamePreferences.getInstance().getHaveDCoinNum() >= 3000) {
					main.dismissDeadDialog();
					EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
					if (eggRoom != null) {
						eggRoom.onDialogResult(1);
					}
					main.refreshNeeded = true;
				} else {
					main.showTpAlertDialog();
				}
				break;
			case R.id.DialogCancelB:
				SoundManager.getInstance().playSoundForState(false);
				main.onDeadClosed();
				break;
			}
		}
	}

}
