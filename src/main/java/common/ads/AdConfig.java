/*
 * Holds the ad settings passed to selectors and adapters. Fields start null or false, and the
 * selector set here decides which adapters the manager can show.
 */
package common.ads;

public class AdConfig {

	private String[] networks;
	private String appId;
	private boolean testMode;
	private boolean debugMode;
	private AdSelector selector;

	public AdConfig() {
		networks = null;
		appId = null;
		testMode = false;
		debugMode = false;
		selector = null;
	}

	public void setAppId(String id) {
		appId = id;
	}

	public void setTestMode(boolean value) {
		testMode = value;
	}

	public void setDebugMode(boolean value) {
		debugMode = value;
	}

	public AdSelector getSelector() {
		return selector;
	}

	public void setSelector(AdSelector s) {
		selector = s;
	}
}
