/*
 * Schedules repeated ad reloads through an AdRefreshHandler on the main looper, which calls load()
 * on the ad when its message fires. A reload is queued only while enabled and visible, and only if
 * none is pending, so repeated calls never stack messages. setVisible queues one once the ad is
 * ready. refreshNow cancels any pending reload and load, then queues an immediate one.
 */
package net.ad.core;

import android.os.Handler;
import android.os.Looper;

/**
 * 広告自動リフレッシュのタイミングを制御するクラス。
 * 
 */
final class AdRefreshController {

	private final AdController ad;

	private final Handler handler;

	private boolean visible = false;

	private boolean enabled = true;

	/**
	 * 
	 * コンストラクタ
	 * 
	 * @param ad
	 *            AdControllerインターフェース
	 */
	AdRefreshController(AdController ad) {

		if (ad == null) {

			throw new NullPointerException("Ad object is null.");
		}

		this.ad = ad;
		this.handler = new AdRefreshHandler(Looper.getMainLooper(), ad);
	}

	/**
	 * すぐにリフレッシュを行います。
	 */
	void refreshNow() {

		cancelRefresh();

		handler.sendEmptyMessage(AdRefreshHandler.REFRESH_MESSAGE_WHAT);
	}

	/**
	 * 広告が表示状態かどうかをセットします。
	 * 
	 * @param visible
	 *            表示状態
	 */
	void setVisible(boolean visible) {

		this.visible = visible;

		if (visible && ad.isReady()) {

			scheduleRefresh();
		}
	}

	/**
	 * 自動リフレッシュ処理のスケジューリングを行います。
	 * 
	 * @return 自動リフレッシュをスケジューリングできたか否か
	 */
	boolean scheduleRefresh() {

		boolean ret = false;

		if (enabled) {
			if (visible) {

				if (!handler.hasMessages(AdRefreshHandler.REFRESH_MESSAGE_WHAT)) {

					// The interval is in seconds: 30 becomes a 30000 ms delay.
					handler.sendEmptyMessageDelayed(AdRefreshHandler.REFRESH_MESSAGE_WHAT, ad.getRefreshInterval() * 1000);

					ret = true;
				}
			}
		}

		return ret;
	}

	/**
	 * 自動リフレッシュをキャンセルします。
	 */
	void cancelRefresh() {

		handler.removeMessages(AdRefreshHandler.REFRESH_MESSAGE_WHAT);

		ad.cancelLoad();
	}
}
