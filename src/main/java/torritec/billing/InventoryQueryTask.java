/*
 * Runs on its own thread to fetch store details for the ids in queryBundle, requesting one-time
 * item details only. It then replaces the manager's products list with parsed Product objects and
 * signals detailsHandler. The owner's billingService and context must be set before the thread
 * starts, since run reads both directly.
 */
package torritec.billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import common.log.DebugLog;

class InventoryQueryTask
implements Runnable {
    final BillingManager owner;
    private final Bundle queryBundle;

    InventoryQueryTask(BillingManager billingManager, Bundle bundle) {
        this.owner = billingManager;
        this.queryBundle = bundle;
    }

    @Override
    public void run() {
        Bundle skuDetails = null;
        try {
            skuDetails = this.owner.billingService.getSkuDetails(3, this.owner.context.getPackageName(), "inapp", this.queryBundle);
        } catch (RemoteException error) {
            DebugLog.error("reqInquiryItem:" + error.getMessage());
        } finally {
            // The finally block clears queryThread after every attempt, even when the remote call
            // threw.
            if (this.owner.queryThread != null) {
                this.owner.queryThread.interrupt();
                this.owner.queryThread = null;
            }
        }
        if (skuDetails != null && skuDetails.getInt("RESPONSE_CODE") == 0) {
            ArrayList details = skuDetails.getStringArrayList("DETAILS_LIST");
            if (details != null) {
                // Old Product objects are wiped before the list is replaced, so anyone still
                // holding them sees null fields.
                if (this.owner.products != null) {
                    Iterator iterator = this.owner.products.iterator();
                    while (iterator.hasNext()) {
                        Product product = (Product) iterator.next();
                        product.clear();
                    }
                }
                this.owner.products = new ArrayList();
                Iterator iterator = details.iterator();
                while (iterator.hasNext()) {
                    String productJson = (String) iterator.next();
                    try {
                        JSONObject json = new JSONObject(productJson);
                        Product p = new Product(this.owner);
                        p.productId = json.getString("productId");
                        p.type = json.getString("type");
                        p.price = json.getString("price");
                        p.title = json.getString("title");
                        p.description = json.getString("description");
                        this.owner.products.add(p);
                    } catch (JSONException error) {
                        DebugLog.error(error.getMessage());
                        // One malformed entry ends the run: products keeps the entries parsed
                        // before it, and detailsHandler is not signalled.
                        return;
                    }
                }
                // Hands off to the looper thread of detailsHandler for logging.
                this.owner.detailsHandler.sendEmptyMessage(0);
            }
        }
    }
}
