/*
 * Shows one order's details: order number, time, status and amount, the delivery address with a
 * clickable list of deliveries, the products and a list of prompt texts. initData creates the
 * progress dialog, initView binds the views, styles them and shows the dialog, and doBusiness asks
 * for the unit data, which comes back in onConstructUnitData. There bindLocalData first fills the
 * labels from the unit configuration and caches currency, address label and area JSON, then
 * setData uses those cached values to fill the order fields from the response's rt.d. The back key
 * and the top-left icon both run the same cmdtype command.
 */
package com.dralarel.doctor.units.user_order_details.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Paste;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_order_details.adapter.DeliveryAdapter;
import com.dralarel.doctor.units.user_order_details.adapter.ProductsAdapter;
import com.dralarel.doctor.units.user_order_details.adapter.PromptAdapter;
import com.dralarel.doctor.units.user_order_details.model.DeliveryBean;
import com.dralarel.doctor.units.user_order_details.model.ProductsBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserOrderDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.v_order_info)
    View vOrderInfo;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.v_products_info)
    View vProductsInfo;
    @BindView(R.id.ll_products)
    LinearLayout llProducts;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.tv_products_info)
    TextView tvProductsInfo;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.tv_prompt_label)
    TextView tvPromptLabel;
    @BindView(R.id.v_prompt)
    View vPrompt;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_money_label)
    TextView tvOrderMoneyLabel;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @BindView(R.id.tv_order_no_label)
    TextView tvOrderNoLabel;
    /**
     * Cannot be dismissed by the user; it is closed only from onConstructUnitData or setData once
     * a server result arrives.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from the top-left button config in bindLocalData and stays null until then; both
     * onViewClicked and onBackPressed run it.
     */
    private String cmdtype;
    private Paste paste;
    /**
     * Starts empty in initData and is replaced by the parsed products in setData.
     */
    private List<ProductsBean> list_prodicts;
    /**
     * Starts empty and is replaced in setData; the delivery click listener reads this field at
     * click time, so it indexes the replaced list.
     */
    private List<DeliveryBean> list_delivery;
    /**
     * Prefix for the amount text, e.g. currency "¥" and amount "12.00" show "¥12.00".
     */
    private String currency;
    /**
     * The whole data.area_express object kept as a string and handed to DeliveryAdapter.
     */
    private String area_express;
    private String text_address;
    private String area_products;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here rather than in initView because initView shows it right after binding.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        list_delivery = new ArrayList<>();
        list_prodicts = new ArrayList<>();
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before init(), which sets colors on the bound views.
        ButterKnife.bind(this, contentView);
        paste = new Paste(this);
        progressDialog.show();
        init();
    }

    @Override
    public void doBusiness() {
        // The result is delivered to onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean server, String resData) {
        // Only server results are handled; any other call changes nothing and leaves the dialog
        // showing.
        if (server) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);
            // Runs before setData because setData reads currency, text_address, area_express and
            // area_products, which are set here.
            bindLocalData(pbUnitDataJsonObj);
            JSONObject resDataObj = JsonUtil.toJSONObject(resData);
            if (resDataObj != null) {
                JSONObject rt = resDataObj.getJSONObject("rt");
                // The success flag; fastjson's getBooleanValue gives false when "s" is absent,
                // which takes the dismiss path.
                boolean s = rt.getBooleanValue("s");
                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    // setData dismisses the dialog itself after filling the lists.
                    setData(d);
                } else {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
            // Runs on both the success and the failure paths.
            passivecmd();
        }
    }

    @Override
    public void reload(String _code) {

    }

    @OnClick(R.id.iv_topbar_left)
    public void onViewClicked() {
        Pdu.cmd.run(this, cmdtype, null);
    }

    /**
     * Expects d to carry no, time, status, amount, products and an optional express object.
     */
    private void setData(JSONObject d) {
        tvOrderNo.setText(d.getString("no"));
        tvOrderTime.setText(d.getString("time"));
        tvStatus.setText(d.getString("status"));
        tvOrderMoney.setText(currency + d.getString("amount"));
        // The express section is made visible only when an express object exists; without it the
        // layout's own visibility for llExpressInfo is kept.
        if (d.getJSONObject("express") != null) {
            llExpressInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(JsonUtil.getJsonData(d, "express.consignee"));
            tvUserPhone.setText(JsonUtil.getJsonData(d, "express.phone"));
            // Address label and value are joined by a full-width colon, e.g. "Address：1 Main St".
            tvUserAddress.setText(text_address + "：" + JsonUtil.getJsonData(d, "express.address"));
            list_delivery = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "express.delivery"), DeliveryBean.class);
            rvExpress.setLayoutManager(new LinearLayoutManager(this));
            DeliveryAdapter adapter = new DeliveryAdapter(this, list_delivery, area_express);
            rvExpress.setAdapter(adapter);
            //物流条目点击：打开该条物流单号
            adapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    paste.open(list_delivery.get(position).logistics_order);
                }
            });
        }
        // Products are parsed whether or not an express object exists.
        list_prodicts = JsonUtil.toJSONArray(JsonUtil.getJsonData(d, "products"), ProductsBean.class);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        ProductsAdapter adapter = new ProductsAdapter(this, list_prodicts, area_products);
        rvProducts.setAdapter(adapter);
        // Dismissed only after both lists are set, so the dialog covers the whole fill.
        progressDialog.dismiss();
    }

    /**
     * Reads labels and settings from the unit data under the "data" key; the cached fields at the
     * end are needed later by setData.
     */
    private void bindLocalData(JSONObject pbObj) {
        ///主头部设置数据和图标
        tvTopbarTitle.setText(JsonUtil.getJsonData(pbObj, "data.topbar.title"));
        String icon_l = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.icon");
        // The configured icon name is resolved through the app style before being tinted gray2
        // into the left button.
        icon_l = SkbApp.style.iconStr(icon_l);
        CommonUtil.bindImgWithColor(icon_l, Style.gray2, ivTopbarLeft);
        cmdtype = JsonUtil.getJsonData(pbObj, "data.topbar.btn_left.cmd_click.cmdType");
        tvOrderInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_info.label"));
        // Each order-info label gets a full-width colon appended, so the value TextView holds only
        // the value.
        tvOrderMoneyLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_amount") + "：");
        tvOrderNoLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_no") + "：");
        tvOrderTimeLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_info.text_time") + "：");
        tvExpressInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_express.label"));
        tvProductsInfo.setText(JsonUtil.getJsonData(pbObj, "data.area_products.label"));
        tvPromptLabel.setText(JsonUtil.getJsonData(pbObj, "data.area_prompt.label"));
        String promptStr=JsonUtil.getJsonData(pbObj,"data.area_prompt.text");
        // The prompt text is itself a JSON array string, parsed into the rows PromptAdapter shows.
        JSONArray js = JsonUtil.toJSONArray(promptStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));

        PromptAdapter adapter = new PromptAdapter(this, js);
        rvPrompt.setAdapter(adapter);
        currency = JsonUtil.getJsonData(pbObj, "data.area_products.currency");
        // Kept as raw JSON text, not parsed, because the adapter takes it as a string.
        area_express = JsonUtil.getJsonData(pbObj, "data.area_express");
        text_address = JsonUtil.getJsonData(pbObj, "data.area_express.text_address");
        area_products = JsonUtil.getJsonData(pbObj, "data.area_products");
    }

    /**
     * Applies theme colors and font sizes; called from initView after binding and before any data
     * arrives.
     */
    private void init() {
        llView.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray5);
        tvTopbarTitle.setTextColor(Style.black1);
        tvExpressInfo.setTextColor(Style.black1);
        tvProductsInfo.setTextColor(Style.black1);
        tvPromptLabel.setTextColor(Style.black1);
        tvUserName.setTextColor(Style.black1);
        tvUserPhone.setTextColor(Style.black1);
        tvOrderTime.setTextColor(Style.gray1);
        tvOrderNo.setTextColor(Style.gray1);
        tvOrderTimeLabel.setTextColor(Style.gray2);
        tvOrderNoLabel.setTextColor(Style.gray2);
        tvOrderMoneyLabel.setTextColor(Style.gray2);
        tvUserAddress.setTextColor(Style.gray2);
        tvStatus.setTextColor(Style.themeA1);
        tvOrderMoney.setTextColor(Style.themeA1);
        vOrderInfo.setBackgroundColor(Style.themeA1);
        vProductsInfo.setBackgroundColor(Style.themeA1);
        vPrompt.setBackgroundColor(Style.themeA1);
        // The title uses a larger size than the section labels below.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvOrderInfo.setTextSize(SkbApp.style.fontsize(30,false));
        tvExpressInfo.setTextSize(SkbApp.style.fontsize(30,false));
        tvProductsInfo.setTextSize(SkbApp.style.fontsize(30,false));
        tvPromptLabel.setTextSize(SkbApp.style.fontsize(30,false));
        tvUserName.setTextSize(SkbApp.style.fontsize(30,false));
    }

    //手机后退事件:与左上角按钮执行同一命令
    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling is skipped and leaving the screen
        // depends on the command.
        Pdu.cmd.run(this, cmdtype, null);
    }

}
