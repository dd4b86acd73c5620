/*
 * When an animation on its BirdAnimView ends, starts the view's sway unless the view's variant is
 * 0; start and repeat events do nothing.
 */
package torritec.view;

import android.view.animation.Animation;

class BirdAnimListener implements Animation.AnimationListener{
	final BirdAnimView view;

	BirdAnimListener(BirdAnimView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation){
		if(view.variant != 0) view.startSway();
	}

	@Override
	public void onAnimationRepeat(Animation animation){}

	@Override
	public void onAnimationStart(Animation animation){}
}
