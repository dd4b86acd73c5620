/*
 * Loads the item icon for selectedDetailIndex on a background thread and shows it in itemIconView
 * on the UI thread. Unlike the egg image, the view is never hidden: when no bitmap was decoded, it
 * shows the ui_icon_bg placeholder instead. A missing resource is swallowed and ends in that
 * placeholder.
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

class ItemIconLoader extends AsyncTask {
	final EggRoomFragment screen;
	private Bitmap bitmap = null;

	ItemIconLoader(EggRoomFragment fragment) {
		screen = fragment;
	}

	protected String loadItemBitmap(String... params) {
		// Indexes map one-based, so 2 gives "item_icon003"; -1 and below load nothing.
		if (GameData.getInstance().selectedDetailIndex > -1) {
			try {
				int resId = ResourceLookup.getDrawableId(screen.getActivity().getApplicationContext(),
						String.format("item_icon%03d", GameData.getInstance().selectedDetailIndex + 1));
				bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
			} catch (Resources.NotFoundException nfe) {
			}
		}
		return null;
	}

	protected void showItemBitmap(String result) {
		super.onPostExecute(result);
		if (screen.itemIconView != null) {
			if (bitmap != null) {
				screen.itemIconView.setVisibility(View.VISIBLE);
				screen.itemIconView.setImageBitmap(bitmap);
			} else {
				// Keeps the slot visible with a placeholder rather than an empty gap.
				screen.itemIconView.setVisibility(View.VISIBLE);
				screen.itemIconView.setImageResource(R.drawable.ui_icon_bg);
			}
		}
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Clearing the field means a later run cannot show a stale icon.
		bitmap = null;
		System.gc();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadItemBitmap((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showItemBitmap((String) result);
	}
}
