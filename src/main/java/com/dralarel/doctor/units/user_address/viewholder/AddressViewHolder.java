/*
 * Renders one AddressBean row and opens the address editor when the row's right-hand area is
 * tapped. The constructor resolves icon names from the JSON icon config once and styles the views.
 * setData stores the bean and fills the texts, turning the title to the theme colour when the
 * address is selected. onClick then serializes whatever bean setData stored last into the editor
 * intent, together with the unit and editData that the holder was built with.
 */
package com.dralarel.doctor.units.user_address.viewholder;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.AddressBean;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.user_address.page.AddressEditActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

public class AddressViewHolder extends BaseViewHolder<AddressBean> implements View.OnClickListener {
    private final BaseUnitActivity baseUnitActivity;
    private final TextView tvTitle;
    private final TextView tvSubtitle;
    private final FrameLayout flRight;
    private final ImageView ivAlter;

    private String icon_left;
    private String icon_right;
    private AddressBean data;
    private String editData;

    public  AddressViewHolder(ViewGroup parent, String ervIconData,String editData) {
        super(parent, R.layout.item_address);
        // The cast means this holder can only be created inside a BaseUnitActivity; any other
        // context throws ClassCastException.
        baseUnitActivity = (BaseUnitActivity) getContext();

        this.editData = editData;

        LinearLayout itemAddress = $(R.id.item_address);
        flRight = $(R.id.fl_right);
        ivAlter = $(R.id.iv_alter);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);

        // Icons are read from the icon_left and icon_right keys and mapped through the app style
        // once per holder rather than on every bind.
        JSONObject jsonObject = JsonUtil.toJSONObject(ervIconData);
        icon_left = jsonObject.getString("icon_left");
        icon_left = SkbApp.style.iconStr(icon_left);
        icon_right = jsonObject.getString("icon_right");
        icon_right = SkbApp.style.iconStr(icon_right);

        itemAddress.setBackgroundColor(Style.white1);

        tvTitle.setTextColor(Style.gray1);
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));

        flRight.setOnClickListener(this);
    }

    @Override
    public void setData(AddressBean data) {
        super.setData(data);
        this.data = data;
        // Both branches set the colour because holders are recycled; without the else branch, a
        // reused holder would keep the theme colour from an earlier selected row.
        if (data.select){
            tvTitle.setTextColor(Style.themeA1);
        }else {
            tvTitle.setTextColor(Style.gray1);
        }
        CommonUtil.bindImgWithColor(icon_right, Style.gray2, ivAlter);
        // The two spaces separate name and phone, so consignee "Li" with phone "138" shows as "Li
        // 138".
        tvTitle.setText(data.consignee+"  "+data.phone);
        // Commas are stripped from text and the detail address is appended with no separator, so
        // "Shanghai,Pudong" plus "Room 1" shows as "ShanghaiPudongRoom 1".
        tvSubtitle.setText(data.text.replace(",","")+data.address);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), AddressEditActivity.class);//2编辑收货地址
        intent.putExtra("unit", baseUnitActivity.unit);
        intent.putExtra("type", 2);
        intent.putExtra("editData",editData);
        // The whole current row travels as JSON. The host activity receives the result under
        // USER_ADDRESS_REQUEST_CODE.
        intent.putExtra("curData", JSON.toJSONString(data));
        baseUnitActivity.startActivityForResult(intent, Config.USER_ADDRESS_REQUEST_CODE);//编辑地址的请求码
    }



}
