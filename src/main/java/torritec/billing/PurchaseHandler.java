/*
 * Turns BillingServiceConnection's messages into queries: 1 starts the product-details thread and
 * then runs the purchase query on this handler's thread, and any other value does nothing.
 */
package torritec.billing;

import android.os.Handler;
import android.os.Message;

class PurchaseHandler
extends Handler {
    final BillingManager owner;

    PurchaseHandler(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                this.owner.queryProductDetails();
                this.owner.queryPurchases();
            }
            default: {
            }
        }
    }
}
