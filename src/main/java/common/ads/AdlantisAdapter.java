/*
 * Adapter named Adlantis that adds a full-width ad view in show and removes it in hide.
 */
package common.ads;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import jp.a.a.aa;

public class AdlantisAdapter extends AdAdapter {

	private View view;

	public AdlantisAdapter(AdConfig config) {
		super("Adlantis", config);
		view = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void handleEvent(int event, Object data) {
		switch (event) {
		case DESTROY:
			// Only the reference is dropped here; the manager removes the view from its container
			// before it sends DESTROY.
			view = null;
			break;
		}
	}

	@Override
	public void show(Activity activity, LinearLayout layout) {
		final aa adlantisView = new aa(activity);
		// The banner is 30dp high in landscape and 50dp otherwise, converted to pixels; for
		// example, at a density of 2, 50dp becomes 100 pixels, and the int cast below truncates
		// any fraction.
		final float size = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, activity.getResources().getDisplayMetrics()) :
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, activity.getResources().getDisplayMetrics());
		layout.addView(adlantisView, new LayoutParams(LayoutParams.FILL_PARENT, (int) size));
		view = adlantisView;
	}

	@Override
	public void hide(Activity activity, LinearLayout layout) {
		if (view != null) {
			layout.removeView(view);
			view = null;
		}
	}
}
