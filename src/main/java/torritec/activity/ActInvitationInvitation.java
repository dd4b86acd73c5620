/*
 * Shows the user's id as the invitation code, fetching it through InvitedCode first when
 * GamePreferences has none, and opens the prize list as InvitationListDialogFragment from the
 * present button.
 */
package torritec.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.menu.PrizeTable;
import torritec.rewards.InvitedCode;

/**
 * My code: the user's invitation code, and the list of prizes that friends entering it bring.
 */
public class ActInvitationInvitation extends BaseActivity {

	/** The open prize list dialog; its OK and key listeners dismiss and clear it. */
	Dialog dialog = null;
	/** Cleared while the prize list is open. */
	boolean buttonEnabled = true;
	/** The prize of each friend in turn, by award number; the last stands for every one after. */
	List presentList = PrizeTable.createDefaultLevels();

	/**
	 * The invitation code shown is the stored user id.
	 */
	final void showInvitationCode() {
		((TextView) findViewById(R.id.CodeTV)).setText(GamePreferences.getInstance().getUserId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invitation_invitation);
		super.onCreate(savedInstanceState);

		String uid = GamePreferences.getInstance().getUserId();
		// Null and empty both mean there is no code yet; InvitationRequestCallback gets the reply.
		if (uid == null || uid.equals("")) {
			InvitedCode.start(new InvitationRequestCallback(this));
		} else {
			showInvitationCode();
		}
	}

	public void onBtnClicked(View v) {
		if (v.getId() != R.id.PresentB) {
			finish();
		} else if (buttonEnabled) {
			// Cleared before show, so a second tap can't open another list while this one is open.
			buttonEnabled = false;
			new InvitationListDialogFragment(this).show(getSupportFragmentManager(), "InvitationListDialog");
		}
	}
}
