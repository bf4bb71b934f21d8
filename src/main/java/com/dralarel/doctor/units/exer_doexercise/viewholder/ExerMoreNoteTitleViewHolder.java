/*
 * Renders a plain string as a section title row above a divider line. Colours and font size are
 * fixed once in the constructor. setData only sets the text and a top margin that depends on where
 * the row sits in the list.
 */
package com.dralarel.doctor.units.exer_doexercise.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;

public class ExerMoreNoteTitleViewHolder extends BaseViewHolder<String> {
    private LinearLayout ll_note_title;
    private TextView tv_note_title;
    private View underline;

    public ExerMoreNoteTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_note_title);
        ll_note_title = (LinearLayout) $(R.id.ll_note_title);
        tv_note_title = (TextView) $(R.id.tv_note_title);
        underline = $(R.id.underline);
        ll_note_title.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_note_title.setTextSize(SkbApp.style.fontsize(32, false));
    }


    @Override
    public void setData(String data) {
        tv_note_title.setText(data);
        // Every row after the first gets a 20-pixel gap above it. Position 0 gets fresh params
        // with no margin. Replacing the params on every bind also clears a margin left by a holder
        // recycled from a later row.
        if (getLayoutPosition() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 20;
            ll_note_title.setLayoutParams(params);
        } else {
            ll_note_title.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

    }
}
