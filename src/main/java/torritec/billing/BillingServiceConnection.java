/*
 * Receives the bind result for the billing service, stores its interface on the BillingManager and
 * signals purchaseHandler. Message 1 means a service came back and starts the product and purchase
 * queries; message 0 is sent on disconnect, and that handler ignores it.
 */
package torritec.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import common.log.DebugLog;

class BillingServiceConnection
implements ServiceConnection {
    final BillingManager owner;

    BillingServiceConnection(BillingManager billingManager) {
        this.owner = billingManager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        DebugLog.debug("onServiceConnected");
        this.owner.billingService = IInAppBillingService.Stub.asInterface(service);
        // A bind that hands no service is no connection: nothing is queried.
        this.owner.purchaseHandler.sendEmptyMessage(this.owner.billingService != null ? 1 : 0);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.debug("onServiceDisconnected");
        // Nulling it makes purchaseItem return false until the next connection.
        this.owner.billingService = null;
        this.owner.purchaseHandler.sendEmptyMessage(0);
    }
}
