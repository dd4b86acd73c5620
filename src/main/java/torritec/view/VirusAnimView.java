/*
 * Drops three copies of one bitmap from the top of the view to resting lines near the bottom, bobs
 * them up and down, and overlays a five-frame hit effect on the middle copy. start copies its flag
 * into all three sprite states; startFall loads the bitmap and places the sprites, running at once
 * if the view has a size or later from onLayout. onDraw moves each sprite one pixel per pass and
 * keeps invalidating itself. Each step plays a sound and starts an effect, and the run ends on the
 * maxRepeats-th step, when finish hides the view.
 */
package torritec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import jp.co.telvivio.torritec.R;

import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.listener.AnimEventListener;

public class VirusAnimView extends View{

    /**
     * Number of step() calls before the run finishes; startFall() resets the count on every
     * start.
     */
    private final int maxRepeats = 10;
    /**
     * Set by startFall; start uses it to tear down a run already in progress before starting
     * again.
     */
    public boolean running = false;
    private Paint	paint	= null;

    private Bitmap bitmap						= null;

    private AnimEventListener listener 			= null;

    /**
     * Anchor of each sprite: draws subtract bmp_width and bmp_height, so (x, y) is the bitmap's
     * bottom-right corner.
     */
    private float	xA	= 0.0F;
    private float	yA	= 0.0F;
    private float	xB	= 0.0F;
    private float	yB	= 0.0F;
    private float	xC	= 0.0F;
    private float	yC	= 0.0F;

    /**
     * Phase of each sprite: 1 falls, 2 bobs, and any other value makes onDraw return without
     * drawing or invalidating.
     */
    private int state_a						= 0;
    private int state_b						= 0;
    private int state_c						= 0;


    /**
     * Counts down in step; reaching 0 ends the run.
     */
    private int repeat = maxRepeats;
    /**
     * Effect frame drawn over the middle sprite on the next pass, -1 for none; type picks the
     * bitmap group in GameData effectBitmaps.
     */
    public int		pat			= -1;
    public int		type = 0;

    private boolean			pendingStart		= false;


    /**
     * Bob direction passed to getOffset; startFall sets each to 1, so every sprite's first bob
     * moves down.
     */
    private int				stateA1			= 0;
    private int				stateB1			= 0;
    private int				stateC1			= 0;

    private int 			bmp_width	= 0;
    private int				bmp_height	= 0;

    // {horizontal position in percent of the width, resting offset from the bottom in dp}
    private final int[] layoutA={40,5};
    private final int[] layoutB={50,10};
    private final int[] layoutC={60,7};
    public VirusAnimView(Context context){
        super(context);
        // GONE keeps the view hidden until start().
        setVisibility(View.GONE);
        paint = new Paint();
    }

    public VirusAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
        paint = new Paint();
    }

    public VirusAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVisibility(View.GONE);
        paint = new Paint();
    }


    // Vertical step for the bobbing motion: 0 moves up, 1 moves down
    private int[] getOffset(int state){
        // Any state other than 0 or 1 gives a step of 0, so the sprite holds still; the x step is
        // always 0.
        int[] out = new int[2];
        int y = 0;
        switch(state)
        {
            case 0:
                y = -1;
                break;
            case 1:
                y = 1;
                break;
        }
        out[0] = 0;
        out[1] = y;
        return out;
    }

    private void finishAdv()
    {

    }

    private void completed()
    {
        // Hides and stops the view without notifying the listener; finish adds the listener call.
        clearAnimation();
        setVisibility(View.GONE);

        running = false;
        pendingStart = false;

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        if(pendingStart){
            pendingStart = false;
            // Start deferred until the view has a size
            if(state_a == 1 || state_b == 1 || state_c == 1){
                // startFall runs only when start was given a flag of 1; with another flag the
                // listener still hears onStarted, but no bitmap is loaded and nothing is placed.
                startFall();
            }
            if(listener != null){
                listener.onStarted();
            }
        }
    }

    private void startFall() {
        running = true;
        // Each start gets a full set of maxRepeats steps again.
        repeat = maxRepeats;

        // The bitmap is decoded again on every start.
        bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.trouble003);
        bmp_width = bitmap.getWidth();
        bmp_height = bitmap.getHeight();

        // The added half-width centres the bitmap on its layout percent: with a 1000 px width and
        // an 80 px bitmap, xA = 400 + 40 = 440, so the bitmap spans 360 to 440.
        xA = (float)layoutA[0] * getWidth()/100.0F + bitmap.getWidth()/2.0F;
        yA = 0.0F;
        xB = (float)layoutB[0] * getWidth()/100.0F + bitmap.getWidth()/2.0F;
        yB = 0.0F;
        xC = (float)layoutC[0] * getWidth()/100.0F + bitmap.getWidth()/2.0F;
        yC = 0.0F;

        stateA1 = 1;
        stateB1 = 1;
        stateC1 = 1;

        // Drops any effect left over from a previous run.
        pat = -1;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch(state_a)
        {
            // Falling down to the resting line
            case 1:
                // The sprite falls one pixel per pass until y equals the height minus its dp
                // offset in pixels; with a 400 px height and density 2, A rests at 400 - 10 = 390
                // after 390 passes. The exact match works because y starts at 0 and grows by 1.
                if(yA == getHeight() - (int)(layoutA[1]*getResources().getDisplayMetrics().density))
                {
                    state_a = 2;
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xA - bmp_width, yA - bmp_height, paint);
                }
                else
                {
                    // The falling sprite is drawn one pixel right of and below its anchor, at the
                    // position the next line moves y to.
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xA + 1 - bmp_width, yA + 1 - bmp_height, paint);
                    yA++;
                }
                break;

            // Bobbing around the resting line
            case 2:
                int state2 = 0;
                // Direction flips at 3 dp above or below A's rest line; with density 2 and a 400
                // px height the band is 384 to 396, so A moves down from 390 to 396, then up to
                // 384, and so on.
                if(yA <= getHeight() - (int)((layoutA[1]+3)*getResources().getDisplayMetrics().density) || yA >= getHeight() - (int)((layoutA[1]-3)*getResources().getDisplayMetrics().density))
                {
                    state2 = (stateA1 + 1)%2;
                    stateA1 = state2;
                }
                state2 = stateA1;
                int[] offsetsA = getOffset(state2);
                if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xA - bmp_width, yA + offsetsA[1] - bmp_height, paint);
                yA += offsetsA[1];
                break;

            // A sprite that is neither falling nor bobbing ends the whole pass, so B, C and the
            // effect are skipped and no invalidate is made, which stops the redraw loop.
            default:
                return;
        }

        // B follows A's logic, with its own rest line and a 5 dp bob band.
        switch(state_b)
        {
            case 1:
                if(yB == getHeight() - (int)(layoutB[1]*getResources().getDisplayMetrics().density))
                {
                    state_b = 2;
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xB - bmp_width, yB - bmp_height, paint);
                }
                else
                {
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xB + 1 - bmp_width, yB + 1 - bmp_height, paint);
                    yB++;
                }
                break;
            case 2:
                int state2 = 0;
                if(yB <= getHeight() - (int)((layoutB[1]+5)*getResources().getDisplayMetrics().density) || yB >= getHeight() - (int)((layoutB[1]-5)*getResources().getDisplayMetrics().density))
                {
                    state2 = (stateB1 + 1)%2;
                    stateB1 = state2;
                }
                state2 = stateB1;
                int[] offsetsB = getOffset(state2);
                if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xB - bmp_width, yB + offsetsB[1] - bmp_height, paint);
                yB += offsetsB[1];
                break;

            default:
                return;
        }

        // C follows the same logic with a 4 dp band; the three bands differ, so the sprites bob
        // out of step.
        switch(state_c)
        {
            case 1:
                if(yC == getHeight() - (int)(layoutC[1]*getResources().getDisplayMetrics().density))
                {
                    state_c = 2;
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xC - bmp_width, yC - bmp_height, paint);
                }
                else
                {
                    if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xC + 1 - bmp_width, yC + 1 - bmp_height, paint);
                    yC++;
                }
                break;
            case 2:
                int state2 = 0;
                if(yC <= getHeight() - (int)((layoutC[1]+4)*getResources().getDisplayMetrics().density) || yC >= getHeight() - (int)((layoutC[1]-4)*getResources().getDisplayMetrics().density))
                {
                    state2 = (stateC1 + 1)%2;
                    stateC1 = state2;
                }
                state2 = stateC1;
                int[] offsetsC = getOffset(state2);
                if(bitmap!=null && paint!=null) canvas.drawBitmap(bitmap, xC - bmp_width, yC + offsetsC[1] - bmp_height, paint);
                yC += offsetsC[1];
                break;

            default:
                return;
        }



        // Hit effect frames drawn over the middle virus
        if(pat>=0)
        {
            // The effect bitmap is centred on B's anchor point (xB, yB).
            List<List<Bitmap>> effectBitmaps = GameData.getInstance().effectBitmaps;
            if(effectBitmaps!=null)
            {
                int b_size = effectBitmaps.size();
                if (b_size > type && type >= 0) {
                    List<Bitmap> bmp = effectBitmaps.get(type);
                    if (bmp != null) {
                        int size = bmp.size();
                        if (size > pat) {
                            if (pat >= 0) {
                                Bitmap out = bmp.get(pat);
                                canvas.drawBitmap(out, xB - (out.getWidth() / 2.0F), yB - (out.getHeight() / 2.0F), paint);
                            }
                        }
                    }
                }
            }

            // One effect frame per pass; after the fifth, pat returns to -1 and no effect is
            // drawn.
            pat++;
            if(pat == 5)
            {
                pat = -1;
            }
        }

        // Asking for the next pass every time keeps the fall, the bob and the effect moving at the
        // display's redraw rate.
        invalidate();
    }

    /**
     * Each call plays one of two sounds, counts repeat down and restarts the effect at frame 0 in
     * a random group of 0 or 1.
     */
    public void step(){
        if(GameData.getInstance().getRandom().nextInt(10000)%2==0){
            SoundManager.getInstance().playSound(20);
        }
        else{
            SoundManager.getInstance().playSound(21);
        }
        repeat--;

        type = GameData.getInstance().getRandom().nextInt(10000)%2;
        pat = 0;

        // finish runs first, so the listener gets onFinished before onProgress(1), and sound 22
        // plays after the view is hidden.
        if(repeat<=0) {
            finish();
            SoundManager.getInstance().playSound(22);
            if(listener != null) {
                listener.onProgress(1);
            }
        }
    }

    /**
     * The flag becomes every sprite's phase: 1 starts the fall, and 0 leaves onDraw with nothing
     * to draw.
     */
    public void start(int effectFlag, AnimEventListener listener){
        state_a = effectFlag;
        state_b = effectFlag;
        state_c = effectFlag;
        this.listener = listener;
        if(running) completed();
        // Before the first layout the size is 0, so startFall waits for onLayout.
        if(getWidth() > 0 && getHeight() > 0){
            startFall();
            if(listener != null) {
                listener.onStarted();
            }
        }else{
            pendingStart = true;
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Zeroing the phases makes the next onDraw return early, which ends the invalidate loop;
     * completed hides the view before onFinished is sent.
     */
    public void finish(){
        state_a = 0;
        state_b = 0;
        state_c = 0;
        finishAdv();
        completed();
        if(listener != null) {
            listener.onFinished();
        }
    }
}
