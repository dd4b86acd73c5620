/*
 * Failure callback that asks the manager to switch to a fallback ad, but only while the manager's
 * activity is still reachable.
 */
package common.ads;

import android.app.Activity;

/*
 * Activityが残っている場合のみ代替広告に切り替えるリスナー。
 */
class ActivityAdListener implements AdCallback {

	final AdManager manager;

	ActivityAdListener(AdManager m) {
		manager = m;
	}

	@Override
	public void onFailed(String name) {
		Activity activity = (Activity) manager.activityRef.get();
		if (activity == null) {
			return;
		} else {
			manager.switchToAlternate();
		}
	}
}
