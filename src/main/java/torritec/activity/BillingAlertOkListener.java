/*
 * Click listener for the billing alert. Any click sets ActBilling.clickEnabled to true, and the
 * button index which is ignored.
 */
package torritec.activity;

import android.content.DialogInterface;

/**
 * OK on the billing alert re-enables purchase clicks that PurchaseClickListener blocked.
 */
class BillingAlertOkListener implements DialogInterface.OnClickListener {
   final ActBilling billingActivity;

   BillingAlertOkListener(ActBilling activity) {
      this.billingActivity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.billingActivity.clickEnabled = true;
   }
}
