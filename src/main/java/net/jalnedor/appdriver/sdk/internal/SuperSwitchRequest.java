/*
 * Asks the AppDriver domain, under path "z" and APPDRIVER_SITE_AVAILABLE_VER, whether the site is
 * available. A 401 stores "off" in ConversionTracker under a key tied to the app's version code,
 * while 200 and other codes change nothing. parseResponse returns Success for every status, so
 * handleResult never gets Retry, Redirect or Failure from it. The URL carries only the app param
 * because getCommonParams returns null, which buildUrl skips.
 */
package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public final class SuperSwitchRequest extends BaseRequest {
	public SuperSwitchRequest() {
		super(RequestType.APPDRIVER_SUPER_SWITCH_Z, "z");
	}

	/**
	 * The key depends on the version code, so after an app update the switch is read under a new
	 * key: version 12 gives SUPER_SWITCH_12, and Locale.US keeps the digits ASCII.
	 */
	public static String getSwitchKey(Context context)
			throws PackageManager.NameNotFoundException {
		int versionCode = DebugLog.getVersionCode(context);
		return String.format(Locale.US, "SUPER_SWITCH_%d", Integer.valueOf(versionCode));
	}

	@Override
	protected final String getApiVersion() throws RequestException {
		String version = new ConfigStore().get("APPDRIVER_SITE_AVAILABLE_VER");
		if (version == null) {
			throw new RequestException(
					"not find api version:APPDRIVER_SITE_AVAILABLE_VER");
		}
		return version;
	}

	@Override
	protected final String getDomain(Context context) throws RequestException {
		return getAppDriverDomain(context);
	}

	@Override
	public final RequestStatus parseResponse(Context context,
			HttpResponse response) {

		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
			Log.i("appdriver-log", "server unavailable");
			// Without a context nothing can be stored, so the switch stays as it was.
			if (context != null) {
				try {
					ConversionTracker conversionTracker = new ConversionTracker(
							context);
					conversionTracker.putString(getSwitchKey(context), "off");
					Log.i("appdriver-log", "super switch changed to off");
				} catch (PackageManager.NameNotFoundException e) {
					Log.w("appdriver-log", "failed to get app version code", e);
				}
			} else {
				DebugLog.log("super switch not changed since it can not cache in preference file");
			}

		} else if (statusCode == HttpStatus.SC_OK) {
			DebugLog.log("switch not changed since server available");

		} else {
			DebugLog.log("switch not changed since unknown server status "
					+ statusCode);
		}

		return RequestStatus.Success;
	}

	@Override
	public final Map getParams(Context context) throws RequestException {
		HashMap params = new HashMap();
		String appName = AppDataStore.getInstance(context).getAppName();
		params.put("app", appName);
		return params;
	}

	@Override
	protected final Map getCommonParams(Context context) {
		return null;
	}
}
