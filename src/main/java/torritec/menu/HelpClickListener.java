/*
 * Handles a tap on the help button by playing sound 10 and then asking NetworkUtil.isOnline
 * whether the device is online. It calls onHelpConnected when online and onHelpOffline otherwise,
 * so the listener decides what each case shows.
 */
package torritec.menu;

import android.content.Context;
import android.view.View;

import common.util.NetworkUtil;
import torritec.billing.SoundManager;

/**
 * ヘルプボタンのクリックリスナー。
 */
class HelpClickListener implements View.OnClickListener {
    /**
     * The context is used only for the connectivity check on each tap. With a null listener, only
     * the sound plays.
     */
    private final Context context;
    private final MenuListener listener;

    HelpClickListener(Context context, MenuListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(10);

        // オンライン状態チェック
        if (NetworkUtil.isOnline(context)) {
            // ヘルプ表示
            if (listener != null) {
                listener.onHelpConnected();
            }
        } else {
            // オフライン状態の場合
            if (listener != null) {
                listener.onHelpOffline();
            }
        }
    }
}
