/*
 * Item picker. setupDialog loads item details from GameData, builds ItemPagerAdapter pages from
 * them and registers an ItemSelectListener that calls showItemInfo on each page change.
 * showItemInfo records the page as the activity's selectedSlot and shows the item's name and text,
 * with an optional price line. The pager always opens on the first item.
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
import torritec.data.Detail;
import torritec.data.GameData;

class ItemSelectDialog extends BaseSelectDialog {
	final ActMain mainActivity;
	public ItemSelectDialog(ActMain context, int tabIndex, View.OnClickListener onOkListener, DialogInterface.OnKeyListener onKeyListener) {
		super(context, tabIndex, onOkListener, onKeyListener);
		mainActivity = context;
	}
	
	void showItemInfo(Dialog dialog, List list, int position) {
		// This is stored before the range check, so even an out-of-range position becomes the
		// selected slot.
		mainActivity.selectedSlot = position;
		
		String nameText = "";
		String infoText = "";
		
		if (list != null && list.size() > position && position >= 0) {
			String priceText = "";
			int price = ((Detail)list.get(position)).cost;
			
			if (price > 0) {
				// Only a positive cost adds a price line, e.g. cost 120 appends "\n(120TP)"; zero
				// or a negative cost adds nothing.
				priceText = String.format("\n(%dTP)", price);
			}
			nameText = ((Detail)list.get(position)).name;
			infoText = ((Detail)list.get(position)).text + priceText;
		}
		
		TextView mainTV = (TextView)dialog.findViewById(R.id.MainTV);
		
		if (mainTV != null) mainTV.setText(nameText);
		
		TextView subTV = (TextView)dialog.findViewById(R.id.SubTV);
		
		if (subTV != null) subTV.setText(infoText);
	}
	
	@Override
	public void setupDialog(Dialog dialog) {
		super.setupDialog(dialog);

		List list = GameData.getInstance().getDetails();
		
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
        	pagerContainer.setonPagerContainerListener(new ItemSelectListener(this, dialog, list));

            ViewPager pager = pagerContainer.getViewPager();
            
            if (pager != null) {
	            PagerAdapter pagerAdapter = new ItemPagerAdapter(mainActivity, list);
	            
	            pager.setAdapter(pagerAdapter);
	            
	            // The limit equals the page count, which keeps every item page alive while
	            // swiping.
	            pager.setOffscreenPageLimit(pagerAdapter.getCount());
	            pager.setPageMargin(50);
	            pager.setClipChildren(false);
	            
	            mainActivity.selectedSlot = 0;
	            pager.setCurrentItem(0);
	            // The texts are filled directly here, so the first item's details show as soon as
	            // the dialog opens.
	            showItemInfo(dialog, list, 0);
            }
        }
        
		View selMonsterL = dialog.findViewById(R.id.SelMonsterLayer);
		
		// The monster selection layer from the shared layout is hidden for this picker.
		if (selMonsterL != null) {
			selMonsterL.setVisibility(View.GONE);
		}
	}
}
