/*
 * Receives the egg room menu callbacks and routes help, the coin shop, the offline notice and the
 * killing-time screen to ActMain.
 */
package torritec.screen;

import android.app.AlertDialog;

import torritec.activity.ActMain;
import torritec.menu.MenuListener;

/**
 * Same lock pattern as NetworkEventHandler, but on EggRoomFragment.refreshNeeded. An action runs
 * only while it is true, and it clears the flag first.
 */
class EggRoomMenuListener implements MenuListener {
	final EggRoomFragment screen;

	EggRoomMenuListener(EggRoomFragment activity) {
		screen = activity;
	}

	@Override
	public void onHelpConnected() {
		// Both the fragment's flag and ActMain.isRefreshNeeded must be true. If either is false
		// the tap is dropped and nothing is cleared. For help and the coin shop, this listener
		// never sets the flag back.
		if (screen.refreshNeeded && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.refreshNeeded = false;
			((ActMain) screen.getActivity()).showHelp();
		}
	}

	@Override
	public void onCoinClicked() {
		if (screen.refreshNeeded && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.refreshNeeded = false;
			((ActMain) screen.getActivity()).showCoinShop();
		}
	}

	@Override
	public void onHelpOffline() {
		if (screen.refreshNeeded && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.refreshNeeded = false;
			// Both dialog listeners set refreshNeeded back to true, so OK or cancel unlocks the
			// menu again.
			EggRoomOfflineOkListener okListener = new EggRoomOfflineOkListener(this);
			EggRoomOfflineCancelListener cancelListner = new EggRoomOfflineCancelListener(this);
			// The dialog has a fixed message and a single OK button. Dismissing it by back or an
			// outside touch reaches the cancel listener, so either way the gate reopens.
			AlertDialog.Builder builder = new AlertDialog.Builder(screen.getActivity());
			builder.setMessage("ネットワークに接続できません。");
	        builder.setPositiveButton("OK", okListener);
	        builder.setOnCancelListener(cancelListner);
			builder.create().show();
		}
	}

	@Override
	public void onKillingTimeClicked() {
		((ActMain) screen.getActivity()).showKillingTime();
	}
}
