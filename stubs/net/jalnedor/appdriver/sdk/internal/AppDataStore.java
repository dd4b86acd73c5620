package net.jalnedor.appdriver.sdk.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * Stand-in for a part of the AppDriver ad SDK that is not served here.
 *
 * What the requests tell the server about this app and device, one store per application: the
 * identifier and options given at setup, what load() reads (the app's package, version and flags,
 * its meta-data APPDRIVER_SECRET, APPDRIVER_MODE, APPDRIVER_SCHEME and APPDRIVER_HOST, the
 * carrier), and whether the server has switched the SDK off for this version.
 */
public final class AppDataStore {
	private static AppDataStore instance = null;

	private final Context context;
	private String identifier = null;
	private int schemeFlag = 0;
	private boolean sandbox = false;
	private String idfa = null;
	private Integer verbose = null;
	private String appName = null;
	private int versionCode = 0;
	private String secret = null;
	private int mode = 0;
	private String scheme = null;
	private String host = null;
	private String privileged = null;
	private String carrier = null;
	private String spn = null;

	private AppDataStore(Context context) {
		this.context = context;
	}

	/**
	 * The context is held weakly by the callers, so it may be gone.
	 */
	public static synchronized AppDataStore getInstance(Context context)
			throws RequestException {
		if (context == null) {
			throw new RequestException("context cannot be null");
		}
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new AppDataStore(app);
		}
		return instance;
	}

	/**
	 * The media and item name the site on the server's side, which the requests don't send.
	 */
	public static synchronized void init(Context context, int mediaId,
			String identifier, int schemeFlag, int itemId)
			throws RequestException {
		AppDataStore store = getInstance(context);
		store.identifier = identifier;
		store.schemeFlag = schemeFlag;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public void setSandbox(boolean sandbox) {
		this.sandbox = sandbox;
	}

	public void setVerbose(Integer verbose) {
		this.verbose = verbose;
	}

	public void load() throws RequestException {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
			secret = meta.getString("APPDRIVER_SECRET");
			mode = meta.getInt("APPDRIVER_MODE");
			scheme = meta.getString("APPDRIVER_SCHEME");
			host = meta.getString("APPDRIVER_HOST");
			privileged = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? "1" : "0";
			versionCode = DebugLog.getVersionCode(context);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RequestException("cannot read app package:" + e.getMessage());
		}
		TelephonyManager phone = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		carrier = phone.getNetworkOperatorName();
		spn = phone.getSimOperatorName();
		appName = context.getPackageName();
	}

	/**
	 * Asks the server whether the SDK may run; SuperSwitchRequest records a refusal.
	 */
	public void checkSwitch() {
		new RequestExecutor(context, new SuperSwitchRequest()).execute();
	}

	/**
	 * False once the server has switched the SDK off for this version.
	 */
	public boolean isAvailable() {
		try {
			String key = SuperSwitchRequest.getSwitchKey(context);
			return !"off".equals(new ConversionTracker(context).getString(key, null));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Each bit enables one kind of achievement request; 0 enables none.
	 */
	public int getMode() {
		return mode;
	}

	public String getAppName() {
		return appName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getSecret() {
		return secret;
	}

	public String getIdentifier() {
		return identifier;
	}

	public int getSchemeFlag() {
		return schemeFlag;
	}

	public String getScheme() {
		return scheme;
	}

	public String getHost() {
		return host;
	}

	public boolean isSandbox() {
		return sandbox;
	}

	public String getIdfa() {
		return idfa;
	}

	public Integer getVerbose() {
		return verbose;
	}

	public String getPrivileged() {
		return privileged;
	}

	public String getCarrier() {
		return carrier;
	}

	public String getSpn() {
		return spn;
	}
}
