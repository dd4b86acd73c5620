package net.jalnedor.appdriver.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background setup. It runs af's j() then o(), and only when c() is non-zero does it read click
 * data and queue requests.
 */
final class x implements Runnable {
    private Activity b;
    private Context a;
    private w c;

    x(w manager, Context context, Activity activity) {
        this.c = manager;
        this.a = context;
        this.b = activity;
    }

    @Override
    public final void run() {
        Log.i("appdriver-log", "AppDriver SDK setup start");
        try {
            af.a(this.a).j();
            af.a(this.a).o();

            // When c() returns 0, everything below is skipped, including the "setup end" log.
            if (af.a(this.a).c() != 0) {
                // The launching Intent's data carries the click query parameters;
                // getQueryParameter gives null for any that are absent.
                Uri uri = this.b.getIntent().getData();

                if (uri != null) {
                    ae tracker = new ae(b);
                    tracker.a("click_id", uri.getQueryParameter("click_id"));
                    tracker.a("identifier", uri.getQueryParameter("cookie_identifier"));
                    tracker.a("user", uri.getQueryParameter("user"));
                    tracker.a("advertisement", uri.getQueryParameter("advertisement"));
                }

                ao rf = new ao(this.a);
                Context c = (Context) rf.a.get();
                // Nothing is queued if rf no longer yields a Context.
                if (c != null) {
                    ab rr = rf.a(c);
                    int rewardType = af.a(c).c();

                    // For example, mode 3 queues aq and then ap, while mode 4 enables neither bit
                    // but still runs rr with no requests. Zero or negative values only log a
                    // warning.
                    if (rewardType > 0) {
                        // each bit of the mode enables one kind of request
                        if ((rewardType & 0x2) == 2) {
                            rr.a(new aq());
                        }

                        if ((rewardType & 0x1) == 1) {
                            rr.a(new ap());
                        }

                        ExecutorService pool = Executors.newSingleThreadExecutor();
                        pool.execute(rr);
                    } else {
                        Log.w("appdriver-log", "can not execute under indicated mode");
                    }
                }
                Log.i("appdriver-log", "AppDriver SDK setup end");
            }
        } catch (an e) {
            Log.e("appdriver-log", "AppDriver SDK setup failed", e);
        } catch (Throwable e) {
            Log.e("appdriver-log", "AppDriver SDK internal error", e);
        }
    }
}
