/*
 * Base pager adapter where every page inflates the same cell layout. Subclasses supply the page
 * count through getItemCount and the cell contents through fillCell, which instantiateItem calls
 * before adding the view to the pager.
 */
package torritec.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import jp.co.telvivio.torritec.R;

class BasePagerAdapter extends PagerAdapter {
	
	final ActMain activity;
	
	BasePagerAdapter(ActMain context) {
		activity = context;
	}
	
	@Override
	public int getCount() {
		return getItemCount();
	}
	
	@Override
	public Object instantiateItem(ViewGroup viewgroup, int position) {
		View view = View.inflate(activity.getApplicationContext(), R.layout.cell_controller, null);
		
		if (view != null) {
			fillCell(view, position);
			viewgroup.addView(view);
		}
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup viewgroup, int position, Object object) {
		viewgroup.removeView((View)object);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The inflated view itself is the key that instantiateItem returns, so an identity
		// comparison is enough.
		return view == object;
	}
	
	public int getItemCount() {
		return 0;
	}
	
	public void fillCell(View container, int position) {
		
	}
}
