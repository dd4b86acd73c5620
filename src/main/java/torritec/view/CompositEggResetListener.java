/*
 * When an animation ends, sets the CompositEggAnimView's animState back to 0 and then calls its
 * dismiss; start and repeat events do nothing.
 */
package torritec.view;

import android.view.animation.Animation;

class CompositEggResetListener implements Animation.AnimationListener{
	final CompositEggAnimView view;

	CompositEggResetListener(CompositEggAnimView view){
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation){
		view.animState = 0;
		view.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation){}

	@Override
	public void onAnimationStart(Animation animation){}
}
