/*
 * Sets readyToAct back to true on the farm held by its FarmCallbackAdapter when the dialog it is
 * set on is cancelled, so taps are accepted again.
 */
package torritec.screen;

import android.content.DialogInterface;

class DialogCancelListener
  implements DialogInterface.OnCancelListener
{
  final FarmCallbackAdapter owner;

  DialogCancelListener(FarmCallbackAdapter owner)
  {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.owner.farm.readyToAct = true;
  }
}
