/*
 * Page listener for the monster dialog. Each page selection plays sound 16 and passes the held
 * dialog, the list and the new index to MonsterSelectDialog.showPair. showPair then updates the
 * active pair slot, both icons and the text. Drag, settle and idle events are ignored.
 */
package torritec.activity;

import android.app.Dialog;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.MonsterEntry;

class MonsterPageListener implements PagerContainerListener {
	final MonsterSelectDialog owner;
    private final Dialog dialog;
    private final List<MonsterEntry> items;

    MonsterPageListener(final MonsterSelectDialog owner, final Dialog l_dialog, final List<MonsterEntry> l_items) {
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
        owner.showPair(dialog, items, index);
    }
}
