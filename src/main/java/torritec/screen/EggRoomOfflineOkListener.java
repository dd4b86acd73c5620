/*
 * Ignores the dialog and the button index; any click sets refreshNeeded on the fragment reached
 * through the menu listener.
 */
package torritec.screen;

import android.content.DialogInterface;

class EggRoomOfflineOkListener implements DialogInterface.OnClickListener {
	final EggRoomMenuListener owner;

	EggRoomOfflineOkListener(EggRoomMenuListener callback) {
		owner = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restores refreshNeeded, which onHelpOffline cleared, so menu actions can run again.
		owner.screen.refreshNeeded = true;
	}
}
