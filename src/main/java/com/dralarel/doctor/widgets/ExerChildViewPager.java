package com.dralarel.doctor.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the questions inside one page of the exercise pager. It scrolls its own pages;
 * at its first and last page it cannot scroll further, so the enclosing pager takes the swipe and
 * turns to its neighbouring page.
 */
public class ExerChildViewPager extends ViewPager {

    public ExerChildViewPager(Context context) {
        super(context);
    }

    public ExerChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
