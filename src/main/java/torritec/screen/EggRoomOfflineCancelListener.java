/*
 * Keeps the menu listener only to reach its fragment, and on cancel reopens the gate that
 * onHelpOffline closed.
 */
package torritec.screen;

import android.content.DialogInterface;

class EggRoomOfflineCancelListener implements DialogInterface.OnCancelListener {
	final EggRoomMenuListener owner;

	EggRoomOfflineCancelListener(EggRoomMenuListener callback) {
		owner = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the retry dialog unlocks menu actions the same way as OK.
		owner.screen.refreshNeeded = true;
	}
}
