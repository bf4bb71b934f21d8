/*
 * Measures each current child page with unbounded height to find the tallest, then gives the pager
 * an exact height of that plus its vertical padding, capped by an AT_MOST limit. An EXACTLY height
 * from the parent is passed on unchanged.
 */
package com.dralarel.doctor.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager as high as its tallest page (a plain pager takes all the height it is offered).
 */
public class WrapHeightViewPager extends ViewPager {

    public WrapHeightViewPager(Context context) {
        super(context);
    }

    public WrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // An unspecified width is passed to the pages as unspecified with size 0; otherwise they
        // get the pager's own width spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : widthMeasureSpec;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only current children are measured; a page the adapter has not yet instantiated adds
            // nothing to the height.
            child.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Under AT_MOST the tallest height is capped to the offered size: pages of 500 and 300 px
        // under AT_MOST 400 give 400.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Padding is added after the cap, so the final height can exceed an AT_MOST limit by
            // the top and bottom padding.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
