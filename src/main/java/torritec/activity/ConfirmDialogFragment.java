/*
 * Builds a single-button confirmation dialog as a support DialogFragment. The constructor stores
 * the message and the two listeners, and onCreateDialog uses them to build an untitled, fullscreen
 * Dialog with a transparent background from dialog_confirm_only_btn. It puts the message in DlgTV
 * and wires the OK button and key listener. Touching outside the dialog does not cancel it.
 */
package torritec.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.co.telvivio.torritec.R;

class ConfirmDialogFragment extends DialogFragment {
	final ActMain main;
	private final String message;
	private final OnClickListener okListener;
	private final android.content.DialogInterface.OnKeyListener keyListener;

	public ConfirmDialogFragment(ActMain l_main, String l_message, OnClickListener l_okListener, android.content.DialogInterface.OnKeyListener l_keyListener) {
		super();
		this.main = l_main;
		this.message = l_message;
		this.okListener = l_okListener;
		this.keyListener = l_keyListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = new Dialog(this.getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setFlags takes the value first and the mask second, so only FLAG_FULLSCREEN is set,
		// while FLAG_LAYOUT_IN_SCREEN, which is in the mask but not in the value, is cleared.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.setContentView(R.layout.dialog_confirm_only_btn);
		// A transparent window background means only the layout's own drawing shows, not the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);

		TextView tv = (TextView) dialog.findViewById(R.id.DlgTV);
		// If the layout has no DlgTV or DialogOKB, the dialog is still built; the message or the
		// OK listener is just not applied.
		if (tv != null) {
			tv.setText(message);
		}

		View button = dialog.findViewById(R.id.DialogOKB);
		if (button != null) {
			button.setOnClickListener(okListener);
		}

		dialog.setOnKeyListener(keyListener);

		return dialog;
	}
}
