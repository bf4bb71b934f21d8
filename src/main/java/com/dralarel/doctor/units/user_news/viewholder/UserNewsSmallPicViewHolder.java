/*
 * Binds one UserNewsBean to a list row that uses the item_user_news_small layout with a smaller
 * picture. Like the other news holders, it does all view lookups and styling once in the
 * constructor. setData then fills the title, summary, issue time and view count and asks Glide to
 * load data.img into ivImg. When a holder is reused for another item, that load replaces the one
 * started for the earlier item.
 */
package com.dralarel.doctor.units.user_news.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_news.model.UserNewsBean;

public class UserNewsSmallPicViewHolder extends BaseViewHolder<UserNewsBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    public UserNewsSmallPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_small);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        // The lookup fails here if the small layout has no iv_img view, since the image view is
        // required for setData.
        ivImg = $(R.id.iv_img);

        llContainer.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.black1);
        //文字大小
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSummary.setTextColor(Style.gray2);
        tvSummary.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimeKey.setTextColor(Style.gray3);
        tvTimeKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvTime.setTextColor(Style.gray2);
        tvTime.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCountKey.setTextColor(Style.gray3);
        tvViewCountKey.setTextSize(SkbApp.style.fontsize(24, false));
        tvViewCount.setTextColor(Style.gray2);
        tvViewCount.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserNewsBean data) {
        // The base setData runs first, then the fields are copied into views styled earlier.
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // The image context is taken from ivImg itself, which ties the request to whatever context
        // inflated the row.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }
}
