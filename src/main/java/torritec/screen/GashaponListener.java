/*
 * Receives menu bar callbacks for the gashapon screen. The help, coin and offline-help handlers
 * act only while the fragment's inputEnabled is set and isRefreshNeeded() returns true, and they
 * clear inputEnabled before opening anything. onKillingTimeClicked skips both checks and leaves
 * the flag alone.
 */
package torritec.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import torritec.activity.ActMain;
import torritec.menu.MenuListener;

class GashaponListener
  implements MenuListener
{
  final GashaponFragment owner;

  GashaponListener(GashaponFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onHelpConnected() {
    if (!this.owner.inputEnabled) {
      return;
    }

    if (!((ActMain)this.owner.getActivity()).isRefreshNeeded()) {
      return;
    }
    this.owner.inputEnabled = false;
    ((ActMain)this.owner.getActivity()).showHelp();
  }

  @Override
  public void onCoinClicked() {
    if (!this.owner.inputEnabled) {
      return;
    }

    if (!((ActMain)this.owner.getActivity()).isRefreshNeeded()) {
      return;
    }
    this.owner.inputEnabled = false;
    ((ActMain)this.owner.getActivity()).showCoinShop();
  }

  @Override
  public void onHelpOffline()
  {
    if (!this.owner.inputEnabled) {
      return;
    }

    if (!((ActMain)this.owner.getActivity()).isRefreshNeeded()) {
      return;
    }
    this.owner.inputEnabled = false;

    // Both ways of closing the alert, OK and cancel, set inputEnabled back to true; without them
    // the screen would stay locked after the alert closes.
    android.content.DialogInterface.OnClickListener okButtonListener = new OkClickListener(this);
    DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

    AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.getActivity());
    builder.setMessage("ネットワークに接続できません。");
    builder.setPositiveButton("OK", okButtonListener);
    builder.setOnCancelListener(cancelListener);
    builder.create().show();
  }

  @Override
  public void onKillingTimeClicked()
  {
    ((ActMain)this.owner.getActivity()).showKillingTime();
  }
}
