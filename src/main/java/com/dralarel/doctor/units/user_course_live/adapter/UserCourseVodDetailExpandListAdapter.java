/*
 * Backs an ExpandableListView of course videos, using each UserCourseVodDetailBean as a group and
 * its child list as that group's rows. The constructor parses the vod JSON once into an icon URL
 * and two text pieces that every row reuses. A group of type 1 draws as a playable item with a
 * cache label, progress ring and tinted play icon. Any other group draws as a plain header whose
 * plus or minus icon follows its expanded state. Every child draws as a playable item. Play taps
 * go to the PlayBtnListener with the row positions and the cache label text, and setNewData swaps
 * the backing list and redraws.
 */
package com.dralarel.doctor.units.user_course_live.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.UserCourseVodDetailBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.DonutProgress;

import java.util.List;

/**
 * node: 课程点播详情界面的ExpandableListView的adapter
 */

public class UserCourseVodDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data, held by reference and replaced whole by setNewData. A null list shows as zero
     * groups.
     */
    private List<UserCourseVodDetailBean> list;
    private Activity activity;
    /**
     * Play icon URL, already passed through style.iconStr. It is loaded once per bound playable
     * row.
     */
    private String iconUrl;
    /**
     * Subtitle suffix shown when progress is 0.
     */
    private String text1;
    /**
     * Prefix placed before the progress percentage when progress is not 0.
     */
    private String text2;
    /**
     * Receives play taps. It may stay null, in which case taps do nothing.
     */
    private PlayBtnListener playBtnListener;

    public UserCourseVodDetailExpandListAdapter(List<UserCourseVodDetailBean> list, Activity activity,String vod) {
        this.list = list;
        this.activity = activity;
        // The vod argument is a JSON string, and only its "icon", "text1" and "text2" keys are
        // read.
        JSONObject vodJsonObj = JsonUtil.toJSONObject(vod);
        iconUrl = JsonUtil.getJsonData(vodJsonObj, "icon");
        iconUrl = SkbApp.style.iconStr(iconUrl);
        text1 = JsonUtil.getJsonData(vodJsonObj, "text1");
        text2 = JsonUtil.getJsonData(vodJsonObj, "text2");
    }

    /**
        * 生成点播video的param
    */
    private String genParam(String url,String id) {
        url = Pdu.dp.updateNode(url,"options.constructParam.id",id);
        return url;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so it can expand but shows
        // nothing.
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public UserCourseVodDetailBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public UserCourseVodDetailBean.ChildBean getChild(int groupPosition, int childPosition) {
        List<UserCourseVodDetailBean.ChildBean> child = list.get(groupPosition).child;
        // Returns null when the group has no child list.
        return child == null ? null : child.get(childPosition);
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
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when there is no view to recycle. Its views are cached in a
        // ViewHolder tag, so every branch below must reset each visibility, text and color the row
        // uses, or a recycled row keeps stale state.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_vod_lv0, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) view.findViewById(R.id.tv_cache);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }
        final UserCourseVodDetailBean vodBean = getGroup(groupPosition);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.tv_title.setText(vodBean.name);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);
        // Type 1 groups are videos themselves rather than headers, so they get the same play
        // controls as child rows.
        if (vodBean.type == 1) {
                // The cached label appears only when checkVideoCache returns 2 for this group's
                // folder. Any other result blanks the label.
                if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(vodBean.folder)) == 2) {
                    holder.tv_cache.setText("已缓存");
                } else {
                    holder.tv_cache.setText("");
                }
                holder.iv_dot2.setVisibility(View.VISIBLE);
                holder.ll_dot.setVisibility(View.INVISIBLE);
                String text;
                // Example: with time "10:00", text2 "T" and process 45, the subtitle reads "10:00
                // :T45%". With process 0 it reads "10:00  " followed by text1.
                if (vodBean.process == 0) {
                    text = text1;
                } else {
                    text = ":" + text2 + vodBean.process + "%";
                }
                holder.tv_subtitle.setText(vodBean.time + "  " + text);
                holder.fl_exercise.setVisibility(View.VISIBLE);

                // A small round dot in the theme color, with its size given as 3dp and converted
                // to pixels.
                Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
                holder.iv_dot2.setImageDrawable(drawable);
                holder.underline.setVisibility(View.VISIBLE);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.donut_process.setProgress(vodBean.process);
                holder.donut_process.setFinishedStrokeColor(Style.themeA1);
            // Copied to a final local so the async image callback and the click listener can reach
            // this row's views.
            final ViewHolder holderRef = holder;
            // Glide loads the icon as a Bitmap off the UI path. When it is ready, the icon is
            // tinted gray2 if this item's play button has been used, or themeA1 if not.
            Glide.with(SkbApp.getmContext()).
                        load(iconUrl).
                        asBitmap().
                        into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, vodBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                                holderRef.iv_doexercise.setImageDrawable(tint_drawable);
                            }
                        });
                // A used play button is disabled, and its title switches to the theme color to
                // mark it.
                holder.fl_exercise.setEnabled(!vodBean.btnPlayIsUsed);
                if (vodBean.btnPlayIsUsed) {
                    holder.tv_title.setTextColor(Style.themeA1);
                } else {
                    holder.tv_title.setTextColor(Style.gray1);
                }
                holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playBtnListener != null) {
                            // The current cache label text is read at tap time and sent as the
                            // second argument, so the listener sees either the cached label or an
                            // empty string.
                            playBtnListener.groupClick(groupPosition,holderRef.tv_cache.getText().toString());
                        }
                    }
                });
            } else {
                // Non-video groups hide the play controls and show number_text in place of a time
                // and progress subtitle.
                holder.iv_dot2.setVisibility(View.INVISIBLE);
                holder.ll_dot.setVisibility(View.VISIBLE);
                holder.tv_title.setTextColor(Style.gray1);
                holder.tv_subtitle.setText(vodBean.number_text);
                holder.fl_exercise.setVisibility(View.INVISIBLE);
                // An expanded header shows the minus drawable and a themed bottom line joining it
                // to its children. A collapsed header shows the plus drawable and a plain
                // underline.
                if (isExpanded) {
                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    holder.iv_dot.setImageDrawable(tint_drawable);

                    holder.bottom_line.setBackgroundColor(Style.themeA1);
                    holder.bottom_line.setVisibility(View.VISIBLE);
                    holder.underline.setVisibility(View.GONE);
                } else {
                    Drawable drawable = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    holder.iv_dot.setImageDrawable(tint_drawable);
                    holder.bottom_line.setVisibility(View.INVISIBLE);
                    holder.underline.setVisibility(View.VISIBLE);
                }
            }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildViewHolder holder;
        // Uses the same recycling pattern as group rows, with the ChildViewHolder cached in the
        // tag.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_vod_lv1, null);
            holder = new ChildViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
            holder.tv_cache = (TextView) view.findViewById(R.id.tv_cache);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.top_line = view.findViewById(R.id.top_line);
            holder.ll_container = (LinearLayout) view.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) view.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChildViewHolder)convertView.getTag();
        }
        final UserCourseVodDetailBean.ChildBean childBean = getChild(groupPosition, childPosition);
        holder.tv_title.setText(childBean.name);
        holder.tv_title.setTextSize(SkbApp.style.fontsize(30,false));
        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
        holder.iv_dot.setImageDrawable(drawable);
        holder.top_line.setBackgroundColor(Style.themeA1);
        String text;
        if (childBean.process == 0) {
            text = text1;
        } else {
            // Builds the subtitle the same way as a type 1 group, for example ":T45%" when process
            // is 45 and text2 is "T".
            text = ":" + text2 + childBean.process + "%";
        }
        holder.tv_subtitle.setText(childBean.time + "  " + text);
        holder.tv_subtitle.setTextColor(Style.gray2);
        holder.tv_subtitle.setTextSize(SkbApp.style.fontsize(24,false));
        holder.underline.setBackgroundColor(Style.gray4);
        holder.tv_cache.setTextColor(Style.themeA1);
        holder.tv_cache.setTextSize(SkbApp.style.fontsize(24,false));
        // The cached label shows only when checkVideoCache returns 2 for this child's folder.
        if (CacheVideoUtil.getInstance().checkVideoCache(String.valueOf(childBean.folder)) == 2) {
            holder.tv_cache.setText("已缓存");
        } else {
            holder.tv_cache.setText("");
        }
        holder.donut_process.setProgress(childBean.process);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        final ChildViewHolder holderRef = holder;
        Glide.with(SkbApp.getmContext()).
                load(iconUrl).
                asBitmap().
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        // Gray2 for a used play button, themeA1 otherwise, matching the title
                        // color set below.
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, childBean.btnPlayIsUsed ? Style.gray2 : Style.themeA1);
                        holderRef.iv_doexercise.setImageDrawable(tint_drawable);
                    }
                });
        // The last child hides both separators, so the group's themed connector line ends at this
        // row.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_line.setBackgroundColor(Style.themeA1);
            holder.underline.setVisibility(View.VISIBLE);
        }
        holder.fl_exercise.setEnabled(!childBean.btnPlayIsUsed);
        if (childBean.btnPlayIsUsed) {
            holder.tv_title.setTextColor(Style.themeA1);
        } else {
            holder.tv_title.setTextColor(Style.gray1);
        }
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playBtnListener != null) {
                    // Sends both positions along with the cache label text as it reads at tap
                    // time.
                    playBtnListener.childClick(groupPosition, childPosition, holderRef.tv_cache.getText().toString());
                }
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * View references for a group row. They are looked up once per inflated view and then reused
     * for every rebind.
     */
    static class ViewHolder {
        ImageView iv_dot;
        ImageView iv_dot2;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        LinearLayout ll_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    /**
     * View references for a child row. ll_container is bound from the fl_container id.
     */
    static class ChildViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_cache;
        View bottom_line;
        View top_line;
        LinearLayout ll_container;
        ImageView iv_dot;
        ImageView iv_doexercise;
        DonutProgress donut_process;
        FrameLayout fl_exercise;
        View underline;
    }

    public void setNewData(List<UserCourseVodDetailBean> newData) {
        // Stores the caller's list directly. notifyDataSetChanged then makes the list re-query
        // counts and rebind every visible row.
        this.list = newData;
        notifyDataSetChanged();
    }

    /**
     * The String argument of each method receives the row's cache label text at the moment of the
     * tap.
     */
    public interface PlayBtnListener {
        void groupClick(int position,String modified);
        void childClick(int groupPosition,int childPosition, String modified);
    }

    public void setPlayBtnListener(PlayBtnListener playBtnListener) {
        this.playBtnListener = playBtnListener;
    }
}
