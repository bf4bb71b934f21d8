/*
 * Adapts a list of exam arrangement groups, each with optional child items, to a two-level
 * expandable list. The constructor reads the status labels, the exercise icon and the click
 * command from a shared JSON configuration once, and getGroupView and getChildView use them for
 * every row. Each row shows a name and a status line. Its exercise button runs the configured Pdu
 * command with the row's number written into the shared param field. Groups with type 1 or no
 * children show the button themselves, while other groups show a plus or minus marker that follows
 * their expanded state.
 */
package com.dralarel.doctor.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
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
import com.dralarel.doctor.model.QVArrangeExamBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.List;

/**
 * 某一章节的扩展列表适配器
 */

public class ExamExpandListAdapter extends BaseExpandableListAdapter {


    private List<QVArrangeExamBean> qvArrangeList;
    private Activity activity;
    /**
     * These are the status text parts: label1 and label2 wrap a score, and label3 is shown alone
     * for status "0".
     */
    private final String label1;
    private final String label2;
    private final String label3;
    /**
     * Icon for the exercise button. It is first read from area_right.btn_exam.icon and then passed
     * through SkbApp.style.iconStr.
     */
    private String doexercise_url;
    private final String cmdType;
    /**
     * Command parameter JSON. Every exercise click replaces it with the result of genParam for the
     * clicked row.
     */
    private String param;

    /**
     * publicItemData is a JSON string whose keys are read by dotted path, so area_left.text1 means
     * the text1 field inside the area_left object. btn_exam is itself read as a string and parsed
     * again before its icon and cmd_click fields are taken.
     */
    public ExamExpandListAdapter(Activity activity, List<QVArrangeExamBean> qvArrangeExamBeen,String publicItemData) {
        this.activity = activity;
        qvArrangeList = qvArrangeExamBeen;

        //整体的一些配置信息
        JSONObject publicItemDataJsonObj = JsonUtil.toJSONObject(publicItemData);
        // area_left 标签
        label1 =  JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text1");
        label2 =  JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text2");
        label3 =  JsonUtil.getJsonData(publicItemDataJsonObj, "area_left.text3");



        // area_right
        String btn_exam = JsonUtil.getJsonData(publicItemDataJsonObj, "area_right.btn_exam");
        JSONObject btnExamJsonObj = JsonUtil.toJSONObject(btn_exam);

        doexercise_url =  JsonUtil.getJsonData(btnExamJsonObj, "icon");
        doexercise_url = SkbApp.style.iconStr(doexercise_url);
        // cmd_click
        cmdType =  JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.cmdType");
        param =  JsonUtil.getJsonData(btnExamJsonObj, "cmd_click.param");

    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be built before data arrives.
        return qvArrangeList == null ? 0 : qvArrangeList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null child list reports zero children, which also makes getGroupView
        // treat it as a leaf group.
        List<QVArrangeExamBean.ChildBean> child = qvArrangeList.get(groupPosition).child;
        return child == null ? 0 : child.size() ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return qvArrangeList.get(groupPosition);
    }

    /**
     * Returns null rather than throwing when the list, the group or its child list is null. An
     * out-of-range childPosition still reaches List.get.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        QVArrangeExamBean.ChildBean childItem = null;
        if (qvArrangeList != null ) {
            QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
            if ( qvArrangeBean != null && qvArrangeBean.child != null ) {
                childItem = qvArrangeBean.child.get(childPosition);
            }
        }

        return childItem;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so child ids repeat across groups, and hasStableIds returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 更新数据
     */
    public void setNewData(List<QVArrangeExamBean> data) {
        // Replaces the list reference and redraws. The passed list itself is kept as the data.
        this.qvArrangeList = data;
        notifyDataSetChanged();
    }


    /**
     * Sets the options.constructParam.qv_no node of the given JSON to qvid through
     * Pdu.dp.updateNode and returns the resulting string.
     */
    private String genParam(String param,String qvid) {

        return Pdu.dp.updateNode(param,"options.constructParam.qv_no",qvid) ;
    }

    @Override
    public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        // A new row inflates item_point_exam0 and caches its views in a ViewHolder stored as the
        // tag. A recycled convertView reuses that holder.
        if (convertView == null) {
            view = View.inflate(activity, R.layout.item_point_exam0, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            holder.iv_dot2 = (ImageView) view.findViewById(R.id.iv_dot2);
            holder.ll_dot = (LinearLayout) view.findViewById(R.id.ll_dot);
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.iv_doexercise = (ImageView) view.findViewById(R.id.iv_doexercise);
            holder.fl_exercise = (FrameLayout) view.findViewById(R.id.fl_exercise);
            holder.underline = view.findViewById(R.id.underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final QVArrangeExamBean qvArrangeBean = qvArrangeList.get(groupPosition);
        holder.title.setText(qvArrangeBean.name);


        /*---------------------------------------------- Style -*/
        // 字体大小
        holder.title.setTextSize(SkbApp.style.fontsize(30, false));
        holder.title.setTextColor(Style.gray1);
        holder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        holder.desc.setTextColor(Style.gray1);
        holder.underline.setBackgroundColor(Style.gray4);



        // A null status hides the description, "0" shows label3, and "1" shows label1 + score +
        // label2; for example "Score " + 85 + " pts" gives "Score 85 pts". Any other status leaves
        // the description as the recycled view had it.
        if (qvArrangeBean.status == null) {
            holder.desc.setVisibility(View.GONE);
        }else if(qvArrangeBean.status.equals("0")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label3);
        }else if(qvArrangeBean.status.equals("1")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(label1 +qvArrangeBean.score + label2);
        }

        // type  0-折叠/1-不折叠
        if (qvArrangeBean.type == 1 || qvArrangeBean.child == null || qvArrangeBean.child.size() == 0) {
            holder.iv_dot2.setVisibility(View.VISIBLE);
            holder.ll_dot.setVisibility(View.INVISIBLE);
            Drawable drawable = DrawableUtil.genRoundDrawable(Style.themeA1, DensityUtil.dp2px(SkbApp.getmContext(), 3));
            holder.iv_dot2.setImageDrawable(drawable);
            holder.underline.setVisibility(View.VISIBLE);

            //do-exi
            holder.fl_exercise.setVisibility(View.VISIBLE);

            // A final copy lets the anonymous Glide target reach the holder. The icon arrives
            // asynchronously and is tinted themeA1 before it is set.
            final ViewHolder holder1 = holder;
            Glide.with(SkbApp.getmContext()).load(doexercise_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                    holder1.iv_doexercise.setImageDrawable(tint_drawable);
                }
            });
        } else {
            // type = 0 ，有子项，问题可折叠
            holder.iv_dot2.setVisibility(View.INVISIBLE);
            holder.ll_dot.setVisibility(View.VISIBLE);


            //do-exi
            holder.fl_exercise.setVisibility(View.INVISIBLE);

            // b is the expanded flag. When expanded, the row shows a minus marker and the bottom
            // line and hides the underline; when collapsed, it shows a plus marker and the
            // underline.
            if (b) {
                //把该小圆点绘制成 ” - “的样式
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_sub, null);
                Drawable tint_drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable1);

                holder.bottom_line.setVisibility(View.VISIBLE);
                holder.underline.setVisibility(View.GONE);
            } else {
                //把该小圆点绘制成 ” + “的样式
                Drawable drawable1 = ResourcesCompat.getDrawable(SkbApp.getmContext().getResources(), R.drawable.round_add, null);
                Drawable tint_drawable1 = DrawableUtil.tintDrawable(drawable1, Style.themeA1);
                holder.iv_dot.setImageDrawable(tint_drawable1);

                holder.bottom_line.setVisibility(View.INVISIBLE);
                holder.underline.setVisibility(View.VISIBLE);
            }
        }



        //do-exi
        holder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on both group rows and child rows write back into the shared param field.
                // The next click, from any row, therefore starts from the JSON holding the last
                // qv_no.
                param = genParam(param,qvArrangeBean.no);
                Pdu.cmd.run(activity, cmdType, param);
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;

        // Child rows use item_point_exam and their own ChildViewHolder, cached as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_point_exam, null);
            childViewHolder = new ChildViewHolder();

            childViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            childViewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            childViewHolder.ll_container = (LinearLayout) convertView.findViewById(R.id.fl_container);
            childViewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.iv_dot);
            childViewHolder.iv_doexercise = (ImageView) convertView.findViewById(R.id.iv_doexercise);
            childViewHolder.fl_exercise = (FrameLayout) convertView.findViewById(R.id.fl_exercise);
            childViewHolder.underline = convertView.findViewById(R.id.underline);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Child rows are filled with gray6, unlike group rows.
        childViewHolder.ll_container.setBackgroundColor(Style.gray6);

        /*---------------------------------------------- Style -*/
        childViewHolder.underline.setBackgroundColor(Style.gray4);

        // qv item information
        final QVArrangeExamBean.ChildBean childBean = qvArrangeList.get(groupPosition).child.get(childPosition);

        // 字体大小
        childViewHolder.title.setTextSize(SkbApp.style.fontsize(30, false));
        childViewHolder.title.setTextColor(Style.gray1);
        childViewHolder.title.setText(childBean.name);

        childViewHolder.desc.setTextSize(SkbApp.style.fontsize(24, false));
        childViewHolder.desc.setTextColor(Style.gray1);

        // The status rules match the group row's, using the child's own status and score.
        if (childBean.status == null) {
            childViewHolder.desc.setVisibility(View.GONE);
        }else if(childBean.status.equals("0")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label3);
        }else if(childBean.status.equals("1")) {
            childViewHolder.desc.setVisibility(View.VISIBLE);
            childViewHolder.desc.setText(label1 + childBean.score + label2);
        }



        // Children always show the exercise button. CommonUtil.bindImgWithColor loads the same
        // icon tinted themeA1.
        CommonUtil.bindImgWithColor(doexercise_url,Style.themeA1,childViewHolder.iv_doexercise);
        childViewHolder.fl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the command with this child's number as qv_no, using the param field as
                // updated by earlier clicks.
                param = genParam(param,childBean.no);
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
     * Caches the group row's views. ll_dot holds the plus or minus marker, and iv_dot2 holds the
     * plain dot used by leaf groups.
     */
    static class ViewHolder {
        TextView title;
        ImageView iv_dot;
        ImageView iv_dot2;
        TextView desc;
        LinearLayout ll_dot;
        View bottom_line;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }


    /**
     * Caches the child row's views so recycled rows skip the findViewById lookups.
     */
    static class ChildViewHolder {
        TextView title;
        ImageView iv_dot;
        TextView desc;
        LinearLayout ll_container;
        ImageView iv_doexercise;
        FrameLayout fl_exercise;
        View underline;
    }
}
