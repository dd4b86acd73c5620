/*
 * Draws a horizontal progress bar from the shared status-bar bitmap in GameData, stretching a
 * strip one pixel wide across the filled part of the view. setCurProgress() stores a percentage
 * capped at 100 and redraws. setAscProgress() picks whether the bar grows with progress or shrinks
 * from full. onLayout() supplies the size, and nothing is drawn before layout or after
 * releasePaint().
 */
package torritec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import torritec.data.GameData;

public class MeterView extends View {
    private int barHeight;
    private int barWidth;
    private Paint paint;
    private int progress;
    private boolean ascending = true;

    private void ensurePaint() {
        if (this.paint == null) {
            this.paint = new Paint();
        }
    }

    public void releasePaint() {
        // After this onDraw() draws nothing, and no method here creates the paint again.
        this.paint = null;
    }

    public int getCurProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (GameData.getInstance().statusBarBitmap != null) {
            // 11.5 dp in pixels, for example 23 px at density 2; only this height of the bitmap's
            // first column is used.
            float barHalf = 11.5f * getResources().getDisplayMetrics().density;
            Rect source = new Rect(0, 0, 1, (int) barHalf);
            if (this.paint == null || this.barWidth == 0 || this.barHeight == 0) {
                return;
            }
            // Zero and negative progress end up here: an empty bar when ascending, full width when
            // descending.
            if (this.progress <= 0) {
                if (this.ascending) {
                    RectF dest = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
                    canvas.drawBitmap(GameData.getInstance().statusBarBitmap, source, dest, this.paint);
                } else {
                    RectF dest = new RectF(0.0f, 0.0f, this.barWidth, this.barHeight);
                    canvas.drawBitmap(GameData.getInstance().statusBarBitmap, source, dest, this.paint);
                }
            } else if (this.ascending) {
                // Example: with width 300 and progress 40 the bar fills 0 to 120 px; descending
                // fills 0 to 180.
                RectF dest = new RectF(0.0f, 0.0f, (float) this.barWidth * this.progress / 100.0f, this.barHeight);
                canvas.drawBitmap(GameData.getInstance().statusBarBitmap, source, dest, this.paint);
            } else {
                RectF dest = new RectF(0.0f, 0.0f, this.barWidth - ((float) this.barWidth * this.progress / 100.0f), this.barHeight);
                canvas.drawBitmap(GameData.getInstance().statusBarBitmap, source, dest, this.paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stores the size in pixels for the width sums in onDraw().
        this.barWidth = right - left;
        this.barHeight = bottom - top;
    }

    public void setAscProgress(boolean asc) {
        this.ascending = asc;
    }

    public void setCurProgress(int progress) {
        // Only the upper end is capped; values below 0 are kept and drawn as 0.
        this.progress = progress;
        if (this.progress > 100) {
            this.progress = 100;
        }
        invalidate();
    }

    public MeterView(Context context) {
        super(context);
        this.barWidth = 0;
        this.barHeight = 0;
        this.progress = 0;
        ensurePaint();
    }

    public MeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.barWidth = 0;
        this.barHeight = 0;
        this.progress = 0;
        ensurePaint();
    }

    public MeterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.barWidth = 0;
        this.barHeight = 0;
        this.progress = 0;
        ensurePaint();
    }
}
