/*
 * Supplies ShapeHintView with round marks: each of the two drawables is a fresh 6dp oval filled
 * with one of the two colours given at construction.
 */
package com.dralarel.doctor.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.dralarel.doctor.utils.DensityUtil;

/**
 * Page marks as dots of two colours (colour 0, transparent, hides them).
 */
public class ColorPointHintView extends ShapeHintView {
    private final int focusColor;
    /**
     * Colours are ARGB values, not resource ids.
     */
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        return dot(focusColor);
    }

    @Override
    public Drawable makeNormalDrawable() {
        return dot(normalColor);
    }

    private Drawable dot(int color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        // setSize gives the oval an intrinsic size, so a wrap_content ImageView shows it 6dp wide
        // and high.
        int size = DensityUtil.dp2px(getContext(), 6);
        dot.setSize(size, size);
        return dot;
    }
}
