/*
 * Final step of the offer wall: OfferWallTask posts it to the main looper with the loaded store,
 * and it decides whether the reward screen opens.
 */
package net.jalnedor.appdriver.sdk.a;

import android.content.Intent;
import android.util.Log;

import net.jalnedor.appdriver.sdk.ADARewardActivity;
import net.jalnedor.appdriver.sdk.RequestCodes;
import net.jalnedor.appdriver.sdk.internal.AppDataStore;

final class OfferWallLauncher implements Runnable {
    private AppDataStore dataStore;
    private OfferWallTask offerTask;

    OfferWallLauncher(OfferWallTask offerTask, AppDataStore data) {
        this.offerTask = offerTask;
        this.dataStore = data;
    }

    @Override
    public final void run() {
        // ADARewardActivity starts only when isAvailable() is true. The whole Bundle from
        // openOfferWall is forwarded, and the result returns with request code RequestCodes.REWARD.
        if (this.dataStore.isAvailable()) {
            Intent adaIntent = new Intent(this.offerTask.activity, ADARewardActivity.class);
            adaIntent.putExtras(this.offerTask.extras);
            // The reply reaches the client activity's onActivityResult; nothing here waits for it.
            this.offerTask.activity.startActivityForResult(adaIntent, RequestCodes.REWARD);
            Log.i("appdriver-log", "AppDriver SDK reward end");
        } else {
            // When the store reports unavailable, nothing starts and no callback reaches the
            // caller; only this log records it.
            Log.i("appdriver-log", "AppDriver SDK reward canceled as server unavailable");
        }
    }
}
