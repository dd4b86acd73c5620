/*
 * Animates a mushroom sprite with a half-second grow-in from its bottom centre followed by a
 * looping squash-and-stretch sequence. The phase is kept in the inherited variant field so begin()
 * can restart it. setup() counts ten calls down from prepare(); at zero it stops the view, plays
 * sound 22 and reports progress 1 to the inherited listener.
 */
package torritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import torritec.billing.SoundManager;

public class MushroomAnimView extends FrameAnimView {
    private final int initialCount = 10;
    private Animation.AnimationListener pulseChainListener = new MushroomAnimListener(this);
    private int remaining = 10;

    private void startGrowIn() {
        this.variant = 1;
        clearAnimation();
        // Grows from 0.1x to full size about the bottom centre, so the bottom edge stays in place.
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, getWidth() / 2.0f, getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(this.pulseChainListener);
        startAnimation(animation);
        this.running = true;
    }

    final void startPulseSequence() {
        this.variant = 2;
        clearAnimation();
        AnimationSet animSet = new AnimationSet(false);
        // The set multiplies its children's scales, so each step scales what the steps before it
        // left (the width returns by 1 / 0.9, the height by 1 / 1.05). Fill-after holds each result.
        ScaleAnimation scaleUp = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.05f, getWidth() / 2.0f, getHeight() / 2.0f);
        // One 3 s pass: height goes to 1.05x from 0 to 0.5 s, then holds; width goes to 0.9x from
        // 1.0 to 1.5 s and back from 1.5 to 2.0 s, then holds; height returns from 2.5 to 3.0 s.
        scaleUp.setDuration(500);
        scaleUp.setFillAfter(true);
        animSet.addAnimation(scaleUp);
        ScaleAnimation squash = new ScaleAnimation(1.0f, 0.9f, 1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        squash.setDuration(500);
        squash.setStartOffset(1000);
        squash.setFillAfter(true);
        animSet.addAnimation(squash);
        ScaleAnimation stretch = new ScaleAnimation(1.0f, 1.0f / 0.9f, 1.0f, 1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
        stretch.setDuration(500);
        stretch.setStartOffset(1500);
        animSet.addAnimation(stretch);
        stretch.setFillAfter(true);
        ScaleAnimation scaleDown = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f / 1.05f, getWidth() / 2.0f, getHeight() / 2.0f);
        scaleDown.setDuration(500);
        scaleDown.setStartOffset(2500);
        scaleDown.setFillAfter(true);
        animSet.addAnimation(scaleDown);
        // The whole 3 s set repeats forever and shares pulseChainListener with the grow-in.
        animSet.setRepeatCount(Animation.INFINITE);
        animSet.setAnimationListener(this.pulseChainListener);
        startAnimation(animSet);
        this.running = true;
    }

    @Override
    public void begin() {
        if (this.variant == 1) {
            startGrowIn();
        } else if (this.variant == 2) {
            startPulseSequence();
        }
    }

    @Override
    public void prepare() {
        // Refilling the count before the grow-in gives each fresh run ten setup() calls.
        this.remaining = 10;
        startGrowIn();
    }

    @Override
    public void clearFrames() {
    }

    @Override
    public void setup() {
        this.remaining--;
        // Example: after prepare() the first nine calls only count down from 10 to 1, and the
        // tenth reaches 0 and ends the run. Any further calls before the next prepare() go below
        // zero and repeat the ending.
        if (this.remaining <= 0) {
            stop();
            SoundManager.getInstance().playSound(22);
            if (this.listener != null) {
                this.listener.onProgress(1);
            }
        }
    }

    public MushroomAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MushroomAnimView(Context context) {
        super(context);
    }

    public MushroomAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
