/*
 * Exercises the SDK's two entry points, conversion tracking through setup and the offer wall
 * through openOfferWall. It runs them against a local ad server that listens on the port from the
 * SDK's own DOMAIN_APPDRIVER config, so the SDK's real request URLs reach it. Before each test the
 * application's meta-data and the phone's carrier and SIM names are set through Robolectric
 * shadows. The SDK works on its own threads, so results are polled with await, and requests are
 * checked by counting the paths the server logged with count.
 */
package net.jalnedor.appdriver.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import adserver.AdServer;
import net.jalnedor.appdriver.sdk.ADARewardActivity;
import net.jalnedor.appdriver.sdk.RequestCodes;
import net.jalnedor.appdriver.sdk.internal.ConfigStore;
import net.jalnedor.appdriver.sdk.internal.ConversionTracker;

/**
 * The AppDriver SDK's two entry points, against the ad service's stand-in on the configured port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDriverTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void start() throws Exception {
        server = new AdServer(URI.create(new ConfigStore().get("DOMAIN_APPDRIVER")).getPort());
        // the app's meta-data: both kinds of achievement request
        Bundle meta = new Bundle();
        meta.putInt("APPDRIVER_MODE", 3);
        meta.putString("APPDRIVER_SECRET", "secret");
        // getInternalMutablePackageInfo edits the package info that the package manager returns,
        // so the SDK reads these values as the app's meta-data.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = meta;
        // a phone's carrier and SIM, which the requests report
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setNetworkOperatorName("carrier");
        phone.setSimOperatorName("sim");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void conversionSendsEachAchievementOnceRetryingARefusal() throws Exception {
        // The launch URI carries the click id, cookie identifier and user that the conversion
        // request must echo back.
        Intent launch = new Intent(Intent.ACTION_VIEW,
                Uri.parse("torritec://launch?click_id=c1&cookie_identifier=k1&user=u1"));
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        // The server refuses the first request under /gyro/, so one of the achievements has to be
        // sent again.
        server.refuse("/gyro/", 1);

        AppDriver.getInstance().setup(activity, 5, "user-5");
        final ConversionTracker tracker = new ConversionTracker(app);
        // Both completions must be in the tracker's stored JSON before anything is counted; a null
        // JSON or a shorter list keeps await polling.
        await(() -> tracker.getJson("ACHIEVE_COMPLETED") != null
                && tracker.getJson("ACHIEVE_COMPLETED").getJSONArray("list_req_completed").length() == 2);
        assertEquals("c1", tracker.getString("click_id", null));
        // Two /gyro/ sends, the refused one and its retry, while the /appdriver/ achievement went
        // through on its first try.
        assertEquals(2, count("/gyro/1.1t?"));
        assertEquals(1, count("/appdriver/1.1a?"));
        assertTrue(server.getRequests().toString().contains("click_id=c1&cookie_identifier=k1&"));

        // a second launch finds both completed and sends neither
        AppDriver.getInstance().setup(activity, 5, "user-5");
        // The SDK logs one 'already completed' line per achievement, so waiting for two means both
        // were checked; the unchanged counts below show nothing new was sent.
        await(() -> ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith(" is already completed.")).count() == 2);
        assertEquals(2, count("/gyro/1.1t?"));
        assertEquals(1, count("/appdriver/1.1a?"));
    }

    @Test
    public void offerWallOpensWithItsExtras() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ShadowActivity host = shadowOf(activity);

        AppDriver.getInstance().openOfferWall(activity, 7, "user-7");
        // Each poll idles the main looper so that work the SDK posted there runs; await returns as
        // soon as a start-for-result has been recorded.
        ShadowActivity.IntentForResult started = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return host.getNextStartedActivityForResult();
        });
        assertEquals(ADARewardActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.intent.getIntExtra("media_id", 0));
        assertEquals("user-7", started.intent.getStringExtra("identifier"));
        assertEquals(RequestCodes.REWARD, started.requestCode);

        // The wall is built from the intent the SDK sent, so its WebView loads a URL made from
        // those extras.
        Activity wall = Robolectric.buildActivity(ADARewardActivity.class, started.intent).setup().get();
        // The wall's WebView is the first child of the content view.
        WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:18231/appdriver/1.1i?"));
        assertTrue(url, url.contains("&identifier=user-7&media_id=7&"));
        // a link whose scheme no app handles leaves the wall open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes an intent that no activity resolves fail as it would on a
        // device; the client still returns true, taking the link itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "nosuch://x?handler=internal:detect_uri"));
        assertFalse(wall.isFinishing());
    }

    /** Waits up to ten seconds for the SDK's threads to give a result that is neither null nor false. */
    static <T> T await(Callable<T> result) throws Exception {
        // The deadline is checked before each call and the sleep runs only after a miss, so a
        // result that is ready at once returns without waiting.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            T value = result.call();
            // Boolean.FALSE.equals lets the same helper wait either for a boolean condition or for
            // a non-null value.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    private int count(String request) {
        int n = 0;
        for (String sent : server.getRequests()) {
            // startsWith matches the path together with its query prefix, so "/gyro/1.1t?" counts
            // only those calls and not every /gyro/ request.
            n += sent.startsWith(request) ? 1 : 0;
        }
        return n;
    }
}
