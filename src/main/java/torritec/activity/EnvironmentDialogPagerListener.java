/*
 * Page listener tied to one dialog. Each page selection plays sound 16 and has the
 * EnvironmentSelectDialog owner rewrite that dialog's name and description text for the new index.
 * Drag, settle and idle events are ignored.
 */
package torritec.activity;

import android.app.Dialog;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.EnvironmentEntry;

class EnvironmentDialogPagerListener implements PagerContainerListener {
	final EnvironmentSelectDialog owner;
    private final Dialog dialog;
    private final List<EnvironmentEntry> items;

    EnvironmentDialogPagerListener(final EnvironmentSelectDialog owner, final Dialog l_dialog, final List<EnvironmentEntry> l_items) {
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
