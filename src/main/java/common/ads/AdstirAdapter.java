/*
 * Adapter named Adstir that creates a 320x50 MRAID ad view in show, adds it at its natural size,
 * and removes it in hide.
 */
package common.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.ad_stir.webview.AdstirMraidView;
import com.ad_stir.webview.AdstirMraidView.AdSize;

public class AdstirAdapter extends AdAdapter {

	private View view;

	public AdstirAdapter(AdConfig config) {
		super("Adstir", config);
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
			// Only the reference is dropped; the manager removes the view from its container
			// first.
			view = null;
			break;
		}

	}

	@Override
	public void show(Activity activity, LinearLayout layout) {
		AdstirMraidView adstirView = new AdstirMraidView(activity,
				"YOUR_ADSTIR_MEDIA_ID", 1, AdSize.Size320x50, 60L);
		layout.addView(adstirView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		view = adstirView;
	}

	@Override
	public void hide(Activity activity, LinearLayout layout) {
		if (view != null) {
			layout.removeView(view);
			view = null;
		}
	}
}
