/*
 * Static helpers that initialize DeviceIdStore from the activity before each call, then hand
 * window preparation or the show check to WindowUtils.
 */
package com.amoad.amoadsdk;

import android.app.Activity;

public abstract class ActivityHelper {

    public static void prepare(Activity activity) {

        DeviceIdStore.initialize(activity);
        WindowUtils.prepare(activity);
    }

    public static boolean canShow(Activity activity) {

        DeviceIdStore.initialize(activity);
        return WindowUtils.canShow(activity);
    }
}
