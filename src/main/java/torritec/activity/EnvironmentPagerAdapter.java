/*
 * Pager adapter for environment entries. After the base cell fill, each cell gets an icon chosen
 * by position, the count text is hidden, and a lock image is shown or hidden from the entry's
 * reward cost. The page count is the list size, or the base adapter's count when the list is null.
 */
package torritec.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.ResourceLookup;

import java.util.List;

import jp.co.telvivio.torritec.R;
import torritec.data.EnvironmentEntry;

class EnvironmentPagerAdapter extends BasePagerAdapter {
	final ActMain main;
	private final List<EnvironmentEntry> items; 
	
	public EnvironmentPagerAdapter(final ActMain l_main, final List<EnvironmentEntry> l_items) {
		super(l_main);
		this.main = l_main;
		this.items = l_items;
	}

	@Override
	public void fillCell(View view, int position) {

		super.fillCell(view, position);

		//アイコンを表示
		{
			ImageView imageView = (ImageView) view.findViewById(R.id.IconIV);
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
				
				//リソースから画像読み込み(リソースIDを指定)
		        Bitmap logoImage = null;
		        if (items != null && items.size() > position && position >= 0) {
                    // The icon name comes from the position, not the entry: position 0 loads
                    // environment_icon001 and position 11 loads environment_icon012.
                    logoImage = BitmapFactory.decodeResource(main.getResources(), ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("environment_icon%03d", position+1)));
		        }
		        // For positions outside the list no bitmap is decoded, and the ImageView keeps
		        // whatever image it already had.
		        if (logoImage != null) {
                    imageView.setImageBitmap(logoImage);
		        }
			}
		}

		//n/m表示
		{
			final TextView tv = (TextView) view.findViewById(R.id.HaveNumTV);
			if (tv != null) {
				tv.setVisibility(View.GONE);
			}
		}

		//錠前表示
		{
			final View iv = view.findViewById(R.id.LockIV);
			if (iv != null) {
				if (items != null && items.size() > position && position >= 0) {
					// The lock shows when reward cost is exactly 0, and also for positions outside
					// the list. A null entry or null reward hides it.
					if (items.get(position) != null && items.get(position).reward != null && items.get(position).reward.cost == 0) {
						iv.setVisibility(View.VISIBLE);
					} else {
						iv.setVisibility(View.GONE);
					}
				} else {
					iv.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? super.getItemCount() : items.size();
	}
}
