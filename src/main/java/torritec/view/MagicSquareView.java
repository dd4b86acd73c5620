/*
 * Spins an image three full turns about its centre once a callback is supplied, and plays sound 7
 * as the spin starts. setCallback() starts the spin at once or, before the view has a size, defers
 * it to the next onLayout(), because the pivot comes from the width and height. The rotation's
 * listener is built around this view.
 */
package torritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import torritec.billing.SoundManager;

public class MagicSquareView extends ImageView {
    DoneCallback callback = null;
    private boolean pendingStart;
    private Animation.AnimationListener rotateListener = new MagicSquareListener(this);

    private void startRotation() {
        RotateAnimation animation = new RotateAnimation(0.0f, 1080.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        // The anticipate-overshoot interpolator turns slightly backwards first, then runs past
        // 1080 degrees before settling, all within 3 s.
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        animation.setDuration(3000);
        animation.setAnimationListener(this.rotateListener);
        startAnimation(animation);
        SoundManager.getInstance().playSound(7);
    }

    public void stopRotation() {
        clearAnimation();
        this.pendingStart = false;
    }

    public void setCallback(DoneCallback callback) {
        this.callback = callback;
        if (getWidth() <= 0 || getHeight() <= 0) {
            this.pendingStart = true;
        } else {
            startRotation();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Before garbage collection, clears any animation and drops the callback.
        stopRotation();
        this.callback = null;
        super.finalize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared first so each deferred request starts the spin only once.
        if (this.pendingStart) {
            this.pendingStart = false;
            startRotation();
        }
    }

    public MagicSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingStart = false;
    }

    public MagicSquareView(Context context) {
        super(context);
        this.pendingStart = false;
    }

    public MagicSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pendingStart = false;
    }
}
