/*
 * Main-looper handler that calls load() on a weakly held AdController whenever a message arrives.
 * AdRefreshController drives reloads by sending or removing REFRESH_MESSAGE_WHAT.
 */
package net.ad.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 広告リフレッシュ用ハンドラクラスです。
 * 
 */
class AdRefreshHandler extends Handler {

    /**
     * Message code AdRefreshController uses to check for, post and remove pending reloads.
     */
    static final int REFRESH_MESSAGE_WHAT = 0x2ce;

    private WeakReference ad;

    /**
     * コンストラクタ
     */
    AdRefreshHandler(final Looper looper, final AdController ad) {
        super(looper);
        this.ad = new WeakReference(ad);
    }

    /**
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        AdController ad = (AdController) this.ad.get();
        if (ad != null) {
            ad.load();
        }
    }

}
