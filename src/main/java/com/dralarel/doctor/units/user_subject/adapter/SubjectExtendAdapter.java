/*
 * Shows an expandable list of extended user attributes. Level-0 rows are fields that show their
 * current value and an arrow, and tapping one expands or collapses it. Level-1 rows are the
 * field's options, and a selected option shows a themed checkmark. convert branches on the row's
 * view type and casts the item to match.
 */
package com.dralarel.doctor.units.user_subject.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_subject.model.SubjectExtendLevel0Item;
import com.dralarel.doctor.units.user_subject.model.SubjectExtendLevel1Item;
import com.dralarel.doctor.units.user_subject.page.UserSubjectActivity;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * 用户扩展属性适配器
 */

public class SubjectExtendAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private static final String TAG = SubjectExtendAdapter.class.getSimpleName();
    /**
     * Resolved once in the constructor from the style's "checkmark" icon and reused for every
     * selected option row.
     */
    private String checkmark_icon = "";
    private UserSubjectActivity activity;

    public SubjectExtendAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_extend_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_extend_lv1);
        checkmark_icon = SkbApp.style.icon("checkmark");
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectExtendLevel0Item lv0 = (SubjectExtendLevel0Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectExtendBean.fieldname)
                        .setTextColor(R.id.title, Style.gray2)
                        .setText(R.id.subtitle, lv0.subjectExtendBean.subTitle)
                        .setTextColor(R.id.subtitle, Style.gray1)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.arrow_b : R.drawable.arrow_r);

                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
                // The listener is set again on every bind, which replaces the one left over from a
                // recycled row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, so it stays
                        // correct after rows above have been inserted or removed by expanding.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // The false argument runs collapse and expand without animation.
                            collapse(pos, false);
                        } else {
                            expand(pos, false);
                        }
                    }
                });
                break;

            case TYPE_LEVEL_1:
                SubjectExtendLevel1Item lv1 = (SubjectExtendLevel1Item) item;
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.title, lv1.optionsBean.label)
                        .setTextColor(R.id.title, lv1.optionsBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4);

                TextView item2_title = holder.getView(R.id.title);
                item2_title.setTextSize(SkbApp.style.fontsize(28, false));

                ImageView iv_checkmark = holder.getView(R.id.iv_checkmark);
                // GONE is used rather than INVISIBLE, so unselected rows give the checkmark no
                // space.
                if (lv1.optionsBean.isSelected) {
                    iv_checkmark.setVisibility(View.VISIBLE);
                    // The checkmark icon is drawn tinted with the theme colour.
                    CommonUtil.bindImgWithColor(checkmark_icon, Style.themeA1, iv_checkmark);
                } else {
                    iv_checkmark.setVisibility(View.GONE);
                }
                break;


            default:
                break;
        }

    }

    public void setActivity(UserSubjectActivity activity) {
        this.activity = activity;
    }
}
