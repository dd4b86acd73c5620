/*
 * Shows the invitation code on the invitation screen once the invited-code request returns,
 * regardless of the result code or message.
 */
package torritec.activity;

import torritec.rewards.InvitedCodeListener;

class InvitationRequestCallback implements InvitedCodeListener {
   final ActInvitationInvitation invitationActivity;

   InvitationRequestCallback(ActInvitationInvitation activity) {
      this.invitationActivity = activity;
   }

   @Override
   public void onResult(int code, String message) {
      this.invitationActivity.showInvitationCode();
   }
}
