/*
 * Closes the invitation overlay on the receive screen by setting its view to GONE, which also
 * removes it from layout; a missing view is ignored.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;

class InvitationDialogCloseListener implements View.OnClickListener {
   final ActInvitationReceive receiveActivity;

   InvitationDialogCloseListener(ActInvitationReceive activity) {
      this.receiveActivity = activity;
   }

   @Override
   public void onClick(View view) {
      View dialog = this.receiveActivity.findViewById(R.id.InvitationDlg);
      if (dialog != null) {
         dialog.setVisibility(View.GONE);
      }

   }
}
