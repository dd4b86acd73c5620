/*
 * Menu of the invitation screens: each of the three buttons opens its own activity, and any other
 * view routed to onBtnClicked closes the menu.
 */
package torritec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.rewards.InvitedCode;

/**
 * Invitation menu: my code, a friend's code and received presents, open once the user holds a code.
 */
public class ActInvitationMain extends BaseActivity {

	/**
	 * These buttons need a code, so they are disabled together while it is fetched.
	 */
	private final int[] buttonIds = new int[] { R.id.CodeB, R.id.InputB, R.id.ReceiveB };

	final void setButtonsEnabled(boolean enabled) {
		for (int id : buttonIds) {
			findViewById(id).setEnabled(enabled);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invitation_main);
		super.onCreate(savedInstanceState);

		// Without a code the connecting cover stays until InvitationMainCallback has the reply.
		String uid = GamePreferences.getInstance().getUserId();
		// With a stored code, the buttons stay as the layout sets them and no request is made.
		if (uid == null || uid.equals("")) {
			setButtonsEnabled(false);
			findViewById(R.id.ConnectingDlg).setVisibility(View.VISIBLE);
			InvitedCode.start(new InvitationMainCallback(this));
		}
	}

	public void onBtnClicked(View v) {
		switch (v.getId()) {
		case R.id.CodeB:
			// The menu stays on the back stack, so going back returns here.
			startActivity(new Intent(getApplicationContext(), ActInvitationInvitation.class));
			break;
		case R.id.InputB:
			startActivity(new Intent(getApplicationContext(), ActInvitationInput.class));
			break;
		case R.id.ReceiveB:
			startActivity(new Intent(getApplicationContext(), ActInvitationReceive.class));
			break;
		default:
			finish();
		}
	}
}
