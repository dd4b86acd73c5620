/*
 * Handles a tap on the killing-time button by playing sound 10 and calling onKillingTimeClicked,
 * with no null check, so the listener must be non-null.
 */
package torritec.menu;

import android.view.View;

import torritec.billing.SoundManager;

/**
 * ひまつぶしボタンのクリックリスナー。
 */
class KillingTimeClickListener implements View.OnClickListener {
    private final MenuListener listener;

    KillingTimeClickListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(10);

        listener.onKillingTimeClicked();
    }
}
