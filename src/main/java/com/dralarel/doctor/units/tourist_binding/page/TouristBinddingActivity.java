/*
 * Shows a guest why an account is needed and offers two buttons, log in and register, each running
 * a command taken from the unit data. initData reads the action key from the construct param.
 * initView binds and styles the views, doBusiness loads the unit data, and onConstructUnitData
 * stores the three commands and fills the texts, picking the tip by the key. The top-left button
 * and the back key run the same command. reload checks p.user.tourist to tell whether the guest
 * has become a user.
 */
package com.dralarel.doctor.units.tourist_binding.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;

/**
 * Asks a guest to bind a mobile before an action that needs an account (construct param key:
 * "payment", "favorite", "note"): the guest logs in or registers from here. The login and
 * register pages close back to this page with "reload" (while it is open); once the guest is
 * signed in as that user, this page closes too, with "reload", so the page below can go on.
 */
public class TouristBinddingActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.btn_login)
    StateButton btnLogin;
    @BindView(R.id.btn_register)
    StateButton btnRegister;

    /** The action the guest tried, from the construct param. */
    private String key;
    /**
     * Commands of the top-left button, read from data.topbar.btn_left.cmd_click; the back key uses
     * them too.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private String btn_login_cmdType;
    private String btn_login_param;
    private String btn_reg_cmdType;
    private String btn_reg_param;

    @Override
    public void initData(Bundle extras) {
        // The tip path in onConstructUnitData is built from this value.
        key = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "key");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_tourist_binding;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binding must come first: the annotated fields stay null until ButterKnife sets them.
        ButterKnife.bind(this, v);
        // INVISIBLE rather than GONE, so the hidden title and right button still take up their
        // space in the top bar.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        tvTitle.setTextSize(SkbApp.style.fontsize(56, false));
        tvTitle.setTextColor(Style.black1);
        tvTip.setTextSize(SkbApp.style.fontsize(32, false));
        tvTip.setTextColor(Style.gray1);
        tvText.setTextSize(SkbApp.style.fontsize(28, false));
        tvText.setTextColor(Style.gray3);
        btnLogin.setTextSize(SkbApp.style.fontsize(32, false));
        btnLogin.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnLogin.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnRegister.setTextSize(SkbApp.style.fontsize(32, false));
        btnRegister.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnRegister.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject data = JsonUtil.toJSONObject(unitData);
        btn_left_cmdType = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(data, "data.topbar.btn_left.cmd_click.param");
        btn_login_cmdType = JsonUtil.getJsonData(data, "data.btn_login.cmd_click.cmdType");
        btn_login_param = JsonUtil.getJsonData(data, "data.btn_login.cmd_click.param");
        btn_reg_cmdType = JsonUtil.getJsonData(data, "data.btn_reg.cmd_click.cmdType");
        btn_reg_param = JsonUtil.getJsonData(data, "data.btn_reg.cmd_click.param");

        tvTitle.setText(JsonUtil.getJsonData(data, "data.title"));
        // Example: key "favorite" reads data.tips.favorite; a null key gives the path
        // data.tips.null.
        tvTip.setText(JsonUtil.getJsonData(data, "data.tips." + key));
        tvText.setText(JsonUtil.getJsonData(data, "data.text"));
        btnLogin.setText(JsonUtil.getJsonData(data, "data.btn_login.text"));
        btnRegister.setText(JsonUtil.getJsonData(data, "data.btn_reg.text"));
    }

    /** Login or register closed back here: once the guest is a signed-in user, this page closes too. */
    @Override
    public void reload(String options) {
        // Any value other than the string "true", including no value at all, counts as signed in.
        if (!"true".equals(Pdu.dp.get("p.user.tourist"))) {
            Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(null, null, "reload"));
        }
    }

    @OnClick({R.id.ll_topbar_Left, R.id.btn_login, R.id.btn_register})
    public void onClick(View v) {
        // The three views bound by @OnClick are told apart by id; each runs the command stored
        // from the unit data.
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.btn_login:
                Pdu.cmd.run(this, btn_login_cmdType, btn_login_param);
                break;
            case R.id.btn_register:
                Pdu.cmd.run(this, btn_reg_cmdType, btn_reg_param);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the top-left command instead of the default finish, so both ways out behave
        // the same.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
