/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker), which isn't
 * served here: only the members TrackingManager calls. send writes the hit, with the screen name
 * set last, to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private String screenName = null;

    /** There is no advertising id here to collect. */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>(params);
        if (screenName != null) {
            // Added under screen, where the library's tracker sends it as &cd.
            hit.put("screen", screenName);
        }
        Log.i(GoogleAnalytics.TAG, "hit " + hit);
    }
}
