/*
 * Lets the user send a friend's invitation code through SendCode, and InvitationSendCallback
 * handles both the reply and the empty-input case. GamePreferences.getInputCode decides whether
 * input is still open.
 */
package torritec.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import common.activity.BaseActivity;
import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.rewards.SendCode;

/**
 * A friend's code: typed and sent once; a code that is accepted closes the input.
 */
public class ActInvitationInput extends BaseActivity {

	final void updateInputState() {
		// Once a code has been accepted, both the field and the send button stay disabled.
		boolean open = !GamePreferences.getInstance().getInputCode();
		findViewById(R.id.CodeET).setEnabled(open);
		findViewById(R.id.SendB).setEnabled(open);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_invitation_input);
		super.onCreate(savedInstanceState);

		updateInputState();
		findViewById(R.id.CancelB).setOnClickListener(new ConnectingCloseListener(this));
	}

	public void onBtnClicked(View v) {
		// Every view other than the send button closes the screen.
		if (v.getId() != R.id.SendB) {
			finish();
			return;
		}
		String code = ((EditText) findViewById(R.id.CodeET)).getText().toString();
		// Only the exact empty string is caught; a code of spaces is sent as typed.
		if (code.equals("")) {
			// An empty code is not sent; its message shows as a refusal's does.
			new InvitationSendCallback(this).onResult(-1, "\u62db\u5f85\u756a\u53f7\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002");
		} else {
			// The connecting cover is shown before the request starts.
			findViewById(R.id.ConnectingDlg).setVisibility(View.VISIBLE);
			SendCode.start(new InvitationSendCallback(this), code);
		}
	}
}
