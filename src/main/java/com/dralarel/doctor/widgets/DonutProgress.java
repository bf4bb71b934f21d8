/*
 * Draws a percentage ring from stored fields: the constructor reads progress and sizes from layout
 * attributes, each setter updates one field and calls invalidate, and onDraw lays the ring into
 * the largest centred square with the number and suffix in the middle. Progress passes through
 * clamp on both paths, so onDraw only sees 0 to 100.
 */
package com.dralarel.doctor.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dralarel.doctor.R;

/**
 * A ring showing a progress from 0 to 100: the finished part of the ring in one colour, the rest
 * in another, and the number with a "%" suffix in the middle. Text sizes are in sp, like
 * TextView.setTextSize; a layout may set them with donut_text_size and donut_suffix_text_size.
 */
public class DonutProgress extends View {
    private static final int MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private int progress;
    private float textSize;
    private float suffixTextSize;
    private float strokeWidth;
    private int textColor = Color.DKGRAY;
    private int finishedStrokeColor = Color.DKGRAY;
    private int unfinishedStrokeColor = Color.LTGRAY;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DonutProgress, defStyleAttr, 0);
        progress = clamp(a.getInt(R.styleable.DonutProgress_donut_progress, 0));
        // The defaults are sp turned into pixels, the unit getDimension returns, so the size
        // fields hold pixels either way; the stroke width default is also given in sp.
        textSize = a.getDimension(R.styleable.DonutProgress_donut_text_size, sp(10));
        suffixTextSize = a.getDimension(R.styleable.DonutProgress_donut_suffix_text_size, sp(7));
        strokeWidth = a.getDimension(R.styleable.DonutProgress_donut_stroke_width, sp(2));
        a.recycle();
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    public int getProgress() {
        return progress;
    }

    /** The progress in percent; values outside 0..100 are held to the nearer end. */
    public void setProgress(int progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public void setTextSize(float sp) {
        textSize = sp(sp);
        invalidate();
    }

    public void setSuffixTextSize(float sp) {
        suffixTextSize = sp(sp);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
        // keep the ring inside the square; a 200 by 300 view with a 6 px stroke gets size 200, top
        // 50 and an oval from (3, 53) to (197, 247).
        float half = strokeWidth / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left + half, top + half, left + size - half, top + size - half);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(unfinishedStrokeColor);
        canvas.drawOval(ring, ringPaint);
        ringPaint.setColor(finishedStrokeColor);
        // -90 starts the arc at twelve o'clock and positive sweeps run clockwise; at progress 25
        // the sweep is 360 * 25 / 100 = 90 degrees, ending at three o'clock.
        canvas.drawArc(ring, -90, 360f * progress / MAX, false, ringPaint);

        // The number and its smaller suffix share one baseline, centred as a whole.
        String number = String.valueOf(progress);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        float numberWidth = textPaint.measureText(number);
        // Measured at the number's size: ascent is negative, so subtracting half of ascent plus
        // descent puts the middle of the number's glyphs on the view's middle.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setTextSize(suffixTextSize);
        float suffixWidth = textPaint.measureText("%");
        // Both widths are known before drawing, so the pair is centred as one run: a 40 px number
        // and a 12 px suffix in a 100 px view start at x = 24, with the suffix at 64.
        float x = (getWidth() - numberWidth - suffixWidth) / 2;
        canvas.drawText("%", x + numberWidth, baseline, textPaint);
        // The paint goes back to the number's size after the suffix is drawn at its smaller size.
        textPaint.setTextSize(textSize);
        canvas.drawText(number, x, baseline, textPaint);
    }

    private static int clamp(int progress) {
        return Math.max(0, Math.min(MAX, progress));
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
