package torritec.activity;

import android.view.View;

import torritec.billing.SoundManager;

class MainStartClickListener implements View.OnClickListener {
   final ActMain mainActivity;

   MainStartClickListener(ActMain activity) {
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
