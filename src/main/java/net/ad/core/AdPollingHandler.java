/*
 * Handler that calls refresh() on its owner for every message on the given looper. The owner is
 * held weakly, so queued messages neither keep it alive nor reach it once it has been collected.
 */
package net.ad.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 広告API通信ポーリング用ハンドラクラスです。
 * 
 */
class AdPollingHandler extends Handler {

    private WeakReference owner;

    /**
     * コンストラクタ
     */
    AdPollingHandler(Looper looper, AdRefreshTarget owner) {
        super(looper);
        this.owner = new WeakReference(owner);
    }

    /**
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AdRefreshTarget target = (AdRefreshTarget) this.owner.get();
        if (target != null) {
            target.refresh();
        }
    }

}
