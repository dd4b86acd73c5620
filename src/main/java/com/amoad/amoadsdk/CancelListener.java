/*
 * Forwards the cancel of whichever dialog it is attached to into the held wall activity's
 * handleCancel method.
 */
package com.amoad.amoadsdk;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

    final AMoAdSdkWallActivity activity;

    CancelListener(AMoAdSdkWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.handleCancel();
    }
}
