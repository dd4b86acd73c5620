/*
 * Click handler shared by the exit dialog's two buttons and told apart by view id: OK ends the
 * activity with a fade, and Cancel only closes the dialog.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;

class ExitDialogClick implements View.OnClickListener {
	final ActMain activity;

	ExitDialogClick(final ActMain act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.DialogOKB:
			SoundManager.getInstance().playSoundForState(true);
			activity.finish();
			// This call comes right after finish() so the fade animations replace the default exit
			// transition.
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.DialogCancelB:
			SoundManager.getInstance().playSoundForState(false);
			activity.dismissFinishDialog();
			break;
		}
	}

}
