/*
 * Click handler for the two pair icons in the monster dialog. It plays sound 10, makes the tapped
 * slot active through mainActivity.mode, updates the highlight, and turns the pager to the entry
 * whose id matches that slot's stored value. A click from any other view returns right after the
 * sound, changing nothing.
 */
package torritec.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import common.view.CustomPagerContainer;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.billing.SoundManager;
import torritec.data.MonsterEntry;
import torritec.menu.ItemIndexFinder;

class PairClickListener implements View.OnClickListener {
	final MonsterSelectDialog owner;
	private final Dialog dialog;
	private final CustomPagerContainer container;
	private final List<MonsterEntry> items;

	PairClickListener(final MonsterSelectDialog owner, final Dialog l_Dialog, final CustomPagerContainer l_container, final List<MonsterEntry> l_items) {
		this.owner = owner;
		this.dialog = l_Dialog;
		this.container = l_container;
		this.items = l_items;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);

		switch (v.getId()) {
		case R.id.Pair1MonsterIV:
			this.owner.mainActivity.mode = 0;
			break;
		case R.id.Pair2MonsterIV:
			this.owner.mainActivity.mode = 1;
			break;
		default:
			return;
		}
		
		this.owner.highlightSelected(this.dialog);

		if (this.container != null) {
			final ViewPager pager = this.container.getViewPager();
			if (pager != null) {
				// Slot values are zero-based ids, so the entry looked up has id slot + 1: a
				// pendingSlot of 3 turns to the list entry with id 4, and a negative slot goes to
				// page 0.
				int item = 0;
				if (this.owner.mainActivity.mode == 0) {
					item = this.owner.mainActivity.selectedSlot < 0 ? 0 : ItemIndexFinder.indexOfEntryById(items, this.owner.mainActivity.selectedSlot + 1);
				} else {
					item = this.owner.mainActivity.pendingSlot < 0 ? 0 : ItemIndexFinder.indexOfEntryById(items, this.owner.mainActivity.pendingSlot + 1);
				}
				pager.setCurrentItem(item);
			}
		}
	}
}
