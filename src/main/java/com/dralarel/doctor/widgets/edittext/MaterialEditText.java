/*
 * Replaces the field's background with an underline drawn after the text in onDraw: 1dp thick in
 * the underline colour when unfocused, 2dp in the primary colour when focused. Each colour setter
 * invalidates, so the change shows at the next frame.
 */
package com.dralarel.doctor.widgets.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DensityUtil;

/**
 * A text field drawn with only an underline: the primary colour while focused, the underline
 * colour otherwise.
 */
public class MaterialEditText extends AppCompatEditText {
    private final Paint paint = new Paint();
    private int primaryColor = Style.themeA1;
    private int underlineColor = Style.gray3;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // After the background is cleared, a field with no bottom padding gets 8dp above and below
        // so the text stays off the underline; only the bottom is tested but both are set.
        setBackground(null);
        if (getPaddingBottom() == 0) {
            int padding = DensityUtil.dp2px(context, 8);
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean focused = hasFocus();
        paint.setColor(focused ? primaryColor : underlineColor);
        int height = DensityUtil.dp2px(getContext(), focused ? 2 : 1);
        // The canvas is offset by the scroll, so adding scrollY keeps the line at the visible
        // bottom: height 100 and scrollY 40 give bottom 140, and a 2px focused line spans 138 to
        // 140.
        int bottom = getScrollY() + getHeight();
        canvas.drawRect(getScrollX(), bottom - height, getScrollX() + getWidth(), bottom, paint);
    }
}
