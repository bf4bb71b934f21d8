package com.dralarel.doctor.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress dial: a grey arc of 270 degrees, the part done drawn over it in the progress colour,
 * and the percentage in the middle. The percentage is also the view's content description.
 */
public class DashboardView extends View {
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int dashColor = Color.LTGRAY;
    private int dashProColor = Color.BLUE;
    private int progress;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(48);
        setDashProgress(0);
    }

    /** Text size of the percentage, in pixels. */
    public void setDashTitleSize(int px) {
        titlePaint.setTextSize(px);
        invalidate();
    }

    public void setDashTitleColor(int color) {
        titlePaint.setColor(color);
        invalidate();
    }

    /** Colour of the part done. */
    public void setDashProColor(int color) {
        dashProColor = color;
        invalidate();
    }

    /** Colour of the whole arc. */
    public void setDashColor(int color) {
        dashColor = color;
        invalidate();
    }

    /** Progress in percent, 0 to 100. */
    public void setDashProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        setContentDescription(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(dashColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(dashProColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, arcPaint);
        float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
        canvas.drawText(progress + "%", getWidth() / 2f, baseline, titlePaint);
    }
}
