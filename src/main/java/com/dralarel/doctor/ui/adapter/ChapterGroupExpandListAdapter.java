/*
 * Drives an ExpandableListView of chapters: the page supplies the list through setNewData and,
 * through Rows, each chapter's count text and the adapter for its rows. Each group header is a
 * reused row showing title, count and a plus or minus sign; the single child under a group is a
 * fresh RecyclerView holding that chapter's rows.
 */
package com.dralarel.doctor.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapters as folding groups (title and the count the page gives), each with one child: the list
 * of rows the page makes for the chapter (its sub-chapters).
 */
public class ChapterGroupExpandListAdapter extends BaseExpandableListAdapter {

    /** What the page shows of a chapter. */
    public interface Rows {
        /** The count line of a chapter, e.g. "错题：3". */
        String count(PointBean chapter);

        /** The rows of a chapter, with their click listeners set. */
        RecyclerView.Adapter<?> rows(PointBean chapter);
    }

    private final Activity activity;
    private final Rows rows;
    private List<PointBean> chapters = new ArrayList<>();

    public ChapterGroupExpandListAdapter(Activity activity, Rows rows) {
        this.activity = activity;
        this.rows = rows;
    }

    /**
     * The list is kept as given, not copied, and the view refreshes at once; later changes to it
     * need another call.
     */
    public void setNewData(List<PointBean> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every chapter has exactly one child, the whole row list, so the child position is always
        // 0.
        return 1;
    }

    @Override
    public PointBean getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public PointBean getChild(int groupPosition, int childPosition) {
        // The child stands for the same chapter as its group.
        return chapters.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which change when setNewData brings a different list, so they are not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
        }
        PointBean chapter = chapters.get(groupPosition);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        title.setText(chapter.name);
        // Design sizes are halved into sp: 30 gives 15sp here and 24 gives 12sp below.
        title.setTextSize(SkbApp.style.fontsize(30, false));
        title.setTextColor(Style.gray1);
        TextView count = (TextView) convertView.findViewById(R.id.tv_done);
        count.setText(rows.count(chapter));
        count.setTextSize(SkbApp.style.fontsize(24, false));
        count.setTextColor(Style.gray2);
        convertView.findViewById(R.id.tv_consolidate).setVisibility(View.GONE);
        convertView.findViewById(R.id.fl_exercise).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.iv_dot2).setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.bottom_line).setBackgroundColor(Style.themeA1);
        // Expanded shows the theme-coloured bottom line and drops the grey underline; collapsed
        // shows the underline and hides the bottom line, so each header carries one of the two
        // marks.
        convertView.findViewById(R.id.bottom_line).setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        convertView.findViewById(R.id.underline).setBackgroundColor(Style.gray4);
        convertView.findViewById(R.id.underline).setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        // The sign shows minus when open and plus when closed, tinted with the theme colour.
        Drawable sign = ResourcesCompat.getDrawable(activity.getResources(),
                isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
        ((ImageView) convertView.findViewById(R.id.iv_dot))
                .setImageDrawable(DrawableUtil.tintDrawable(sign, Style.themeA1));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // convertView is not reused: each call makes a new RecyclerView with a new adapter from
        // Rows.
        RecyclerView list = new RecyclerView(activity);
        // AbsListView layout params are used because the list view is the child's parent; wrap
        // height lets the child grow to fit all rows.
        list.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows.rows(chapters.get(groupPosition)));
        return list;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows handle their own clicks through the listeners Rows sets, so the child itself is not
        // selectable.
        return false;
    }
}
