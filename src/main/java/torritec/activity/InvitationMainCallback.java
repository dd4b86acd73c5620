/*
 * Receives the invited-code result on the invitation main screen. It hides the connecting overlay
 * and enables the screen's buttons only when a user id is stored, ignoring the result code and
 * message.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.rewards.InvitedCodeListener;

class InvitationMainCallback implements InvitedCodeListener {
   final ActInvitationMain mainActivity;

   InvitationMainCallback(ActInvitationMain activity) {
      this.mainActivity = activity;
   }

   @Override
   public void onResult(int code, String message) {
      View connectingView = this.mainActivity.findViewById(R.id.ConnectingDlg);
      if (connectingView != null) {
         connectingView.setVisibility(View.GONE);
      }

      boolean hasCode = false;
      String uid = GamePreferences.getInstance().getUserId();
      // A null id and an empty id are treated alike, both leaving the buttons disabled.
      if (uid != null && !uid.equals("")) {
         hasCode = true;
      }

      this.mainActivity.setButtonsEnabled(hasCode);
   }
}
