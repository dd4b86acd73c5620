package net.jalnedor.appdriver.sdk.a;

import android.content.Intent;
import android.util.Log;

import net.jalnedor.appdriver.sdk.ADARewardActivity;
import net.jalnedor.appdriver.sdk.RequestCodes;
import net.jalnedor.appdriver.sdk.internal.AppDataStore;

final class z implements Runnable {
    private AppDataStore a;
    private y b;

    z(y offerTask, AppDataStore data) {
        this.b = offerTask;
        this.a = data;
    }

    @Override
    public final void run() {
        // ADARewardActivity starts only when isAvailable() is true. The whole Bundle from w.b is
        // forwarded, and the result returns with request code RequestCodes.REWARD.
        if (this.a.isAvailable()) {
            Intent adaIntent = new Intent(this.b.a, ADARewardActivity.class);
            adaIntent.putExtras(this.b.b);
            this.b.a.startActivityForResult(adaIntent, RequestCodes.REWARD);
            Log.i("appdriver-log", "AppDriver SDK reward end");
        } else {
            Log.i("appdriver-log", "AppDriver SDK reward canceled as server unavailable");
        }
    }
}
