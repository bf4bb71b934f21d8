// Stand-in for the unserved PhotoView library: written from this app's callers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView showing its picture fitted to the view (no zooming), which reports single taps
 * outside the picture's displayed bounds to an OnOutsidePhotoTapListener.
 */
public class PhotoView extends ImageView {

    private OnOutsidePhotoTapListener outsideListener;
    private final GestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (outsideListener != null && !pictureBounds().contains(e.getX(), e.getY())) {
                    outsideListener.onOutsidePhotoTap(PhotoView.this);
                    return true;
                }
                return performClick();
            }
        });
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsideListener = listener;
    }

    /** Where the drawable is drawn, in view coordinates (empty when there is none). */
    private RectF pictureBounds() {
        Drawable d = getDrawable();
        RectF r = new RectF();
        if (d == null) return r;
        r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        if (r.width() <= 0 || r.height() <= 0) r.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        else getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
