/*
 * Binds settings and personal-info rows, each a UserCenterBtnBean, into the shared
 * item_user_center_info_btn layout. The constructor looks up the views and fixes colors and sizes
 * once. setData sets the underlines and the optional tinted icon, and hides the sub image and the
 * switch. A switch on data.type then turns on the arrow, subtitle, avatar image or dark-mode
 * switch that the row needs. Subtitle text comes from the bean's subtext, from fixed Pdu.dp
 * lookups, or from a grade name matched in a nested JSON list.
 */
package com.dralarel.doctor.units.user_center.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.GlideCircleTransform;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.dralarel.doctor.widgets.switchbutton.SwitchButton;

/**
 * 用户详情页面-设置项和个人信息项 相同样式
 */
public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final ImageView iv_sub_icon;
    private final SwitchButton switch_btn;
    private final View underline;
    private final View underline2;

    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_info_btn);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        switch_btn = (SwitchButton) $(R.id.switch_btn);
        underline = $(R.id.underline);
        underline2 = $(R.id.underline2);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Exactly one of the two lines is visible: underline for the row with isEnd set,
        // underline2 for every other row.
        if (data.isEnd){
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        } else {
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }
        if (data.icon == null){
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            icon_url = SkbApp.style.iconStr(icon_url);
            // The requested URL is stored as the view's tag before the load starts. If the holder
            // is rebound before the bitmap arrives, the tag is replaced by another string object,
            // and the reference check in onResourceReady drops the stale image.
            final String requested = icon_url;
            iv_order_icon.setTag(requested);
            Glide.with(SkbApp.getmContext()).load(icon_url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (iv_order_icon.getTag() != requested) {
                        return;
                    }
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                    iv_order_icon.setImageDrawable(tint_drawable);
                }
            });
        }
        // These two views are reset on every bind because the holder is recycled; only the
        // portrait and pattern cases switch them back on.
        iv_sub_icon.setVisibility(View.GONE);
        switch_btn.setVisibility(View.GONE);
        tv_title.setText(data.label);
        // A type that matches no case leaves the arrow and subtitle with whatever visibility they
        // had from the previous bind.
        switch (data.type){
            case "logout":
                iv_arrow_r.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                break;
            case "subject":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                SubjectBean currentSubject = CommonUtil.getSubject();
                if (currentSubject != null) {
                    tv_subtitle.setText(currentSubject.name);
                } else {
                    tv_subtitle.setText("");
                }
                break;
            case "portrait":
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                String subtext = Pdu.dp.str(data.subtext);
                // Memory and disk caching are both skipped, so each bind fetches the avatar again
                // and a changed image at the same URL shows at once; GlideCircleTransform is
                // applied before the image is set.
                Glide.with(SkbApp.getmContext()).load(subtext).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext())).into(iv_sub_icon);
                break;
            case "pattern":
                iv_arrow_r.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.GONE);
                switch_btn.setTintColor(Style.themeA1);
                // The switch state comes from the "isDark" boolean in the "config"
                // SharedPreferences, which defaults to false when the key is absent.
                boolean isDark = getContext().getSharedPreferences("config", 0).getBoolean("isDark", false);
                switch_btn.setChecked(isDark);
                switch_btn.setVisibility(View.VISIBLE);
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Toggling calls ScreenUtils.setDarkMode with the holder's context cast to
                        // Activity, so this row must be inflated under an Activity context.
                        ScreenUtils.setDarkMode((Activity) getContext(),isChecked);
                    }
                });
                break;
            // Subtitle is shown here, like nickname and mobile.
            case "normal":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String sub = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(sub);
                break;
            case "nickname":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String sub1 = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(sub1);
                break;
            case "mobile":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                String sub2 = Pdu.dp.str(data.subtext);
                tv_subtitle.setText(sub2);
                break;
            // Only the arrow is changed here; the subtitle keeps the visibility it had from the
            // previous bind.
            case "password":
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            case "name":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // The name is resolved through Pdu.dp.str with a fixed expression instead of from
                // data.subtext. The arrow is shown only while the value is empty, so a filled-in
                // name loses its arrow.
                String sub3 = Pdu.dp.str("{dp.p.user.profile.name}");
                tv_subtitle.setText(sub3);
                iv_arrow_r.setVisibility(TextUtils.isEmpty(sub3)?View.VISIBLE:View.GONE);
                break;
            case "s_no":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // Same rule as the name row: the arrow is hidden once the s_no value is non-empty.
                String s_no = Pdu.dp.str("{dp.p.user.profile.s_no}");
                tv_subtitle.setText(s_no);
                iv_arrow_r.setVisibility(TextUtils.isEmpty(s_no)?View.VISIBLE:View.GONE);
                break;
            case "grade":
                // c_id is compared with the id of each child under every entry of p.school_grade,
                // and each match appends the parent name, "-" and the child name. For example,
                // with [{name:"A", child:[{id:"5", name:"B"}]}] and c_id "5", the subtitle reads
                // "A-B"; with no match it is empty.
                String c_id = Pdu.dp.get("p.user.profile.grade");
                JSONArray array = Pdu.dp.getJsonArray("p.school_grade");
                StringBuilder name = new StringBuilder();
                for (int i = 0; i < array.size(); i++) {
                    for (int j = 0; j < array.getJSONObject(i).getJSONArray("child").size(); j++) {
                        if (c_id.equals(array.getJSONObject(i).getJSONArray("child").getJSONObject(j).getString("id"))) {
                            name.append(array.getJSONObject(i).getString("name"));
                            name.append("-").append(array.getJSONObject(i).getJSONArray("child").getJSONObject(j).getString("name"));
                        }
                    }
                }
                tv_subtitle.setText(name);
                // The arrow shows only while no grade is chosen, meaning c_id is empty or "0".
                iv_arrow_r.setVisibility(TextUtils.isEmpty(c_id) || TextUtils.equals(c_id, "0") ? View.VISIBLE : View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                break;
        }
    }

}
