/*
 * Routes taps on FarmFragment's pair and environment buttons to the matching activity flow. A tap
 * is ignored unless readyToAct is set and isRefreshNeeded() returns true, and readyToAct is then
 * cleared, so further taps are dropped until it is set back.
 */
package torritec.screen;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.activity.ActMain;
import torritec.billing.SoundManager;

class PairEnvironmentClickListener
  implements View.OnClickListener
{
  final FarmFragment owner;

  PairEnvironmentClickListener(FarmFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    if (!this.owner.readyToAct) {
      return;
    }
    if (!((ActMain)this.owner.getActivity()).isRefreshNeeded()) {
      return;
    }
    this.owner.readyToAct = false;
    SoundManager.getInstance().playSound(10);
    switch (v.getId())
    {
    case R.id.SelectPairB:
      ((ActMain)this.owner.getActivity()).showSelectPairFlow();
      break;
    case R.id.SelectEnvironmentB:
      ((ActMain)this.owner.getActivity()).showSelectSceneFlow();
    }
  }
}
