/*
 * Handles the close button of the invitation input screen's connecting overlay by cancelling the
 * pending code send through SendCode and then hiding the overlay.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.rewards.SendCode;

class ConnectingCloseListener implements View.OnClickListener {
   final ActInvitationInput invitationInputActivity;

   ConnectingCloseListener(ActInvitationInput activity) {
      this.invitationInputActivity = activity;
   }

   @Override
   public void onClick(View view) {
      SendCode.cancel();
      View dialog = this.invitationInputActivity.findViewById(R.id.ConnectingDlg);
      // If the overlay is absent from the layout, only the cancel takes effect.
      if (dialog != null) {
         dialog.setVisibility(View.GONE);
      }

   }
}
