/*
 * Decodes the love icon numbered by selectedSummaryIndex on a background thread and shows it in
 * loveIconView on the UI thread. The view stays visible either way, falling back to the ui_icon_bg
 * placeholder when no bitmap was decoded.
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

class LoveIconLoader extends AsyncTask {
	final EggRoomFragment screen;
	private Bitmap bitmap = null;
	
	LoveIconLoader(EggRoomFragment fragment) {
		screen = fragment;
	}
	
	protected String loadLoveBitmap(String... params) {
		// The index is not range-checked here; it maps one-based, so 0 gives "love_icon001".
		int index = GameData.getInstance().selectedSummaryIndex;
		try {
			int resId = ResourceLookup.getDrawableId(screen.getActivity().getApplicationContext(),
					String.format("love_icon%03d", index+1));
			bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
		}
		catch(Resources.NotFoundException nfe) {			
		}
		return null;
	}
	
	protected void showLoveBitmap(String result) {
		super.onPostExecute(result);
		if(screen.loveIconView!=null) {
			if(bitmap!=null) {
				screen.loveIconView.setVisibility(View.VISIBLE);
				screen.loveIconView.setImageBitmap(bitmap);
			}
			else {
				screen.loveIconView.setVisibility(View.VISIBLE);
				screen.loveIconView.setImageResource(R.drawable.ui_icon_bg);
			}
		}
		if(bitmap!=null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		// Dropping the field keeps a later run from showing this icon again.
		bitmap = null;
		System.gc();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadLoveBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showLoveBitmap((String)result);
	}
}
