/*
 * Sets up analytics tracking once, when the application process starts.
 */
package jp.co.telvivio.torritec;

import android.app.Application;

import torritec.billing.TrackingManager;

public class CustomApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();

	    // Tracker作成
	    TrackingManager.init(getApplicationContext());
	}
}
