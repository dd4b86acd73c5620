/*
 * Receives the productIds index of an owned product after queryPurchases consumes it.
 */
package torritec.billing;

public interface PurchaseCallback {
    void onPurchased(int productIndex);
}
