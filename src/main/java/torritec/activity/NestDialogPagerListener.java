package torritec.activity;

import android.app.Dialog;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.NestEntry;

/**
 * Page listener for the nest dialog. On each page change it plays a sound and refreshes the text
 * of the dialog it was built with. Drag, settle and idle states are ignored.
 */
class NestDialogPagerListener implements PagerContainerListener {
	final NestSelectDialog owner;
    private final Dialog dialog;
    private final List<NestEntry> items;

    NestDialogPagerListener(final NestSelectDialog owner, final Dialog l_dialog, final List<NestEntry> l_items) {
    	this.owner = owner;
        this.dialog = l_dialog;
        this.items = l_items;
    }
    
    @Override
    public void onDragging() {
    }

    @Override
    public void onSettling() {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onPageSelected(int index) {
    	SoundManager.getInstance().playSound(16);
        owner.showEntry(dialog, items, index);
    }
}
