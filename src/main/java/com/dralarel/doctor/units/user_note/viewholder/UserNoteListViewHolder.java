/*
 * Binds one UserNoteListBean into a row of the user's note list, built on easyrecyclerview's
 * BaseViewHolder. The constructor inflates item_user_note_list once, looks up each child view and
 * applies fixed Style colours and app-scaled font sizes, so that work happens once per recycled
 * view rather than on every bind. setData then runs on each bind: it fills the texts from the
 * bean, loads the head image through Glide with a circular transform, and tints the like icon.
 */
package com.dralarel.doctor.units.user_note.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.GlideCircleTransform;
import com.dralarel.doctor.units.user_note.model.UserNoteListBean;
import com.dralarel.doctor.utils.CommonUtil;

/**
 * Description 我的笔记viewholder
 */

public class UserNoteListViewHolder extends BaseViewHolder<UserNoteListBean> {

    /**
     * View references are resolved once in the constructor and reused across every bind of this
     * recycled holder.
     */
    private final TextView tv_question_content;
    private final LinearLayout ll_item_user_note_list;
    private LinearLayout ll_note;
    private ImageView iv_user_head;
    private TextView tv_user_nick_name;
    private LinearLayout ll_thumbsup_container;
    private ImageView iv_thumbsup;
    private TextView tv_thumbsup_sum;
    private TextView tv_note_time;
    private TextView tv_note_content;
    private View tv_question_underline_top;
    private View tv_question_underline;
    private View tv_question_underline_bottom;

    public UserNoteListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_note_list);
        tv_question_content = $(R.id.tv_question_content);
        ll_item_user_note_list = $(R.id.ll_item_user_note_list);
        ll_note = $(R.id.ll_note);
        iv_user_head = $(R.id.iv_user_head);
        tv_user_nick_name = $(R.id.tv_user_nick_name);
        ll_thumbsup_container = $(R.id.ll_thumbsup_container);
        iv_thumbsup = $(R.id.iv_thumbsup);
        tv_thumbsup_sum = $(R.id.tv_thumbsup_sum);
        tv_note_time = $(R.id.tv_note_time);
        tv_note_content = $(R.id.tv_note_content);
        tv_question_underline_top = $(R.id.tv_question_underline_top);
        tv_question_underline = $(R.id.tv_question_underline);
        tv_question_underline_bottom = $(R.id.tv_question_underline_bottom);
        // Colours are set here rather than in setData because they do not depend on the bean, so
        // they hold for the holder's whole life.
        tv_question_underline_top.setBackgroundColor(Style.gray4);
        tv_question_underline.setBackgroundColor(Style.gray4);
        tv_question_underline_bottom.setBackgroundColor(Style.gray4);
        ll_item_user_note_list.setBackgroundColor(Style.white1);
        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray1);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);
        // SkbApp.style.fontsize maps these inputs for setTextSize: nickname 28, time, like count
        // and question 24, note body 30.
        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));
        tv_question_content.setTextSize(SkbApp.style.fontsize(24, false));
        tv_question_content.setTextColor(Style.gray3);
    }

    @Override
    public void setData(UserNoteListBean data) {
        // Only adapter position 0 hides the top divider; for any other position it is made
        // visible again.
        if (getAdapterPosition() == 0) {
            tv_question_underline_top.setVisibility(View.GONE);
        } else {
            tv_question_underline_top.setVisibility(View.VISIBLE);
        }
        tv_question_content.setText(data.qc);
        tv_user_nick_name.setText(data.n);
        tv_thumbsup_sum.setText(data.up + "");
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        String headUrl = data.p;
        // The Glide request is tied to the context from SkbApp.getmContext rather than to the
        // row's view, and GlideCircleTransform crops the image loaded from data.p into a round
        // head.
        Glide.with(SkbApp.getmContext())
                .load(headUrl).transform(new GlideCircleTransform
                (iv_user_head.getContext()))
                .into(iv_user_head);
        // Visibility is set explicitly on every bind, so a recycled view shows these parts
        // whatever state it had before.
        ll_thumbsup_container.setVisibility(View.VISIBLE);
        tv_note_time.setVisibility(View.VISIBLE);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.nc);
        tv_thumbsup_sum.setText(data.up + "");
        // The like count and its tinted icon both use Style.gray2, so they match.
        tv_thumbsup_sum.setTextColor(Style.gray2);
        // 点赞的icon
        String thumbsup_url = SkbApp.style.icon("thumbsup");
        CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
    }
}
