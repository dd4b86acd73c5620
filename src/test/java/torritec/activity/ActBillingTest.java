/*
 * Runs the coin shop with the store's billing service and a local game server wired in. setUp
 * resets the preferences to a known user and points torritec.server at the server.
 * storeIsReachable decides for each test whether binding to the store intent yields the
 * InAppBillingService instance; without it the bind finds nothing. buy plays a purchase the way a
 * device does: tap, read the buy request and the store's reply, pause while the buy screen covers
 * the shop, hand the result to onActivityResult, then resume.
 */
package torritec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;
import torritec.server.GameServer;

/**
 * The coin shop as the program opens it: its packs bought through the billing stand-in that the
 * host hands to the bind, and the reward points held on the stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class ActBillingTest {

    /**
     * The implicit intent the shop binds with; it must match exactly for Robolectric to hand back
     * the registered service.
     */
    private static final Intent BIND = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    private final Application app = RuntimeEnvironment.getApplication();
    private final GamePreferences prefs = GamePreferences.getInstance();
    /**
     * One store per test: its paid flag and purchase list last across buys, so a purchase that was
     * never consumed would still show in getPurchases.
     */
    private final InAppBillingService store = new InAppBillingService(app);
    private GameServer server;
    private String guard;
    private ActivityController<ActBilling> shop;

    @Before
    public void setUp() throws Exception {
        prefs.initPreferences(app);
        // Clearing after init removes coins and flags left by other tests; the user id is set
        // again so the reward lookup has a code to ask about.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("10000001");
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a phone
        server = new GameServer(0);
        guard = System.setProperty("torritec.server", server.getUrl());
    }

    @After
    public void tearDown() {
        // Every test must call open, since the shop controller is torn down here and would
        // otherwise be null.
        shop.pause().stop().destroy();
        server.stop();
        System.setProperty("torritec.server", guard);
    }

    /** Opens the shop; its reward check runs in place and has answered on return. */
    private ActBilling open() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shop = Robolectric.buildActivity(ActBilling.class).setup();
        // Idling delivers the bind's connection and anything the reward task posted to the main
        // looper.
        ShadowLooper.idleMainLooper();
        return shop.get();
    }

    private void storeIsReachable() {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(BIND,
                new ComponentName("com.android.vending", InAppBillingService.class.getName()), store);
    }

    /** Taps a pack; the host shows the store's buy screen over the shop and hands its result back. */
    private void buy(int pack) {
        ShadowLooper.idleMainLooper();
        shop.get().findViewById(pack).performClick();
        ShadowActivity.IntentSenderRequest request = shadowOf(shop.get()).getLastIntentSenderRequest();
        Intent result = shadowOf(shop.get()).getNextStartedActivity();
        // Pausing first mirrors the store's screen covering the shop, so the result arrives while
        // the shop is paused, as on a device.
        shop.pause();
        // A RESPONSE_CODE of 0 is passed as RESULT_OK; any other code, or a missing one, which
        // defaults to 6, is passed as RESULT_CANCELED.
        shop.get().onActivityResult(request.requestCode, result.getIntExtra("RESPONSE_CODE", 6) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        shop.resume();
        ShadowLooper.idleMainLooper();
    }

    private String coinText() {
        return ((TextView) shop.get().findViewById(R.id.CoinTV)).getText().toString();
    }

    @Test
    public void aPackIsCreditedAndConsumedOnlyWhenPaid() {
        storeIsReachable();
        open();
        buy(R.id.Item2B);
        // The first buy is not paid, so nothing is credited.
        assertEquals(0, prefs.getHaveDCoinNum());

        store.setPaid(true);
        buy(R.id.Item2B);
        // Item2B gives 3000 coins, and the label shows the total with a thousands separator.
        assertEquals(3000, prefs.getHaveDCoinNum());
        assertEquals("3,000", coinText());
        // The purchase list is empty again, so the paid purchase was consumed once it had been
        // credited.
        assertTrue(store.getPurchases(3, app.getPackageName(), "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    }

    @Test
    public void anUnreachableStoreShowsItsDialog() {
        ActBilling billing = open(); // no service handed to the bind
        billing.findViewById(R.id.Item1B).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) billing.getSupportFragmentManager().findFragmentByTag("CantConnectDialog");
        dialog.getDialog().findViewById(R.id.DialogOKB).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing the dialog turns taps back on after the first tap had turned them off.
        assertTrue(billing.clickEnabled);
        assertNull(billing.getSupportFragmentManager().findFragmentByTag("CantConnectDialog"));
    }

    @Test
    public void heldRewardPointsAreCreditedOnce() {
        storeIsReachable();
        // The server holds 300 reward points for this user until the shop collects them.
        server.giveReward("10000001", 300);
        DialogFragment dialog = (DialogFragment) open().getSupportFragmentManager().findFragmentByTag("AppDriverCheckDlg");
        assertEquals("300TPをプレゼントしました", ((TextView) dialog.getDialog().findViewById(R.id.DlgTV)).getText().toString());
        dialog.getDialog().findViewById(R.id.DialogOKB).performClick();
        assertEquals(300, prefs.getHaveDCoinNum());
        assertEquals("300", coinText());
        buy(R.id.Item1B); // the store's answer after the dialog is gone

        shop.pause().stop().destroy();
        // On a fresh open the server has nothing left to give, so no dialog appears and the total
        // stays at 300: the points are credited only once.
        assertNull(open().getSupportFragmentManager().findFragmentByTag("AppDriverCheckDlg"));
        assertEquals(300, prefs.getHaveDCoinNum());
    }
}
