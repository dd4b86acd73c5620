/*
 * Re-enables input on the GashaponFragment behind its GashaponListener when the dialog it is set
 * on is cancelled, such as the offline alert.
 */
package torritec.screen;

import android.content.DialogInterface;

class CancelListener
  implements DialogInterface.OnCancelListener
{
  final GashaponListener owner;

  CancelListener(GashaponListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.owner.owner.inputEnabled = true;
  }
}
