/*
 * Reacts to the signal InventoryQueryTask posts after rebuilding products, running on the looper
 * of the thread that created the BillingManager. It ignores the message contents and logs each
 * product's id, type, price, title and description under a 1-based position. Null entries are
 * skipped, and nothing happens when products is null.
 */
package torritec.billing;

import android.os.Handler;
import android.os.Message;

import common.log.DebugLog;

class ProductDetailsHandler
extends Handler {
    final BillingManager owner;

    ProductDetailsHandler(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void handleMessage(Message msg) {
        DebugLog.debug("handleMessage");
        if (this.owner.products != null) {
            for (int i = 0; i < this.owner.products.size(); ++i) {
                Product product = (Product) this.owner.products.get(i);
                if (product == null) continue;
                DebugLog.info(String.valueOf(i + 1) + ".sku=" + product.productId);
                DebugLog.info(String.valueOf(i + 1) + ".type=" + product.type);
                DebugLog.info(String.valueOf(i + 1) + ".price=" + product.price);
                DebugLog.info(String.valueOf(i + 1) + ".title=" + product.title);
                DebugLog.info(String.valueOf(i + 1) + ".description=" + product.description);
            }
        }
    }
}
