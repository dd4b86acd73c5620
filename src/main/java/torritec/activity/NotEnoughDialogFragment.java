/*
 * Builds a title-less, full-screen, transparent dialog for the main screen from the
 * dialog_unenought layout, with buy and close buttons. Both buttons share the caller's click
 * listener, which must tell them apart by view id. The caller's key listener is attached to the
 * dialog. Touches outside don't cancel it, so it closes only through those listeners or default
 * key handling.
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

class NotEnoughDialogFragment extends DialogFragment {
   private final View.OnClickListener clickListener;
   private final DialogInterface.OnKeyListener keyListener;
   final ActMain main;

   public NotEnoughDialogFragment(ActMain mainActivity, View.OnClickListener listener, DialogInterface.OnKeyListener keyListener) {
      super();
      this.main = mainActivity;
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
      // The content is set after the no-title request, because window features can't be requested
      // once content is added.
      dialog.setContentView(R.layout.dialog_unenought);
      View buyButton = dialog.findViewById(R.id.DialogBuyB);
      if (buyButton != null) {
         buyButton.setOnClickListener(this.clickListener);
      }

      // A button missing from the layout is skipped, so the dialog still shows with only the
      // other.
      View closeButton = dialog.findViewById(R.id.DialogCloseB);
      if (closeButton != null) {
         closeButton.setOnClickListener(this.clickListener);
      }

      dialog.setOnKeyListener(this.keyListener);
      return dialog;
   }
}
