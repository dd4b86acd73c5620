/*
 * Turns purchase clicks on the billing screen back on when the offline alert that carries this
 * listener is cancelled.
 */
package torritec.activity;

import android.content.DialogInterface;

class BillingCancelListener implements DialogInterface.OnCancelListener {
   final ActBilling billingActivity;

   BillingCancelListener(ActBilling activity) {
      this.billingActivity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      this.billingActivity.clickEnabled = true;
   }
}
