/*
 * Environment picker built on BaseSelectDialog. setupDialog fills a new dialog: OK and Cancel
 * share okListener, the pager gets an adapter over a reloaded entry list, the start page comes
 * from GameData.selectedEnvironmentIndex, and the pair-selection layer is hidden. setupPager
 * rebuilds the adapter and listener on the dialog held by mainActivity.selectSceneDialog. Both
 * paths and both page listeners go through showEntry, which records the index in
 * mainActivity.selectedSlot and writes the name and description into MainTV and SubTV.
 */
package torritec.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import common.view.CustomPagerContainer;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.EnvironmentEntry;
import torritec.data.GameData;

class EnvironmentSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;

	public EnvironmentSelectDialog(ActMain l_activity, int l_tabIndex, OnClickListener l_ListenerOk, android.content.DialogInterface.OnKeyListener l_KeyListener) {
		super(l_activity, l_tabIndex, l_ListenerOk, l_KeyListener);

		this.mainActivity = l_activity;
	}

	void showEntry(Dialog l_Dialog, final List<EnvironmentEntry> items, final int i) {

		// The index is recorded before the range check, so an out-of-range index is still stored
		// while both texts are set to empty.
		mainActivity.selectedSlot = i;

		String mainVal = "";
		String subVal = "";
		if (items != null && items.size() > i && i >= 0) {
			String priceVal = "";
			// When reward cost is 0, a second line with the bonus cost is appended; for example,
			// bonus.cost 30 adds "\n(30TP)" to the text. The entry, its reward and its bonus must
			// be non-null here.
			if (items.get(i).reward.cost == 0) {
				priceVal = String.format("\n(%dTP)", items.get(i).bonus.cost);
			}
			mainVal = items.get(i).bonus.name;
			subVal = items.get(i).bonus.text + priceVal;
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

	public void setupPager() {
		final GameData dat = GameData.getInstance();
		
		final List<EnvironmentEntry> items = dat.reloadEnvironmentEntries();

		if (mainActivity.selectSceneDialog != null && mainActivity.selectSceneDialog.getDialog() != null) {
			CustomPagerContainer container = (CustomPagerContainer) mainActivity.selectSceneDialog.getDialog().findViewById(R.id.pager_container);
			if (container != null) {
				container.setonPagerContainerListener(new EnvironmentMainPagerListener(this, items));
				ViewPager pager = container.getViewPager();
				if (pager != null) {
					EnvironmentPagerAdapter adapter = new EnvironmentPagerAdapter(mainActivity, items);

					pager.setAdapter(adapter);
					// Setting the offscreen limit to the page count keeps every page attached,
					// instead of letting pages be destroyed and refilled as the user scrolls.
					pager.setOffscreenPageLimit(adapter.getCount());
					// A negative selectedSlot falls back to page 0. The same fallback is passed to
					// showEntry so the text matches the page.
					pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 0 : mainActivity.selectedSlot);
					showEntry(mainActivity.selectSceneDialog.getDialog(), items, mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 0);
				}
			}
		}
	}

	@Override
	public void setupDialog(Dialog l_Dialog) {

		super.setupDialog(l_Dialog);

		final GameData dat = GameData.getInstance();

		final List<EnvironmentEntry> items = dat.reloadEnvironmentEntries();

		{
			View button;
			button = l_Dialog.findViewById(R.id.DialogOKB);
			// Cancel is given okListener too, so both buttons run the same handler.
			if (button != null) {
				button.setOnClickListener(okListener);
			}
			button = l_Dialog.findViewById(R.id.DialogCancelB);
			if (button != null) {
				button.setOnClickListener(okListener);
			}
		}
		
		CustomPagerContainer container = (CustomPagerContainer) l_Dialog.findViewById(R.id.pager_container);
		if (container != null) {
			container.setonPagerContainerListener(new EnvironmentDialogPagerListener(this, l_Dialog, items));
			ViewPager pager = container.getViewPager();
			if (pager != null) {
				EnvironmentPagerAdapter adapter = new EnvironmentPagerAdapter(mainActivity, items);

				pager.setAdapter(adapter);
				pager.setOffscreenPageLimit(adapter.getCount());
				// The 50-pixel margin and the turned-off child clipping let neighbouring pages
				// draw beside the current one.
				pager.setPageMargin(50);
				pager.setClipChildren(false);

				// The start page is the saved environment index, not whatever selectedSlot held
				// before.
				mainActivity.selectedSlot = dat.selectedEnvironmentIndex;
				pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 0 : mainActivity.selectedSlot);
				showEntry(l_Dialog, items, mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 0);
			}
		}
		
		//選択できないようにする
		final View layoutSel2P = l_Dialog.findViewById(R.id.SelMonsterLayer);
		// MonsterSelectDialog makes this two-slot layer visible; here it is hidden because only
		// one entry is picked.
		if (layoutSel2P != null) {
			layoutSel2P.setVisibility(View.GONE);
		}
	}
}
