/*
 * Renders one subject group as a list row that shows its name, drawing selected groups in the
 * theme color and the others in gray.
 */
package com.dralarel.doctor.units.user_subject.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_subject.model.SubjectGroupModel;

public class SubjectGroupViewHolder extends BaseViewHolder<SubjectGroupModel.SubjectgroupBean> {


    /**
     * Field initializers run after the super constructor returns, so the item view already exists
     * when these lookups search it.
     */
    private TextView tv_subject_group = $(R.id.tv_subject_group);
    private LinearLayout ll_container = $(R.id.fl_container);
    private View underline = $(R.id.underline);


    public SubjectGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_subject_group);

        // Styling that does not depend on data is applied once here rather than on every setData
        // call.
        tv_subject_group.setTextSize(SkbApp.style.fontsize(28, false));
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void setData(SubjectGroupModel.SubjectgroupBean data) {
        tv_subject_group.setText(data.name);

        if (data.isSelected) {
            tv_subject_group.setTextColor(Style.themeA1);
        } else {
            tv_subject_group.setTextColor(Style.gray2);
        }
    }
}
