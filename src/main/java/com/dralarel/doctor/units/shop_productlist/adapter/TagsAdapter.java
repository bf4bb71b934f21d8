/*
 * Turns each string in a list into a TextView for a flow layout. The text is styled with the app's
 * gray text color and a font size computed once from SkbApp's style. The constructor also builds a
 * rounded gray GradientDrawable.
 */
package com.dralarel.doctor.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagsAdapter extends TagAdapter<String> {

    Context context;
    GradientDrawable gd;
    int sp28;
    public TagsAdapter(List<String> datas,Context context) {
        super(datas);
        this.context = context;
        gd = new GradientDrawable();
        gd.setColor(Style.gray4);
        gd.setCornerRadius(60);
        sp28 = SkbApp.style.fontsize(28, false);
    }

    @Override
    public View getView(FlowLayout parent, int position, String data) {
        // A fresh view is inflated for every tag. With a null parent, the layout's own root layout
        // parameters are not applied.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_flow_tv, null);
        tv.setTextColor(Style.gray2);
        // setTextSize treats this value as sp.
        tv.setTextSize(sp28);
        tv.setText(data);
        return tv;
    }


}
