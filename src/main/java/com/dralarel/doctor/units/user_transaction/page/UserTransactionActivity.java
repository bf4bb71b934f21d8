/*
 * Builds a checkout page in one of two modes, fixed in initData from constructParam: a recharge
 * form with a typed amount, or an order with product rows, an optional coupon and, for shipped
 * orders, an address. onConstructUnitData fills the chosen mode from unit data and resets the
 * amount, coupon and address state. showPrice recomputes the shown total whenever the typed amount
 * or the chosen coupon changes. The address comes back either through onActivityResult or, while
 * none is set, through a reload that rebuilds the page. pay sends one submit request and, on
 * success, takes the ordered products out of the cart before running the server's next command.
 */
package com.dralarel.doctor.units.user_transaction.page;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.AddressBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_transaction.model.UserTransactionAreaBean;
import com.dralarel.doctor.units.user_transaction.viewholder.BlankLine2ViewHolder;
import com.dralarel.doctor.units.user_transaction.viewholder.UserTransactionViewHolder;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ShoppingcartUtil;
import com.dralarel.doctor.widgets.MyDividLine;
import com.dralarel.doctor.widgets.edittext.MaterialEditText;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Checkout and pay. The server builds the page from constructParam: for products ({"products":
 * [{no, count}], "action"}) or a purchase guide's item ({"product": no, "case": case id}) the rows
 * data.list (products, then the coupon choice), the coupons that fit (data.coupons), the amount,
 * whether it ships (data.express: only then the address area shows) and the default address
 * (data.address); for {"type": "recharge"} an amount to enter. The address area opens the address
 * list (request code 15), which hands the chosen address back (result code 16). Paying sends
 * "submit"; the ordered products leave the cart and the server's cmd_next closes the page (running
 * the opener's action when paid).
 */
public class UserTransactionActivity extends BaseActivity implements UserTransactionViewHolder.OnItemCouponListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;

    /**
     * Never null after initData, so later getString and getJSONArray calls run on an object even
     * when the opener passed nothing.
     */
    private JSONObject constructParam;
    /**
     * Fixed once in initData. It picks the visible areas, the showPrice branch and the fields pay
     * sends.
     */
    private boolean recharge;
    /**
     * Holds two item kinds: an empty String for the dashed spacer line, and
     * UserTransactionAreaBean rows.
     */
    private RecyclerArrayAdapter<Object> adapter;
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String currency;
    /**
     * Kept as BigDecimal so that subtracting a coupon and rounding to cents stays exact in
     * decimal.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    /**
     * Each coupon object supplies "text" for the choice list, "value" for the discount and "c_no"
     * for the submit request.
     */
    private JSONArray coupons;
    /**
     * The list row of type "coupon", or null when the order has none; its couponMoney shows the
     * chosen discount.
     */
    private UserTransactionAreaBean couponRow;
    private String noCoupon;
    private String couponLabel;
    /** The chosen coupon, null for none. */
    private JSONObject coupon;
    private String addressCmdType;
    private String addressUnitKey;
    private String addressNoitem;
    private AddressBean address;
    private boolean express;
    /**
     * Either "wx" or "alipay", switched by the two payment rows and sent with pay.
     */
    private String channel = "wx";
    private String iconSelected;
    private String iconUnselected;

    @Override
    public void initData(Bundle extras) {
        constructParam = JsonUtil.toJSONObject(unit.constructParam);
        if (constructParam == null) {
            constructParam = new JSONObject();
        }
        // Only the exact string "recharge" selects the recharge mode; any other type, or none, is
        // an order.
        recharge = "recharge".equals(constructParam.getString("type"));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Shared by the section headings below and derived once from the app's style scale.
        int sp28 = SkbApp.style.fontsize(28, false);
        activityUserTranscation.setBackgroundColor(Style.gray6);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        for (TextView title : new TextView[]{tvTransactionTitle, tvPaymentTitle, tvExplainTitle, tvAddressLabel, tvAmountDefault}) {
            title.setTextColor(Style.gray2);
            title.setTextSize(sp28);
        }
        tvUserNamePhone.setTextColor(Style.gray1);
        tvUserAddress.setTextColor(Style.gray1);
        tvPaymentLabel.setTextColor(Style.gray3);
        tvWx.setTextColor(Style.gray1);
        tvAlipay.setTextColor(Style.gray1);
        tvExplainContent.setTextColor(Style.gray3);
        tvPriceLabel.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.red1);
        tvPrice.setTextSize(SkbApp.style.fontsize(32, false));
        tvCouponValue.setTextColor(Style.gray3);
        tvPay.setTextColor(Style.white1);
        tvPay.setBackgroundColor(Style.themeA1);
        etAmountDefault.setPrimaryColor(Style.themeA1);

        ervTransaction.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerArrayAdapter<Object>(this) {
            @Override
            public int getViewType(int position) {
                // Strings become the blank spacer line (type 1); every other item becomes a
                // transaction row (type 2).
                return getItem(position) instanceof String ? 1 : 2;
            }

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new BlankLine2ViewHolder(parent);
                }
                UserTransactionViewHolder holder = new UserTransactionViewHolder(parent);
                // Lets a tap on a row's amount reach onItemDisc, where the coupon is chosen.
                holder.setOnItemCouponListener(UserTransactionActivity.this);
                return holder;
            }
        };
        ervTransaction.setAdapter(adapter);
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of the recharge amount updates the shown price.
                showPrice();
            }
        });
    }

    @Override
    public void doBusiness() {
        // Finished at the start of onConstructUnitData.
        loading.start();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        loading.finish();
        JSONObject data = JsonUtil.toJSONObject(unitData).getJSONObject("data");
        tvTopbarTitle.setText(JsonUtil.getJsonData(data, "topbar.title"));
        btnLeftCmdType = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(data, "topbar.btn_left.cmd_click.param");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "topbar.btn_left.icon")), Style.gray2, ivTopbarLeft);
        currency = JsonUtil.getJsonData(data, "currency");

        if (recharge) {
            llAreaTransaction.setVisibility(View.GONE);
            llAreaAddress.setVisibility(View.GONE);
            llChongzhi.setVisibility(View.VISIBLE);
            tvAmountDefault.setText(JsonUtil.getJsonData(data, "area_recharge.label"));
            tvAmountUnit.setText(JsonUtil.getJsonData(data, "area_recharge.unit"));
            etAmountDefault.setHint(JsonUtil.getJsonData(data, "area_recharge.hint"));
        } else {
            llChongzhi.setVisibility(View.GONE);
            tvTransactionTitle.setText(JsonUtil.getJsonData(data, "area_transaction.title"));
            List<UserTransactionAreaBean> rows = JsonUtil.toJSONArray(JsonUtil.getJsonData(data, "list"), UserTransactionAreaBean.class);
            // A dashed line goes before the coupon row.
            List<Object> items = new ArrayList<>();
            // Reset because the page can be rebuilt by reload. If several coupon rows come, the
            // last one is kept.
            couponRow = null;
            for (UserTransactionAreaBean row : rows) {
                if ("coupon".equals(row.type)) {
                    couponRow = row;
                    // The spacer goes right before the coupon row. For example, rows [A, B,
                    // coupon] become items [A, B, "", coupon].
                    items.add("");
                }
                items.add(row);
            }
            // Cleared first so a rebuild does not append a second copy of the rows.
            adapter.clear();
            adapter.addAll(items);
            coupons = data.getJSONArray("coupons");
            couponLabel = JsonUtil.getJsonData(data, "area_btn.label_coupon");
            // The "none" text is read only when there is a coupon row to choose for.
            noCoupon = couponRow == null ? "" : JsonUtil.getJsonData(data, "area_coupon.none");
            // Parsed from its string form so the decimal is kept exactly.
            amount = new BigDecimal(data.getString("amount"));
            // A rebuild forgets any coupon chosen before, so the price returns to the full amount.
            coupon = null;
            // Must be set before showAddress, which reads it to show or hide the address area.
            express = data.getBooleanValue("express");

            tvAddressLabel.setText(JsonUtil.getJsonData(data, "area_address.label"));
            addressNoitem = JsonUtil.getJsonData(data, "area_address.noitem");
            addressCmdType = JsonUtil.getJsonData(data, "area_address.cmd_click.cmdType");
            addressUnitKey = JsonUtil.getJsonData(data, "area_address.cmd_click.param.unitKey");
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_address.icon")), Style.gray3, ivAddressBack);
            // The server's default address, or null, which shows the noitem text.
            showAddress(JsonUtil.toJSONObject(data.get("address"), AddressBean.class));
        }

        tvPaymentTitle.setText(JsonUtil.getJsonData(data, "area_payment.title"));
        tvPaymentLabel.setText(JsonUtil.getJsonData(data, "area_payment.label"));
        tvWx.setText(JsonUtil.getJsonData(data, "area_payment.wx.label"));
        tvAlipay.setText(JsonUtil.getJsonData(data, "area_payment.alipay.label"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_payment.wx.icon")), Style.green1, ivWxLeft);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_payment.alipay.icon")), Style.blue1, ivAlipayLeft);
        iconSelected = SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_payment.icon_selected"));
        iconUnselected = SkbApp.style.iconStr(JsonUtil.getJsonData(data, "area_payment.icon_unselected"));
        // Runs after both icons are read, since it draws them.
        showChannel();

        String explain = JsonUtil.getJsonData(data, "area_explain.content");
        // The explanation area hides when there is no content.
        llAreaExplain.setVisibility(TextUtils.isEmpty(explain) ? View.GONE : View.VISIBLE);
        tvExplainTitle.setText(JsonUtil.getJsonData(data, "area_explain.title"));
        tvExplainContent.setText(explain);

        tvPriceLabel.setText(JsonUtil.getJsonData(data, "area_btn.label_price"));
        tvPay.setText(JsonUtil.getJsonData(data, "area_btn.label"));
        showPrice();
    }

    /** Shows the chosen address, or asks for one when there is none. */
    private void showAddress(AddressBean chosen) {
        address = chosen;
        // Hidden unless the order ships. A chosen address is kept and still sent with pay.
        llAreaAddress.setVisibility(express ? View.VISIBLE : View.GONE);
        if (address == null) {
            tvUserNamePhone.setText(addressNoitem);
            ivDashed.setVisibility(View.GONE);
            tvUserAddress.setVisibility(View.GONE);
        } else {
            tvUserNamePhone.setText(address.consignee + "  " + address.phone);
            ivDashed.setVisibility(View.VISIBLE);
            tvUserAddress.setVisibility(View.VISIBLE);
            // Commas are stripped from the region text before the street address is appended. For
            // example, text "A,B,C" and address "X" show "ABCX".
            tvUserAddress.setText(address.text.replace(",", "") + address.address);
        }
    }

    private void showChannel() {
        // Each channel gets the selected icon in the theme colour when it is the current channel,
        // otherwise the unselected icon in gray.
        CommonUtil.bindImgWithColor("wx".equals(channel) ? iconSelected : iconUnselected,
                "wx".equals(channel) ? Style.themeA1 : Style.gray4, ivWxRight);
        CommonUtil.bindImgWithColor("alipay".equals(channel) ? iconSelected : iconUnselected,
                "alipay".equals(channel) ? Style.themeA1 : Style.gray4, ivAlipayRight);
        ivWxRight.setSelected("wx".equals(channel));
        ivAlipayRight.setSelected("alipay".equals(channel));
    }

    /** The amount to pay: the order's less the chosen coupon, or the recharge entered. */
    private void showPrice() {
        if (recharge) {
            String entered = etAmountDefault.getText().toString().trim();
            // Shows the typed amount only when it is digits with an optional decimal part,
            // otherwise 0. For example, "12.5" stays "12.5", while "12." and "" show 0.
            tvPrice.setText(currency + (entered.matches("\\d+(\\.\\d+)?") ? entered : "0"));
            tvCouponValue.setVisibility(View.GONE);
            return;
        }
        // The coupon's value string is the discount; with no coupon nothing is taken off.
        BigDecimal off = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.getString("value"));
        // Rounded half up to cents. For example, an amount of 99.9 less a coupon of 10 shows
        // 89.90.
        tvPrice.setText(currency + amount.subtract(off).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        tvCouponValue.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
        // The coupon line is set even while hidden, so it is current when a coupon is picked.
        tvCouponValue.setText(couponLabel + currency + off.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    /** A tap on a row's amount: when some coupon fits, the user chooses one (or none). */
    @Override
    public void onItemDisc(String label) {
        // Taps do nothing without a coupon row, or when the server says no coupon fits.
        if (couponRow == null || !couponRow.canCoupon) {
            return;
        }
        // One entry per coupon plus a final entry for no coupon. With 2 coupons the list has 3
        // items, and index 2 clears the choice.
        final String[] items = new String[coupons.size() + 1];
        for (int i = 0; i < coupons.size(); i++) {
            items[i] = coupons.getJSONObject(i).getString("text");
        }
        items[coupons.size()] = noCoupon;
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                coupon = which < coupons.size() ? coupons.getJSONObject(which) : null;
                // Shown in the row as a minus, the currency and the value to cents. For example,
                // value "5" gives "-" plus the currency plus "5.00".
                couponRow.couponMoney = coupon == null ? "" : "-" + currency + new BigDecimal(coupon.getString("value"))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                // Redraws the rows so the coupon row shows the new couponMoney.
                adapter.notifyDataSetChanged();
                showPrice();
            }
        }).show();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_address, R.id.ll_wx, R.id.ll_alipay, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_area_address:
                // The current address id, or "" when none, goes to the address list as its
                // constructParam.id.
                JSONObject options = new JSONObject().fluentPut("constructParam",
                        new JSONObject().fluentPut("id", address == null ? "" : address.id));
                Pdu.cmd.run(this, addressCmdType, CommonUtil.genClickEventJson(addressUnitKey, options, ""));
                break;
            case R.id.ll_wx:
                channel = "wx";
                showChannel();
                break;
            case R.id.ll_alipay:
                channel = "alipay";
                showChannel();
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void pay() {
        JSONObject param = new JSONObject();
        // The type follows the mode fixed in initData; action is passed through from the opener.
        param.put("type", recharge ? "recharge" : "product");
        param.put("channel", channel);
        param.put("action", constructParam.getString("action"));
        if (recharge) {
            // Sent as typed; only the shown price checks the number format.
            param.put("amount", etAmountDefault.getText().toString().trim());
        } else {
            // Products, product and case come straight from constructParam, so whichever of them
            // the opener gave is passed on.
            param.put("products", constructParam.getJSONArray("products"));
            param.put("product", constructParam.getString("product"));
            param.put("case", constructParam.getString("case"));
            param.put("address_id", address == null ? "" : address.id);
            // The chosen coupon's number, "" for none.
            param.put("c_no", coupon == null ? "" : coupon.getString("c_no"));
        }
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJsonError) {
                loading.finish();
                JSONObject reply = JsonUtil.toJSONObject(data);
                // A reply that does not parse, or has no rt, shows a fixed alert and stops.
                JSONObject rt = reply == null ? null : reply.getJSONObject("rt");
                if (rt == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // The server's message shows on success and failure alike.
                Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                if (!rt.getBooleanValue("s")) {
                    return;
                }
                // Only an order opened with a products list clears the cart; a single guide
                // product has nothing to remove.
                if (constructParam.getJSONArray("products") != null) {
                    // The order is made: its products leave the cart.
                    for (Object product : constructParam.getJSONArray("products")) {
                        // Each cart entry is removed by its product number "no".
                        ShoppingcartUtil.getInstance().delete(((JSONObject) product).getString("no"));
                    }
                }
                // On success the server's cmd_next decides where the page goes next.
                Pdu.cmd.run(UserTransactionActivity.this, JsonUtil.getJsonData(rt, "d.cmd_next.cmdType"),
                        JsonUtil.getJsonData(rt, "d.cmd_next.param"));
            }

            @Override
            public void onError(String error) {
                loading.finish();
                // Shows a fixed alert instead of the error text.
                Alert.open("网络错误");
            }
        }, this).request();
    }

    /** A page above closed with a reload: a new default address shows when none is chosen yet. */
    @Override
    public void reload(String options) {
        // Rebuilds only while no address is chosen, so a default address created on the page above
        // shows up. A rebuild also clears the chosen coupon.
        if (!recharge && address == null) {
            loading.start();
            constructUnitData();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key runs the same command as the top bar's left button.
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the address list's request and result codes with data count; any other result
        // leaves the address as it is.
        if (requestCode == Config.USER_ADDRESS_REQUEST_CODE && resultCode == Config.USER_ADDRESS_RESULT_CODE && data != null) {
            // The address comes back as a JSON string in the "address" extra.
            showAddress(JsonUtil.toJSONObject(data.getStringExtra("address"), AddressBean.class));
        }
    }
}
