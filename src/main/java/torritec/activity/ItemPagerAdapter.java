/*
 * Fills item pages with an icon chosen by position alone. The list is used only for its size and
 * range checks, and the count label and lock icon are always hidden.
 */
package torritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import common.util.ResourceLookup;
import jp.co.telvivio.torritec.R;

class ItemPagerAdapter extends BasePagerAdapter {
	
	final ActMain main;
	
	private final List list;
	
	public ItemPagerAdapter(ActMain context, List listArray) {
		super(context);
		main = context;
		list = listArray;
	}

	@Override
	public void fillCell(View container, int position) {
		int resId;
		Bitmap bm;
		
		super.fillCell(container, position);
		
		bm = null;
		
		ImageView imageView = (ImageView)container.findViewById(R.id.IconIV);
		
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
			
			if (list != null && list.size() > position && position >= 0) {
				// Icons are numbered from one, e.g. position 0 loads "item_icon001" and position
				// 11 loads "item_icon012".
				resId = ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("item_icon%03d", position + 1));
				bm = BitmapFactory.decodeResource(main.getResources(), resId);
			}
				
			// An out-of-range position or a failed decode leaves the image view unchanged.
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
		}
		
		TextView numTV = (TextView)container.findViewById(R.id.HaveNumTV);
		
		if (numTV != null) {
			numTV.setVisibility(View.GONE);	
		}
		
		View lockIV = container.findViewById(R.id.LockIV);
		
		if (lockIV != null) {
			lockIV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list yields zero pages from the base.
		return list == null ? super.getItemCount() : list.size();
	}

}
