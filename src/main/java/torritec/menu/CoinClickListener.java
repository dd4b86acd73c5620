/*
 * Handles a tap on the coin button by playing sound 10 and, when a listener was supplied, passing
 * the tap to its onCoinClicked.
 */
package torritec.menu;

import android.view.View;

import torritec.billing.SoundManager;

/**
 * コインボタンのクリックリスナー。
 */
class CoinClickListener implements View.OnClickListener {
    private final MenuListener listener;

    CoinClickListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(10);

        if (listener != null) {
            listener.onCoinClicked();
        }

    }
}
