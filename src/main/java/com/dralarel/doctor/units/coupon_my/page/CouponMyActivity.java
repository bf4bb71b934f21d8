/*
 * Shows the user's coupons from MyCouponModel, one row for each coupon with its text, and an empty
 * view when there are none. doBusiness starts building the unit data. onConstructUnitData then
 * fills the top bar, stores the back command and loads the list. Both the top bar's left button
 * and the system back run that stored command.
 */
package com.dralarel.doctor.units.coupon_my.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.coupon_my.model.MyCouponModel;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * My coupons (MyCouponModel, pool p.user.coupon): each coupon's text; the unit data's noitem when
 * the user holds none.
 */
public class CouponMyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivTopbarLeft;
    private TextView tvTopbarTitle;
    private EasyRecyclerView ervCoupon;

    private RecyclerArrayAdapter<JSONObject> adapter;
    private String btnLeftCmdType;
    private String btnLeftParam;

    /**
     * This page reads nothing from its extras.
     */
    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_my;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // This relies on the generic findViewById, so no casts are needed.
        ivTopbarLeft = contentView.findViewById(R.id.iv_topbar_left);
        tvTopbarTitle = contentView.findViewById(R.id.tv_topbar_title);
        ervCoupon = contentView.findViewById(R.id.erv_coupon);
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(this);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));

        ervCoupon.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the coupon's "text" field.
        adapter = new RecyclerArrayAdapter<JSONObject>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new BaseViewHolder<JSONObject>(parent, R.layout.item_coupon) {
                    @Override
                    public void setData(JSONObject coupon) {
                        ((TextView) $(R.id.tv_title)).setText(coupon.getString("text"));
                    }
                };
            }
        };
        ervCoupon.setAdapter(adapter);
    }

    @Override
    public void doBusiness() {
        // This leads to onConstructUnitData, which must run before the back command fields are
        // set.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // Only the unit data's "data" node is used; the server arguments are ignored.
        JSONObject data = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData), "data"));
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        // The back command is stored here so the button and onBackPressed can run it later.
        btnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")),
                Style.gray2, ivTopbarLeft);
        // The list shows the config's noitem view when the adapter has no rows.
        ervCoupon.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(data, "noitem")));
        // Clearing first means a second build replaces the rows instead of adding duplicates.
        adapter.clear();
        // getData never returns null, so an empty pool gives an empty list.
        adapter.addAll(new MyCouponModel().getData().toJavaList(JSONObject.class));
    }

    /**
     * Nothing is rebuilt on return, so the list stays as it was first loaded.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_topbar_Left) {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the configured command decides what back does, in place of the
        // default finish.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }
}
