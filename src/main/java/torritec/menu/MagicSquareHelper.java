/*
 * Reveals a container view that holds the MagicSquareView. The container is made visible with a
 * 300 ms alpha fade-in, and the touch consumer from TouchListeners is set on it. The caller's
 * DoneCallback is then handed to the inner MagicSquareV view, which is also made visible.
 */
package torritec.menu;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import jp.co.telvivio.torritec.R;

import common.util.TouchListeners;
import torritec.billing.GameState;
import torritec.view.DoneCallback;
import torritec.view.MagicSquareView;

/**
 * MagicSquareV の表示ヘルパー。
 */
public class MagicSquareHelper {

    private static Context context = null;
    private static ImageView imageView = null;
    private static int defaultLevel = 1;
    private static GameState gameState = null;

    private static Animation createFadeIn() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * View をフェードイン表示してタッチを消費させ、MagicSquareView を表示してコールバックをセットする。
     * @param magicSquareV MagicSquareV を含む View
     * @param callback MagicSquareView のコールバック
     */
    public static void showMagicSquare(View magicSquareV, DoneCallback callback) {
        // A null container makes the call do nothing. A container without the MagicSquareV child
        // is still shown and faded in, but no callback gets set.
        if (magicSquareV == null) return;

        magicSquareV.setVisibility(View.VISIBLE);

        magicSquareV.startAnimation(createFadeIn());

        magicSquareV.setOnTouchListener(TouchListeners.createTouchConsumer());

        MagicSquareView magicSquare = (MagicSquareView) magicSquareV.findViewById(
                R.id.MagicSquareV);

        if (magicSquare != null) {
            magicSquare.setVisibility(View.VISIBLE);
            magicSquare.setCallback(callback);
        }
    }
}
