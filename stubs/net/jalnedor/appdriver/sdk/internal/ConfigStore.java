package net.jalnedor.appdriver.sdk.internal;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * The SDK's settings (API versions, default advertisement, server domains), read once from
 * config.properties beside this class. A key that is not set gives null.
 */
public final class ConfigStore {
	private static Properties settings = null;

	public String get(String key) {
		return load().getProperty(key);
	}

	private static synchronized Properties load() {
		if (settings == null) {
			settings = new Properties();
			try {
				InputStream in = ConfigStore.class.getResourceAsStream("config.properties");
				settings.load(in);
				in.close();
			} catch (IOException e) {
				Log.e("appdriver-log", "cannot read SDK settings", e);
			}
		}
		return settings;
	}
}
