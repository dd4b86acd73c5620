/*
 * Handles the result of sending an invitation code from the input screen. It always hides the
 * connecting overlay. On code 0 it adds the reward for award number 0 to the stored coin count,
 * plays a sound, updates the input state and swaps the message for a success text carrying the
 * reward label. Any non-empty message, whether the one passed in or that success text, then
 * appears in the one-button overlay, whose OK button hides it again.
 */
package torritec.activity;

import android.view.View;
import android.widget.TextView;

import common.util.TouchListeners;
import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.GamePreferences;
import torritec.menu.PrizeTable;
import torritec.rewards.SendCodeListener;

class InvitationSendCallback implements SendCodeListener {
   final ActInvitationInput invitationInputActivity;

   InvitationSendCallback(ActInvitationInput activity) {
      this.invitationInputActivity = activity;
   }

   @Override
   public void onResult(int code, String message) {
      String messageText = message;
      View connectingView = this.invitationInputActivity.findViewById(R.id.ConnectingDlg);
      if (connectingView != null) {
         connectingView.setVisibility(View.GONE);
      }

      if (code == 0) {
         int awardNo = 0;
         int prizeAmount = PrizeTable.getTpAmount(awardNo);
         SoundManager.getInstance().playSound(23);
         int currentCoins = GamePreferences.getInstance().getHaveDCoinNum();
         // Adds the table amount to the stored count: with 100 coins and an amount of 30, 130 is
         // stored.
         GamePreferences.getInstance().setHaveDCoinNum(currentCoins + prizeAmount);
         this.invitationInputActivity.updateInputState();
         messageText = String.format("\u62db\u5f85\u756a\u53f7\u306e\u9001\u4fe1\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002\n%sGET\uff01", PrizeTable.getTpLabel(awardNo));
      }

      // A failure code with a null or empty message shows no overlay at all.
      if (messageText != null && !messageText.equals("")) {
         View dialog = this.invitationInputActivity.findViewById(R.id.InvitationOneBtnDlg);
         if (dialog != null) {
            dialog.setVisibility(View.VISIBLE);
            // The touch listener and a new OK listener are set again each time the overlay is
            // shown.
            dialog.setOnTouchListener(TouchListeners.createTouchConsumer());
            TextView messageView = (TextView)dialog.findViewById(R.id.DlgTV);
            if (messageView != null) {
               messageView.setText(messageText);
            }

            InvitationOkDismissListener okListener = new InvitationOkDismissListener(this);
            // The OK button is looked up from the activity's whole view tree, not from the overlay
            // view.
            View okButton = this.invitationInputActivity.findViewById(R.id.DialogOKB);
            if (okButton != null) {
               okButton.setOnClickListener(okListener);
            }
         }

      }
   }
}
