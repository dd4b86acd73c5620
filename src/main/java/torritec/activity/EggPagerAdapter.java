/*
 * Fills each egg page from a list of Badge entries. The icon comes from the badge count and the
 * number label from the badge value, and the lock icon is always hidden.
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
import torritec.data.Badge;

class EggPagerAdapter extends BasePagerAdapter {
	
	final ActMain main;
	
	private final List list;
	
	public EggPagerAdapter(ActMain context, List listArray) {
		super(context);
		main = context;
		list = listArray;
	}

	@Override
	public void fillCell(View container, int position) {
		int resId;
		Bitmap bm;
		TextView numTV;
		
		super.fillCell(container, position);
		
		bm = null;
		
		ImageView imageView = (ImageView)container.findViewById(R.id.IconIV);
		
		if (imageView != null) {
			imageView.setVisibility(View.VISIBLE);
			
			if (list != null && list.size() > position && position >= 0) {
				// The icon name is built from the badge count padded to three digits, e.g. count 7
				// gives "egg_icon007".
				resId = ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("egg_icon%03d", ((Badge)list.get(position)).count));
				bm = BitmapFactory.decodeResource(main.getResources(), resId);
			}
				
			// If the position is out of range or decoding returns null, the image view is left
			// unchanged.
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
		}
		
		numTV = (TextView)container.findViewById(R.id.HaveNumTV);
		
		if (numTV != null) {
			numTV.setVisibility(View.VISIBLE);
			
			if (list != null && list.size() > position && position >= 0) {
				String numStr;
				// the first egg has no count limit
				if (position > 0) {
					Badge badge = (Badge)list.get(position);
	            	// e.g. a badge value of 3 shows "x3".
	            	numStr = String.format("x%d", badge.value);
				} else {
					numStr = "∞";
				}
				numTV.setText(numStr);
				
			} else {
				// An out-of-range position hides the label entirely.
				numTV.setVisibility(View.GONE);
			}
		}
		
		View lockIV = container.findViewById(R.id.LockIV);
		
		if (lockIV != null) {
			lockIV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list gives the base count of zero pages.
		return list == null ? super.getItemCount() : list.size();
	}

}
