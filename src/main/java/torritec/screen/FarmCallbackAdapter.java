/*
 * Routes the farm screen's menu-button events to ActMain. The help, coin and offline handlers act
 * only while FarmFragment.readyToAct is true and ActMain.isRefreshNeeded() returns true. Each
 * clears readyToAct first, so repeated taps are ignored until onResume, setReadyToAct or the
 * offline dialog's OK button sets it again. onKillingTimeClicked has no such gate, and every
 * handler casts getActivity() to ActMain, so the fragment must be hosted by that activity.
 */
package torritec.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import torritec.activity.ActMain;
import torritec.menu.MenuListener;

/**
 * MenuListener adapter for FarmFragment.
 */
class FarmCallbackAdapter implements MenuListener {
    final FarmFragment farm;

    FarmCallbackAdapter(FarmFragment farmFragment) {
        this.farm = farmFragment;
    }

    @Override
    public void onHelpConnected() {
        if (this.farm.readyToAct && ((ActMain) this.farm.getActivity()).isRefreshNeeded()) {
            this.farm.readyToAct = false;
            ((ActMain) this.farm.getActivity()).showHelp();
        }
    }

    @Override
    public void onCoinClicked() {
        if (this.farm.readyToAct && ((ActMain) this.farm.getActivity()).isRefreshNeeded()) {
            this.farm.readyToAct = false;
            ((ActMain) this.farm.getActivity()).showCoinShop();
        }
    }

    @Override
    public void onHelpOffline() {
        if (this.farm.readyToAct && ((ActMain) this.farm.getActivity()).isRefreshNeeded()) {
            this.farm.readyToAct = false;
            // OK restores readyToAct through ConfirmDialogListener; a cancel goes to
            // DialogCancelListener.
            DialogInterface.OnClickListener onClickListener = new ConfirmDialogListener(this);
            DialogInterface.OnCancelListener onCancelListener = new DialogCancelListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.farm.getActivity());
            builder.setMessage("\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002");
            builder.setPositiveButton("OK", onClickListener);
            builder.setOnCancelListener(onCancelListener);
            builder.create().show();
        }
    }

    @Override
    public void onKillingTimeClicked() {
        ((ActMain) this.farm.getActivity()).showKillingTime();
    }
}
