/*
 * Click listener that closes the detail view. The view id is not checked, so every click on any
 * view it is attached to ends in onDetailClosed.
 */
package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class DetailClickListener implements View.OnClickListener {
   final ActMain mainActivity;

   DetailClickListener(ActMain activity) {
      this.mainActivity = activity;
   }

   /**
    * Plays the state sound with true, then calls onDetailClosed on the main activity.
    */
   @Override
   public void onClick(View view) {
      SoundManager.getInstance().playSoundForState(true);
      this.mainActivity.onDetailClosed();
   }
}
