/*
 * Done callback that starts the egg animation: it loads the egg's drawable by a name built from
 * its id, sets it on the animation view inside the magic square layer, and shows it with an end
 * listener carrying the same id.
 */
package torritec.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import common.util.ResourceLookup;
import jp.co.telvivio.torritec.R;

import torritec.view.CompositEggAnimView;
import torritec.view.DoneCallback;

class EggAnimStarter implements DoneCallback {

	final ActMain main;
	private final int eggId;

	EggAnimStarter(ActMain main, int eggId) {
		this.main = main;
		this.eggId = eggId;
	}

	@Override
	public void onDone() {
		View magicSquareLayer = main.findViewById(R.id.MagicSquareLayer);
		if (magicSquareLayer != null) {
			CompositEggAnimView animEggView = (CompositEggAnimView) magicSquareLayer.findViewById(R.id.AnimEggV);
			if (animEggView != null) {
				// %03d pads the id to three digits, so id 7 looks up "egg007".
				animEggView.setImageBitmap(BitmapFactory.decodeResource(main.getResources(), ResourceLookup.getDrawableId(main.getApplicationContext(), String.format("egg%03d", eggId))));
				animEggView.show(1, new EggAnimEndListener(this, eggId));
			}
		}
	}

}
