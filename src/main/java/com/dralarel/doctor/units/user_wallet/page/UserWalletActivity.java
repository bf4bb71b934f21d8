/*
 * Shows the wallet main page. initView styles the top bar, the three amount rows and the buttons,
 * and onConstructUnitData fills them from the unit data JSON under data.pages.main. That method
 * also stores the detail and code page JSON and the click command types and parameters in fields,
 * which onClick and onBackPressed read later; until it runs, those fields are null. doBusiness,
 * reload and a result of 17 for request 16 all call constructUnitData again.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;

/**
 * 我的钱包首页
 */

public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;
    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    /**
     * Command type and parameter shared by the top-left button and the back key, both set in
     * onConstructUnitData.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Raw detail page JSON, passed unchanged to UserWalletDetailActivity as the page_detail extra.
     */
    private String page_detail;
    private String recharge_cmdType;
    private String recharge_param;
    private String coupon_cmdType;
    private String coupon_param;
    /**
     * Raw code page JSON, passed to UserWalletCodeActivity as the json extra.
     */
    private String codeJson;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, since every view field styled below is set by it.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityMyWallet.setBackgroundColor(Style.white1);

        // The right top-bar slot shows text instead of an icon; its text comes later from
        // topbar.btn_right.text.
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));

        // Builds a color state list from three colors, themeA1 first and gray3 for the other two,
        // so the right-hand text changes color with its state.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);

        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney.setTextColor(Style.themeA1);
        // The main balance uses size 90, against 28 for the other amounts, so it stands out as the
        // main figure.
        tvMoney.setTextSize(SkbApp.style.fontsize(90, false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));

        // Both buttons use the same theme colors for each of their states.
        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * Nothing is restored from the saved state here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        // Calls constructUnitData with no source argument, while reload passes LOCAL.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // The detail and code pages are kept as JSON strings for the pages opened later, while
        // main is parsed again and read right away.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        page_detail = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail");
        String page_mian = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
        codeJson = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.code");

        JSONObject pageMianJsonObj = JsonUtil.toJSONObject(page_mian);

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pageMianJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_left.icon");
        // The icon name goes through style.iconStr before it is bound. The same converted string
        // is loaded again below for the coupon arrow.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


        String btn_right_text = JsonUtil.getJsonData(pageMianJsonObj, "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);

        String currency = JsonUtil.getJsonData(pageMianJsonObj, "area1.currency");
        String label = JsonUtil.getJsonData(pageMianJsonObj, "area1.label");
        String money = JsonUtil.getJsonData(pageMianJsonObj, "area1.money");
        // Each of the three amounts passes through Pdu.dp.str before it is shown.
        money = Pdu.dp.str(money);
        tvLabel.setText(label);
        tvCurrency.setText(currency);
        tvMoney.setText(money);

        // area2 must be a JSON array with at least two objects: index 0 fills the second row and
        // index 1 the third, and a shorter array makes getJSONObject fail. Each of these rows
        // shows the currency and the converted money joined with no separator.
        String area2 = JsonUtil.getJsonData(pageMianJsonObj, "area2");
        JSONArray area2JsonArray = JsonUtil.toJSONArray(area2);
        JSONObject area2JsonObj = area2JsonArray.getJSONObject(0);
        String currency2 = area2JsonObj.getString("currency");
        String label2 = area2JsonObj.getString("label");
        String money2 = area2JsonObj.getString("money");
        money2 = Pdu.dp.str(money2);
        tvLabel2.setText(label2);
        tvMoney2.setText(currency2 + money2);

        JSONObject area2JsonObj2 = area2JsonArray.getJSONObject(1);
        String currency3 = area2JsonObj2.getString("currency");
        String label3 = area2JsonObj2.getString("label");
        String money3 = area2JsonObj2.getString("money");
        money3 = Pdu.dp.str(money3);
        tvLabel3.setText(label3);
        tvMoney3.setText(currency3 + money3);


        // btnlist has three entries: coupon, recharge and code. Coupon and recharge bring click
        // commands, but code gives only a label, because its button opens a local page.
        String btnlist = JsonUtil.getJsonData(pageMianJsonObj, "btnlist");
        JSONObject btnlistJsonObj = JsonUtil.toJSONObject(btnlist);
        coupon_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(btnlistJsonObj, "coupon.cmd_click.param");
        recharge_cmdType = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(btnlistJsonObj, "recharge.cmd_click.param");
        String recharge_label = JsonUtil.getJsonData(btnlistJsonObj, "recharge.label");
        btnBalance.setText(recharge_label);

        String codeLabel = JsonUtil.getJsonData(btnlistJsonObj, "code.label");
        btnCode.setText(codeLabel);

        String coupon_label = JsonUtil.getJsonData(btnlistJsonObj, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        // The arrow in the coupon row reuses the top-left icon, rotated by 180.0F and tinted
        // themeA1, so it points the other way in the theme color. The image is loaded with the
        // application context and is set on ivArrowR only once the bitmap is ready.
        Glide.with(SkbApp.getmContext())
                .load(btn_left_icon)
                .asBitmap()
                .transform(new RotateTransformation(this, 180.0F))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        ivArrowR.setImageDrawable(tint_drawable);
                    }
                });

    }

    @Override
    public void reload(String unitPdu) {
        constructUnitData(LOCAL);
    }

    /**
     * Each bound view has its own branch. The command fields come from the last
     * onConstructUnitData, so a click that arrives before that method has run passes null values
     * to Pdu.cmd.run.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.btn_balance, R.id.btn_code, R.id.ll_area_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // The unit and the raw detail JSON go along as extras, so the detail page works
                // from the JSON loaded here.
                Intent intent = new Intent(UserWalletActivity.this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
            case R.id.btn_balance://充值
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
            case R.id.btn_code:
                Intent intent2 = new Intent(UserWalletActivity.this, UserWalletCodeActivity.class);
                intent2.putExtra("unit", unit);
                intent2.putExtra("json", codeJson);
                // Opens the code page for a result with request code 16; onActivityResult reloads
                // the data only when that page answers with 17.
                startActivityForResult(intent2, 16);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the same command as the top-left button and does not call super, so the
        // default finish does not happen here.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request or result code, a cancelled code page included, leaves the page as it
        // is.
        if (requestCode == 16 && resultCode == 17) {
            constructUnitData();
        }
    }
}
