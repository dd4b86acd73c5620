/*
 * AsyncTask that decodes, off the UI thread, a drawable named from mainActivity.slotIndex; for
 * example, slotIndex 7 gives tamamon007. Back on the UI thread it shows the bitmap in
 * mainActivity.imageView, or makes the view invisible when decoding returned null. After that it
 * drops its bitmap reference, resets slotIndex to 1 and requests a garbage collection.
 */
package torritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;

class IconLoadTask extends AsyncTask<String, Void, String> {
	final ActMain mainActivity;

	private Bitmap icon = null;

	IconLoadTask(ActMain l_activity) {
		mainActivity = l_activity;
	}

	/**
	 * Runs on the worker thread. The icon field carries the bitmap over to applyIcon on the UI
	 * thread; the String result is always null.
	 */
	protected String loadIcon(String... params) {
		//画像を読み込む
		icon = BitmapFactory.decodeResource(mainActivity.getResources(), ResourceLookup.getDrawableId(mainActivity.getApplicationContext(), String.format("tamamon%03d", mainActivity.slotIndex)));
		return null;
	}

	protected void applyIcon(String result) {
		super.onPostExecute(result);

		if (mainActivity.imageView != null) {
			if (icon != null) {
				mainActivity.imageView.setVisibility(View.VISIBLE);
				mainActivity.imageView.setImageBitmap(icon);
			}
			else {
				mainActivity.imageView.setVisibility(View.INVISIBLE);
			}
		}

		if (icon != null && icon.isRecycled()) {
			icon.recycle();
		}
		icon = null;

		mainActivity.slotIndex = 1;

		//dalvikのメモリをGCさせる
		System.gc();
	}

	@Override
	protected String doInBackground(String... params) {
		return loadIcon(params);
	}

	@Override
	protected void onPostExecute(String result) {
		applyIcon(result);
	}

}
