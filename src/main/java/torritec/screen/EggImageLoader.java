/*
 * Decodes one egg-room bitmap on a background thread, chosen by selectedEggIndex, and shows or
 * hides eggView with it on the UI thread. It then refreshes the message view. If resetPending is
 * set, it also runs loadEggStatus once and clears the flag. The bitmap field carries the image
 * from doInBackground to onPostExecute.
 */
package torritec.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import common.util.ResourceLookup;

import jp.co.telvivio.torritec.R;

import torritec.data.GameData;

class EggImageLoader extends AsyncTask {
	final EggRoomFragment screen;
	private Bitmap bitmap = null;

	EggImageLoader(EggRoomFragment fragment) {
		screen = fragment;
	}

	protected String loadEggBitmap(String... params) {
		int index = GameData.getInstance().selectedEggIndex;
		// -3 shows the stage after the last egg: with lastEggIndex 4, the name is "tamamon005".
		if (index == -3) {
			try {
				int resId = ResourceLookup.getDrawableId(screen.getActivity().getApplicationContext(),
						String.format("tamamon%03d", screen.lastEggIndex + 1));
				bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
			} catch (Resources.NotFoundException nfe) {
			}
		} else if (index == -2) {
			bitmap = BitmapFactory.decodeResource(screen.getResources(), R.drawable.trouble005);
		} else if (-1 < index) {
			int resId = ResourceLookup.getDrawableId(screen.getActivity()
					.getApplicationContext(), String.format("egg%03d", index + 1));
			bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
		}
		return null;
	}

	protected void showEggBitmap(String result) {
		super.onPostExecute(result);
		if (screen.eggView != null) {
			if (bitmap != null) {
				screen.eggView.setVisibility(View.VISIBLE);
				screen.eggView.setImageBitmap(bitmap);
			} else {
				screen.eggView.setVisibility(View.GONE);
			}
		}
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// The reference is dropped so the next run of the task starts without an image.
		bitmap = null;
		System.gc();
		screen.updateMessageView();

		if (screen.resetPending) {
			// Runs the reload only after the image and message are updated, then consumes the
			// flag.
			screen.loadEggStatus();
			screen.resetPending = false;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadEggBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showEggBitmap((String) result);
	}
}
