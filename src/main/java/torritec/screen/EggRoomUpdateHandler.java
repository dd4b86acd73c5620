/*
 * Applies egg room screen updates on this handler's looper, one message code at a time. Most codes
 * only push energyProgress, loveProgress or itemProgress into their meters and the egg view. Codes
 * 4 and 5 reset the screen: each stops the trouble animation, resets the egg view, clears the item
 * selection and cached time, and then hands control to ActMain.
 */
package torritec.screen;

import android.os.Handler;
import android.os.Message;

import torritec.activity.ActMain;
import torritec.billing.SoundManager;
import torritec.data.GameData;

class EggRoomUpdateHandler extends Handler {
	final EggRoomFragment screen;

	EggRoomUpdateHandler(EggRoomFragment fragment) {
		screen = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Codes: 1 stop trouble anim, 9 start it and refresh meters, 3 energy, 2 love, 4 death, 5
		// trouble cleared, 7 item icon, 8 item meter.
		switch (msg.what) {
		case 1:
			screen.stopTroubleAnim();
			break;
		case 9:
			screen.startTroubleAnim();
			// Any of these views may be null, so each update is guarded separately.
			if (screen.energyMeter != null) {
				screen.energyMeter.setCurProgress(screen.energyProgress());
			}
			if (screen.loveMeter != null) {
				screen.loveMeter.setCurProgress(screen.loveProgress());
			}
			if (screen.eggView != null) {
				screen.eggView.onProgress(screen.loveProgress());
			}
			break;
		case 3:
			if (screen.energyMeter != null) {
				screen.energyMeter.setCurProgress(screen.energyProgress());
			}
			break;
		case 2:
			if (screen.loveMeter != null) {
				screen.loveMeter.setCurProgress(screen.loveProgress());
			}
			if (screen.eggView != null) {
				screen.eggView.onProgress(screen.loveProgress());
			}
			break;
		case 4:
			screen.stopTroubleAnim();
			if (screen.eggView != null) {
				screen.eggView.reset();
			}
			// Death order: sound, love and egg ticks, egg reload and icon refreshes. The item is
			// reset next, the item meter is updated, and only then does showDeadFlow run.
			SoundManager.getInstance().playSound(5);
			// ティック
			screen.sendLoveTick();
			screen.sendEggTick();
			// たまごを読み込み直す
			screen.loadEggState();
			screen.refreshEnergyIcon();
			screen.refreshLoveIcon();
			// -1 clears the item selection. ItemIconLoader then shows the blank icon background.
			GameData.getInstance().selectedDetailIndex = -1;
			// アイテムを切り替え
			screen.refreshItemIcon();
			// Codes 4 and 5 share this reset: selectedDetailIndex -1, item icon refresh,
			// itemTarget -1, cacheTimeC -1, then the item meter.
			screen.itemTarget = -1;
			GameData.getInstance().cacheTimeC = -1;
			// メーターを更新
			if (screen.itemMeter != null) {
				screen.itemMeter.setCurProgress(screen.itemProgress());
			}
			// 死ぬ条件が成立したフローにジャンプ
			((ActMain) screen.getActivity()).showDeadFlow();
			// refreshNeeded stays false after the death flow, so menu clicks are ignored until it
			// is set again.
			screen.refreshNeeded = false;
			break;
		case 5:
			// Trouble cleared: besides the egg view, every effect view that exists is stopped or
			// finished. Each one is null-checked because any of them may be absent.
			screen.stopTroubleAnim();
			if (screen.eggView != null) {
				screen.eggView.reset();
			}
			if (screen.messageView != null) {
				screen.messageView.stop();
			}
			if (screen.mushroomView != null) {
				screen.mushroomView.stop();
			}
			if (screen.mosquitoView != null) {
				screen.mosquitoView.finish();
			}
			if (screen.virusView != null) {
				screen.virusView.finish();
			}
			if (screen.birdView != null) {
				screen.birdView.stop();
			}
			GameData.getInstance().selectedDetailIndex = -1;
			// アイテムを切り替え
			screen.refreshItemIcon();
			screen.itemTarget = -1;
			GameData.getInstance().cacheTimeC = -1;
			// メーターを更新
			if (screen.itemMeter != null) {
				screen.itemMeter.setCurProgress(screen.itemProgress());
			}
			screen.setButtonsEnabled(3);
			screen.applyMessageText(screen.getView(), false);
			((ActMain) screen.getActivity()).initialize();
			break;
		case 7:
			// Runs only when no ticks are pending and the interval is above 1 ms.
			if (screen.elapsedTicks <= 0 && 1 < screen.tickIntervalMs) {
				screen.refreshItemIcon();
			}
			break;
		case 8:
			// Code 8 only redraws the item meter and changes no stored state.
			if (screen.itemMeter != null) {
				screen.itemMeter.setCurProgress(screen.itemProgress());
			}
			break;
		}
	}
}
