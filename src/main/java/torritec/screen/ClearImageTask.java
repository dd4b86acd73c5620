/*
 * An AsyncTask that sleeps about one second on a background thread, then on the UI thread clears
 * and hides the egg image. It also sets selectedEggIndex back to -1.
 */
package torritec.screen;

import android.os.AsyncTask;
import android.view.View;

import common.log.DebugLog;

import torritec.data.GameData;

class ClearImageTask extends AsyncTask {
	final EggRoomFragment screen;
	
	ClearImageTask(EggRoomFragment fragment) {
		screen = fragment;
	}

	protected String waitBeforeClear(String... params) {
		try {
			// If the sleep is interrupted, the error is logged and the clearing in onPostExecute
			// still runs.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			DebugLog.error(e.getMessage());
		}
		return null;
	}

	protected void onClearFinished(String result) {
		super.onPostExecute(result);
		if (screen.eggView != null) {
			screen.eggView.setImageBitmap(null);
			screen.eggView.setVisibility(View.GONE);
		}
		// EggImageLoader loads nothing for -1, and LifeFaceLoader shows only its placeholder for
		// it.
		GameData.getInstance().selectedEggIndex = -1;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return waitBeforeClear((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onClearFinished((String) result);
	}
}
