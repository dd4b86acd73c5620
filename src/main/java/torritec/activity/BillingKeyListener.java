/*
 * Handles key events on the store-unavailable dialog by dismissing that dialog and turning
 * purchase clicks back on.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BillingKeyListener implements DialogInterface.OnKeyListener {
   final ActBilling billingActivity;

   BillingKeyListener(ActBilling activity) {
      this.billingActivity = activity;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (this.billingActivity.cantConnectDialog != null) {
         this.billingActivity.cantConnectDialog.dismiss();
      }

      this.billingActivity.clickEnabled = true;
      // Returning false leaves the event to the dialog's own handling, and this runs for presses
      // and releases of any key alike.
      return false;
   }
}
