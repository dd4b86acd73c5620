/*
 * Android Handler bound to the wall activity; on receiving a message, handleMessage only writes a
 * debug log line.
 */
package com.amoad.amoadsdk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class WallAccessHandler extends Handler {

    final AMoAdSdkWallActivity activity;

    WallAccessHandler(AMoAdSdkWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("AMoAdSdk", "handlerWallAccess#handleMessage");
    }
}
