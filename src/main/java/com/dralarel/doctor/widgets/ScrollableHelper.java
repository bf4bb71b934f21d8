package com.dralarel.doctor.widgets;

import android.view.View;

/**
 * Tells a ScrollableLayout whether the inner view it hands the scroll to (the current page's
 * scrollable view) is at its top.
 */
public class ScrollableHelper {

    /** A page whose view scrolls inside a ScrollableLayout. */
    public interface ScrollableContainer {
        /** The view that scrolls, or null before the page has one. */
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** Whether the current page's view is scrolled to its top; true when there is none. */
    public boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
