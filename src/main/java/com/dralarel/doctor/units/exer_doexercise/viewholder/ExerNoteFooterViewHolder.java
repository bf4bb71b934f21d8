/*
 * A clickable footer row under a question's notes that opens ExerMoreNoteActivity. The question id
 * and the empty-note text are fixed at construction and sent as extras on every click. setData
 * only restyles the divider, the label and the arrow, and uses its argument for nothing beyond the
 * base call.
 */
package com.dralarel.doctor.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;
import com.dralarel.doctor.utils.DrawableUtil;

public class ExerNoteFooterViewHolder extends BaseViewHolder<Object> implements View.OnClickListener {
    private final RelativeLayout view_note_footer;
    private final View underline;
    private final TextView tv_more_btn;
    private final ImageView iv_arrow_r;
    private BaseUnitActivity activity;
    private String qId;
    private String notearea_text_noselfnote;

    public ExerNoteFooterViewHolder(ViewGroup parent, String qId, String notearea_text_noselfnote) {
        super(parent, R.layout.view_note_footer);
        this.qId = qId;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        // The cast requires the inflating context to be a BaseUnitActivity. Its unit field is
        // forwarded in the intent, and its startActivityForResult receives the result.
        this.activity = (BaseUnitActivity) getContext();
        view_note_footer = (RelativeLayout) $(R.id.view_note_footer);
        underline = $(R.id.underline);
        tv_more_btn = (TextView) $(R.id.tv_more_btn);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        view_note_footer.setOnClickListener(this);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        underline.setBackgroundColor(Style.gray4);
        tv_more_btn.setTextColor(Style.gray1);
        Drawable drawable = iv_arrow_r.getDrawable();

        // The arrow's current drawable is tinted gray2 and set back on the same image view each
        // time a row is bound.
        Drawable tintDrawable = DrawableUtil.tintDrawable(drawable,Style.gray2);
        iv_arrow_r.setImageDrawable(tintDrawable);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", qId);
        intent.putExtra("notearea_text_noselfnote", notearea_text_noselfnote);
        // The result comes back to the hosting activity's onActivityResult under request code 9.
        activity.startActivityForResult(intent, 9);
    }
}
