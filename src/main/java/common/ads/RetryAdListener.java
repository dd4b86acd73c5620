/*
 * Failure callback attached by start; it asks the manager to switch to a fallback ad.
 */
package common.ads;

/*
 * 再試行用リスナー。
 */
class RetryAdListener implements AdCallback {

	final AdManager manager;

	RetryAdListener(AdManager m) {
		manager = m;
	}

	@Override
	public void onFailed(String name) {
		manager.switchToAlternate();
	}
}
