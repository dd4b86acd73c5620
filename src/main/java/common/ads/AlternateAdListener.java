/*
 * Failure callback set by the constructor; it always asks the manager for a fallback ad.
 */
package common.ads;

class AlternateAdListener implements AdCallback {

	final AdManager manager;

	AlternateAdListener(AdManager m) {
		manager = m;
	}

	@Override
	public void onFailed(String name) {
		manager.switchToAlternate();
	}
}
