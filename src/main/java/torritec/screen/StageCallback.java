/*
 * Reacts to animation events: start and finish do nothing. Each progress callback, whatever its
 * index, stops the trouble animation, plays a sound, adds one to the stored coin count, refreshes
 * the coin text and sets the message flag.
 */
package torritec.screen;

import torritec.billing.SoundManager;
import torritec.data.GamePreferences;
import torritec.listener.AnimEventListener;

class StageCallback implements AnimEventListener {
	final EggRoomFragment screen;

	StageCallback(EggRoomFragment fragment) {
		screen = fragment;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onProgress(int index) {
		// アニメーションの停止
		screen.stopTroubleAnim();
		// 倒した時のSE
		SoundManager.getInstance().playSound(23);
		// ドリーマー獲得
		int revivalCoin = GamePreferences.getInstance().getHaveDCoinNum() + 1;
		// A read, add one, write sequence; a stored 4 becomes 5 on each call.
		GamePreferences.getInstance().setHaveDCoinNum(revivalCoin);
		// 解除メッセージを表示
		screen.updateCoinText(screen.getView());
		// メッセージを表示したフラグを立てる
		GamePreferences.getInstance().setFinishedAttackTroubleMessage(true);
	}
}
