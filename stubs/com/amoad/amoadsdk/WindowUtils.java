package com.amoad.amoadsdk;

import android.app.Activity;

/**
 * Stand-in for the AMoAd ad service's wall window setup (an ad service, not rebuilt here). The
 * real one readies the wall with the ad server and tells whether it may be shown; this one has
 * nothing to ready, and its wall, a blank page, may always be shown.
 */
class WindowUtils {

    static void prepare(Activity activity) {
    }

    static boolean canShow(Activity activity) {
        return true;
    }
}
