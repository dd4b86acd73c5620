/*
 * Wraps the store's in-app billing service (API version 3) in one shared instance that binds to
 * the service, fetches details for a fixed product list, launches purchase flows and consumes
 * owned products. Calls need an order: initialize sets the context every query uses, and connect
 * binds. BillingServiceConnection then stores billingService and signals purchaseHandler, which
 * runs queryProductDetails and queryPurchases. The host activity must forward purchase results to
 * onActivityResult, which re-runs both queries, and release clears the references.
 */
package torritec.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;

import common.log.DebugLog;

public class BillingManager {
    private static BillingManager instance = null;
    /**
     * An id's position here is the index passed to PurchaseCallback.onPurchased when
     * queryPurchases finds that id owned.
     */
    private final String[] productIds = {
            "jp.co.telvivio.torritec.product01",
            "jp.co.telvivio.torritec.product02",
            "jp.co.telvivio.torritec.product03",
            "jp.co.telvivio.torritec.product04",
            "jp.co.telvivio.torritec.product05"
    };
    /**
     * Indexed by purchaseItem's productIndex to choose the item type sent with the buy request.
     */
    private final String[] productTypes = {
            "inapp",
            "inapp",
            "subs"
    };
    Context context = null;
    private PurchaseCallback callback = null;
    IInAppBillingService billingService = null;
    Thread queryThread = null;
    List products = null;
    /**
     * Set by every purchaseItem call and cleared by queryPurchases after its first consume, so one
     * request leads to at most one consume; it starts true, so the first query after connecting
     * may also consume.
     */
    private boolean consumeAllowed = true;
    private final ServiceConnection serviceConnection = new BillingServiceConnection(this);
    /**
     * Created with the no-argument Handler constructor, so their messages run on the looper of the
     * thread that builds the singleton.
     */
    final Handler detailsHandler = new ProductDetailsHandler(this);
    final Handler purchaseHandler = new PurchaseHandler(this);

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Walks the returned item, data and signature lists by one shared index; a RemoteException or
     * a non-zero response code means nothing is consumed or reported.
     */
    final void queryPurchases() {
        DebugLog.debug("reqGetPurchase");
        Bundle purchases = null;
        try {
            purchases = this.billingService.getPurchases(3, this.context.getPackageName(), "inapp", (String) null);
        } catch (RemoteException error) {
            DebugLog.error(error.getMessage());
        }
        if (purchases != null && purchases.getInt("RESPONSE_CODE") == 0) {
            ArrayList packageList = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ArrayList dataList = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList sigList = purchases.getStringArrayList("INAPP_DATA_SIGNATURE");
            purchases.getString("INAPP_CONTINUATION_TOKEN");
            DebugLog.info("purchaseDataList's size = " + dataList.size());
            for (int i = 0; i < dataList.size(); ++i) {
                String data = (String) dataList.get(i);
                String sig = null;
                if (sigList != null && sigList.size() > i) {
                    sig = (String) sigList.get(i);
                } else {
                    sig = "";
                }
                String sku = (String) packageList.get(i);
                if (packageList != null && packageList.size() > i) {
                    sku = (String) packageList.get(i);
                }
                DebugLog.info(String.valueOf(i + 1) + ".sku=" + sku + ", purchaseData=" + data + ", signature=" + sig);
                // Example: the owned skus match productIds[2] and then productIds[0]; at i=0 index
                // 2 is consumed, onPurchased(2) runs and the flag clears, so at i=1 the match is
                // skipped.
                for (int idx = 0; idx < this.productIds.length; ++idx) {
                    if (!sku.equals(this.productIds[idx]) || !this.consumeAllowed) {
                        continue;
                    }
                    // Consume only the first owned product per purchase request.
                    this.consumeAllowed = false;
                    DebugLog.info("\u8cfc\u5165\u6e08 - No." + idx);
                    int response = 0;
                    try {
                        JSONObject json = new JSONObject(data);
                        // The consume response is only logged; onPurchased runs whenever
                        // consumePurchase returns without throwing.
                        response = this.billingService.consumePurchase(3, this.context.getPackageName(), json.getString("purchaseToken"));
                        DebugLog.info("consumeResponse = " + String.valueOf(response));
                        if (this.callback != null) {
                            this.callback.onPurchased(idx);
                        }
                    } catch (RemoteException error) {
                        DebugLog.info(error.getMessage());
                    } catch (JSONException error) {
                        DebugLog.error(error.getMessage());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns at once: getSkuDetails runs on a new thread in InventoryQueryTask, and the results
     * come back through detailsHandler.
     */
    final void queryProductDetails() {
        DebugLog.debug("reqInquiryItem");
        ArrayList ids = new ArrayList();
        for (int i = 0; i < this.productIds.length; ++i) {
            ids.add(this.productIds[i]);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("ITEM_ID_LIST", ids);
        this.queryThread = new Thread(new InventoryQueryTask(this, bundle));
        this.queryThread.start();
    }

    /**
     * Only RESULT_OK (-1) with non-null data is handled, whatever the requestCode. The re-run
     * queryPurchases consumes the new purchase because purchaseItem set consumeAllowed; a JSON
     * error is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            data.getStringExtra("INAPP_DATA_SIGNATURE");
            if (resultCode == -1) {
                try {
                    JSONObject json = new JSONObject(purchaseData);
                    DebugLog.info("You have bought the " + json.getString("productId") + ". Excellent choice, adventurer!" + json.getInt("purchaseState"));
                } catch (JSONException error) {
                    DebugLog.error(error.getMessage());
                }
                this.queryProductDetails();
                this.queryPurchases();
            }
        }
    }

    public void initialize(Activity activity) {
        DebugLog.debug("onCreate");
        this.context = activity.getApplicationContext();
    }

    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns true only when the buy intent was launched; its result comes back to the activity
     * under request code 101016. consumeAllowed is reset first, even when false is returned.
     */
    public boolean purchaseItem(Activity activity, String productId, int productIndex) {
        this.consumeAllowed = true;
        Bundle payment = null;
        boolean ok = false;
        DebugLog.debug("reqPurchaseItem");
        if (this.billingService == null) {
            return ok; // the bind gave no service: the store can't be reached
        }
        try {
            payment = this.billingService.getBuyIntent(3, this.context.getPackageName(), productId, this.productTypes[productIndex], null);
        } catch (RemoteException error) {
            DebugLog.error(error.getMessage());
        }
        if (payment != null) {
            PendingIntent intent = payment.getParcelable("BUY_INTENT");
            if (intent != null) {
                try {
                    activity.startIntentSenderForResult(intent.getIntentSender(), 101016, new Intent(), 0, 0, 0);
                    ok = true;
                } catch (IntentSender.SendIntentException error) {
                    DebugLog.error(error.getMessage());
                }
            }
        }
        return ok;
    }

    public void connect(Activity activity) {
        activity.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void disconnect(Activity activity) {
        if (this.serviceConnection != null) {
            activity.unbindService(this.serviceConnection);
        }
    }

    /**
     * Does not unbind; until a new bind connects, purchaseItem returns false because
     * billingService is null.
     */
    public void release(Activity activity) {
        DebugLog.debug("onDestroy");
        this.billingService = null;
        this.callback = null;
        this.context = null;
    }
}
