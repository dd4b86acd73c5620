/*
 * Flies a mosquito sprite across the view frame by frame and counts down buzz events until it is
 * gone. start() stores the mode and callback and either begins the flight or defers it to
 * onLayout() until the view has a size. In mode 1 onDraw() dives the sprite diagonally into view,
 * then switches to mode 2, where it moves one pixel per frame and bounces off the edges. Each
 * onDraw() calls invalidate() to get the next frame, and the loop ends only when mode returns to
 * 0. Each tick() plays a buzz and shows a five-frame effect, and the tenth one ends the flight.
 */
package torritec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import jp.co.telvivio.torritec.R;

import torritec.billing.SoundManager;
import torritec.data.GameData;
import torritec.listener.AnimEventListener;

public class MosquitoAnimView extends View {
    public boolean active;
    private Paint paint;
    private Bitmap flippedSprite;
    private Bitmap sprite;
    private AnimEventListener callback;
    /**
     * 0 is idle (nothing drawn, no further redraws), 1 is the entry dive and 2 is bouncing.
     */
    private int mode;
    private int hopsLeft;
    /**
     * Frame of the buzz effect to draw next, 0 to 4, or -1 when no effect is playing.
     */
    public int frameIndex;
    public int effectIndex;
    private boolean pendingStart;
    private float viewWidth;
    private float viewHeight;
    private float posX;
    private float posY;
    private int spriteWidth;
    private int spriteHeight;
    private final int initialHops = 10;
    private int direction;

    /**
     * forward flips the horizontal part of the step (0 and 3 swap, 1 and 2 swap) and is used at
     * the left and right edges. Otherwise the vertical part flips (0 and 1 swap, 2 and 3 swap),
     * which is used at the top and bottom edges.
     */
    private void advanceDirection(boolean forward) {
        switch (this.direction) {
            case 0:
                if (forward) {
                    this.direction = 3;
                    break;
                } else {
                    this.direction = 1;
                    break;
                }
            case 1:
                if (forward) {
                    this.direction = 2;
                    break;
                } else {
                    this.direction = 0;
                    break;
                }
            case 2:
                if (forward) {
                    this.direction = 1;
                    break;
                } else {
                    this.direction = 3;
                    break;
                }
            case 3:
                if (forward) {
                    this.direction = 0;
                    break;
                } else {
                    this.direction = 2;
                    break;
                }
        }
    }

    private void stopFlight() {
        clearAnimation();
        setVisibility(GONE);
        this.active = false;
        this.pendingStart = false;
    }

    private void startFlight() {
        this.active = true;
        // Each start refills the ten buzzes and puts the sprite at the top-left corner heading
        // down and right. The view size is read only here and is not refreshed on later layouts.
        this.hopsLeft = 10;
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.direction = 1;
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        this.sprite = BitmapFactory.decodeResource(getResources(), R.drawable.trouble002);
        this.spriteWidth = this.sprite.getWidth();
        this.spriteHeight = this.sprite.getHeight();
        Matrix flip = new Matrix();
        // The mirrored copy is drawn while the sprite heads right (directions 0 and 1); the
        // original is drawn while it heads left.
        flip.preScale(-1.0f, 1.0f);
        this.flippedSprite = Bitmap.createBitmap(this.sprite, 0, 0, this.sprite.getWidth(), this.sprite.getHeight(), flip, false);
        invalidate();
    }

    private void onStarted() {
    }

    private void playBuzz() {
        // Picks sound 20 or 21 by the parity of a random number.
        if (GameData.getInstance().getRandom().nextInt(10000) % 2 == 0) {
            SoundManager.getInstance().playSound(20);
        } else {
            SoundManager.getInstance().playSound(21);
        }
        this.hopsLeft--;
        // Chooses one of two effect strips in GameData.effectBitmaps and restarts its frames from
        // 0.
        this.effectIndex = GameData.getInstance().getRandom().nextInt(10000) % 2;
        this.frameIndex = 0;
        // On the tenth call since the last start, finish() hides the view and sends onFinished,
        // then sound 22 plays and progress 1 is reported, in that order.
        if (this.hopsLeft <= 0) {
            finish();
            SoundManager.getInstance().playSound(22);
            if (this.callback != null) {
                this.callback.onProgress(1);
            }
        }
    }

    private void startIfReady() {
        if (this.mode == 1) {
            startFlight();
        }
    }

    // Diagonal step {dx, dy} for the current direction
    private int[] getStep() {
        int dx;
        int dy;
        // Screen y grows downwards, so 0 is up-right, 1 down-right, 2 down-left and 3 up-left.
        switch (direction) {
            case 0: {
                dx = 1;
                dy = -1;
                break;
            }
            case 1: {
                dx = 1;
                dy = 1;
                break;
            }
            case 2: {
                dx = -1;
                dy = 1;
                break;
            }
            case 3: {
                dx = -1;
                dy = -1;
                break;
            }
            default: {
                dx = 0;
                dy = 0;
                break;
            }
        }
        return new int[]{dx, dy};
    }

    public void tick() {
        playBuzz();
    }

    public void start(int mode, AnimEventListener callback) {
        this.mode = mode;
        this.frameIndex = -1;
        this.callback = callback;
        if (this.active) {
            stopFlight();
        }
        if (getWidth() <= 0 || getHeight() <= 0) {
            this.pendingStart = true;
        } else {
            // On this path the flight is set up for any mode, but only modes 1 and 2 move and draw
            // it.
            startFlight();
            if (this.callback != null) {
                this.callback.onStarted();
            }
        }
        setVisibility(VISIBLE);
    }

    public void finish() {
        this.mode = 0;
        onStarted();
        stopFlight();
        if (this.callback != null) {
            this.callback.onFinished();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (this.mode) {
            case 1: {
                // The switch to mode 2 takes effect from the next frame; this frame still moves as
                // part of the dive.
                if (this.posY >= this.viewHeight) {
                    this.mode = 2;
                }
                // (w * 2) / 2 equals w, so x moves w / h per frame while y moves 2, and the dive
                // ends after h / 2 frames with x at w / 2. Example: a 480 x 800 view gives 0.6 px
                // per frame and 400 frames, ending near x 240.
                float step = ((this.viewWidth * 2.0f) / 2.0f) / this.viewHeight;
                Bitmap bitmap = (this.direction == 0 || this.direction == 1) ? this.flippedSprite : this.sprite;
                if (this.flippedSprite != null && this.sprite != null && this.paint != null) {
                    // A position marks the sprite's bottom-right corner, which is why its size is
                    // subtracted; the sprite is drawn where it will be after this frame's move.
                    canvas.drawBitmap(bitmap, (this.posX + step) - this.spriteWidth, (this.posY + 2.0f) - this.spriteHeight, this.paint);
                }
                this.posX += step;
                this.posY += 2.0f;
                break;
            }
            case 2: {
                // Only the first matching edge is handled each frame, left and right before top
                // and bottom, and the position is set one pixel inside that edge so the next frame
                // does not bounce again. Right after the dive, with x between the side limits,
                // this reaches the bottom edge and turns direction 1 into 0.
                if (this.posX <= this.spriteWidth) {
                    advanceDirection(true);
                    this.posX = this.spriteWidth + 1;
                } else if (this.posX >= this.viewWidth) {
                    advanceDirection(true);
                    this.posX = this.viewWidth - 1.0f;
                } else if (this.posY <= this.spriteHeight) {
                    advanceDirection(false);
                    this.posY = this.spriteHeight + 1;
                } else if (this.posY >= this.viewHeight) {
                    advanceDirection(false);
                    this.posY = this.viewHeight - 1.0f;
                }
                int[] step = getStep();
                Bitmap bitmap = (this.direction == 0 || this.direction == 1) ? this.flippedSprite : this.sprite;
                if (this.flippedSprite != null && this.sprite != null && this.paint != null) {
                    canvas.drawBitmap(bitmap, (this.posX + step[0]) - this.spriteWidth, (this.posY + step[1]) - this.spriteHeight, this.paint);
                }
                this.posX += step[0];
                this.posY += step[1];
                break;
            }
            default:
                return;
        }
        if (this.frameIndex >= 0) {
            List<List<Bitmap>> buzzFrames = GameData.getInstance().effectBitmaps;
            // The effect frame is centred on the sprite's corner point. If the frames are missing
            // or too short, drawing is skipped but the index still advances, so the effect still
            // ends after five frames.
            if (buzzFrames != null && buzzFrames.size() > this.effectIndex && this.effectIndex >= 0
                    && buzzFrames.get(this.effectIndex) != null
                    && buzzFrames.get(this.effectIndex).size() > this.frameIndex
                    && this.frameIndex >= 0) {
                Bitmap buzzFrame = buzzFrames.get(this.effectIndex).get(this.frameIndex);
                canvas.drawBitmap(buzzFrame, this.posX - (buzzFrame.getWidth() / 2.0f), this.posY - (buzzFrame.getHeight() / 2.0f), this.paint);
            }
            this.frameIndex++;
            if (this.frameIndex == 5) {
                this.frameIndex = -1;
            }
        }
        // Asks for the next frame; with mode 0 the switch returns above, so the loop stops.
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.pendingStart) {
            this.pendingStart = false;
            // Unlike the immediate path in start(), only mode 1 starts the flight here, though
            // onStarted is sent for any mode.
            startIfReady();
            if (this.callback != null) {
                this.callback.onStarted();
            }
        }
    }

    public MosquitoAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.active = false;
        this.paint = null;
        this.flippedSprite = null;
        this.sprite = null;
        this.callback = null;
        this.mode = 0;
        this.hopsLeft = this.initialHops;
        this.frameIndex = -1;
        this.effectIndex = 0;
        this.pendingStart = false;
        this.viewWidth = 0.0f;
        this.viewHeight = 0.0f;
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.direction = 0;
        setVisibility(GONE);
        this.paint = new Paint();
    }

    public MosquitoAnimView(Context context) {
        super(context);
        this.active = false;
        this.paint = null;
        this.flippedSprite = null;
        this.sprite = null;
        this.callback = null;
        this.mode = 0;
        this.hopsLeft = this.initialHops;
        this.frameIndex = -1;
        this.effectIndex = 0;
        this.pendingStart = false;
        this.viewWidth = 0.0f;
        this.viewHeight = 0.0f;
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.direction = 0;
        setVisibility(GONE);
        this.paint = new Paint();
    }

    public MosquitoAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.active = false;
        this.paint = null;
        this.flippedSprite = null;
        this.sprite = null;
        this.callback = null;
        this.mode = 0;
        this.hopsLeft = this.initialHops;
        this.frameIndex = -1;
        this.effectIndex = 0;
        this.pendingStart = false;
        this.viewWidth = 0.0f;
        this.viewHeight = 0.0f;
        this.posX = 0.0f;
        this.posY = 0.0f;
        this.spriteWidth = 0;
        this.spriteHeight = 0;
        this.direction = 0;
        setVisibility(GONE);
        this.paint = new Paint();
    }
}
