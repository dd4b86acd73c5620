/*
 * Animation callback for the egg shown over the magic square. Only the finish event acts: it hides
 * the layer, tells the main activity which egg finished, then clears the flag that blocks tab
 * switching.
 */
package torritec.activity;

import android.view.View;

import jp.co.telvivio.torritec.R;
import torritec.listener.AnimEventListener;

class EggAnimEndListener implements AnimEventListener {

	final EggAnimStarter owner;
	private final int eggId;

	EggAnimEndListener(EggAnimStarter starter, int eggId) {
		this.owner = starter;
		this.eggId = eggId;
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onProgress(int value) {
	}

	@Override
	public void onFinished() {
		View magicSquareLayer = owner.main.findViewById(R.id.MagicSquareLayer);
		if (magicSquareLayer != null) {
			// GONE hides the layer and frees its space.
			magicSquareLayer.setVisibility(View.GONE);
		}
		owner.main.onMagicSquareFinished(eggId);
		owner.main.magicSquareShown = false;
	}

}
