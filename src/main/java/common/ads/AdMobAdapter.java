/*
 * Adapter named AdMobWrapper that adds no view. Because show does nothing, getView stays null, and
 * hide and lifecycle events have no effect.
 */
package common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdMobAdapter extends AdAdapter {

	private View view;

	public AdMobAdapter(AdConfig config) {
		super("AdMobWrapper", config);
		view = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void show(Activity activity, LinearLayout layout) {
		// no view is added for this network
	}

	@Override
	public void hide(Activity activity, LinearLayout layout) {
		if (view != null) {
			layout.removeView(view);
			view = null;
		}
	}

	@Override
	public void handleEvent(int event, Object data) {
	}
}
