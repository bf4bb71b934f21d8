/*
 * Renders a two-level subject tree in a list drawn as a timeline. Level-0 rows hold a
 * SubjectLevel0Item and level-1 rows hold a SubjectLevel1Item, each with its own layout. convert
 * branches on the row's view type and casts the item to match. Colours come from Style, and text
 * sizes come from SkbApp.style.fontsize. Each branch sets dot, connector lines and the progress
 * ring for both of its states, because recycled rows keep whatever state they showed last.
 */
package com.dralarel.doctor.units.user_subject.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_subject.model.SubjectLevel0Item;
import com.dralarel.doctor.units.user_subject.model.SubjectLevel1Item;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.widgets.DonutProgress;

import java.util.List;

/**
 * 专业树结构
 */

public class SubjectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type ids; each item's type must be 0 or 1 so that the registered layout and the cast in
     * convert agree.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    private static final String TAG = SubjectAdapter.class.getSimpleName();

    public SubjectAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_subject_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_subject_lv1);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The row's view type decides the cast below, so an item whose type is 0 must really be a
        // SubjectLevel0Item or a ClassCastException follows.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
                // The title is drawn in the theme colour when the subject is selected and in gray1
                // otherwise.
                holder.setBackgroundColor(R.id.fl_container, Style.white1)
                        .setText(R.id.title, lv0.subjectBean.name)
                        .setTextColor(R.id.title, lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setText(R.id.subtitle, lv0.subjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3);

                TextView item1_title = holder.getView(R.id.title);
                item1_title.setTextSize(SkbApp.style.fontsize(30, false));
                TextView item1_subtitle = holder.getView(R.id.subtitle);
                item1_subtitle.setTextSize(SkbApp.style.fontsize(24, false));

                DonutProgress donut_process = holder.getView(R.id.donut_process);
                // The ring shows the subject's process value.
                donut_process.setProgress(lv0.subjectBean.process);
                donut_process.setTextSize(SkbApp.style.fontsize(20, false));
                donut_process.setSuffixTextSize(SkbApp.style.fontsize(14, false));
                donut_process.setTextColor(Style.themeA1);
                donut_process.setFinishedStrokeColor(Style.themeA1);
                donut_process.setUnfinishedStrokeColor(Style.gray3);

                View top_line = holder.getView(R.id.top_line);
                View bottom_line = holder.getView(R.id.bottom_line);
                ImageView iv_dot = (ImageView) holder.getView(R.id.iv_dot);
                // The top connector is hidden for every level-0 row, not only the first one.
                top_line.setVisibility(View.INVISIBLE);// 第一个节点上线隐藏
                // A null or empty child list marks a leaf: it shows its own progress ring, has no
                // connector below, and its dot is a round drawable with a radius of dp2px(3),
                // coloured by selection.
                if (lv0.getSubItems() == null || lv0.getSubItems().size() <= 0) { // 无子节点
                    donut_process.setVisibility(View.VISIBLE);
                    bottom_line.setVisibility(View.INVISIBLE);
                    // 无子节点的一级项：选中时圆点用主题色
                    Drawable drawable = DrawableUtil.genRoundDrawable(lv0.subjectBean.isSelected ? Style.themeA1 : Style.gray1, DensityUtil.dp2px(SkbApp.getmContext(),3));
                    iv_dot.setImageDrawable(drawable);
                } else {
                    // Parent rows hide the ring, and their dot shows whether they are expanded.
                    donut_process.setVisibility(View.INVISIBLE);
                    // When expanded, the tinted round_sub icon is shown and the bottom connector
                    // is visible to join the children below; when collapsed, the tinted round_add
                    // icon is shown and the connector is hidden.
                    if (lv0.isExpanded()) {
                        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                        iv_dot.setImageDrawable(tint_drawable);
                        bottom_line.setVisibility(View.VISIBLE);
                    } else {
                        Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                        iv_dot.setImageDrawable(DrawableUtil.tintDrawable(drawable1, Style.themeA1));
                        bottom_line.setVisibility(View.INVISIBLE);
                    }
                }
                break;

            case TYPE_LEVEL_1:
                final SubjectLevel1Item lv1 = (SubjectLevel1Item) item;
                // Child rows use the gray6 background, which sets them apart from the white parent
                // rows.
                holder.setBackgroundColor(R.id.fl_container, Style.gray6)
                        .setText(R.id.subtitle, lv1.childSubjectBean.subtitle)
                        .setTextColor(R.id.subtitle, Style.gray3)
                        .setTextColor(R.id.title, lv1.childSubjectBean.isSelected ? Style.themeA1 : Style.gray1)
                        .setBackgroundColor(R.id.underline, Style.gray4)
                        .setText(R.id.title, lv1.childSubjectBean.name);

                View underline = holder.getView(R.id.underline);
                View bottom_line2 = holder.getView(R.id.bottom_line);
                ImageView iv_dot2 = (ImageView) holder.getView(R.id.iv_dot);

                // The child dot is always in the theme colour, whatever the selection state.
                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(),3));
                iv_dot2.setImageDrawable(drawable);

                // Unlike level 0, no text sizes are set on this ring, so it keeps the sizes from
                // its layout or its defaults.
                DonutProgress donut_process2 = (DonutProgress)holder.getView(R.id.donut_process);
                donut_process2.setProgress(lv1.childSubjectBean.process);
                donut_process2.setTextColor(Style.themeA1);
                donut_process2.setFinishedStrokeColor(Style.themeA1);
                donut_process2.setUnfinishedStrokeColor(Style.gray3);

                // The last child ends the branch, so its connector and underline are hidden; other
                // children show both so the line runs on to the next row.
                if (lv1.childSubjectBean.isLastIndex) {
                    bottom_line2.setVisibility(View.INVISIBLE);
                    underline.setVisibility(View.INVISIBLE);
                } else {
                    bottom_line2.setVisibility(View.VISIBLE);
                    underline.setVisibility(View.VISIBLE);
                }

                break;


            default:
                break;
        }

    }
}
