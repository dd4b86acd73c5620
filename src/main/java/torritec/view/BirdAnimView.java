/*
 * Animates a bird sprite in two phases, a half-second fade-in and then an endless sway, and keeps
 * the phase in the inherited variant field so begin() can restart whichever phase was last
 * running. Each setup() call uses up one of ten counts. The tenth call stops the view, plays sound
 * 22 and reports progress 1 to the inherited listener. prepare() refills the count and starts
 * again from the fade-in.
 */
package torritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import torritec.billing.SoundManager;

public class BirdAnimView extends FrameAnimView {
    private final int initialCount = 10;
    /**
     * Attached only to the fade-in; the endless sway has no listener.
     */
    private Animation.AnimationListener swayChainListener = new BirdAnimListener(this);
    private int remaining = 10;

    private void startFadeIn() {
        variant = 1;
        clearAnimation();
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setAnimationListener(this.swayChainListener);
        startAnimation(animation);
        this.running = true;
    }

    final void startSway() {
        variant = 2;
        clearAnimation();
        // CycleInterpolator(1) runs one sine period every 2 s, so the offset swings from 0 out to
        // (+10, +5) px, back through 0 to (-10, -5) and home again.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 5.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(1.0f));
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        startAnimation(translateAnimation);
        this.running = true;
    }

    @Override
    public void begin() {
        if (this.variant == 1) {
            startFadeIn();
        } else if (this.variant == 2) {
            startSway();
        }
    }

    @Override
    public void prepare() {
        this.remaining = 10;
        startFadeIn();
    }

    @Override
    public void clearFrames() {
    }

    @Override
    public void setup() {
        this.remaining--;
        if (this.remaining <= 0) {
            stop();
            SoundManager.getInstance().playSound(22);
            if (this.listener != null) {
                this.listener.onProgress(1);
            }
        }
    }

    public BirdAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BirdAnimView(Context context) {
        super(context);
    }

    public BirdAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
