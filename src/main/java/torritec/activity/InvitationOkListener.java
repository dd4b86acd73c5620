/*
 * Handles the OK button of the invitation list dialog: it plays the state sound with true,
 * dismisses the dialog and clears the activity's reference to it, then re-enables the activity's
 * buttons.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;

class InvitationOkListener implements View.OnClickListener {
   final InvitationListDialogFragment dialogFragment;

   InvitationOkListener(InvitationListDialogFragment fragment) {
      this.dialogFragment = fragment;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.DialogOKB:
         SoundManager.getInstance().playSoundForState(true);
         // Skips the dismissal when the key listener has already closed the dialog and cleared the
         // field.
         if (this.dialogFragment.invitationActivity.dialog != null) {
            this.dialogFragment.invitationActivity.dialog.dismiss();
            this.dialogFragment.invitationActivity.dialog = null;
         }

         this.dialogFragment.invitationActivity.buttonEnabled = true;
         break;
      }

   }
}
