/*
 * Robolectric tests of AdManager placing banner views into a LinearLayout. The first uses the
 * default RandomAdSelector and checks that stop empties the layout and start fills it again. The
 * second sets nend.url to a local AdServer and limits the selector to one network. It then has the
 * server refuse the first request and follows the fallback, the retry after start and the cleanup.
 */
package common.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import adserver.AdServer;
import com.ad_stir.webview.AdstirMraidView;
import jp.a.a.aa;
import net.ad.core.NendAdView;

/**
 * Banner rotation: the chosen network's banner, the fallback on its failure, and the controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdManagerTest {

    @Test
    public void readmeExampleShowsTheSupportedBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        AdConfig config = new AdConfig();
        config.setSelector(new RandomAdSelector());
        AdManager ads = new AdManager(activity, layout, config);
        assertTrue(layout.getChildAt(0) instanceof AdstirMraidView);
        // Only the layout's state after stop is asserted; pause and resume run without checks in
        // between.
        ads.pause();
        ads.resume();
        ads.stop();
        assertEquals(0, layout.getChildCount());
        // an activity's stop and start: the banner comes back
        ads.start();
        assertTrue(layout.getChildAt(0) instanceof AdstirMraidView);
    }

    @Test
    public void showsTheChosenBannerAndFallsBackWhenItFails() throws Exception {
        AdServer server = new AdServer(0);
        // The URL is built from getPort, so the property can only be set once the server exists.
        System.setProperty("nend.url", "http://127.0.0.1:" + server.getPort() + "/nend");
        try {
            // The refusal is set up before AdManager is built, so it meets the very first banner
            // request.
            server.refuse("/nend", 1);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final LinearLayout layout = new LinearLayout(activity);
            AdConfig config = new AdConfig();
            // the networks this device supports: nend only
            config.setSelector(new RandomAdSelector() {
                @Override
                public String[] getSupportedNetworks(AdConfig c) {
                    return new String[] { "Nend" };
                }
            });

            AdManager manager = new AdManager(activity, layout, config);
            assertTrue(layout.getChildAt(0) instanceof NendAdView);
            // the refused banner fails, and Adlantis takes its place
            idleUntil(() -> layout.getChildAt(0) instanceof aa);
            assertEquals(1, layout.getChildCount());

            // start chooses again: nend, which loads this time and stays
            manager.start();
            final NendAdView banner = (NendAdView) layout.getChildAt(0);
            idleUntil(() -> banner.getText().length() > 0);
            manager.pause();
            manager.resume();
            assertEquals(banner, layout.getChildAt(0));
            // Exactly two requests reached the server: the refused first load and the load after
            // start. Pause and resume added none.
            assertEquals(2, server.getRequests().size());

            manager.stop();
            assertEquals(0, layout.getChildCount());
        } finally {
            // Clearing the property and stopping the server in finally keeps later tests in the
            // same JVM from reaching this URL.
            System.clearProperty("nend.url");
            server.stop();
        }
    }

    /**
     * Idles the main looper every 20 ms until the condition holds, failing with "timed out" after
     * 10 s. The condition is checked before the first idle, so an already true one returns at
     * once.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
