/*
 * Egg picker. setupDialog loads egg badges from GameData and hands the same list to an
 * EggPagerAdapter for the pages and to an EggSelectListener, which calls showEggInfo whenever a
 * page is selected. showEggInfo writes the chosen egg to the activity's selectedSlot and fills the
 * name and description views from GameData's egg record. The pager opens on the page whose badge
 * matches GameData's selectedEggIndex.
 */
package torritec.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import common.view.CustomPagerContainer;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.Badge;
import torritec.data.GameData;
import torritec.data.Egg;
import torritec.menu.ItemIndexFinder;

class EggSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;
	public EggSelectDialog(ActMain context, int tabIndex, View.OnClickListener onOkListener, DialogInterface.OnKeyListener onKeyListener) {
		super(context, tabIndex, onOkListener, onKeyListener);
		mainActivity = context;
	}
	
	/**
	 * Records count minus one as the activity's selectedSlot, then looks up the header by that
	 * count, e.g. count 3 gives selectedSlot 2 and getEgg(3).
	 */
	void showEggInfo(Dialog dialog, List list, int position) {
		String nameText = "";
		String infoText = "";
		
		if (list != null) {
			if (list.size() > position && position >= 0) {
				int slot = ((Badge)list.get(position)).count;
				
				slot--;
				mainActivity.selectedSlot = slot;
				
				// Adding one back recovers the original count, so the lookup uses the badge count
				// as the egg id.
				Egg header = GameData.getInstance().getEgg(slot + 1);
				
				if (header != null) {
					nameText = header.name;
					infoText = header.text;
				}
			} else {
				// out of range: fall back to the last egg
				int slot = ((Badge)list.get(list.size() - 1)).count;
				
				slot--;
				mainActivity.selectedSlot = slot;
				
				Egg header = GameData.getInstance().getEgg(slot + 1);
				
				if (header != null) {
					nameText = header.name;
					infoText = header.text;
				}
			}
		}
		
		// The texts stay empty when the list is null or no egg record is found, which clears the
		// text of the previous page.
		TextView mainTV = (TextView)dialog.findViewById(R.id.MainTV);
		
		if (mainTV != null) mainTV.setText(nameText);
		
		TextView subTV = (TextView)dialog.findViewById(R.id.SubTV);
		
		if (subTV != null) subTV.setText(infoText);
	}
	
	@Override
	public void setupDialog(Dialog dialog) {
		super.setupDialog(dialog);
		
		// The adapter and the listener share this same list instance, so the positions the pager
		// reports index straight into it.
		List list = GameData.getInstance().reloadEggUsers();
		
		View okBtn = dialog.findViewById(R.id.DialogOKB);

		if (okBtn != null) {
			okBtn.setOnClickListener(okListener);
		}
		
		View cancelBtn = dialog.findViewById(R.id.DialogCancelB);

		if (cancelBtn != null) {
			// The cancel button is wired to the same listener as OK.
			cancelBtn.setOnClickListener(okListener);
		}

        CustomPagerContainer pagerContainer = (CustomPagerContainer)dialog.findViewById(R.id.pager_container);

        if (pagerContainer != null) {
        	pagerContainer.setonPagerContainerListener(new EggSelectListener(this, dialog, list));

            ViewPager pager = pagerContainer.getViewPager();
            
            if (pager != null) {
	            PagerAdapter pagerAdapter = new EggPagerAdapter(mainActivity, list);
	            
	            pager.setAdapter(pagerAdapter);
	            
	            // Because the limit equals the page count, every cell is built once up front and
	            // stays alive while the user pages.
	            pager.setOffscreenPageLimit(pagerAdapter.getCount());
	            pager.setPageMargin(50);
	            // Lets neighbouring pages draw outside the pager bounds, so adjacent eggs show
	            // beside the current one.
	            pager.setClipChildren(false);
	            
	            int itemIndex = GameData.getInstance().selectedEggIndex;
	            
	            // selectedEggIndex is 0-based and ids are 1-based, hence the +1. The result is
	            // a list position.
	            itemIndex = ItemIndexFinder.indexOfItemById(list, itemIndex + 1);
	            
	            mainActivity.selectedSlot = itemIndex;
	            // A negative position is clamped to the first page.
	            pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 0 : mainActivity.selectedSlot);
	            
	            if (mainActivity.selectedSlot == 0) {
	            	// fill in the texts for the first page
	            	int index = mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 0;
	            	// showEggInfo overwrites selectedSlot with the badge count minus one, so after
	            	// this call it no longer holds the list position.
	            	showEggInfo(dialog, list, index);
	            }
            }
        }
        
		View selMonsterL = dialog.findViewById(R.id.SelMonsterLayer);
		
		if (selMonsterL != null) {
			selMonsterL.setVisibility(View.GONE);
		}
	}
}
