package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * What the SDK keeps between runs, in the preferences file "appdriver": the click that launched
 * the app, the completed requests, the refund limit and the server's switch.
 */
public final class ConversionTracker {
	private final SharedPreferences store;

	public ConversionTracker(Context context) {
		store = context.getSharedPreferences("appdriver", Context.MODE_PRIVATE);
	}

	public SharedPreferences getStore() {
		return store;
	}

	public String getString(String key, String defaultValue) {
		return store.getString(key, defaultValue);
	}

	/**
	 * A null value removes the key.
	 */
	public void putString(String key, String value) {
		store.edit().putString(key, value).commit();
	}

	/**
	 * Null when the key is not set or its value is not a JSON object.
	 */
	public JSONObject getJson(String key) {
		String value = store.getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			return new JSONObject(value);
		} catch (JSONException e) {
			Log.w("appdriver-log", "ignore stored JSON format warning", e);
			return null;
		}
	}

	public void putJson(String key, JSONObject json) {
		putString(key, json.toString());
	}
}
