/*
 * Picker for Summary entries. setupDialog loads summaries from GameData, builds LovePagerAdapter
 * pages and registers a LoveSelectListener that calls showLoveInfo on each page change.
 * showLoveInfo records the page as selectedSlot and shows the entry's name and text. The pager
 * opens on GameData's selectedSummaryIndex, which is used directly as a page position.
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
import torritec.data.GameData;
import torritec.data.Summary;

class LoveSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;
	public LoveSelectDialog(ActMain context, int tabIndex, View.OnClickListener onOkListener, DialogInterface.OnKeyListener onKeyListener) {
		super(context, tabIndex, onOkListener, onKeyListener);
		mainActivity = context;
	}
	
	void showLoveInfo(Dialog dialog, List list, int position) {
		// This is set before the range check, so an out-of-range position is still recorded as the
		// selected slot.
		mainActivity.selectedSlot = position;
		
		String nameText = "";
		String infoText = "";
		
		if (list != null && list.size() > position && position >= 0) {
			nameText = ((Summary)list.get(position)).name;
			infoText = ((Summary)list.get(position)).text;
		}
		
		// When the list is null or the position is out of range, both texts are blanked, e.g.
		// index 2 on a two-entry list.
		TextView mainTV = (TextView)dialog.findViewById(R.id.MainTV);
		
		if (mainTV != null) mainTV.setText(nameText);
		
		TextView subTV = (TextView)dialog.findViewById(R.id.SubTV);
		
		if (subTV != null) subTV.setText(infoText);
	}
	
	@Override
	public void setupDialog(Dialog dialog) {
		super.setupDialog(dialog);

		List list = GameData.getInstance().getSummaries();
		
		View okBtn = dialog.findViewById(R.id.DialogOKB);

		if (okBtn != null) {
			okBtn.setOnClickListener(okListener);
		}
		
		View cancelBtn = dialog.findViewById(R.id.DialogCancelB);

		if (cancelBtn != null) {
			cancelBtn.setOnClickListener(okListener);
		}

        CustomPagerContainer pagerContainer = (CustomPagerContainer)dialog.findViewById(R.id.pager_container);

        if (pagerContainer != null) {
        	pagerContainer.setonPagerContainerListener(new LoveSelectListener(this, dialog, list));

            ViewPager pager = pagerContainer.getViewPager();
            
            if (pager != null) {
	            PagerAdapter pagerAdapter = new LovePagerAdapter(mainActivity, list);
	            
	            pager.setAdapter(pagerAdapter);
	            
	            // Keeping all pages offscreen means none are destroyed and re-inflated while
	            // swiping.
	            pager.setOffscreenPageLimit(pagerAdapter.getCount());
	            pager.setPageMargin(50);
	            pager.setClipChildren(false);
	            
	            // page 2 is the default when nothing is selected yet
	            mainActivity.selectedSlot = GameData.getInstance().selectedSummaryIndex;
	            // e.g. selectedSummaryIndex -1 opens page 2 and shows its texts, while 4 opens
	            // page 4.
	            pager.setCurrentItem(mainActivity.selectedSlot < 0 ? 2 : mainActivity.selectedSlot);
	            int index = mainActivity.selectedSlot >= 0 ? mainActivity.selectedSlot : 2;
	            // showLoveInfo sets selectedSlot again, so a negative index is replaced by 2 at
	            // this point.
	            showLoveInfo(dialog, list, index);
            }
        }
        
		View selMonsterL = dialog.findViewById(R.id.SelMonsterLayer);
		
		// The monster selection layer from the shared layout is hidden for this picker.
		if (selMonsterL != null) {
			selMonsterL.setVisibility(View.GONE);
		}
	}
}
