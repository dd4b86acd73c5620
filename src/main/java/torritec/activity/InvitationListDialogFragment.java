/*
 * Builds the invitation reward list dialog and stores it in the invitation activity's dialog
 * field. The OK and key listeners created here reach that field through this fragment, then
 * dismiss the dialog and set the field back to null. The list rows come from PresentListAdapter,
 * which reads the activity's presentList through this fragment.
 */
package torritec.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import jp.co.telvivio.torritec.R;

class InvitationListDialogFragment extends DialogFragment {
   final ActInvitationInvitation invitationActivity;

   InvitationListDialogFragment(ActInvitationInvitation activity) {
      this.invitationActivity = activity;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The dialog is kept on the activity rather than in a local, so the listeners below act on
      // the same instance.
      this.invitationActivity.dialog = new Dialog(this.getActivity());
      // Untitled full-screen dialog with a transparent background
      this.invitationActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.invitationActivity.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
      // The content is set after the no-title request, since window features can't be requested
      // once content is added.
      this.invitationActivity.dialog.setContentView(R.layout.dialog_invitation);
      this.invitationActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      this.invitationActivity.dialog.setCanceledOnTouchOutside(false);
      ListView lv = (ListView)this.invitationActivity.dialog.findViewById(R.id.PresentLV);
      if (lv != null) {
         // The adapter holds the fragment rather than the list, so it reads presentList as it
         // stands when rows are drawn.
         lv.setAdapter(new PresentListAdapter(this));
      }

      InvitationOkListener okListener = new InvitationOkListener(this);
      View okButton = this.invitationActivity.dialog.findViewById(R.id.DialogOKB);
      if (okButton != null) {
         okButton.setOnClickListener(okListener);
      }

      // Without this listener, the back key would skip the reset of the dialog field and the
      // buttonEnabled flag.
      this.invitationActivity.dialog.setOnKeyListener(new InvitationKeyListener(this));
      return this.invitationActivity.dialog;
   }
}
