package torritec.activity;

import android.content.DialogInterface;

/**
 * OK on the billing alert re-enables purchase clicks that PurchaseClickListener blocked.
 */
class BillingOkListener2 implements DialogInterface.OnClickListener {
   final ActBilling billingActivity;

   BillingOkListener2(ActBilling activity) {
      this.billingActivity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.billingActivity.clickEnabled = true;
   }
}
