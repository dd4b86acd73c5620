/*
 * Tap counterpart of FirstHatchBackKeyListener. Whatever view it is attached to, a click ends the
 * hatch through onHatchCancelled, with no id check and no gating flag.
 */
package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class FirstHatchClickListener implements View.OnClickListener {
   final ActMain mainActivity;

   FirstHatchClickListener(ActMain activity) {
      this.mainActivity = activity;
   }

   /**
    * Plays the state sound with true, then calls onHatchCancelled on the main activity.
    */
   @Override
   public void onClick(View view) {
      SoundManager.getInstance().playSoundForState(true);
      this.mainActivity.onHatchCancelled();
   }
}
