/*
 * Binds one user-center menu entry, a UserCenterBtnBean, to a row built from item_user_center_btn.
 * The constructor looks up the views and fixes colors and text sizes once. setData then runs on
 * each bind and decides which optional parts show: the bottom underline, a tinted leading icon
 * loaded through Glide, and a right-hand area holding either an image or a subtitle. The subtitle
 * text depends on data.type and comes from the current subject, the cached-video list, the coupon
 * list, or the bean's own subtext resolved by Pdu.dp.str.
 */
package com.dralarel.doctor.units.user_center.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.coupon_my.model.MyCouponModel;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final FrameLayout fl_sub_container;
    private final ImageView iv_sub_icon;
    private final View underline;

    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_btn);
        ll_container = (LinearLayout) $(R.id.ll_container);
        iv_order_icon = (ImageView) $(R.id.iv_order_icon);
        tv_title = (TextView) $(R.id.tv_title);
        tv_subtitle = (TextView) $(R.id.tv_subtitle);
        iv_arrow_r = (ImageView) $(R.id.iv_arrow_r);
        fl_sub_container = (FrameLayout) $(R.id.fl_sub_container);
        iv_sub_icon = (ImageView) $(R.id.iv_sub_icon);
        underline = $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // The underline is shown only when isEnd is set and removed with GONE otherwise, so rows
        // inside a group take no space for it.
        if (data.isEnd){
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }
        if (data.icon == null){
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);
            String icon_url = data.icon;
            // The raw icon value is passed through SkbApp.style.iconStr before loading, and the
            // loaded bitmap is tinted with Style.gray1 in setResource rather than shown as
            // delivered.
            icon_url = SkbApp.style.iconStr(icon_url);
            Glide.with(SkbApp.getmContext()).load(icon_url).asBitmap().into(new BitmapImageViewTarget(iv_order_icon) {
                @Override
                protected void setResource(Bitmap resource) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                    iv_order_icon.setImageDrawable(tint_drawable);
                }
            });
        }
        tv_title.setText(data.label);
        if (data.subtext == null){
            // INVISIBLE rather than GONE keeps the right-hand area's space in the layout even when
            // the bean has no subtext.
            fl_sub_container.setVisibility(View.INVISIBLE);
        } else {
            fl_sub_container.setVisibility(View.VISIBLE);
            // subData is resolved before the type check because two branches use it: the portrait
            // branch loads it as an image URL and the fallback branch shows it as text.
            String subData = Pdu.dp.str(data.subtext);
            if ("portrait".equals(data.type)){
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);
                Glide.with(SkbApp.getmContext()).load(subData).into(iv_sub_icon);
            } else {
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                if ("subject".equals(data.type)){
                    // With no current subject, the subtitle keeps whatever text it had before.
                    SubjectBean currentSubject = CommonUtil.getSubject();
                    if (currentSubject != null) {
                        tv_subtitle.setText(currentSubject.name);
                    }
                } else if ("download_my".equals(data.type)){
                    // The subtitle shows the number of entries returned. For example, three
                    // entries give "3", while an empty array clears the text instead of showing
                    // "0".
                    JSONArray videoArray = CacheVideoUtil.getInstance().getVideoStatus(2);
                    if (videoArray.size() > 0){
                        tv_subtitle.setText(String.valueOf(videoArray.size()));
                    } else {
                        tv_subtitle.setText("");
                    }
                } else if ("coupon_my".equals(data.type)){
                    // A new MyCouponModel is built on every bind, and its data array is counted
                    // the same way as the video list.
                    MyCouponModel model = new MyCouponModel();
                    JSONArray array = model.getData();
                    if (array.size() > 0){
                        tv_subtitle.setText(String.valueOf(array.size()));
                    } else {
                        tv_subtitle.setText("");
                    }
                } else {
                    tv_subtitle.setText(subData);
                }
            }
        }
    }
}
