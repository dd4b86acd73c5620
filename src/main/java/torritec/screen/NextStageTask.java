/*
 * An AsyncTask that sleeps about one second on a background thread, then asks ActMain to select
 * the egg slot after the last one. For example, with lastEggIndex 3, slot 4 is selected.
 */
package torritec.screen;

import android.os.AsyncTask;

import common.log.DebugLog;

import torritec.activity.ActMain;

class NextStageTask extends AsyncTask {
	final EggRoomFragment screen;

	NextStageTask(EggRoomFragment fragment) {
		screen = fragment;
	}

	protected String waitBeforeAdvance(String... params) {
		try {
			// If the sleep is interrupted, the error is logged and the slot change still happens.
			Thread.sleep(1000); 
		} catch (InterruptedException e) {
			DebugLog.error(e.getMessage());
		}
		return null;
	}

	protected void onDelayFinished(String result) {
		super.onPostExecute(result);
		((ActMain) screen.getActivity()).selectEggSlot(screen.lastEggIndex + 1);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return waitBeforeAdvance((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDelayFinished((String) result);
	}
}
