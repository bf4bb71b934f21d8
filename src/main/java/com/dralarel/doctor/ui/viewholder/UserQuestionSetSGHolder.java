/*
 * Shows one shopping-guide amount option as a price line, a name line and a marker icon that
 * appears only on the default option. The icon URL and currency prefix are fixed per holder in the
 * constructor. setData combines them with each item's amount, name and defaultX flag.
 */
package com.dralarel.doctor.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.ShoppingGuideCaseBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.CommonUtil;

/*
* 购物指南
* */
public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean>{

    private final String area_case_currency;
    private final String area_case_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;

    public UserQuestionSetSGHolder(ViewGroup parent, String area_case_icon, String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        // The icon key is resolved to a URL once here, not on every bind.
        this.area_case_icon = SkbApp.style.iconStr(area_case_icon);
        this.area_case_currency = area_case_currency;
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_icon = $(R.id.iv_icon);

        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The currency prefix is put before the amount with no separator; for example "$" and an
        // amount of 30 give "$30".
        tv_title.setText(area_case_currency+data.amount);
        tv_subtitle.setText(data.name);
        if (data.defaultX){
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon,Style.themeA1,iv_icon);
        }else{
            // INVISIBLE keeps the icon's space, so text in default and non-default rows stays
            // aligned.
            iv_icon.setVisibility(View.INVISIBLE);
        }
    }
}
