/*
 * Binds a two-level list of course videos. Groups are either single lessons or chapters, and a
 * chapter's children are lessons. Group and child rows share the Row helper: it finds the common
 * views, styles them, and in bindLesson fills a lesson's progress text, donut, cached mark and
 * play button. The texts, icon and play command come from a JSON config read once in the
 * constructor. Each play click rewrites the shared param string before the command runs.
 */
package com.dralarel.doctor.units.user_course.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.user_course.model.UserCourseVodBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.DonutProgress;

import java.util.List;

/**
 * The recorded lessons of a course: a group of type 1 is a lesson, any other a chapter whose
 * children are lessons. A lesson shows its length and progress (config text1 when not begun,
 * text2 with the percentage after), "已缓存" when the course allows caching (is_cache "1") and
 * the video is downloaded, and a play button that runs vod_cmd_click with
 * options.constructParam.id (and open "local" when the video is cached).
 */
public class UserCourseVodExpandListAdapter extends BaseExpandableListAdapter {
    private List<UserCourseVodBean> list;
    private final Activity activity;
    private final String iconUrl;
    private final String text1;
    private final String text2;
    private final String cmdType;
    /**
     * Not final because every play click writes id and open into it, so each command starts from
     * the previous click's version of the string.
     */
    private String param;
    private final boolean isCache;

    /** config: the page's area_list.vod (icon, text1, text2, vod_cmd_click). */
    public UserCourseVodExpandListAdapter(List<UserCourseVodBean> list, Activity activity, String config, String isCache) {
        this.list = list;
        this.activity = activity;
        JSONObject configJsonObj = JsonUtil.toJSONObject(config);
        iconUrl = SkbApp.style.iconStr(JsonUtil.getJsonData(configJsonObj, "icon"));
        text1 = JsonUtil.getJsonData(configJsonObj, "text1");
        text2 = JsonUtil.getJsonData(configJsonObj, "text2");
        cmdType = JsonUtil.getJsonData(configJsonObj, "vod_cmd_click.cmdType");
        param = JsonUtil.getJsonData(configJsonObj, "vod_cmd_click.param");
        // Only the exact string "1" enables the cached mark; null or any other value disables it.
        this.isCache = "1".equals(isCache);
    }

    public void setNewData(List<UserCourseVodBean> newData) {
        this.list = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null, such as a lesson group, reports zero children, so it
        // cannot expand into rows.
        List<UserCourseVodBean.ChildBean> child = list.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodBean.ChildBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is consistent with hasStableIds returning false.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view may last have shown a group of the other kind, so both branches below
        // set every visibility and text they touch.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_vod_lv0, null);
        // A new Row on each call repeats the view lookups and reapplies the text styles to the
        // recycled view.
        Row row = new Row(view);
        UserCourseVodBean bean = getGroup(groupPosition);
        row.title.setText(bean.name);
        ImageView ivDot = (ImageView) view.findViewById(R.id.iv_dot);
        ImageView ivDot2 = (ImageView) view.findViewById(R.id.iv_dot2);
        LinearLayout llDot = (LinearLayout) view.findViewById(R.id.ll_dot);
        View bottomLine = view.findViewById(R.id.bottom_line);
        // Type 1 means a lesson: it shows a filled dot instead of the expand indicator and no
        // connector line below it.
        if (bean.type == 1) {
            ivDot2.setVisibility(View.VISIBLE);
            llDot.setVisibility(View.INVISIBLE);
            // The round dot has a radius of 3 dp converted to pixels.
            ivDot2.setImageDrawable(DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
            bottomLine.setVisibility(View.INVISIBLE);
            row.underline.setVisibility(View.VISIBLE);
            row.bindLesson(String.valueOf(bean.id), bean.folder, bean.time, bean.process);
        } else {
            ivDot2.setVisibility(View.INVISIBLE);
            llDot.setVisibility(View.VISIBLE);
            row.subtitle.setText(bean.number_text);
            // A chapter has no video, so the cached text is cleared and the play area is hidden in
            // case a lesson used this view before.
            row.cache.setText("");
            row.exercise.setVisibility(View.INVISIBLE);
            // The minus icon shows when the group is expanded and the plus icon when it is
            // collapsed, both tinted with the theme colour.
            Drawable dot = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(),
                    isExpanded ? R.drawable.round_sub : R.drawable.round_add, null);
            ivDot.setImageDrawable(DrawableUtil.tintDrawable(dot, Style.themeA1));
            bottomLine.setBackgroundColor(Style.themeA1);
            // When expanded, the bottom line joins the dot to the child rows and the separator is
            // removed; when collapsed, the reverse.
            bottomLine.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
            row.underline.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use their own layout, so a recycled child view always comes from this method.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.item_vod_lv1, null);
        Row row = new Row(view);
        UserCourseVodBean.ChildBean bean = getChild(groupPosition, childPosition);
        row.title.setText(bean.name);
        view.findViewById(R.id.fl_container).setBackgroundColor(Style.gray6);
        ((ImageView) view.findViewById(R.id.iv_dot)).setImageDrawable(
                DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3)));
        view.findViewById(R.id.top_line).setBackgroundColor(Style.themeA1);
        View bottomLine = view.findViewById(R.id.bottom_line);
        bottomLine.setBackgroundColor(Style.themeA1);
        // The last child drops its connector and separator so the chain ends at that row.
        bottomLine.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        row.underline.setVisibility(isLastChild ? View.INVISIBLE : View.VISIBLE);
        row.bindLesson(String.valueOf(bean.id), bean.folder, bean.time, bean.process);
        return view;
    }

    /** The views a group and a child row share. */
    private class Row {
        final TextView title;
        final TextView subtitle;
        final TextView cache;
        final FrameLayout exercise;
        final ImageView play;
        final DonutProgress progress;
        final View underline;

        Row(View view) {
            title = (TextView) view.findViewById(R.id.tv_title);
            subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            cache = (TextView) view.findViewById(R.id.tv_cache);
            exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            play = (ImageView) view.findViewById(R.id.iv_doexercise);
            progress = (DonutProgress) view.findViewById(R.id.donut_process);
            underline = view.findViewById(R.id.underline);
            title.setTextColor(Style.gray1);
            title.setTextSize(SkbApp.style.fontsize(30, false));
            subtitle.setTextColor(Style.gray2);
            subtitle.setTextSize(SkbApp.style.fontsize(24, false));
            cache.setTextColor(Style.themeA1);
            cache.setTextSize(SkbApp.style.fontsize(24, false));
            underline.setBackgroundColor(Style.gray4);
        }

        /** A lesson: its progress, cached mark and play button. */
        void bindLesson(final String id, String folder, String time, int process) {
            // The subtitle is the time, two spaces, then a progress note: with time "12:30",
            // process 0 gives "12:30  " followed by text1, and process 45 gives "12:30  " followed
            // by text2 and ":45%".
            subtitle.setText(time + "  " + (process == 0 ? text1 : text2 + ":" + process + "%"));
            // The mark is shown only when caching is allowed and checkVideoCache returns 2 for
            // this folder; otherwise it is cleared, so a recycled row never keeps an old mark.
            cache.setText(isCache && CacheVideoUtil.getInstance().checkVideoCache(folder) == 2 ? "已缓存" : "");
            exercise.setVisibility(View.VISIBLE);
            progress.setProgress(process);
            progress.setFinishedStrokeColor(Style.themeA1);
            CommonUtil.bindImgWithColor(iconUrl, Style.themeA1, play);
            // The listener is replaced on every bind, so a recycled row plays the lesson it
            // currently shows.
            exercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    param = Pdu.dp.updateNode(param, "options.constructParam.id", id);
                    // open becomes "local" when getVideoById finds a record for this id, and an
                    // empty string otherwise.
                    param = Pdu.dp.updateNode(param, "options.constructParam.open",
                            CacheVideoUtil.getInstance().getVideoById(id) != null ? "local" : "");
                    Pdu.cmd.run(activity, cmdType, param);
                }
            });
        }
    }
}
