/*
 * Runs on the executor that AppDriver.openOfferWall creates, and keeps the Activity and its
 * request Bundle for OfferWallLauncher, which reads both fields.
 */
package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.jalnedor.appdriver.sdk.internal.AppDataStore;
import net.jalnedor.appdriver.sdk.internal.RequestException;

/**
 * Loads AppDataStore data in the background when needed, then hands off to OfferWallLauncher on the
 * main looper to start the activity.
 */
final class OfferWallTask implements Runnable {
    final Activity activity;
    final Bundle extras;

    OfferWallTask(AppDriver manager, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.extras = bundle;
    }

    @Override
    public final void run() {
        try {
            Log.i("appdriver-log", "AppDriver SDK open OfferWall start");
            // Fetched with the activity as context; the same store object is then passed on to the
            // launcher.
            AppDataStore dataStore = AppDataStore.getInstance(this.activity);
            // load() and checkSwitch() run only when getAppName() is null; otherwise the existing
            // data is reused.
            if (dataStore.getAppName() == null) {
                // load() comes before checkSwitch(), the same order SetupTask uses.
                dataStore.load();
                dataStore.checkSwitch();
            }

            // OfferWallLauncher starts the activity, so it is posted to the main thread rather than
            // run on this worker thread.
            new Handler(Looper.getMainLooper()).post(new OfferWallLauncher(this, dataStore));
        } catch (RequestException e) {
            // A failure in load() or checkSwitch() ends the task before the post, so no screen
            // opens and the caller is not told.
            Log.e("appdriver-log", "AppDriver SDK reward failed!", e);
        } catch (Throwable e) {
            Log.e("appdriver-log", "AppDriver SDK internal error", e);
        }
    }
}
