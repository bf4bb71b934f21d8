/*
 * Supplies a RecyclerView row that acts as a blank separator: it inflates view_blank_line and
 * paints the middle band gray6 and the thin lines above and below it gray4.
 */
package com.dralarel.doctor.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;

/**
 * 空白区域
 */
public class BlankLineViewHolder extends BaseViewHolder<String> {

    private final View blank_line_topline;
    private final View blank_line;
    private final View blank_line_underline;

    public BlankLineViewHolder(ViewGroup parent) {
        super(parent, R.layout.view_blank_line);
        blank_line_topline = $(R.id.blank_line_topline);
        blank_line = $(R.id.blank_line);
        blank_line_underline = $(R.id.blank_line_underline);

        // Colors are applied once at construction, so a recycled holder keeps them without any
        // work on each bind.
        blank_line_topline.setBackgroundColor(Style.gray4);
        blank_line.setBackgroundColor(Style.gray6);
        blank_line_underline.setBackgroundColor(Style.gray4);
    }

}
