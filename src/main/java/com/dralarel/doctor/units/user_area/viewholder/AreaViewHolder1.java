/*
 * Binds one AreaListBean to a single text row. The constructor inflates item_area_1 and sets the
 * text size once, and setData writes the label and picks the text and background colours from the
 * bean's isSelected flag.
 */
package com.dralarel.doctor.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_area.model.AreaListBean;

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {

    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1 = $(R.id.tv_area_1);
        tv_area_1.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(AreaListBean arealistBean) {
        Log.i("ViewHolder", "position" + getDataPosition());
        tv_area_1.setText(arealistBean.label);
        // Both branches set both colours on every bind. Holders are reused, so without the else
        // branch a recycled row would keep the highlight of an item shown earlier.
        if (arealistBean.isSelected){
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else{
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }
}
