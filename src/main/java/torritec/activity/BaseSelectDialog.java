/*
 * Base for the selection dialogs. onCreateDialog builds an untitled, fullscreen, transparent
 * dialog on the dialog_select_controller layout, passes it to setupDialog so subclasses can wire
 * up its views, and finally attaches the key listener.
 */
package torritec.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import jp.co.telvivio.torritec.R;

class BaseSelectDialog extends DialogFragment {
	final ActMain activity;
	public final View.OnClickListener okListener;
	public final DialogInterface.OnKeyListener keyListener;
	public final int index;
	public BaseSelectDialog(ActMain context, int tabIndex, View.OnClickListener onOkListener, DialogInterface.OnKeyListener onKeyListener) {
		super();
		activity = context;
		okListener = onOkListener;
		keyListener = onKeyListener;
		index = tabIndex;
	}
	
	/**
	 * Hook that runs after setContentView, so overrides can find views in the layout; the base
	 * version does nothing.
	 */
	public void setupDialog(Dialog dialog) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				  WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside the dialog does not dismiss it, so only the buttons and the key
		// listener can close it.
		dialog.setCanceledOnTouchOutside(false);	
		dialog.setContentView(R.layout.dialog_select_controller);
		setupDialog(dialog);
		dialog.setOnKeyListener(keyListener);
		return dialog;
	}
}
