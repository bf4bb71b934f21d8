/*
 * Fills a course card with name, picture, summary, status text, participant count, live badge and
 * coupon and shipping tags. The constructors inflate the layout and call bindView, which looks up
 * every view and applies colours and font sizes once per holder. setData then writes only content
 * and visibility, so it can run repeatedly as the holder is recycled. When a non-empty list is
 * supplied, the item at the holder's adapter position replaces the data argument. Whether a list
 * was supplied also changes how a missing participant count is shown.
 */
package com.dralarel.doctor.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.DrawableUtil;

import java.util.List;

public class UserCourseCenterViewHolder extends BaseViewHolder<CourseBean> {

    View v1,iconLine;
    TextView title,tvLiveStatus,tvIntro,tvPrice,tvBuys,tvCoupon,tvExpress;
    ImageView ivPic,ivCoupon,ivExpress;
    LinearLayout llItemUserCourseCenter, llTags;

    /**
     * Optional; when set and non-empty, setData reads its item from here by adapter position
     * instead of using the data passed in.
     */
    List<CourseBean> list;

    public UserCourseCenterViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_course_center);
        bindView();
    }

    /**
     * With this constructor, setData depends on list indexes matching adapter positions.
     */
    public UserCourseCenterViewHolder(ViewGroup parent, List<CourseBean> list) {
        super(parent, R.layout.item_user_course_center);
        this.list = list;
        bindView();
    }

    /**
     * Must run after super() has inflated the layout, since every lookup uses $() on that layout.
     */
    private void bindView() {
        iconLine = $(R.id.icon_line);
        title = $(R.id.title);
        tvLiveStatus = $(R.id.tv_live_status);
        ivPic = $(R.id.iv_pic);
        tvIntro = $(R.id.tv_intro);
        tvPrice = $(R.id.tv_price);
        tvBuys = $(R.id.tv_buys);
        ivCoupon = $(R.id.iv_coupon);
        tvCoupon = $(R.id.tv_coupon);
        ivExpress = $(R.id.iv_express);
        tvExpress = $(R.id.tv_express);
        llItemUserCourseCenter = $(R.id.ll_item_user_course_center);
        llTags = $(R.id.ll_tags);

        Drawable drawable = DrawableUtil.generateDrawable(Style.white1, 20);
        llItemUserCourseCenter.setBackground(drawable);
        iconLine.setBackgroundColor(Style.themeA1);
        title.setTextColor(Style.black1);
        title.setTextSize(SkbApp.style.fontsize(30,false));
        tvLiveStatus.setTextColor(Style.red1);
        tvLiveStatus.setTextSize(SkbApp.style.fontsize(28,false));
        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24,false));
        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30,false));
        tvCoupon.setTextColor(Style.gray2);
        tvCoupon.setTextSize(SkbApp.style.fontsize(22,false));
        tvExpress.setTextColor(Style.gray2);
        tvExpress.setTextSize(SkbApp.style.fontsize(22,false));
        tvBuys.setTextColor(Style.gray2);
        tvBuys.setTextSize(SkbApp.style.fontsize(22,false));
    }

    @Override
    public void setData(CourseBean data) {
        super.setData(data);

        // 传入了列表时，以列表中当前位置的数据为准
        if (list!=null && list.size()>0){
            // getAdapterPosition() is used directly as the index, so the list and the adapter must
            // hold the same items in the same order.
            data = list.get(getAdapterPosition());
        }

        title.setText(data.name);
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        // A null summary also ends up here as empty text, because TextView shows null as "", so a
        // missing summary hides the row as well.
        if (tvIntro.getText().toString().equals("")){
            tvIntro.setVisibility(View.GONE);
        }else{
            tvIntro.setVisibility(View.VISIBLE);
        }
        tvPrice.setText(data.statusText);
        // 参与人数标签中的 - 替换为实际人数
        if (data.particNum==null){
            if (list==null){
                tvBuys.setText(data.participantsLabel);
            }else{
                tvBuys.setText("");
            }
        }else{
            tvBuys.setText(data.participantsLabel.replace("-",data.particNum));
        }
        if (data.isLive){
            tvLiveStatus.setVisibility(View.VISIBLE);
            tvLiveStatus.setText(data.liveLabel);
        }else{
            // INVISIBLE rather than GONE keeps the badge's space, so titles line up whether or not
            // a course is live.
            tvLiveStatus.setVisibility(View.INVISIBLE);
        }
        // Tags are shown only for status 1. Each branch below sets visibility both ways because a
        // recycled holder may still carry a previous row's state.
        if (data.status==1){
            llTags.setVisibility(View.VISIBLE);
            if (data.coupon){
                ivCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.couponIcon).into(ivCoupon);
                tvCoupon.setText(data.couponLabel);
            }else{
                ivCoupon.setVisibility(View.GONE);
                tvCoupon.setVisibility(View.GONE);
            }
            if (data.express){
                ivExpress.setVisibility(View.VISIBLE);
                tvExpress.setVisibility(View.VISIBLE);
                Glide.with(SkbApp.getmContext()).load(data.expressIcon).into(ivExpress);
                tvExpress.setText(data.expressLabel);
            }else{
                ivExpress.setVisibility(View.GONE);
                tvExpress.setVisibility(View.GONE);
            }
        }else{
            // INVISIBLE keeps the tag row's height, so cards with and without tags stay the same
            // size.
            llTags.setVisibility(View.INVISIBLE);
        }
    }

}
