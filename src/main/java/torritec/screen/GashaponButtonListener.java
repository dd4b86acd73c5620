/*
 * Handles taps on the gashapon screen's own buttons. A tap counts only while the fragment's
 * inputEnabled is set and isRefreshNeeded() returns true; the listener then clears inputEnabled,
 * plays the press sound and routes by view id.
 */
package torritec.screen;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.activity.ActMain;
import torritec.billing.SoundManager;

class GashaponButtonListener
  implements View.OnClickListener
{
  final GashaponFragment owner;

  GashaponButtonListener(GashaponFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if (!this.owner.inputEnabled) {
      return;
    }
    if (!((ActMain)this.owner.getActivity()).isRefreshNeeded()) {
      return;
    }
    // Cleared before dispatch, so repeated taps are dropped until something sets it back, such as
    // onChallengeEnded or onResume.
    this.owner.inputEnabled = false;
    SoundManager.getInstance().playSoundForState(true);

    switch (v.getId())
    {
    case R.id.SettingsB:
      ((ActMain)this.owner.getActivity()).showSettings();
      break;
    case R.id.CoinB:
      ((ActMain)this.owner.getActivity()).showCoinShop();
      break;
    case R.id.GashaponLowB:
      // The low button passes 100, which startGashapon maps to rollLevel(0); the high button's 500
      // maps to rollLevel(1).
      this.owner.startGashapon(100);
      break;
    case R.id.GashaponHighB:
      this.owner.startGashapon(500);
      break;
    case R.id.GashaponDynamicB:
      this.owner.rollGashapon();
    }
  }
}
