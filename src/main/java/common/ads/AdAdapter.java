/*
 * Base type for one ad network. Subclasses place their view in a layout, remove it, and react to
 * lifecycle events. The base keeps the network name and the failure callback that the manager
 * sets.
 */
package common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AdAdapter {

	/**
	 * Event codes passed to handleEvent; the manager sends DESTROY when it stops or replaces an
	 * adapter.
	 */
	public static final int DESTROY = 1;
	public static final int PAUSE = 2;
	public static final int RESUME = 3;

	private String name;
	private AdConfig config;
	private AdCallback callback;

	public AdAdapter(String name, AdConfig config) {
		this.name = name;
		this.config = config;
	}

	public abstract void show(Activity activity, LinearLayout layout);
	public abstract void hide(Activity activity, LinearLayout layout);
	public abstract void handleEvent(int event, Object data);

	public abstract View getView();

	public AdCallback getCallback() {
		return callback;
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public String getName() {
		return name;
	}
}
