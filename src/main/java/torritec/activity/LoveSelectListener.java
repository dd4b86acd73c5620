/*
 * Relays page selections from the summary pager container. Each newly selected page plays a sound
 * and makes the owning dialog refresh its texts and selectedSlot; drag, settle and idle events are
 * ignored.
 */
package torritec.activity;

import android.app.Dialog;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;

class LoveSelectListener implements PagerContainerListener {
	final LoveSelectDialog owner;
	
	private final Dialog dialog;
	
	private final List list;
	
	LoveSelectListener(LoveSelectDialog context, Dialog inDialog, List listArray) {
		owner = context;
		dialog = inDialog;
		list = listArray;
	}

	@Override
	public void onDragging() {
		
	}

	@Override
	public void onPageSelected(int index) {
		SoundManager.getInstance().playSound(16);
		
		owner.showLoveInfo(dialog, list, index);
	}

	@Override
	public void onSettling() {
	}
	
	@Override
	public void onIdle() {
		
	}
}
