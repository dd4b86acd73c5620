/*
 * Pager adapter for the monster list. After the base fill, each cell gets an icon, and both the
 * count text and the lock image are hidden. Entries with a positive effect.y show the icon named
 * from their monster id; all other entries, and positions outside the list, use tamamon_icon000.
 * The page count is the list size, or the base adapter's count when the list is null.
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
import torritec.data.MonsterEntry;

class MonsterPagerAdapter extends BasePagerAdapter {
	final ActMain main;
	private final List<MonsterEntry> items; 
	
	public MonsterPagerAdapter(final ActMain l_main, final List<MonsterEntry> l_items) {
		super(l_main);
		this.main = l_main;
		this.items = l_items;
	}

	@Override
	public void fillCell(View convertView, int position) {

		super.fillCell(convertView, position);

		//アイコンを表示
		{
			ImageView imageView = (ImageView) convertView.findViewById(R.id.IconIV);
			if (imageView != null) {
				imageView.setVisibility(View.VISIBLE);
				
				//リソースから画像読み込み(リソースIDを指定)
		        Bitmap logoImage = null;
		        if (items == null || items.size() <= position || position < 0) {
		        	logoImage = BitmapFactory.decodeResource(main.getResources(), R.drawable.tamamon_icon000);
		        }
		        else {
		        	if (items.get(position).effect.y > 0) {
		        		// The icon follows monster.id, not the position: an entry with id 5 at
		        		// position 0 loads tamamon_icon005. The entry, its effect and its monster
		        		// must be non-null.
		        		logoImage = BitmapFactory.decodeResource(main.getResources(), ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("tamamon_icon%03d", items.get(position).monster.id))); 
		        	}
		        	else {
		        		logoImage = BitmapFactory.decodeResource(main.getResources(), R.drawable.tamamon_icon000);
		        	}
		        }
		        if (logoImage != null) {
		        	imageView.setImageBitmap(logoImage);
		        }
			}
		}

		//n/m表示
		{
			final TextView tv = (TextView) convertView.findViewById(R.id.HaveNumTV);
			if (tv != null) {
				tv.setVisibility(View.GONE);
			}
		}

		//錠前表示
		{
			final View iv = convertView.findViewById(R.id.LockIV);
			if (iv != null) {
				// Unlike the environment adapter, this adapter always hides the lock.
				iv.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemCount() {
		return items == null ? super.getItemCount() : items.size();
	}
}
