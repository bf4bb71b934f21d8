/*
 * initData reads the mode, the page texts and any existing address from the intent extras.
 * initView finds and styles the views, and doBusiness fills labels and fields from that data.
 * Picking a region writes its code and comma-joined names into the held AddressBean. save() reads
 * the edited fields, the region code and the id, posts them, and finishes only on a success flag.
 */
package com.dralarel.doctor.units.user_address.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.AddressBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_address.widget.AddressSelector;
import com.dralarel.doctor.units.user_address.widget.OnAddressSelectedListener;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;

/**
 * Adds (extra "type" 1) or edits (type 2, the address in "curData") a delivery address: consignee,
 * phone, region (picked with AddressSelector) and street address, and whether it is the default.
 * Its texts and the region tree come from "editData". Saving sends the unit's "submit"; when the
 * server takes it, the page closes with result code 16.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private View topbarUnderline;
    private TextView tvConsigneeLabel;
    private EditText etConsignee;
    private TextView tvPhoneLabel;
    private EditText etPhone;
    private TextView tvRegionLabel;
    private TextView tvRegion;
    private TextView tvAddressLabel;
    private EditText etAddress;
    private CheckBox cbDefault;
    private StateButton btnSave;

    /**
     * 1 means adding and 2 means editing; it is forced to 1 when no address could be read.
     */
    private int type;
    /**
     * Never null after initData; a missing key in it leaves that label without text.
     */
    private JSONObject edit;
    /**
     * This is the working copy. Only code and text change while editing; the other fields are read
     * back from the views on save.
     */
    private AddressBean address;
    private AddressSelector selector;

    @Override
    public void initData(Bundle extras) {
        type = extras.getInt("type", 1);
        edit = JsonUtil.toJSONObject(extras.getString("editData"));
        if (edit == null) {
            edit = new JSONObject();
        }
        // Only type 2 parses curData. If that fails, the page falls back to adding: type becomes 1
        // and the id sent is that of an empty bean.
        address = type == 2 ? JsonUtil.toJSONObject(extras.getString("curData"), AddressBean.class) : null;
        if (address == null) {
            type = 1;
            address = new AddressBean();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        topbarUnderline = contentView.findViewById(R.id.topbar_underline);
        tvConsigneeLabel = contentView.findViewById(R.id.tv_consignee_label);
        etConsignee = contentView.findViewById(R.id.et_consignee);
        tvPhoneLabel = contentView.findViewById(R.id.tv_phone_label);
        etPhone = contentView.findViewById(R.id.et_phone);
        tvRegionLabel = contentView.findViewById(R.id.tv_region_label);
        tvRegion = contentView.findViewById(R.id.tv_region);
        tvAddressLabel = contentView.findViewById(R.id.tv_address_label);
        etAddress = contentView.findViewById(R.id.et_address);
        cbDefault = contentView.findViewById(R.id.cb_default);
        btnSave = contentView.findViewById(R.id.btn_save);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvRegion.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        contentView.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        for (TextView label : new TextView[]{tvConsigneeLabel, tvPhoneLabel, tvRegionLabel, tvAddressLabel}) {
            label.setTextColor(Style.gray2);
            label.setTextSize(SkbApp.style.fontsize(28, false));
        }
        tvRegion.setTextColor(Style.gray1);
        tvRegion.setHintTextColor(Style.gray3);
        btnSave.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnSave.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void doBusiness() {
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        // The title key follows the mode, so an edit shows "title_edit" and an add shows
        // "title_add".
        tvTopbarTitle.setText(edit.getString(type == 2 ? "title_edit" : "title_add"));
        tvConsigneeLabel.setText(edit.getString("consignee"));
        tvPhoneLabel.setText(edit.getString("phone"));
        tvRegionLabel.setText(edit.getString("region_label"));
        tvRegion.setHint(edit.getString("region_hint"));
        tvAddressLabel.setText(edit.getString("address"));
        cbDefault.setText(edit.getString("default"));
        btnSave.setText(edit.getString("btn"));
        // The selector is built here because it needs the "region" tree from edit. The selector
        // turns a null tree into an empty one.
        selector = new AddressSelector(this, edit.getJSONArray("region"), this);

        etConsignee.setText(address.consignee);
        etPhone.setText(address.phone);
        // text keeps the names comma-joined and shows them with spaces, so "P,C,D" is displayed as
        // "P C D".
        tvRegion.setText(address.text == null ? "" : address.text.replace(",", " "));
        etAddress.setText(address.address);
        // Only defaultX 1 checks the box; save sends the box back as 1 or 0.
        cbDefault.setChecked(address.defaultX == 1);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    public void onAddressSelected(String province, String city, String county, String street) {
        // Joins the non-empty names with commas and skips the null levels the tree lacks. For
        // example, province "P", city "C" and null county and street give "P,C".
        StringBuilder text = new StringBuilder();
        for (String name : new String[]{province, city, county, street}) {
            if (!TextUtils.isEmpty(name)) {
                text.append(text.length() > 0 ? "," : "").append(name);
            }
        }
        // This is the code of the last level picked, which is what save sends as "code".
        address.code = selector.getCode();
        address.text = text.toString();
        tvRegion.setText(address.text.replace(",", " "));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.tv_region:
                selector.show();
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    private void save() {
        JSONObject param = new JSONObject();
        // type goes as a string. When adding, id is whatever the new bean holds.
        param.put("type", String.valueOf(type));
        param.put("id", address.id);
        param.put("consignee", etConsignee.getText().toString().trim());
        param.put("phone", etPhone.getText().toString().trim());
        param.put("code", address.code);
        param.put("address", etAddress.getText().toString().trim());
        param.put("default", cbDefault.isChecked() ? 1 : 0);
        // Loading is stopped in both callbacks.
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJsonError) {
                loading.finish();
                // rt is null when the reply is not JSON or has no "rt" object; then a fixed alert
                // shows and the page stays open.
                JSONObject rt = JsonUtil.toJSONObject(data) == null ? null : JsonUtil.toJSONObject(data).getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server's d.msg shows whether or not the save succeeded.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                // Only a true "s" sets the result code, so the list page reloads only after a real
                // save.
                if (rt.getBooleanValue("s")) {
                    setResult(Config.USER_ADDRESS_RESULT_CODE);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                // On a network failure, loading stops, a fixed alert shows, and the form stays
                // filled so the user can retry.
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }
}
