/*
 * Builds the two-button confirmation dialog for the main screen: a title-less, full-screen,
 * transparent window that shows the given message and ignores touches outside. The OK and cancel
 * buttons share the caller's one click listener, so that listener must tell them apart by view id.
 * The caller's key listener is attached to the dialog itself.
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

class ConfirmTwoButtonDialogFragment extends DialogFragment {
   private final String message;
   private final View.OnClickListener clickListener;
   private final DialogInterface.OnKeyListener keyListener;
   final ActMain main;

   public ConfirmTwoButtonDialogFragment(ActMain mainActivity, String message, View.OnClickListener listener, DialogInterface.OnKeyListener keyListener) {
      super();
      this.main = mainActivity;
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
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.setCanceledOnTouchOutside(false);
      // This must follow requestWindowFeature, since features can't be requested once content
      // exists; the background and outside-touch settings work before or after it.
      dialog.setContentView(R.layout.dialog_confirm_two_btn);
      TextView text = (TextView)dialog.findViewById(R.id.DlgTV);
      if (text != null) {
         text.setText(this.message);
      }

      View okButton = dialog.findViewById(R.id.DialogOKB);
      if (okButton != null) {
         okButton.setOnClickListener(this.clickListener);
      }

      // Any button missing from the layout is skipped, and the dialog then offers only the other.
      View cancelButton = dialog.findViewById(R.id.DialogCancelB);
      if (cancelButton != null) {
         cancelButton.setOnClickListener(this.clickListener);
      }

      dialog.setOnKeyListener(this.keyListener);
      return dialog;
   }
}
