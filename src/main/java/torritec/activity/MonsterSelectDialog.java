/*
 * Monster picker that fills two pair slots from one pager. ActMain.mode says which slot is being
 * edited: 0 for the first slot, 1 for the second. The slots hold zero-based monster ids in
 * selectedSlot and pendingSlot, so id = slot + 1. setupDialog loads the saved pair indexes from
 * GameData, replaces negative ones with the first entry that has a positive effect.y, opens the
 * pager on the first slot's entry, and shows the pair layer with a PairClickListener on both
 * icons. Page changes go through showPair, which writes the paged entry's id into the active slot
 * and refreshes the icons and the text.
 */
package torritec.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.ResourceLookup;
import common.view.CustomPagerContainer;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.data.MonsterEntry;
import torritec.data.GameDataStore;
import torritec.menu.ItemIndexFinder;

class MonsterSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;

	public MonsterSelectDialog(ActMain l_activity, int l_tabIndex, OnClickListener l_ListenerOk, android.content.DialogInterface.OnKeyListener l_KeyListener) {
		super(l_activity, l_tabIndex, l_ListenerOk, l_KeyListener);

		this.mainActivity = l_activity;
	}

	/* -----------------------------------------------------
	 * 最初に見つかった解放されているentryのindexを取得する
	 * ----------------------------------------------------- */
	private int findFirstOwnedIndex(final List<MonsterEntry> items) {

		// Returns 0 when no entry qualifies. The result is a zero-based id (monster.id - 1), not a
		// list position: if the first entry with a positive effect.y has id 4, the result is 3.
		int index = 0;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) != null && items.get(i).effect != null && items.get(i).monster != null && items.get(i).effect.y > 0) {
					index = items.get(i).monster.id - 1;
					break;
				}
			}
		}
		return index;
	}

	void showPair(Dialog l_Dialog, final List<MonsterEntry> items, final int i) {

		String mainVal = "";
		String subVal = "";

		// mode chooses which slot to write: 0 updates selectedSlot, and any other value updates
		// pendingSlot. This runs before the range check, so i must point to a non-null entry that
		// has a monster.
		if (this.mainActivity.mode == 0) {
			this.mainActivity.selectedSlot = items.get(i).monster.id - 1;
		} else {
			this.mainActivity.pendingSlot = items.get(i).monster.id - 1;
		}

		if (items != null && items.size() > i && i >= 0) {
			String priceVal = "";
			// A positive monster.kind is shown as a TP amount; for example, kind 120 appends
			// "\n(120TP)" to the text.
			if (items.get(i).monster.kind > 0) {
				priceVal = String.format("\n(%dTP)", items.get(i).monster.kind);
			}
			
			// The icons are refreshed after the slot write above, so the active slot's icon
			// already shows the monster just paged to.
			updatePairIcons(l_Dialog);

			mainVal = items.get(i).monster.name;
			subVal = items.get(i).monster.text + priceVal;
		}

		TextView tv;
		tv = (TextView) l_Dialog.findViewById(R.id.MainTV);
		if (tv != null) {
			tv.setText(mainVal);
		}

		tv = (TextView) l_Dialog.findViewById(R.id.SubTV);
		if (tv != null) {
			tv.setText(subVal);
		}
	}

	/**
	 * Marks the slot being edited by showing Pair1SelectIV for mode 0 or Pair2SelectIV for mode 1;
	 * any other mode hides both. Nothing changes while the pair layer is not visible.
	 */
	void highlightSelected(final Dialog l_Dialog) {
		final View layoutSel2P = l_Dialog.findViewById(R.id.SelMonsterLayer);
		if (layoutSel2P != null) {
			if (layoutSel2P.getVisibility() == View.VISIBLE) {
				View sel;

				sel = layoutSel2P.findViewById(R.id.Pair1SelectIV);
				if (sel != null) {
					sel.setVisibility(this.mainActivity.mode == 0 ? View.VISIBLE : View.GONE);
				}

				sel = layoutSel2P.findViewById(R.id.Pair2SelectIV);
				if (sel != null) {
					sel.setVisibility(this.mainActivity.mode == 1 ? View.VISIBLE : View.GONE);
				}
			}
		}
	}

	/**
	 * Icon names use slot + 1, so a selectedSlot of 2 shows tamamon_icon003.
	 */
	private void updatePairIcons(final Dialog l_Dialog) {
		{
			final ImageView imv = (ImageView) l_Dialog.findViewById(R.id.Pair1MonsterIV);
			if (imv != null) {
				imv.setImageResource(ResourceLookup.getDrawableId(this.mainActivity.getApplicationContext(), String.format("tamamon_icon%03d", this.mainActivity.selectedSlot + 1)));
			}
		}
		{
			final ImageView imv = (ImageView) l_Dialog.findViewById(R.id.Pair2MonsterIV);
			if (imv != null) {
				imv.setImageResource(ResourceLookup.getDrawableId(this.mainActivity.getApplicationContext(), String.format("tamamon_icon%03d", this.mainActivity.pendingSlot + 1)));
			}
		}
	}

	@Override
	public void setupDialog(final Dialog l_Dialog) {

		super.setupDialog(l_Dialog);

		final GameDataStore dat = GameDataStore.getInstance();

		final List<MonsterEntry> items = dat.listUnlockedMonsters();

		{
			View button;
			button = l_Dialog.findViewById(R.id.DialogOKB);
			if (button != null) {
				button.setOnClickListener(okListener);
			}
			// Cancel shares okListener with OK, so both buttons run the same handler.
			button = l_Dialog.findViewById(R.id.DialogCancelB);
			if (button != null) {
				button.setOnClickListener(okListener);
			}
		}

		final CustomPagerContainer container = (CustomPagerContainer) l_Dialog.findViewById(R.id.pager_container);
		if (container != null) {
			container.setonPagerContainerListener(new MonsterPageListener(this, l_Dialog, items));
			final ViewPager pager = container.getViewPager();
			if (pager != null) {

				final MonsterPagerAdapter adapter = new MonsterPagerAdapter(this.mainActivity, items);

				pager.setAdapter(adapter);
				pager.setOffscreenPageLimit(adapter.getCount());
				pager.setPageMargin(50);
				pager.setClipChildren(false);

				// mode must be 0 before the showPair call below, so that it writes selectedSlot
				// and not pendingSlot.
				this.mainActivity.mode = 0;
				this.mainActivity.selectedSlot = GameData.getInstance().selectedPair1Index;
				this.mainActivity.pendingSlot = GameData.getInstance().selectedPair2Index;

				// Each slot that is still negative after loading saved data falls back to this
				// same first-qualifying id.
				final int firstOwned = this.findFirstOwnedIndex(items);

				if (this.mainActivity.selectedSlot < 0) {
					this.mainActivity.selectedSlot = firstOwned;
				}
				
				if (this.mainActivity.pendingSlot < 0) {
					this.mainActivity.pendingSlot = firstOwned;
				}

				// The page is found by id (slot + 1) through ItemIndexFinder, because list
				// positions are not assumed to match ids.
				pager.setCurrentItem(this.mainActivity.selectedSlot < 0 ? 0 : ItemIndexFinder.indexOfEntryById(items, this.mainActivity.selectedSlot + 1));
				// showPair writes the same id back into selectedSlot, so the text and icons match
				// the opening page.
				showPair(l_Dialog, items, this.mainActivity.selectedSlot < 0 ? 0 : ItemIndexFinder.indexOfEntryById(items, this.mainActivity.selectedSlot + 1));
			}
		}

		{
			final View layoutSel2P = l_Dialog.findViewById(R.id.SelMonsterLayer);
			if (layoutSel2P != null) {
				layoutSel2P.setVisibility(View.VISIBLE);

				// One listener serves both pair icons and tells them apart by view id.
				final OnClickListener listener = new PairClickListener(this, l_Dialog, container, items);

				ImageView imv;
				imv = (ImageView) layoutSel2P.findViewById(R.id.Pair1MonsterIV);
				if (imv != null) {
					imv.setOnClickListener(listener);
				}
				imv = (ImageView) layoutSel2P.findViewById(R.id.Pair2MonsterIV);
				if (imv != null) {
					imv.setOnClickListener(listener);
				}

				// mode is set to 0 again so the highlight starts on the first slot, and the icons
				// are redrawn with both slot values.
				this.mainActivity.mode = 0;
				highlightSelected(l_Dialog);
				updatePairIcons(l_Dialog);
			}
		}
	}
}
