package com.dralarel.doctor.widgets.switchbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.dralarel.doctor.pdu.utils.Style;

/**
 * An on/off switch whose "on" colour is set with setTintColor.
 */
public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colour of the switch when it is on; off it is grey. */
    public void setTintColor(int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        setThumbTintList(new ColorStateList(states, new int[]{color, Style.white1}));
        setTrackTintList(new ColorStateList(states, new int[]{color, Style.gray4}));
    }
}
