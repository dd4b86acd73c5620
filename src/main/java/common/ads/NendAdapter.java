/*
 * Adapter named Nend that builds its view from the application context and attaches a listener
 * that reports load failures through this adapter's callback. It adds the view to the layout and
 * then starts loading.
 */
package common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import net.ad.core.NendAdView;

public class NendAdapter extends AdAdapter {

	private View view;

	public NendAdapter(AdConfig config) {
		super("Nend", config);
		view = null;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void show(Activity activity, LinearLayout layout) {
		NendAdView nendView = new NendAdView(activity.getApplicationContext(), 70995,
				"YOUR_NEND_API_KEY");
		nendView.setListener(new NendListener(this));
		layout.addView(nendView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// The listener is attached before loadAd, so a failed load reaches it.
		nendView.loadAd();
		view = nendView;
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
		switch (event) {
		case DESTROY:
			// Only the reference is dropped; the manager removes the view first.
			view = null;
			break;
		}

	}
}
