/*
 * Same as the dialog-bound environment listener, except the target dialog is read from
 * mainActivity.selectSceneDialog at each page selection. That fragment's getDialog() must be
 * non-null then, because showEntry calls findViewById on it.
 */
package torritec.activity;

import common.view.PagerContainerListener;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.EnvironmentEntry;

class EnvironmentMainPagerListener implements PagerContainerListener {
	final EnvironmentSelectDialog owner;
    private final List<EnvironmentEntry> items;

    EnvironmentMainPagerListener(final EnvironmentSelectDialog owner, final List<EnvironmentEntry> l_items) {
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
        owner.showEntry(owner.mainActivity.selectSceneDialog.getDialog(), items, index);
    }
}
