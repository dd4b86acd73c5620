/*
 * Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which isn't
 * served here: only the members TrackingManager calls. Nothing goes to a server; each hit a
 * tracker is given is written to the log under the tag "GoogleAnalytics".
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance = null;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the given settings resource (R.xml.analytics). */
    public Tracker newTracker(int configResId) {
        // The settings resource is ignored, so values it would set, such as the tracking id, take
        // no effect here.
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        Log.i(TAG, "activity start: " + activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        Log.i(TAG, "activity stop: " + activity.getClass().getName());
    }

    /** Hits are logged as they are sent, so none wait here to be dispatched. */
    public void dispatchLocalHits() {
    }
}
