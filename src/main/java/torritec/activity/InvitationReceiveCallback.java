/*
 * Once a present request returns, reloads the receive screen's presents and redraws it, whatever
 * the result code or message.
 */
package torritec.activity;

import torritec.rewards.PresentListener;

class InvitationReceiveCallback implements PresentListener {
   final ActInvitationReceive receiveActivity;

   InvitationReceiveCallback(ActInvitationReceive activity) {
      this.receiveActivity = activity;
   }

   @Override
   public void onResult(int code, String message) {
      this.receiveActivity.reloadPresents();
      this.receiveActivity.updateView();
   }
}
