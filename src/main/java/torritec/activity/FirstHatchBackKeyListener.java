/*
 * Back key listener for the first-hatch dialog. On key release it plays the state sound with true
 * and calls ActMain.onHatchCancelled, the same path FirstHatchClickListener takes for a tap.
 */
package torritec.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import torritec.billing.SoundManager;

class FirstHatchBackKeyListener implements DialogInterface.OnKeyListener {
   final ActMain mainActivity;

   FirstHatchBackKeyListener(ActMain activity) {
      this.mainActivity = activity;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Back key released
      if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
         SoundManager.getInstance().playSoundForState(true);
         this.mainActivity.onHatchCancelled();
      }

      // Always returns false, so the dialog's default key handling still runs after the hatch is
      // cancelled on Back.
      return false;
   }
}
