/*
 * Base ImageView that plays a short effect over its image, one bitmap per draw pass, and ties
 * starting to layout. start records the variant and listener. If the view already has a size,
 * start calls prepare and reports onStarted at once; otherwise pendingStart defers begin and
 * onStarted to the next onLayout. loop plays one of two sounds, picks a random bitmap group from
 * GameData's effectBitmaps, calls setup and sets frame to 0; onDraw then draws and invalidates
 * until five passes have run. stop clears the frames, hides the view and reports onFinished.
 */
package torritec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.listener.AnimEventListener;

public abstract class FrameAnimView extends ImageView {
	public abstract void begin();
	public abstract void clearFrames();
	public abstract void prepare();
	public abstract void setup();

	public Paint paint = null;
	public int variant = 0;
	/**
	 * Index of the effect bitmap drawn on the next pass; -1 means no effect is playing, so onDraw
	 * only draws the image.
	 */
	public int frame = -1;
	/**
	 * Selects which list in GameData effectBitmaps supplies the frames; loop sets it to 0 or 1.
	 */
	public int group = 0;
	public boolean pendingStart = false;
	public boolean running = false;
	public AnimEventListener listener = null;
	
    public FrameAnimView(Context context){
        super(context);
        setVisibility(View.GONE);
        paint = new Paint();
    }

    public FrameAnimView(Context context, AttributeSet attrs){
        super(context, attrs);
        setVisibility(View.GONE);
        paint = new Paint();
    }
    
    public FrameAnimView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setVisibility(View.GONE);
        paint = new Paint();
    }
    
    /**
     * Hides the view and clears both flags without telling the listener; stop adds the onFinished
     * call.
     */
    private void reset(){
        clearAnimation();
        setVisibility(View.GONE);
        running = false;
        pendingStart = false;
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom){
    	
        super.onLayout(changed, left, top, right, bottom);
        // A start requested before the view had a size runs here, once, on the next layout pass.
        if(pendingStart){
        	pendingStart = false;
        	begin();
            if(listener != null){
            	// On this deferred path running becomes true only when a listener is set, whereas
            	// start sets it in every case.
            	running = true;
                listener.onStarted();
            }
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Each pass advances frame and invalidates, so an effect lasts five passes (0, 1, 2, 3, 4)
        // before frame returns to -1 and the redraw loop stops.
        if(frame >= 0){
            List<List<Bitmap>> effectBitmaps = GameData.getInstance().effectBitmaps;             
            if(effectBitmaps!=null){
                int b_size = effectBitmaps.size();
                // An out-of-range group or frame draws nothing for this pass, but frame still
                // advances below.
                if (b_size > group && group >= 0) {
                    List<Bitmap> bmp = effectBitmaps.get(group);
                    if (bmp != null) {
                        int size = bmp.size();
                        if (size > frame) {
                            if (frame >= 0) {
                                Bitmap out = bmp.get(frame);                              
                                canvas.drawBitmap(out, 0, 0, paint);
                            }
                        }
                    }
                }
            }
            frame++;
            if(frame == 5){
                frame = -1;
            }
            invalidate();
        }
    }
    
    public void loop(){
        // nextInt(10000)%2 gives 0 or 1; the sound and the group come from separate draws, so they
        // are chosen independently.
        if(GameData.getInstance().getRandom().nextInt(10000)%2==0){
            SoundManager.getInstance().playSound(20);
        }
        else{
            SoundManager.getInstance().playSound(21);
        }
        group = GameData.getInstance().getRandom().nextInt(10000)%2;
        frame = 0;
        setup();
        invalidate();
    }
    
    public void start(int state, AnimEventListener listener){
        variant = state;

        this.listener = listener;
        // A start made while running resets first, so a second start restarts the effect rather
        // than stacking on it.
        if(running) reset();
        // Before the first layout, width and height are 0, so the start is deferred; the deferred
        // path calls begin instead of prepare.
        if(getWidth() > 0 && getHeight() > 0){
            running = true;
            prepare();
            if(listener != null){
                listener.onStarted();
            }
        }else{
            pendingStart = true;
        }
        // Set in both branches; while GONE the view gets no size, so a deferred start waits for
        // the layout that follows.
        setVisibility(View.VISIBLE);
    }
    
    public void stop(){
    	// variant and frame are cleared before the listener hears onFinished.
    	variant = 0;
    	frame = -1;
        clearFrames();
        reset();
        if(listener != null){
            listener.onFinished();
        }
    }
    
    @Override
    public void setImageBitmap(Bitmap bm){
    	super.setImageBitmap(bm);
    }
    
    @Override
    public void setImageDrawable(Drawable drawable){
    	super.setImageDrawable(drawable);
    }
    
    @Override
    public void setImageResource(int resId){
    	super.setImageResource(resId);
    }
}
