package torritec.activity;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.NestEntry;

/**
 * Like NestDialogPagerListener, but it looks up selectNestDialog on every page change instead of
 * holding a dialog. That dialog must be non-null whenever a page is selected.
 */
class NestMainPagerListener implements PagerContainerListener {
	final NestSelectDialog owner;
    private final List<NestEntry> items;

    NestMainPagerListener(final NestSelectDialog owner, final List<NestEntry> l_items) {
    	this.owner = owner;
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
        owner.showEntry(owner.mainActivity.selectNestDialog.getDialog(), items, index);
    }
}
