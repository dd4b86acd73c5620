/*
 * Stand-in for Google Play's billing service (the one bound with the action
 * com.android.vending.billing.InAppBillingService.BIND), which isn't served here. It answers as the
 * store does for a user who has paid for nothing: no purchases are owned, and a buy never completes.
 * The buy intent holds what the store's buy screen hands back to the app: RESPONSE_CODE 1
 * (cancelled), or, once a test's own call to setPaid(true) makes buys complete, RESPONSE_CODE 0 with
 * the purchase data; the purchase is then owned, with a token, until consumePurchase removes it.
 * The host hands this binder to the bind and plays the buy screen (a test, or the start); the app's
 * code never creates it.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class InAppBillingService extends IInAppBillingService.Stub {

    /** Owned purchases, each {type, productId, purchaseToken, purchase data}. */
    private final List<String[]> owned = new ArrayList<String[]>();

    private final Context context;

    private boolean paid = false;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** For tests only: whether a buy completes. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            Map<String, Object> product = new LinkedHashMap<String, Object>();
            product.put("productId", sku);
            product.put("type", type);
            product.put("price", ""); // there is no price list here
            product.put("title", sku);
            product.put("description", sku);
            details.add(new JSONObject(product).toString());
        }
        Bundle answer = okAnswer();
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buyScreen = new Intent().putExtra("RESPONSE_CODE", 1);
        if (paid) {
            String token = UUID.randomUUID().toString();
            Map<String, Object> purchase = new LinkedHashMap<String, Object>();
            purchase.put("productId", sku);
            purchase.put("purchaseState", 0);
            purchase.put("purchaseToken", token);
            String data = new JSONObject(purchase).toString();
            // Buying a product already owned adds a second entry here, where Google Play answers
            // RESPONSE_CODE 7 instead.
            owned.add(new String[] {type, sku, token, data});
            // Google Play's purchase data also carries fields such as orderId, purchaseTime and
            // developerPayload, and is signed; here the payload argument is dropped and the
            // signature is empty.
            buyScreen.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
        }
        Bundle answer = okAnswer();
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        // The continuation token is ignored and every match comes in one answer without
        // INAPP_CONTINUATION_TOKEN, where Google Play may page the results.
        for (String[] purchase : owned) {
            if (purchase[0].equals(type)) {
                skus.add(purchase[1]);
                data.add(purchase[3]);
                signatures.add("");
            }
        }
        Bundle answer = okAnswer();
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
        return answer;
    }

    /** 0 when the purchase with this token was owned and is now removed, 8 (not owned) otherwise. */
    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String[]> i = owned.iterator(); i.hasNext();) {
            if (i.next()[2].equals(purchaseToken)) {
                i.remove();
                return 0;
            }
        }
        return 8;
    }

    private static Bundle okAnswer() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        return answer;
    }
}
