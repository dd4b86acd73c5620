/*
 * Handles the settings screen's buttons by view id. Help and invitation open their screens, sound
 * flips the stored sound switch and refreshes its button, and back closes the settings screen.
 */
package torritec.activity;

import android.content.Intent;
import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.data.GamePreferences;

class SettingsClickListener implements View.OnClickListener {
   final ActSettings settingsActivity;

   SettingsClickListener(ActSettings activity) {
      this.settingsActivity = activity;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.HelpB:
         Intent helpIntent = new Intent();
         helpIntent.setClass(this.settingsActivity.getApplicationContext(), ActHelp.class);
         this.settingsActivity.startActivity(helpIntent);
         // Only the help screen gets the fade transition; the invitation screen opens with the
         // default animation.
         this.settingsActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
         break;
      case R.id.InvitationB:
         this.settingsActivity.startActivity(new Intent(this.settingsActivity.getApplicationContext(), ActInvitationMain.class));
         break;
      case R.id.SoundB:
         // The switch is read and its opposite written, so each tap toggles it; the refresh comes
         // after the write so the button shows the new state.
         boolean state = GamePreferences.getInstance().getSoundSwitch();
         GamePreferences.getInstance().setSoundSwitch(!state);
         this.settingsActivity.refreshSoundButton();
         break;
      case R.id.BackB:
         this.settingsActivity.finish();
      }

   }
}
