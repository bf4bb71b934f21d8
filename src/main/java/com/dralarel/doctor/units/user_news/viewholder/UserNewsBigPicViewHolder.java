/*
 * Binds one UserNewsBean to a list row that shows a large picture with the title, summary, issue
 * time and view count. The constructor inflates item_user_news_big, finds each child view once and
 * sets fixed colors and scaled text sizes. Because styling happens only at construction, setData
 * can stay short: each time the row is reused, it copies four text fields and starts one image
 * load.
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

public class UserNewsBigPicViewHolder extends BaseViewHolder<UserNewsBean> {

    TextView tvTitle;
    TextView tvSummary;
    TextView tvTimeKey;
    TextView tvTime;
    /**
     * The two key views, tvTimeKey and tvViewCountKey, get colors and sizes here, but setData
     * never changes their text.
     */
    TextView tvViewCountKey;
    TextView tvViewCount;
    LinearLayout llContainer;
    ImageView ivImg;

    public UserNewsBigPicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_news_big);
        tvTitle = $(R.id.tv_title);
        tvSummary = $(R.id.tv_summary);
        tvTimeKey = $(R.id.tv_time_key);
        tvTime = $(R.id.tv_time);
        tvViewCountKey = $(R.id.tv_view_count_key);
        tvViewCount = $(R.id.tv_view_count);
        llContainer = $(R.id.ll_container);
        ivImg = $(R.id.iv_img);

        tvTitle.setTextColor(Style.black1);
        llContainer.setBackgroundColor(Style.white1);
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
        // The base holder is given the data first, then the views are filled.
        super.setData(data);
        tvTitle.setText(data.title);
        tvSummary.setText(data.summary);
        tvTime.setText(data.issue_time);
        tvViewCount.setText(data.view_counts);
        // Glide's into replaces any earlier request on ivImg, so a recycled row cannot show the
        // previous item's picture once this load starts.
        Glide.with(ivImg.getContext()).load(data.img).into(ivImg);
    }
}
