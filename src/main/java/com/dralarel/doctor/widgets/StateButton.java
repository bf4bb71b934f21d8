/*
 * Builds the button's background as a state list of three rounded drawables kept as fields, so the
 * setters recolour them in place after the background is set; the text colour comes from a colour
 * state list made by DrawableUtil from the same three states. All three fills start transparent.
 */
package com.dralarel.doctor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;

/**
 * A rounded button whose background, border and text colours follow its normal, pressed and
 * disabled states.
 */
public class StateButton extends AppCompatButton {
    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private final GradientDrawable unable = new GradientDrawable();
    private final int strokeWidth;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = DensityUtil.dp2px(context, 1);
        StateListDrawable background = new StateListDrawable();
        // A state list uses the first entry whose states match, so disabled is checked before
        // pressed and the empty set catches the rest; a disabled button shows unable even while
        // pressed.
        background.addState(new int[]{-android.R.attr.state_enabled}, unable);
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        for (GradientDrawable drawable : new GradientDrawable[]{normal, pressed, unable}) {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setCornerRadius(DensityUtil.dp2px(context, 4));
        }
        setBackground(background);
    }

    public void setStateBackgroundColor(int normalColor, int pressedColor, int unableColor) {
        normal.setColor(normalColor);
        pressed.setColor(pressedColor);
        unable.setColor(unableColor);
    }

    /**
     * All three borders share the one-dp width fixed in the constructor; only their colours
     * differ.
     */
    public void setStateStrokeColor(int normalColor, int pressedColor, int unableColor) {
        normal.setStroke(strokeWidth, normalColor);
        pressed.setStroke(strokeWidth, pressedColor);
        unable.setStroke(strokeWidth, unableColor);
    }

    public void setStateTextColor(int normalColor, int pressedColor, int unableColor) {
        setTextColor(DrawableUtil.createColorStateList(normalColor, pressedColor, unableColor));
    }
}
