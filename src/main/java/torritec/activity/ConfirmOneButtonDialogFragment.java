/*
 * Builds the single-button message dialog for the billing screen: a title-less, full-screen window
 * with a transparent background that shows the given message. The caller's click listener goes on
 * the OK button and its key listener on the dialog. Touches outside are ignored, so the dialog
 * closes only through those listeners or the framework's default key handling.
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
import android.widget.TextView;

import jp.co.telvivio.torritec.R;

class ConfirmOneButtonDialogFragment extends DialogFragment {
   private final String message;
   private final View.OnClickListener clickListener;
   private final DialogInterface.OnKeyListener keyListener;
   final ActBilling billingActivity;

   public ConfirmOneButtonDialogFragment(ActBilling activity, String message, View.OnClickListener listener, DialogInterface.OnKeyListener keyListener) {
      super();
      this.billingActivity = activity;
      this.message = message;
      this.clickListener = listener;
      this.keyListener = keyListener;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(this.getActivity());
      // Untitled full-screen dialog with a transparent background
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      // The content is set after the no-title feature is requested, because Android rejects window
      // feature requests once content has been added.
      dialog.setContentView(R.layout.dialog_confirm_only_btn);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCanceledOnTouchOutside(false);
      TextView tv = (TextView)dialog.findViewById(R.id.DlgTV);
      // A view missing from the layout is skipped rather than failing, so the dialog still shows
      // without it.
      if (tv != null) {
         tv.setText(this.message);
      }

      View okButton = dialog.findViewById(R.id.DialogOKB);
      if (okButton != null) {
         okButton.setOnClickListener(this.clickListener);
      }

      // The key listener is how the caller re-enables its own state when the dialog is closed by a
      // key rather than the button.
      dialog.setOnKeyListener(this.keyListener);
      return dialog;
   }
}
