package com.dralarel.doctor.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gives a view a solid rounded background built in code.
 */
public class EasyShapeUtils {

    public static void setShapeCorner_Color(View view, int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
