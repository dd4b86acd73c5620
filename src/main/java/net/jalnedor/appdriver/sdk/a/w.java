package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton; a() is synchronized so concurrent first calls create only one instance.
 */
public final class w {
    private static w a = null;

    private w() {
    }

    public static synchronized w a() {
        if (a == null) {
            a = new w();
        }
        return a;
    }

    /**
     * Without a config, af is initialised with 0 in place of adConfig.a(). The rest of setup runs
     * on a new single-thread executor, and every call creates its own executor.
     */
    private void a(Activity activity, int mediaId, String identifier, int itemId, net.jalnedor.appdriver.sdk.b adConfig) {
        try {
            Context c = activity.getApplicationContext();
            if (adConfig != null) {
                af.a(c, mediaId, identifier, adConfig.a(), itemId);
                af.a(c).a(adConfig.c());
                af.a(c).a(adConfig.b());
                af.a(c).a(adConfig.d());
            } else {
                af.a(c, mediaId, identifier, 0, itemId);
            }
            x setupTask = new x(this, c, activity);
            ExecutorService pool = Executors.newSingleThreadExecutor();
            pool.execute(setupTask);
        } catch (an e) {
            // an is caught before Throwable so that setup failures are logged apart from other
            // errors.
            Log.e("appdriver-log", "AppDriver SDK setup failed", e);
        } catch (Throwable e) {
            Log.e("appdriver-log", "AppDriver SDK internal error", e);
        }
    }

    /**
     * Public setup entry point; it always passes item 0 and no config.
     */
    public final void a(Activity activity, int mediaId, String identifier) {
        a(activity, mediaId, identifier, 0, null);
    }

    private void a(Activity activity, Bundle offerWallParameters) {
        y rewardTask = new y(this, activity, offerWallParameters);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(rewardTask);
    }

    /**
     * The Bundle built here is handed to y and later forwarded unchanged as the extras of
     * ADARewardActivity.
     */
    public final void b(Activity activity, int mediaId, String identifier) {
        Bundle params = new Bundle();
        params.putInt("media_id", mediaId);
        params.putString("identifier", identifier);
        params.putString("requestType", aj.REWARD_INDEX_I.name());
        a(activity, params);
    }
}
