/*
 * Builds and refreshes the nest selection dialog. setupDialog wires both buttons to the OK
 * listener and fills the pager from a reloaded nest list, starting at GameData.selectedNestIndex.
 * setupPager later rebuilds the pager inside ActMain.selectNestDialog, keeping the slot last
 * browsed. Page changes reach showEntry through one of two listeners, and showEntry writes the
 * page into ActMain.selectedSlot, which the click handlers read.
 */
package torritec.activity;

import android.app.Dialog;
import android.content.DialogInterface.OnKeyListener;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import common.view.CustomPagerContainer;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.GameData;
import torritec.data.NestEntry;

/**
 * Nest selection dialog: a pager over the reloaded nest list, with the current page's name and
 * description shown below it. The two-monster pair row is hidden here.
 */
class NestSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;

	/**
	 * The OK listener and key listener go to BaseSelectDialog. The ActMain reference is also kept
	 * here, typed so selectedSlot and selectNestDialog can be reached.
	 */
	public NestSelectDialog(ActMain l_activity, int l_tabIndex, OnClickListener l_ListenerOk, OnKeyListener l_KeyListener) {
		super(l_activity, l_tabIndex, l_ListenerOk, l_KeyListener);

		this.mainActivity = l_activity;
	}

	/**
	 * Writes i to selectedSlot before the range check, so an out-of-range index is still recorded.
	 * In that case both text views are cleared to empty strings.
	 */
	void showEntry(Dialog l_Dialog, final List<NestEntry> items, final int i) {

		mainActivity.selectedSlot = i;

		String mainVal = "";
		String subVal = "";
		// For example, with 3 items, an index of 3 or -1 skips this block, and both strings stay
		// empty.
		if (items != null && items.size() > i && i >= 0) {
			String priceVal = "";
			// Locked items (unlocked == 0) get their price on a new line, e.g. price 120 gives
			// "\n(120TP)".
			if (items.get(i).slot.cost == 0) {
				priceVal = String.format("\n(%dTP)", items.get(i).nest.width);
			}
			mainVal = items.get(i).nest.name;
			subVal = items.get(i).nest.text + priceVal;
		}

        TextView tv;
        // findViewById returns null when the layout lacks the view, so each text view is set only
        // if present.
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
	 * Rebuilds the pager inside the activity's selectNestDialog from a freshly reloaded list. Does
	 * nothing if that dialog or its views are absent. Keeps the current selectedSlot, and a
	 * negative slot shows page 0.
	 */
	public void setupPager() {
		final GameData dat = GameData.getInstance();
		
		// The list is reloaded on every call, so the pager reflects the nest data as it stands
		// now.
		final List<NestEntry> items = dat.reloadNestEntries();

		// Uses the activity's selectNestDialog field rather than this instance's own dialog to
		// find the pager.
		if (mainActivity.selectNestDialog != null && mainActivity.selectNestDialog.getDialog() != null) {
			CustomPagerContainer container = (CustomPagerContainer) mainActivity.selectNestDialog.getDialog().findViewById(R.id.pager_container);
			if (container != null) {
				// Replaces the listener setupDialog installed, so later page changes use this
				// reloaded list and look the dialog up each time.
				container.setonPagerContainerListener(new NestMainPagerListener(this, items));
				ViewPager pager = container.getViewPager();
				if (pager != null) {
					// The adapter and the listener share the same list, so page i in the pager
					// matches items.get(i) in showEntry.
					NestPagerAdapter adapter = new NestPagerAdapter(mainActivity, items);

					pager.setAdapter(adapter);
					// With the limit equal to the page count, every page stays built while
					// swiping.
					pager.setOffscreenPageLimit(adapter.getCount());
					// selectedSlot is not reset from GameData here, unlike setupDialog, so the
					// page shown is the one last browsed.
					pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 0 : mainActivity.selectedSlot);
					showEntry(mainActivity.selectNestDialog.getDialog(), items, mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 0);
				}
			}
		}
	}

	@Override
	public void setupDialog(final Dialog l_Dialog) {

		// The base setup runs first on the same Dialog; the buttons and pager are wired
		// afterwards.
		super.setupDialog(l_Dialog);

		final GameData dat = GameData.getInstance();

		// This reload is separate from the one in setupPager. Each pager holds its own list.
		final List<NestEntry> items = dat.reloadNestEntries();

		{
			View button;
			button = l_Dialog.findViewById(R.id.DialogOKB);
			if (button != null) {
				button.setOnClickListener(okListener);
			}
			button = l_Dialog.findViewById(R.id.DialogCancelB);
			if (button != null) {
				// Both buttons share okListener, so that listener must tell them apart by view id,
				// as the select click handlers here do.
				button.setOnClickListener(okListener);
			}
		}
		
		CustomPagerContainer container = (CustomPagerContainer) l_Dialog.findViewById(R.id.pager_container);
		if (container != null) {
			// The listener is built with this Dialog and list, which it passes to showEntry on
			// every page change.
			container.setonPagerContainerListener(new NestDialogPagerListener(this, l_Dialog, items));
			ViewPager pager = container.getViewPager();
			if (pager != null) {
				NestPagerAdapter adapter = new NestPagerAdapter(mainActivity, items);

				pager.setAdapter(adapter);
				pager.setOffscreenPageLimit(adapter.getCount());
				// Only setupDialog sets the 50-pixel page margin and turns off child clipping.
				// setupPager leaves these as they are.
				pager.setPageMargin(50);
				pager.setClipChildren(false);

				// Start from the stored nest index; a negative index falls back to the first page.
				mainActivity.selectedSlot = dat.selectedNestIndex;
				pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 0 : mainActivity.selectedSlot);
				showEntry(l_Dialog, items, mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 0);
			}
		}
		
		//選択できないようにする
		final View layoutSel2P = l_Dialog.findViewById(R.id.SelMonsterLayer);
		if (layoutSel2P != null) {
			// GONE also removes the row's layout space, which INVISIBLE would keep.
			layoutSel2P.setVisibility(View.GONE);
		}
	}
}
