/*
 * Keeps an image pulsing in place in three stages that grow stronger as progress rises. setStage()
 * starts the gentle pulse for any nonzero stage, or defers it to onLayout() while the view has no
 * size. onProgress() moves stage 1 to 2 at 60 and stage 2 to 3 at 90, one stage per call.
 */
package torritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class EggAnimView extends ImageView {
    private boolean pendingStart;
    private boolean running;
    private int stage;

    private void stopAnimation() {
        clearAnimation();
        this.running = false;
        this.pendingStart = false;
    }

    private void startPulse() {
        stopAnimation();
        // The pivot is the bottom centre. With CycleInterpolator(1) the fraction runs 0, 1, 0, -1,
        // 0 over 2 s, so width swings between 1.0x and 1.1x while height swings between 1.05x and
        // 0.95x, in opposite directions.
        ScaleAnimation animation = new ScaleAnimation(1.05f, 1.0f, 1.0f, 1.05f, getWidth() / 2.0f, getHeight());
        animation.setInterpolator(new CycleInterpolator(1.0f));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
        this.running = true;
    }

    private void startFastPulse() {
        stopAnimation();
        // Same shape with twice the swing: width 1.0x to 1.2x, height 1.1x to 0.9x.
        ScaleAnimation animation = new ScaleAnimation(1.1f, 1.0f, 1.0f, 1.1f, getWidth() / 2.0f, getHeight());
        animation.setInterpolator(new CycleInterpolator(1.0f));
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
        this.running = true;
    }

    private void startFinalPulse() {
        ScaleAnimation animation = new ScaleAnimation(1.1f, 1.0f, 1.0f, 1.1f, getWidth() / 2.0f, getHeight());
        animation.setInterpolator(new CycleInterpolator(1.0f));
        // Same swing as the fast pulse at double speed, one cycle per second.
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
        this.running = true;
    }

    public void reset() {
        this.stage = 0;
        stopAnimation();
    }

    public void setStage(int stage) {
        this.stage = stage;
        if (this.running) {
            stopAnimation();
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            this.pendingStart = true;
        } else if (this.stage != 0) {
            startPulse();
        }
    }

    public void onProgress(int progress) {
        // Example: at stage 1, a call with 95 only reaches stage 2, and the next call with 90 or
        // more reaches stage 3. Stages 0 and 3 ignore progress.
        if (this.stage == 1 && progress >= 60) {
            this.stage = 2;
            startFastPulse();
        } else if (this.stage == 2 && progress >= 90) {
            this.stage = 3;
            startFinalPulse();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.pendingStart) {
            this.pendingStart = false;
            if (this.stage != 0) {
                startPulse();
            }
        }
    }

    public EggAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pendingStart = false;
        this.running = false;
        this.stage = 0;
    }

    public EggAnimView(Context context) {
        super(context);
        this.pendingStart = false;
        this.running = false;
        this.stage = 0;
    }

    public EggAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pendingStart = false;
        this.running = false;
        this.stage = 0;
    }
}
