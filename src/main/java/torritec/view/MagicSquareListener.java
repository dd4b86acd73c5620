package torritec.view;

import android.view.animation.Animation;

class MagicSquareListener implements Animation.AnimationListener{
    final MagicSquareView view;

    MagicSquareListener(MagicSquareView view){
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation){
        // Clears the finished animation before notifying. With no callback set, the end goes
        // unreported.
        view.clearAnimation();
        if(view.callback != null) view.callback.onDone();
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    @Override
    public void onAnimationStart(Animation animation){}
}
