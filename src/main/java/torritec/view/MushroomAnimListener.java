package torritec.view;

import android.view.animation.Animation;

class MushroomAnimListener implements Animation.AnimationListener{
	final MushroomAnimView view;

	MushroomAnimListener(MushroomAnimView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation){
		// Chains into the pulse sequence only while the view's variant is nonzero.
		if(view.variant != 0) view.startPulseSequence();
	}

	@Override
	public void onAnimationRepeat(Animation animation){}

	@Override
	public void onAnimationStart(Animation animation){}
}
