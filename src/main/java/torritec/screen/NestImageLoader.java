/*
 * Loads the nest image and its matching mask for selectedNestIndex on a background thread. It
 * shows them in nestView and nestMaskView on the UI thread. Each view is hidden on its own when
 * its bitmap is missing. Both fields are cleared after use.
 */
package torritec.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;

import torritec.data.GameData;

class NestImageLoader extends AsyncTask {
	final EggRoomFragment screen;
	private Bitmap bitmap = null;
	private Bitmap maskBitmap = null;

	NestImageLoader(EggRoomFragment fragment) {
		screen = fragment;
	}

	protected String loadNestBitmap(String... params) {
		int index = GameData.getInstance().selectedNestIndex;
		// Indexes map one-based, so 2 loads "nest003" and then "nest003_mask"; -1 and below load
		// neither.
		if (index > -1) {
			try {
				int resId = ResourceLookup.getDrawableId(screen.getActivity().getApplicationContext(),
						String.format("nest%03d", index + 1));
				bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
				// Both decodes share one try block, so if the first lookup throws, the mask is
				// never attempted. If the mask lookup throws, the main image is still kept.
				resId = ResourceLookup.getDrawableId(screen.getActivity().getApplicationContext(),
						String.format("nest%03d_mask", (index + 1)));
				maskBitmap = BitmapFactory.decodeResource(screen.getResources(), resId);				
			} catch (Resources.NotFoundException nfe) {
			}
		}
		return null;
	}

	protected void showNestBitmap(String result) {
		super.onPostExecute(result);
		if (screen.nestView != null) {
			if (bitmap != null) {
				screen.nestView.setVisibility(View.VISIBLE);
				screen.nestView.setImageBitmap(bitmap);
			} else {
				screen.nestView.setVisibility(View.GONE);
			}
		}
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		// The mask is handled independently, so a nest can show without its mask.
		if (screen.nestMaskView != null) {
			if (maskBitmap != null) {
				screen.nestMaskView.setVisibility(View.VISIBLE);
				screen.nestMaskView.setImageBitmap(maskBitmap);
			} else {
				screen.nestMaskView.setVisibility(View.GONE);
			}
		}
		if (maskBitmap != null && maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		maskBitmap = null;
		System.gc();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadNestBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showNestBitmap((String) result);
	}
}
