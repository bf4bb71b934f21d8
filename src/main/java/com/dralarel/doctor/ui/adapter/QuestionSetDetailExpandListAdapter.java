/*
 * Turns a list of QVArrangeBean groups, each with an optional list of child beans, into the
 * two-level rows of an expandable list. The constructor reads two labels, an icon address and a
 * click command with its parameter from one JSON string; every row reuses them. A group with
 * children, unless its type is 1, shows a plus or minus marker for expanding. Other groups, and
 * every child, show a progress ring and an exercise button instead. Tapping that button puts the
 * row's no value into the shared param field and runs the command through Pdu.cmd, so each click
 * starts from the param left by the click before.
 */
package com.dralarel.doctor.ui.adapter;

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
import com.dralarel.doctor.model.QVArrangeBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.DonutProgress;

import java.util.List;

public class QuestionSetDetailExpandListAdapter extends BaseExpandableListAdapter {

    /**
     * Text placed before the done and consolidate counts in every row, read from area_left in the
     * constructor's JSON.
     */
    private final String label1;
    private final String label2;
    private Activity activity;
    private List<QVArrangeBean> qvArrangeList;
    /**
     * Icon shown on every exercise button; it has already passed through SkbApp.style.iconStr.
     */
    private  String doexercise_url;
    private  final String cmdType;
    /**
     * Command parameter as a JSON string; every exercise click replaces it with a copy whose qvid
     * node is updated.
     */
    private String param;

    public QuestionSetDetailExpandListAdapter(Activity activity, List<QVArrangeBean> qvArrangeList, String publicItemData) {
        this.activity = activity;
        this.qvArrangeList = qvArrangeList;
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        label1 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label1");
        label2 = JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.label2");
        String btn_doexercise = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_doexercise");
        // The btn_doexercise value is itself parsed as JSON, and both the icon and the cmd_click
        // fields are read from that inner object.
        JSONObject btnDoexerciseJsonObj = JsonUtil.toJSONObject(btn_doexercise);

        doexercise_url = JsonUtil.getJsonData(btnDoexerciseJsonObj, "icon");
        //在创建adapter时候转一次
        doexercise_url = SkbApp.style.iconStr(doexercise_url);

        //cmd_click
        cmdType = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.cmdType");
        param = JsonUtil.getJsonData(btnDoexerciseJsonObj, "cmd_click.param");
    }

    /**
     * Returns param with the node at options.constructParam.qvid set to qvid, leaving the other
     * nodes as they were.
     */
    private String genParam(String param, String qvid) {
       return Pdu.dp.updateNode(param,"options.constructParam.qvid",qvid);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the adapter can exist before any data is set.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes the group list is non-null and the position valid; only a null child list is
        // read as zero children.
        List<QVArrangeBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size();
    }

    @Override
    public QVArrangeBean getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    @Override
    public QVArrangeBean.ChildBean getChild(int groupPosition, int childPosition) {
        // Gives null instead of throwing when the list, the group or its child list is null.
        QVArrangeBean.ChildBean bean = null;
        if (qvArrangeList != null) {
            QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if (qvArrangeBean != null) {
                if (qvArrangeBean.child != null) {
                    bean = qvArrangeBean.child.get(childPosition);
                }
            }
        }
        return bean;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves; child ids are unique only within one group.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated once and their lookups cached in the tag; a recycled row reuses the
        // same ViewHolder, so every field below must be set again on each bind.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv0, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) convertView.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) convertView.findViewById(R.id.ll_dot);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            //五个扩展属性
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final QVArrangeBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);
        //标题字体大小，颜色
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        //开始扩展属性
        holder.tv_done.setText(label1 + "：" + qvArrangeBean.done + "/" + qvArrangeBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText(label2 + "：" + qvArrangeBean.consolidate + "/" + qvArrangeBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        // 扩展属性结束

        holder.underline.setBackgroundColor(Style.gray4);

        // Only a group that is not type 1 and has at least one child acts as a folder; any other
        // group is drawn like a leaf with its own progress and exercise button.
        if (qvArrangeBean.type != 1 && qvArrangeBean.child != null && qvArrangeBean.child.size() != 0) {

            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.INVISIBLE);

            // Expanded shows the minus icon and the bottom line and hides the underline so the row
            // joins its children; collapsed shows the plus icon and the underline.
            if (isExpanded) {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub,null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add,null);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable);
                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        } else {

            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            // A small round dot of radius 3 dp in the theme colour marks a leaf group.
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.VISIBLE);

            holder.fl_exercise.setVisibility(View.VISIBLE);
            // Percentage rounded half up: done 2 of questiontotal 3 gives 66.67 + 0.5 = 67.17,
            // cast to 67; done 1 of 3 gives 33.83, cast to 33.
            int doneProgress = (int) ((qvArrangeBean.done * 100.0) / qvArrangeBean.questiontotal + 0.5);
            holder.donut_process.setProgress(doneProgress);
            holder.donut_process.setFinishedStrokeColor(Style.themeA1);

            final ViewHolder finalHolder = holder;
            // Loads the icon as a bitmap without blocking, then tints it with the theme colour
            // before setting it on the cached holder.
            Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
        }

        // A new listener is set on each bind, replacing the one a recycled row held, so the click
        // uses this row's bean.
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is stored back in the shared field, so the qvid of the last tapped
                // row stays in param after the command runs.
                param = genParam(param, qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_point_lv1, null);
            holder = new ChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.bottom_line = convertView.findViewById(R.id.bottom_line);
            holder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            holder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            //五个扩展属性
            holder.tv_done = (TextView) convertView.findViewById(R.id.tv_done);
            holder.tv_consolidate = (TextView) convertView.findViewById(R.id.tv_consolidate);
            holder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            holder.donut_process = (DonutProgress) convertView.findViewById(R.id.donut_process);
            holder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            //underline
            holder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Assumes this group has a non-null child list and the position lies inside it.
        final QVArrangeBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);
        holder.title.setText(childBean.name);
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);

        holder.ll_container.setBackgroundColor(Style.gray6);
        Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3.0F));
        holder.iv_dot.setImageDrawable(drawable);

        //开始处理扩展属性
        holder.tv_done.setText(label1 + "：" + childBean.done + "/" + childBean.questiontotal);
        holder.tv_done.setTextColor(Style.gray2);
        holder.tv_done.setTextSize(SkbApp.style.fontsize(24, false));
        holder.tv_consolidate.setText(label2 + "：" + childBean.consolidate + "/" + childBean.wrong);
        holder.tv_consolidate.setTextColor(Style.gray2);
        holder.tv_consolidate.setTextSize(SkbApp.style.fontsize(24, false));
        //处理扩展属性结束

        //underline
        holder.underline.setBackgroundColor(Style.gray4);

        // Same half-up rounding as the group row, e.g. 1 of 3 gives 33.
        int doneProgress = (int) ((childBean.done * 100.0) / childBean.questiontotal + 0.5);
        holder.donut_process.setProgress(doneProgress);
        holder.donut_process.setFinishedStrokeColor(Style.themeA1);
        final ChildViewHolder finalHolder = holder;
        Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                finalHolder.iv_doexercise.setImageDrawable(tint_drawable);
            }
        });

        // The last child hides both lines so nothing is drawn beneath the group's final row.
        if (isLastChild) {
            holder.bottom_line.setVisibility(View.INVISIBLE);
            holder.underline.setVisibility(View.INVISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.underline.setVisibility(View.VISIBLE);
        }
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                param = genParam(param, childBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Replaces the list reference and redraws; null is accepted and shows no groups.
     */
    public void setNewData(List<QVArrangeBean> newData) {
        this.qvArrangeList = newData;
        notifyDataSetChanged();
    }

    /**
     * Cached views of one group row, filled once when the row is inflated.
     */
    static class ViewHolder {
        View bottom_line;
        View underline;
        TextView title;
        ImageView iv_dot2;
        ImageView iv_dot;
        LinearLayout ll_dot;
        //5个扩张属性
        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        DonutProgress donut_process;
    }

    /**
     * Cached views of one child row; ll_container is looked up by the fl_container id.
     */
    static class ChildViewHolder {
        View bottom_line;
        View underline;
        TextView title;
        ImageView iv_dot;
        LinearLayout ll_container;
        //5个扩张属性
        TextView tv_done;
        TextView tv_consolidate;
        FrameLayout fl_exercise;
        ImageView iv_doexercise;
        DonutProgress donut_process;
    }

}
