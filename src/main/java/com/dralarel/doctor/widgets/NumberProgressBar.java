/*
 * Draws a progress bar over the padded area: setProgress clamps and stores the percent and also
 * publishes it as the content description, and onDraw splits the padded width at that percent into
 * two rectangles.
 */
package com.dralarel.doctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat horizontal bar: the reached part (progress of 100) on the left in one colour, the rest in
 * another.
 */
public class NumberProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private int reachedBarColor = 0xFF3498DB;
    private int unreachedBarColor = 0xFFCCCCCC;

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return progress;
    }

    /** progress from 0 to 100; other values are brought into that range. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setContentDescription(this.progress + "%");
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedBarColor = color;
        invalidate();
    }

    public void setUnreachedBarColor(int color) {
        unreachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // The split is proportional inside the padding: with left padding 10 and an inner width of
        // 200, progress 25 gives 10 + 200 * 25 / 100 = 60.
        float reached = left + (right - left) * progress / 100f;
        paint.setColor(reachedBarColor);
        // At 0 the reached rectangle has no width and at 100 the unreached one has none, so only
        // one colour shows.
        canvas.drawRect(left, top, reached, bottom, paint);
        paint.setColor(unreachedBarColor);
        canvas.drawRect(reached, top, right, bottom, paint);
    }
}
