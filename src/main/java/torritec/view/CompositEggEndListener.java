/*
 * When an animation on its CompositEggAnimView ends, it always calls the view's startScaleOut.
 * Start and repeat events do nothing.
 */
package torritec.view;

import android.view.animation.Animation;

class CompositEggEndListener implements Animation.AnimationListener{
	final CompositEggAnimView view;

	CompositEggEndListener(CompositEggAnimView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation){
	  view.startScaleOut();
	}

	@Override
	public void onAnimationRepeat(Animation animation){}

	@Override
	public void onAnimationStart(Animation animation){}
}
