/*
 * Drives the ad slot in one layout. It asks the configured selector for an adapter, shows it, and
 * attaches a failure listener that leads to switchToAlternate, which hides the failed adapter and
 * shows the selector's fallback. The activity is held weakly so the manager does not keep it
 * alive. start and stop tear down the current adapter by removing its view, sending DESTROY and
 * clearing its callback, while pause and resume only forward events.
 */
package common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import common.log.DebugLog;

import java.lang.ref.WeakReference;

public class AdManager {

	/**
	 * Package-visible so the listeners can check whether the activity is still alive.
	 */
	WeakReference activityRef;
	private LinearLayout container;
	private AdAdapter adapter;
	private AdConfig config;

	public AdManager(Activity activity, LinearLayout layout, AdConfig config) {
		activityRef = new WeakReference(activity);
		container = layout;
		adapter = null;
		this.config = config;

		// Without a selector the constructor shows nothing.
		if (config.getSelector() != null) {
			adapter = config.getSelector().chooseRandom(config);
			if (adapter != null) {
				adapter.show(activity, layout);
				adapter.setCallback(new AlternateAdListener(this));
			}
		}
	}

	final void switchToAlternate() {
		DebugLog.info("alternate");
		Activity activity = (Activity) activityRef.get();
		if (activity == null || adapter == null || container == null) {
			return;
		}

		adapter.hide(activity, container);
		AdAdapter alternate = config.getSelector().chooseFallback(adapter, config);
		if (alternate == null) {
			// With no fallback the slot stays empty, because the failed adapter was already
			// hidden.
			adapter = null;
		} else {
			// The fallback gets the activity-checking listener only after it has been shown.
			alternate.setCallback(null);
			adapter = alternate;
			adapter.show(activity, container);
			adapter.setCallback(new ActivityAdListener(this));
		}
	}

	public void start() {
		if (adapter != null) {
			if (container != null) {
				View v = adapter.getView();
				if (v != null) {
					container.removeView(v);
				}
			}
			// The callback is cleared after DESTROY so a late failure from the old adapter cannot
			// trigger a switch.
			adapter.handleEvent(AdAdapter.DESTROY, null);
			adapter.setCallback(null);
			adapter = null;
		}

		adapter = config.getSelector().chooseRandom(config);
		if (adapter != null) {
			adapter.show((Activity) activityRef.get(), container);
			adapter.setCallback(new RetryAdListener(this));
		}
	}

	public void stop() {
		if (adapter != null) {
			if (container != null) {
				View v = adapter.getView();
				if (v != null) {
					container.removeView(v);
				}
			}
			adapter.handleEvent(AdAdapter.DESTROY, null);
			adapter.setCallback(null);
			adapter = null;
		}
	}

	public void pause() {
		if (adapter != null) {
			adapter.handleEvent(AdAdapter.PAUSE, null);
		}
	}

	public void resume() {
		if (adapter != null) {
			adapter.handleEvent(AdAdapter.RESUME, null);
		}
	}
}
