/*
 * setup fills AppDataStore from the caller's ids and then runs SetupTask in the background, while
 * openOfferWall packs the ids into a Bundle and runs OfferWallTask, which later starts
 * ADARewardActivity through OfferWallLauncher. Both public calls return at once; the remaining
 * work and its failures stay on worker threads, and errors thrown before the hand-off are only
 * logged.
 */
package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalnedor.appdriver.sdk.AppDriverConfig;
import net.jalnedor.appdriver.sdk.internal.AppDataStore;
import net.jalnedor.appdriver.sdk.internal.RequestException;
import net.jalnedor.appdriver.sdk.internal.RequestType;

/**
 * Process-wide singleton; getInstance() is synchronized so concurrent first calls create only one
 * instance.
 */
public final class AppDriver {
    /**
     * Created lazily on the first getInstance() call and kept for the rest of the process.
     */
    private static AppDriver instance = null;

    private AppDriver() {
    }

    public static synchronized AppDriver getInstance() {
        if (instance == null) {
            instance = new AppDriver();
        }
        return instance;
    }

    /**
     * Without a config, AppDataStore is initialised with 0 in place of adConfig.getSchemeFlag().
     * The rest of setup runs on a new single-thread executor, and every call creates its own
     * executor.
     */
    private void setup(Activity activity, int mediaId, String identifier, int itemId, AppDriverConfig adConfig) {
        try {
            // AppDataStore is initialised and fetched with the application context; the activity
            // itself goes only to SetupTask, which reads its launching Intent.
            Context c = activity.getApplicationContext();
            if (adConfig != null) {
                AppDataStore.init(c, mediaId, identifier, adConfig.getSchemeFlag(), itemId);
                AppDataStore.getInstance(c).setIdfa(adConfig.getIdfa());
                AppDataStore.getInstance(c).setSandbox(adConfig.isSandbox());
                AppDataStore.getInstance(c).setVerbose(adConfig.getVerbose());
            } else {
                AppDataStore.init(c, mediaId, identifier, 0, itemId);
            }
            SetupTask setupTask = new SetupTask(this, c, activity);
            // The executor is not kept, so nothing here waits for or cancels the setup task.
            ExecutorService pool = Executors.newSingleThreadExecutor();
            pool.execute(setupTask);
        } catch (RequestException e) {
            // RequestException is caught before Throwable so that setup failures are logged apart
            // from other errors.
            Log.e("appdriver-log", "AppDriver SDK setup failed", e);
        } catch (Throwable e) {
            Log.e("appdriver-log", "AppDriver SDK internal error", e);
        }
    }

    /**
     * Public setup entry point; it always passes item 0 and no config.
     */
    public final void setup(Activity activity, int mediaId, String identifier) {
        setup(activity, mediaId, identifier, 0, null);
    }

    private void openOfferWall(Activity activity, Bundle offerWallParameters) {
        // Each call creates its own single-thread executor, so two quick calls can run two
        // OfferWallTasks at the same time.
        OfferWallTask rewardTask = new OfferWallTask(this, activity, offerWallParameters);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.execute(rewardTask);
    }

    /**
     * The Bundle built here is handed to OfferWallTask and later forwarded unchanged as the extras
     * of ADARewardActivity.
     */
    public final void openOfferWall(Activity activity, int mediaId, String identifier) {
        Bundle params = new Bundle();
        // These keys are what ADARewardActivity receives as extras; requestType holds the enum
        // constant's name as a string, REWARD_INDEX_I.
        params.putInt("media_id", mediaId);
        params.putString("identifier", identifier);
        params.putString("requestType", RequestType.REWARD_INDEX_I.name());
        openOfferWall(activity, params);
    }
}
