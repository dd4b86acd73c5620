/*
 * Receives menu events for AlbumFragment. The help and coin-shop handlers, and the offline
 * handler, close inputEnabled before acting. onKillingTimeClicked skips that gate and opens its
 * screen directly.
 */
package torritec.screen;

import android.app.AlertDialog;

import torritec.activity.ActMain;
import torritec.menu.MenuListener;

class NetworkEventHandler implements MenuListener {
	final AlbumFragment screen;

	NetworkEventHandler(AlbumFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onHelpConnected() {
		if (screen.inputEnabled && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.inputEnabled = false;
			((ActMain) screen.getActivity()).showHelp();
		}
	}

	@Override
	public void onCoinClicked() {
		if (screen.inputEnabled && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.inputEnabled = false;
			((ActMain) screen.getActivity()).showCoinShop();
		}
	}

	@Override
	public void onHelpOffline() {
		if (screen.inputEnabled && ((ActMain) screen.getActivity()).isRefreshNeeded()) {
			screen.inputEnabled = false;
			// Each dialog listener keeps this handler, so it can reach screen and reopen input
			// when the dialog is dismissed by OK or cancelled.
			RetryDialogOkListener okListener = new RetryDialogOkListener(this);
			RetryDialogCancelListener cancelListner = new RetryDialogCancelListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(screen.getActivity());
			builder.setMessage("ネットワークに接続できません。");
	        builder.setPositiveButton("OK", okListener);
	        // Without the cancel listener, dismissing with back or an outside tap would leave
	        // input closed.
	        builder.setOnCancelListener(cancelListner);
			builder.create().show();
		}
	}

	@Override
	public void onKillingTimeClicked() {
		((ActMain) screen.getActivity()).showKillingTime();
	}
}
