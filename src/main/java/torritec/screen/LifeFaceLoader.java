/*
 * Picks a face drawable from selectedEggIndex and GameData.mode on a background thread and shows
 * it in energyIconView. When nothing was decoded, the view shows the ui_icon_bg placeholder. -1
 * and values below -2 decode nothing. -2 gives the death face. An index of 0 or more gives the
 * normal face, or the trouble face when mode is above 0.
 */
package torritec.screen;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.data.GameData;

class LifeFaceLoader extends AsyncTask {
	final EggRoomFragment screen;
	private Bitmap bitmap = null;
	
	LifeFaceLoader(EggRoomFragment fragment) {
		screen = fragment;
	}
	
	protected String loadLifeBitmap(String... params) {
		if(GameData.getInstance().selectedEggIndex!=-1) {
			int resId = R.drawable.life_normal_face;
			if(GameData.getInstance().selectedEggIndex==-2) {
				resId = R.drawable.life_death_face;
			}
			else {
				// -1 and -2 are already handled, so this returns early for -3 and lower.
				if(GameData.getInstance().selectedEggIndex<=-1) {
					return null;
				}
				// For example, index 0 with mode 2 gives life_trouble_face, and with mode 0 it
				// keeps life_normal_face.
				if(GameData.getInstance().mode > 0) {
					resId = R.drawable.life_trouble_face;
				}
			}
			try {
				bitmap = BitmapFactory.decodeResource(screen.getResources(), resId);
			}
			catch(Resources.NotFoundException nfe) {			
			}
		}
		return null;
	}
	
	protected void showLifeBitmap(String result) {
		super.onPostExecute(result);
		if(screen.energyIconView!=null) {
			if(bitmap!=null) {
				screen.energyIconView.setVisibility(View.VISIBLE);
				screen.energyIconView.setImageBitmap(bitmap);
			}
			else {
				// Reached for -1, values below -2, or a failed decode.
				screen.energyIconView.setVisibility(View.VISIBLE);
				screen.energyIconView.setImageResource(R.drawable.ui_icon_bg);				
			}
		}
		if(bitmap!=null && bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
		System.gc();		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadLifeBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showLifeBitmap((String)result);
	}
}
