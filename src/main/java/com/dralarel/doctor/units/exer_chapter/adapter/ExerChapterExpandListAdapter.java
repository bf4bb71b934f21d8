/*
 * Feeds an ExpandableListView from a list of PointBean. Top-level entries are the groups, each
 * entry's child list holds the children, and positions serve as ids. Both row kinds go through
 * bind for the title, counts, progress ring and exercise button. getGroupView and getChildView
 * then set only the decorations of their own kind. setNewData swaps the list and redraws, and each
 * button tap reports the row's current chapter to the listener given at construction.
 */
package com.dralarel.doctor.units.exer_chapter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.widgets.DonutProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter tree: chapters as groups (folding when they have sub-chapters), sub-chapters as
 * children. A row shows the done and wrong counts of the chapter with its sub-chapters and, in its
 * progress ring, the exercise button, or the lock of a locked chapter.
 */
public class ExerChapterExpandListAdapter extends BaseExpandableListAdapter {

    /** Told which chapter's button was tapped. */
    public interface OnChapterClickListener {
        void onChapterClick(PointBean chapter);
    }

    /**
     * Used to inflate rows, read resources and convert dp to pixels.
     */
    private final Activity activity;
    private final String label1;
    private final String label2;
    private final String doexerciseUrl;
    private final String lockUrl;
    private final OnChapterClickListener listener;
    private List<PointBean> chapters = new ArrayList<>();

    /** label1 / label2: the done and wrong labels; the icons of the exercise button and of a lock. */
    public ExerChapterExpandListAdapter(Activity activity, String label1, String label2, String doexerciseIcon,
                                        String lockIcon, OnChapterClickListener listener) {
        this.activity = activity;
        this.label1 = label1;
        this.label2 = label2;
        // Icon names are resolved through SkbApp.style.iconStr once here, rather than once per
        // row.
        this.doexerciseUrl = SkbApp.style.iconStr(doexerciseIcon);
        this.lockUrl = SkbApp.style.iconStr(lockIcon);
        this.listener = listener;
    }

    public void setNewData(List<PointBean> chapters) {
        // The list is kept as given, not copied, so changes the caller makes to it later reach the
        // adapter too.
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter with a null child list counts as having no sub-chapters, which also makes its
        // row a leaf in getGroupView.
        List<PointBean> child = chapters.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        // Not null-checked: the list view asks only for positions below getChildrenCount, which is
        // 0 for a null child list.
        return chapters.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so an id says nothing about which
        // chapter sat at that position before a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view that differs between folding and leaf chapters is set
        // in both branches below.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
        }
        PointBean chapter = chapters.get(groupPosition);
        bind(convertView, chapter);
        ImageView sign = (ImageView) convertView.findViewById(R.id.iv_dot);
        ImageView dot = (ImageView) convertView.findViewById(R.id.iv_dot2);
        View bottomLine = convertView.findViewById(R.id.bottom_line);
        View underline = convertView.findViewById(R.id.underline);
        bottomLine.setBackgroundColor(Style.themeA1);
        // Folding chapter: a minus sign when open and a plus when shut, tinted to the theme. The
        // theme-coloured bottom line shows only while the chapter is open, and the grey underline
        // only while it is shut.
        if (getChildrenCount(groupPosition) > 0) {
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(),
                    isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
            sign.setImageDrawable(DrawableUtil.tintDrawable(drawable, Style.themeA1));
            convertView.findViewById(R.id.ll_dot).setVisibility(View.VISIBLE);
            dot.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
            underline.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        } else {
            // Leaf chapter: a 3 dp round dot in the theme colour replaces the sign, and the
            // underline always shows.
            dot.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
            convertView.findViewById(R.id.ll_dot).setVisibility(View.INVISIBLE);
            dot.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
            underline.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
        }
        bind(convertView, getChild(groupPosition, childPosition));
        convertView.findViewById(R.id.fl_container).setBackgroundColor(Style.gray6);
        ((ImageView) convertView.findViewById(R.id.iv_dot))
                .setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(activity, 3)));
        convertView.findViewById(R.id.bottom_line).setBackgroundColor(Style.themeA1);
        // The line under a sub-chapter is hidden on the last sub-chapter of its chapter.
        convertView.findViewById(R.id.bottom_line).setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /** The parts a chapter and a sub-chapter row share. */
    private void bind(View row, final PointBean chapter) {
        TextView title = (TextView) row.findViewById(R.id.title);
        title.setText(chapter.name);
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        TextView done = (TextView) row.findViewById(R.id.tv_done);
        // For example, label1 "done", allDone 12 and questiontotal 40 give "done：12/40"; the
        // separator is a full-width colon.
        done.setText(label1 + "：" + chapter.comprehensive.allDone + "/" + chapter.questiontotal);
        TextView wrong = (TextView) row.findViewById(R.id.tv_consolidate);
        wrong.setText(label2 + "：" + chapter.comprehensive.allWrong);
        for (TextView count : new TextView[]{done, wrong}) {
            count.setTextSize(SkbApp.style.fontsize(24, false));
            count.setTextColor(Style.gray2);
        }
        row.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        DonutProgress progress = (DonutProgress) row.findViewById(R.id.donut_process);
        // A whole-number percentage by integer division: 12 of 40 gives 30, and 13 of 40 gives 32.
        // A chapter with no questions shows 0 instead of dividing by zero.
        progress.setProgress(chapter.questiontotal == 0 ? 0 : chapter.comprehensive.allDone * 100 / chapter.questiontotal);
        progress.setFinishedStrokeColor(Style.themeA1);
        ImageView button = (ImageView) row.findViewById(R.id.iv_doexercise);
        // A locked chapter gets the lock icon in gray3; any other chapter gets the exercise icon
        // in the theme colour.
        CommonUtil.bindImgWithColor(chapter.lock ? lockUrl : doexerciseUrl, chapter.lock ? Style.gray3 : Style.themeA1, button);
        View exercise = row.findViewById(R.id.fl_exercise);
        exercise.setVisibility(View.VISIBLE);
        // The click handler is replaced on each bind, so a recycled row reports the chapter it
        // shows now. Locked chapters are reported too, which leaves the lock handling to the
        // listener.
        exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChapterClick(chapter);
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
