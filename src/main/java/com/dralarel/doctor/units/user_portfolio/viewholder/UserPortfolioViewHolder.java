/*
 * Row holder that inflates the course item layout, sets its colours and font sizes once in the
 * constructor, and fills the title, picture, summary and status text from a CourseBean on each
 * bind. Because styling lives in the constructor, recycled rows keep it without repeating the work
 * in setData.
 */
package com.dralarel.doctor.units.user_portfolio.viewholder;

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

public class UserPortfolioViewHolder extends BaseViewHolder<CourseBean> {
    TextView title;
    TextView tvIntro;

    TextView tvPrice;
    ImageView ivPic;
    LinearLayout llItemUserCourseCenter;

    View iconLine;


    public UserPortfolioViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_portfolio_course);


        // $ looks up a view inside the inflated item layout; each cast assumes the view in the
        // layout has that type.
        iconLine = $(R.id.icon_line);
        title = (TextView) $(R.id.title);
        ivPic = (ImageView) $(R.id.iv_pic);
        tvIntro = (TextView) $(R.id.tv_intro);
        tvPrice = (TextView) $(R.id.tv_price);
        llItemUserCourseCenter = (LinearLayout) $(R.id.ll_item_user_course_center);


        //设置样式
        llItemUserCourseCenter.setBackgroundColor(Style.white1);
        iconLine.setBackgroundColor(Style.themeA1);

        title.setTextColor(Style.black1);
        // Text sizes come from the app-wide style helper, and all three labels pass the same false
        // flag.
        title.setTextSize(SkbApp.style.fontsize(30, false));

        tvIntro.setTextColor(Style.gray1);
        tvIntro.setTextSize(SkbApp.style.fontsize(24, false));

        tvPrice.setTextColor(Style.green1);
        tvPrice.setTextSize(SkbApp.style.fontsize(30, false));

    }


    @Override
    public void setData(CourseBean data) {
        super.setData(data);
        title.setText(data.name);
        // Glide loads data.img asynchronously into ivPic, using the application context rather
        // than the row's own view.
        Glide.with(SkbApp.getmContext()).load(data.img).into(ivPic);
        tvIntro.setText(data.summary);
        tvPrice.setText(data.statusText);
    }
}
