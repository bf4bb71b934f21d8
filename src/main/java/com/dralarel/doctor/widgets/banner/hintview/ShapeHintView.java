/*
 * Implements HintView as a centred horizontal row of ImageViews. initView discards the old marks,
 * asks the subclass once for the two drawables and adds length marks that all show the normal one;
 * setCurrent then puts the focus drawable on one index and the normal one on every other.
 */
package com.dralarel.doctor.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.widgets.banner.HintView;

/**
 * A row of marks, one per page; the current page's mark shows the focus drawable, the others
 * the normal one.
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    private Drawable focus;
    private Drawable normal;
    /**
     * Starts empty, so setCurrent before initView does nothing.
     */
    private ImageView[] marks = new ImageView[0];

    public ShapeHintView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length) {
        removeAllViews();
        // Made again on each rebuild and shared by all marks, so every mark in a row uses the same
        // two instances.
        focus = makeFocusDrawable();
        normal = makeNormalDrawable();
        // A length of 0 leaves an empty row; a negative length throws NegativeArraySizeException.
        marks = new ImageView[length];
        int margin = DensityUtil.dp2px(getContext(), 3);
        for (int i = 0; i < length; i++) {
            marks[i] = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            marks[i].setImageDrawable(normal);
            addView(marks[i], params);
        }
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < marks.length; i++) {
            // An index outside 0 to length − 1 leaves every mark normal without an exception.
            marks[i].setImageDrawable(i == current ? focus : normal);
        }
    }
}
