/*
 * Turns message codes into FarmFragment refresh calls on this handler's looper. Case 1 is last in
 * the switch, so it needs no break.
 */
package torritec.screen;

import android.os.Handler;
import android.os.Message;

class FarmUpdateHandler extends Handler
{
  final FarmFragment owner;

  FarmUpdateHandler(FarmFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    // 0 refreshes the items and 1 refreshes the meter; any other code is ignored.
    switch (msg.what)
    {
    case 0:
      this.owner.refreshItems();
      break;
    case 1:
      this.owner.refreshMeter();
    }
  }
}
