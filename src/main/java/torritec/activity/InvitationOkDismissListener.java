/*
 * Hides the one-button result overlay on the invitation input screen when its OK button is
 * clicked, reaching the activity through the send callback that created this listener.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;

class InvitationOkDismissListener implements View.OnClickListener {
   final InvitationSendCallback parentCallback;

   InvitationOkDismissListener(InvitationSendCallback callback) {
      this.parentCallback = callback;
   }

   @Override
   public void onClick(View view) {
      View dialog = this.parentCallback.invitationInputActivity.findViewById(R.id.InvitationOneBtnDlg);
      if (dialog != null) {
         dialog.setVisibility(View.GONE);
      }

   }
}
