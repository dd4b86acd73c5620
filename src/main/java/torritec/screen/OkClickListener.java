/*
 * Sets inputEnabled back on the GashaponFragment behind its GashaponListener when the alert's
 * button is pressed, unlocking the screen.
 */
package torritec.screen;

import android.content.DialogInterface;

class OkClickListener
  implements android.content.DialogInterface.OnClickListener
{
  final GashaponListener owner;

  OkClickListener(GashaponListener owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.owner.owner.inputEnabled = true;
  }
}
