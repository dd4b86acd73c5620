/*
 * Runs BillingManager's purchase path with an InAppBillingService object bound in place of the
 * store's service. Setup registers that object for the billing bind intent, then initializes the
 * singleton, sets a callback that collects credited values, connects, and idles the main looper so
 * the bind completes before any purchase. buy plays the host activity's part: it calls
 * purchaseItem, takes the recorded intent-sender request and the started intent, maps the response
 * code to an activity result, and feeds both back through onActivityResult.
 */
package torritec.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * BillingManager as the coin shop joins it: initialize, setCallback, connect, purchaseItem and
 * onActivityResult, against the billing stand-in that the host hands to the bind.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Purchases are refused until setPaid(true) is called on it.
     */
    private final InAppBillingService store = new InAppBillingService(app);
    private final List<Integer> purchased = new ArrayList<Integer>();
    private Activity shop;
    private BillingManager billing;

    @Before
    public void connect() {
        // Registered for the exact action and package, so the manager's bindService resolves to
        // this object.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
        shop = Robolectric.buildActivity(Activity.class).setup().get();
        billing = BillingManager.getInstance();
        billing.initialize(shop);
        billing.setCallback(purchased::add);
        billing.connect(shop);
        // The bind completes through the main looper, so idling here lets connect finish before a
        // test buys.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys as the coin shop does; the host shows the store's buy screen and hands back its result. */
    private void buy(String productId) {
        assertTrue(billing.purchaseItem(shop, productId, 0));
        ShadowActivity.IntentSenderRequest request = shadowOf(shop).getLastIntentSenderRequest();
        Intent result = shadowOf(shop).getNextStartedActivity();
        // Only a response code of 0 maps to RESULT_OK; a missing extra falls to a non-zero default
        // and so counts as canceled.
        int resultCode = result.getIntExtra("RESPONSE_CODE", 6) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The request code is taken from the recorded request so that the manager sees the code it
        // used itself.
        billing.onActivityResult(request.requestCode, resultCode, result);
    }

    @Test
    public void anUnpaidBuyCreditsNothing() {
        // The store was not set to paid, so the result is canceled and the callback is never
        // called.
        buy("jp.co.telvivio.torritec.product02");
        assertTrue(purchased.isEmpty());
    }

    @Test
    public void aPaidBuyIsCreditedAndConsumed() {
        store.setPaid(true);
        buy("jp.co.telvivio.torritec.product04");
        // The callback is expected to receive 3 for this product, once.
        assertEquals(Arrays.asList(3), purchased);
        // After the credit the purchase has been consumed, so the store lists no owned purchases.
        assertTrue(store.getPurchases(3, app.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    }
}
