/*
 * Dialog negative-button listener that logs the click and then runs the held wall activity's
 * back-press handling, the same path as pressing Back.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;
import android.util.Log;

class NegativeClickListener implements DialogInterface.OnClickListener {

    final AMoAdSdkWallActivity activity;

    NegativeClickListener(AMoAdSdkWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.v("AMoAdSdk", "clickNegativeButton");
        this.activity.onBackPressed();
    }
}
