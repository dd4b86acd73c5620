/*
 * Runs on a background thread and stores its bitmaps directly in the owning GameData, which must
 * already hold a context. It fills two lists of five effect frames and then the status bar image.
 * GameData.initialize starts it, and the task's result is always null.
 */
package torritec.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import common.util.ResourceLookup;
import jp.co.telvivio.torritec.R;

/**
 * 컨텐츠에서 이미지를 사용할 수 있도록 리소스 아이디로 부터 이미지 객체를 생성한다.
 */
class BitmapLoadTask extends AsyncTask {
	final GameData owner;

	BitmapLoadTask(GameData owner) {
		this.owner = owner;
	}

	protected String loadEffects(String... params) {
		owner.effectBitmaps = new ArrayList();
		for (int id = 1; id <= 2; ++id) {
			List lst = new ArrayList();
			for (int nn = 1; nn <= 5; ++nn) {
				// The format pads both numbers to two digits, so the names run from effect01_01 to
				// effect02_05.
				String name = String.format("effect%02d_%02d", id, nn);
				Bitmap b = BitmapFactory.decodeResource(owner.context.getResources(), ResourceLookup.getDrawableId(owner.context, name));
				lst.add(b);
			}
			owner.effectBitmaps.add(lst);
		}
		owner.statusBarBitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.eggroom_status_bar);
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast succeeds because initialize passes a String array; execute given an array of
		// another type would throw ClassCastException.
		return loadEffects((String[]) params);
	}

}
