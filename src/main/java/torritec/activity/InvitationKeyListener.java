/*
 * Handles keys on the invitation list dialog. Only a released back key is acted on: it plays the
 * state sound with false, dismisses the dialog, clears the activity's dialog reference and
 * re-enables its buttons.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class InvitationKeyListener implements DialogInterface.OnKeyListener {
   final InvitationListDialogFragment dialogFragment;

   InvitationKeyListener(InvitationListDialogFragment fragment) {
      this.dialogFragment = fragment;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Back key released
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
         SoundManager.getInstance().playSoundForState(false);
         dialog.dismiss();
         this.dialogFragment.invitationActivity.dialog = null;
         this.dialogFragment.invitationActivity.buttonEnabled = true;
         // Returning true consumes the release; every other event, including the back press
         // itself, returns false and goes on to default handling.
         return true;
      } else {
         return false;
      }
   }
}
