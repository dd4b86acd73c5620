/*
 * Runs one looping attention effect on a message, chosen by messageAnimationType at the moment the
 * effect starts. Type 0 rocks the message about its bottom centre, type 1 makes it blink, and any
 * other value leaves it still. prepare() starts the effect, and so does begin() when variant is 1,
 * so the type has to be set before either call to take effect.
 */
package torritec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

public class MessageAnimView extends FrameAnimView {
    private int messageAnimationType = 0;

    private void startEffect() {
        variant = 1;
        clearAnimation();
        switch (this.messageAnimationType) {
            case 0: {
                // The angle runs from 0 to 1 degree; with CycleInterpolator(1) the view tips to
                // +1, back through 0 to -1 and home again each second.
                RotateAnimation animation = new RotateAnimation(0.0f, 1.0f, getWidth() / 2.0f, getHeight());
                animation.setInterpolator(new CycleInterpolator(1.0f));
                animation.setDuration(1000);
                animation.setRepeatCount(Animation.INFINITE);
                setAnimation(animation);
                this.running = true;
                break;
            }
            case 1: {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                // REVERSE makes each repeat run backwards, so the message fades in over 1.5 s and
                // out over 1.5 s without end.
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                alphaAnimation.setDuration(1500);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                setAnimation(alphaAnimation);
                this.running = true;
            }
        }
    }

    @Override
    public void begin() {
        if (this.variant == 1) {
            startEffect();
        }
    }

    @Override
    public void prepare() {
        startEffect();
    }

    @Override
    public void clearFrames() {
    }

    @Override
    public void setup() {
    }

    public int getMessageAnimationType() {
        return this.messageAnimationType;
    }

    public void setMessageAnimationType(int messageAnimationType) {
        this.messageAnimationType = messageAnimationType;
    }

    public MessageAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageAnimView(Context context) {
        super(context);
    }

    public MessageAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
