package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * The SDK's debug log (tag appdriver-log), and the look-ups about this device that it logs around:
 * the app's version code, whether a URI can be opened, whether a package is installed.
 */
public final class DebugLog {

	public static void log(String message) {
		Log.d("appdriver-log", message);
	}

	public static void log(String message, Throwable e) {
		Log.d("appdriver-log", message, e);
	}

	public static int getVersionCode(Context context)
			throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0).versionCode;
	}

	public static boolean canOpen(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		return !context.getPackageManager().queryIntentActivities(intent, 0)
				.isEmpty();
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
