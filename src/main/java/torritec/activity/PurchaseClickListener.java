/*
 * Starts an in-app purchase when a product button on the billing screen is clicked. The activity's
 * clickEnabled flag is cleared at once, so further taps are ignored while a purchase or its error
 * dialog is pending; the dialogs' listeners set it again. The button's tag is mapped to one of
 * five product ids. Then one of three things follows: an offline alert, a store-unavailable
 * dialog, or the purchase flow. Last, the coin display is refreshed.
 */
package torritec.activity;

import android.app.AlertDialog;
import android.view.View;

import common.log.DebugLog;
import common.util.NetworkUtil;
import jp.co.telvivio.torritec.R;
import torritec.billing.BillingManager;

class PurchaseClickListener implements View.OnClickListener {
   final ActBilling billingActivity;

   PurchaseClickListener(ActBilling activity) {
      this.billingActivity = activity;
   }

   @Override
   public void onClick(View view) {
      // This guard stops a second tap from starting another purchase before the first is handled.
      if (this.billingActivity.clickEnabled) {
         this.billingActivity.clickEnabled = false;
         int buttonId = -1;

         // The button's tag holds its view id as text
         try {
            // For example, a tag holding the Item3B id as text selects the third product.
            buttonId = Integer.parseInt(view.getTag().toString());
         } catch (NumberFormatException e) {
            // On a tag that can't be parsed, buttonId stays -1 and the click goes no further.
            DebugLog.error("No match Format !");
         }

         if (buttonId != -1) {
            String currentProduct = null;
            switch(buttonId) {
            case R.id.Item1B:
               currentProduct = "jp.co.telvivio.torritec.product01";
               break;
            case R.id.Item2B:
               currentProduct = "jp.co.telvivio.torritec.product02";
               break;
            case R.id.Item3B:
               currentProduct = "jp.co.telvivio.torritec.product03";
               break;
            case R.id.Item4B:
               currentProduct = "jp.co.telvivio.torritec.product04";
               break;
            case R.id.Item5B:
               currentProduct = "jp.co.telvivio.torritec.product05";
               break;
            default:
               // An id that matches no item button ends the click here, without refreshing the
               // coins.
               return;
            }

            if (currentProduct != null) {
               if (!NetworkUtil.isOnline(this.billingActivity)) {
                  // The offline alert of the other screens; its OK or cancel turns clicks back on.
                  AlertDialog.Builder builder = new AlertDialog.Builder(this.billingActivity);
                  builder.setMessage("ネットワークに接続できません。");
                  builder.setPositiveButton("OK", new BillingAlertOkListener(this.billingActivity));
                  builder.setOnCancelListener(new BillingCancelListener(this.billingActivity));
                  builder.create().show();
               } else if (!BillingManager.getInstance().purchaseItem(this.billingActivity, currentProduct, 0)) {
                  // No store to buy from: its dialog's OK or a key turns clicks back on.
                  this.billingActivity.cantConnectDialog = new ConfirmOneButtonDialogFragment(this.billingActivity, "ストアに接続できません。", new BillingOkListener(this.billingActivity), new BillingKeyListener(this.billingActivity));
                  this.billingActivity.cantConnectDialog.show(this.billingActivity.getSupportFragmentManager(), "CantConnectDialog");
               }
            }

            // This runs after every recognised product click, whether the device was offline, the
            // store failed or a purchase started.
            this.billingActivity.updateCoinView();
         }

      }
   }
}
