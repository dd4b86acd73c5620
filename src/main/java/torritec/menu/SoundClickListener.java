/*
 * Flips the stored sound switch on each tap after playing sound 10, and marks SoundB selected to
 * match. The button is looked up under the view given at construction; if it is missing, the
 * stored value stays unchanged.
 */
package torritec.menu;

import android.view.View;

import jp.co.telvivio.torritec.R;

import torritec.billing.SoundManager;
import torritec.data.GamePreferences;

/**
 * サウンドON/OFFボタンのクリックリスナー。
 */
class SoundClickListener implements View.OnClickListener {
    private final View view;

    SoundClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(10);

        View soundB = view.findViewById(R.id.SoundB);

        if (soundB != null) {
            boolean soundSwitch = GamePreferences.getInstance().getSoundSwitch();

            // ON/OFF を反転する
            soundSwitch = !soundSwitch;

            GamePreferences.getInstance().setSoundSwitch(soundSwitch);
            soundB.setSelected(soundSwitch);
        }
    }
}
