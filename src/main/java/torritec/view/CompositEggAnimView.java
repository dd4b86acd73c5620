/*
 * Shows an image that pops in from nothing and can then bounce back to a smaller size, as a
 * one-shot effect that reports to an AnimEventListener. show() stores the requested state and
 * callback and either starts at once or, while the view has no size yet, sets pendingStart so
 * onLayout() starts it after layout. The delay is needed because the pivots come from the real
 * width and height. dismiss() hides the view and reports onFinished.
 */
package torritec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import torritec.listener.AnimEventListener;

public class CompositEggAnimView extends ImageView {
    /**
     * 0 is idle, 1 is scale-in and 2 is scale-out; each start method overwrites it with its own
     * phase.
     */
    public int animState;
    public AnimEventListener callback;
    public Paint paint;
    public boolean pendingStart;
    private Animation.AnimationListener scaleInListener;
    private Animation.AnimationListener scaleOutListener;
    public boolean running;

    public CompositEggAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = null;
        this.animState = 0;
        this.pendingStart = false;
        this.running = false;
        this.callback = null;
        this.scaleInListener = new CompositEggEndListener(this);
        this.scaleOutListener = new CompositEggResetListener(this);
        // GONE takes no space until show() makes the view visible.
        setVisibility(GONE);
        this.paint = new Paint();
    }

    public CompositEggAnimView(Context context) {
        super(context);
        this.paint = null;
        this.animState = 0;
        this.pendingStart = false;
        this.running = false;
        this.callback = null;
        this.scaleInListener = new CompositEggEndListener(this);
        this.scaleOutListener = new CompositEggResetListener(this);
        setVisibility(GONE);
        this.paint = new Paint();
    }

    public CompositEggAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = null;
        this.animState = 0;
        this.pendingStart = false;
        this.running = false;
        this.callback = null;
        this.scaleInListener = new CompositEggEndListener(this);
        this.scaleOutListener = new CompositEggResetListener(this);
        setVisibility(GONE);
        this.paint = new Paint();
    }

    private void stopAnimation() {
        clearAnimation();
        setVisibility(GONE);
        this.running = false;
        this.pendingStart = false;
    }

    private void startScaleIn() {
        this.animState = 1;
        clearAnimation();
        AnimationSet animSet = new AnimationSet(true);
        // Grows from 0 to 4 times full size about the centre; fill-after holds 4x when the second
        // ends, which is the size the scale-out starts from.
        ScaleAnimation animation = new ScaleAnimation(0.0f, 4.0f, 0.0f, 4.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        animSet.addAnimation(animation);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setFillAfter(true);
        animSet.setDuration(1000L);
        animSet.setAnimationListener(this.scaleInListener);
        startAnimation(animSet);
        this.running = true;
    }

    final void startScaleOut() {
        this.animState = 2;
        clearAnimation();
        AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(4.0f, 2.0f, 4.0f, 2.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        scaleAnimation.setAnimationListener(this.scaleOutListener);
        animSet.addAnimation(scaleAnimation);
        // Together with the scale child this shrinks 4x to 2x about the centre while rising 40 px;
        // the set's bounce interpolator and 1 s duration apply to both children.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -40.0f);
        animSet.addAnimation(translateAnimation);
        animSet.setInterpolator(new BounceInterpolator());
        animSet.setFillAfter(true);
        animSet.setDuration(1000);
        startAnimation(animSet);
        this.running = true;
    }

    /**
     * Ends the effect at any point: clears the state and the animation, hides the view and reports
     * onFinished.
     */
    public void dismiss() {
        this.animState = 0;
        stopAnimation();
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }

    /**
     * On a laid-out view this path starts the scale-in whatever state is passed, and
     * startScaleIn() then sets animState to 1. Only the deferred path in onLayout() goes straight
     * to the scale-out for state 2. The view becomes visible on both paths.
     */
    public void show(int state, AnimEventListener listener) {
        this.animState = state;
        this.callback = listener;
        // Stops a running effect first so the new one starts from an idle view; stopAnimation()
        // also drops any deferred start.
        if (this.running) {
            stopAnimation();
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            this.pendingStart = true;
        } else {
            this.running = true;
            startScaleIn();
            if (this.callback != null) {
                this.callback.onStarted();
            }
        }
        setVisibility(VISIBLE);
    }

    @Override // android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag is cleared before starting, so each deferred start runs once and later layouts
        // do nothing. Here running is set and onStarted sent only when a callback exists.
        if (this.pendingStart) {
            this.pendingStart = false;
            if (this.animState == 1) {
                startScaleIn();
            } else if (this.animState == 2) {
                startScaleOut();
            }
            if (this.callback != null) {
                this.running = true;
                this.callback.onStarted();
            }
        }
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }
}
