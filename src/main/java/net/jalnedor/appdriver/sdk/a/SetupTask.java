/*
 * Started by AppDriver.setup on its own thread, it keeps the activity for its launching Intent and
 * the context for AppDataStore and RequestFactory. In an active mode it passes click parameters to
 * ConversionTracker, builds a RequestResult through RequestFactory, adds one request per mode bit
 * and runs the result on another single-thread executor.
 */
package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.jalnedor.appdriver.sdk.internal.AchievePromotionRequest;
import net.jalnedor.appdriver.sdk.internal.AppDataStore;
import net.jalnedor.appdriver.sdk.internal.ConversionTracker;
import net.jalnedor.appdriver.sdk.internal.GyroAchieveRequest;
import net.jalnedor.appdriver.sdk.internal.RequestException;
import net.jalnedor.appdriver.sdk.internal.RequestFactory;
import net.jalnedor.appdriver.sdk.internal.RequestResult;

/**
 * Background setup. It runs AppDataStore's load() then checkSwitch(), and only when getMode() is
 * non-zero does it read click data and queue requests.
 */
final class SetupTask implements Runnable {
    private Activity activity;
    private Context context;
    private AppDriver manager;

    SetupTask(AppDriver manager, Context context, Activity activity) {
        this.manager = manager;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.i("appdriver-log", "AppDriver SDK setup start");
        try {
            AppDataStore.getInstance(this.context).load();
            AppDataStore.getInstance(this.context).checkSwitch();

            // When getMode() returns 0, everything below is skipped, including the "setup end" log.
            if (AppDataStore.getInstance(this.context).getMode() != 0) {
                // The launching Intent's data carries the click query parameters;
                // getQueryParameter gives null for any that are absent.
                Uri uri = this.activity.getIntent().getData();

                if (uri != null) {
                    // All four values are put even when null, so a Uri without click_id still
                    // creates a tracker.
                    ConversionTracker tracker = new ConversionTracker(activity);
                    tracker.putString("click_id", uri.getQueryParameter("click_id"));
                    tracker.putString("identifier", uri.getQueryParameter("cookie_identifier"));
                    tracker.putString("user", uri.getQueryParameter("user"));
                    tracker.putString("advertisement", uri.getQueryParameter("advertisement"));
                }

                RequestFactory rf = new RequestFactory(this.context);
                Context c = (Context) rf.contextRef.get();
                // Nothing is queued if rf no longer yields a Context.
                if (c != null) {
                    RequestResult rr = rf.create(c);
                    // The mode is read again through c, the context rf yields, rather than through
                    // this.context.
                    int rewardType = AppDataStore.getInstance(c).getMode();

                    // For example, mode 3 queues GyroAchieveRequest and then
                    // AchievePromotionRequest, while mode 4 enables neither bit but still runs rr
                    // with no requests. Zero or negative values only log a warning.
                    if (rewardType > 0) {
                        // each bit of the mode enables one kind of request
                        if ((rewardType & 0x2) == 2) {
                            // Mode 2 alone queues only GyroAchieveRequest, and mode 1 alone queues
                            // only AchievePromotionRequest.
                            rr.add(new GyroAchieveRequest());
                        }

                        if ((rewardType & 0x1) == 1) {
                            rr.add(new AchievePromotionRequest());
                        }

                        // rr runs on a fresh executor, so this task returns without waiting for
                        // the requests.
                        ExecutorService pool = Executors.newSingleThreadExecutor();
                        pool.execute(rr);
                    } else {
                        Log.w("appdriver-log", "can not execute under indicated mode");
                    }
                }
                // Logged whenever the mode is non-zero, even if no Context was available and
                // nothing was queued.
                Log.i("appdriver-log", "AppDriver SDK setup end");
            }
        } catch (RequestException e) {
            // Errors from load(), checkSwitch() or request building end the task early; nothing is
            // retried here.
            Log.e("appdriver-log", "AppDriver SDK setup failed", e);
        } catch (Throwable e) {
            Log.e("appdriver-log", "AppDriver SDK internal error", e);
        }
    }
}
