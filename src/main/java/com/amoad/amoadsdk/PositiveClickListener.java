/*
 * Dialog positive-button listener that logs the click, then calls requestAccess(100) on the held
 * wall activity; the argument is passed as it stands.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;
import android.util.Log;

class PositiveClickListener implements DialogInterface.OnClickListener {

    final AMoAdSdkWallActivity activity;

    PositiveClickListener(AMoAdSdkWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.v("AMoAdSdk", "clickPositiveButton");
        this.activity.requestAccess(100);
    }
}
