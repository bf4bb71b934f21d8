/*
 * Binds a plain UserCenterBtnBean row from item_user_center_btn2 that shows only the label and,
 * for the last row of a group, an underline. Colors and text size are fixed once in the
 * constructor, and setData sets only the underline visibility and the title on each bind.
 */
package com.dralarel.doctor.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final TextView tv_title;
    private final View underline;

    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);
        ll_container = (LinearLayout) $(R.id.ll_container);
        tv_title = (TextView) $(R.id.tv_title);
        underline = $(R.id.underline);
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32,false));

    }

    @Override
    public void setData(UserCenterBtnBean data) {
        // Visibility is set in both branches because holders are reused, so a row last bound with
        // isEnd must have its underline hidden again.
        if (data.isEnd){
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }
        tv_title.setText(data.label);
    }

}
