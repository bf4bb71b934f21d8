/*
 * Supplies ShapeHintView's focus and normal drawables by loading the two resource ids given at
 * construction, each time the marks are rebuilt.
 */
package com.dralarel.doctor.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Page marks drawn with two drawable resources.
 */
public class IconHintView extends ShapeHintView {
    private final int focusResId;
    private final int normalResId;

    public IconHintView(Context context, int focusResId, int normalResId) {
        super(context);
        this.focusResId = focusResId;
        this.normalResId = normalResId;
    }

    @Override
    public Drawable makeFocusDrawable() {
        // Loaded anew from the view's context on every call, so each rebuild gets fresh drawable
        // instances.
        return ContextCompat.getDrawable(getContext(), focusResId);
    }

    @Override
    public Drawable makeNormalDrawable() {
        return ContextCompat.getDrawable(getContext(), normalResId);
    }
}
