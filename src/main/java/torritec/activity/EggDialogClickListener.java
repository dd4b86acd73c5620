package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.screen.EggRoomFragment;
import torritec.billing.SoundManager;

class EggDialogClickListener implements View.OnClickListener {

	final ActMain main;

	EggDialogClickListener(ActMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSoundForState(true);
			// OK closes both the give-up and dead dialogs, reports result 0 to the egg room, and
			// re-arms the tab lock and the dead dialog's gate.
			main.dismissGiveUpDialog();
			main.dismissDeadDialog();
			EggRoomFragment eggRoom = (EggRoomFragment) main.getSupportFragmentManager().findFragmentByTag("Egg");
			if (eggRoom != null) {
				eggRoom.onDialogResult(0);
			}
			main.refreshNeeded = true;
			main.deadEnabled = true;
			break;
		case R.id.DialogCancelB:
			SoundManager.getInstance().playSoundForState(false);
			main.onGiveUpClosed();
			break;
		}
	}

}
