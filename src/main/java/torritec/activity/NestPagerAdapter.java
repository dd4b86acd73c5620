/*
 * Fills nest pages with an icon chosen by position and a lock overlay driven by each NestEntry's
 * slot cost; the count label is always hidden.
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
import torritec.data.NestEntry;

class NestPagerAdapter extends BasePagerAdapter {
	
	final ActMain main;
	
	private final List list;
	
	public NestPagerAdapter(ActMain context, List listArray) {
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
				// e.g. position 2 loads "nest_icon003".
				resId = ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("nest_icon%03d", position + 1));
				bm = BitmapFactory.decodeResource(main.getResources(), resId);
			}
				
			// An out-of-range position or a failed decode leaves the image unchanged.
			if (bm != null) {
				imageView.setImageBitmap(bm);
			}
		}
		
		TextView numTV = (TextView)container.findViewById(R.id.HaveNumTV);
		
		if (numTV != null) {
			// Nest pages carry no count, so the label is hidden.
			numTV.setVisibility(View.GONE);	
		}
		
		View lockIV = container.findViewById(R.id.LockIV);
		
		if (lockIV != null) {
			// show the lock while the nest is not unlocked
			if (list != null && list.size() > position && position >= 0) {
				// A null entry, a null slot or any nonzero cost hides the lock; only a cost of
				// exactly zero shows it.
				if (list.get(position) != null && ((NestEntry)list.get(position)).slot != null && ((NestEntry)list.get(position)).slot.cost == 0) {
					lockIV.setVisibility(View.VISIBLE);
				} else {
					lockIV.setVisibility(View.GONE);
				}
			} else {
				// A position outside the list shows the lock.
				lockIV.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public int getItemCount() {
		// A null list gives zero pages.
		return list == null ? super.getItemCount() : list.size();
	}

}
