/*
 * Wires up the main menu's top and bottom buttons inside one content view and keeps their
 * displayed state in line with GamePreferences. bindButtons attaches a click handler to each
 * button and passes one shared MenuListener to the handlers that report back. It also fills in the
 * coin count and the sound toggle. The two update methods can be called later to refresh the coin
 * text or the killing-time background on their own. Every view is looked up by id under the given
 * view, and any id that is not found is skipped.
 */
package torritec.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import jp.co.telvivio.torritec.R;

import common.util.NumberFormatter;
import torritec.data.GamePreferences;

/**
 * メインメニュー上部・下部ボタンの初期化ヘルパー。
 */
public class MenuButtons {

    /**
     * 保有ゲームコインテキストを更新する。
     * @param contentMainV CoinTV を含む View
     */
    public static void updateCoinText(View contentMainV) {
        if (contentMainV == null) return;

        TextView coinTV = (TextView) contentMainV.findViewById(R.id.CoinTV);

        if (coinTV != null) {
            coinTV.setText(NumberFormatter.formatNumber(
                    GamePreferences.getInstance().getHaveDCoinNum()));
        }
    }

    /**
     * ひまつぶしボタンの背景レベルを更新する。
     * @param contentMainV KillingtimeB を含む View
     * @param activity  Activity
     */
    public static void updateKillingTimeButton(View contentMainV, Activity activity) {
        if (contentMainV == null) return;

        View killingtimeB = contentMainV.findViewById(R.id.KillingtimeB);

        if (killingtimeB != null) {

            // canShow picks the drawable level, 0 when it returns true and 1 otherwise. The
            // background therefore needs to be a level-aware drawable for the change to show.
            int level = (com.amoad.amoadsdk.ActivityHelper.canShow(activity)) ? 0 : 1;

            Drawable killingtimeBG = killingtimeB.getBackground();
            killingtimeBG.setLevel(level);
        }
    }

    /**
     * 上部・下部ボタンのリスナー登録と初期値を設定する。
     * @param contentMainV ボタンを含む View
     * @param listener イベントリスナー
     * @param context  コンテキスト
     */
    public static void bindButtons(View contentMainV, MenuListener listener,
                                          Context context) {
        if (contentMainV == null) return;

        // CoinB
        View coinB = contentMainV.findViewById(R.id.CoinB);

        if (coinB != null) {
            coinB.setOnClickListener(new CoinClickListener(listener));
        }

        // CoinTV に保有コインを表示
        TextView coinTV = (TextView) contentMainV.findViewById(R.id.CoinTV);

        if (coinTV != null) {
            coinTV.setText(NumberFormatter.formatNumber(
                    GamePreferences.getInstance().getHaveDCoinNum()));
        }

        // SoundB
        View soundB = contentMainV.findViewById(R.id.SoundB);

        if (soundB != null) {
            // The handler is given the whole content view rather than the button, and it looks
            // SoundB up again on each tap.
            soundB.setOnClickListener(new SoundClickListener(contentMainV));
            // The selected state mirrors the stored sound switch, which SoundClickListener flips
            // on each tap.
            soundB.setSelected(GamePreferences.getInstance().getSoundSwitch());
        }

        // HelpB
        View helpB = contentMainV.findViewById(R.id.HelpB);

        if (helpB != null) {
            helpB.setOnClickListener(new HelpClickListener(context, listener));
        }

        // KillingtimeB
        View killingtimeB = contentMainV.findViewById(R.id.KillingtimeB);

        if (killingtimeB != null) {
            killingtimeB.setOnClickListener(new KillingTimeClickListener(listener));
        }
    }
}
