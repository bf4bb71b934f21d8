/*
 * Shows the login screen: fills labels from unit data, checks the phone and password fields, and
 * posts them to the unit's "submit" API. initView binds and styles the views and disables the
 * login button. The activity then requests unit data, and onConstructUnitData fills the texts and
 * stores the back command. The activity watches its own two text fields to show or hide the clear
 * buttons and to enable login. The inherited loading indicator is started before a request and
 * finished in the callbacks and in onDestroy. The stored back command is shared by the top-left
 * button and the back key.
 */
package com.dralarel.doctor.units.user_login.page;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.liantigou.pdu.dp.Dp;

import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.AtyManager;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.edittext.MaterialEditText;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class UserLoginActivity extends BaseActivity implements TextWatcher {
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
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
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
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.ll_pager1)
    LinearLayout llPager1;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;

    /**
     * Icon reference from the app style; initView uses it to tint the top-left back arrow.
     */
    private String back_url;
    /**
     * Command type and parameter for the top-left button, read from unit data. They stay null
     * until onConstructUnitData runs.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    private InputMethodManager manager;

    @Override
    public void initData(Bundle savedInstanceState) {
        back_url = SkbApp.style.icon("back");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binding must come before any use of the @BindView fields, which are null until then.
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The activity is the watcher for both fields, so onTextChanged re-checks both fields
        // whichever one changed.
        etPhone.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPhone.requestFocus();

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);
        btnAgreement.setTextColor(Style.themeA1);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Starts disabled because both fields are empty at first. onTextChanged enables it once
        // both have text.
        loging.setEnabled(false);
        forgetPassword.setTextSize(SkbApp.style.fontsize(28, false));
        forgetPassword.setTextColor(Style.gray2);

        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // Requests the unit data. onConstructUnitData below is where the parsed values are
        // applied.
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isFromServer, String unitDataUpdatdPack) {

        // Each value is read by a dotted path into the unit JSON, for example
        // data.form.btn_submit.text for the login button label.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        // Kept in fields because both the top-left click and onBackPressed run this command later.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String input_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String input_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");
        String btn_submit = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit.text");
        String link_findpassword = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.link_findpassword.text");

        tvTitle.setText(title);
        etPhone.setHint(input_mobile);
        etPassword.setHint(input_password);
        loging.setText(btn_submit);
        forgetPassword.setText(link_findpassword);
    }

    @Override
    public void reload(String options) {
    }

    /**
     * One handler for six views, told apart by view id. ButterKnife wires it through the generated
     * binding.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.phone_clear, R.id.loging, R.id.forget_password, R.id.password_clear, R.id.btn_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // If unit data has not arrived yet, both values are still null when this runs.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.loging:
                // Input is trimmed, but the button is enabled on untrimmed length. A password of "
                // " has length 2, so it enables the button, but it trims to "" and shows the
                // empty-input alert.
                final String mobile = etPhone.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {

                    // Builds the request body {"mobile": ..., "password": ...} and serializes it
                    // with fastjson.
                    Map<String, Object> map = new HashMap();
                    map.put("mobile", mobile);
                    map.put("password", password);
                    JSONObject jsonObject = new JSONObject(map);
                    // The request is bound to this unit's key and the "submit" action, and the
                    // response comes back through the callback below.
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toJSONString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean isUpdatedFromServer) {
                            if (loading != null) {
                                loading.finish();
                            }
                            // The response's success is read from rt.s as the string "true". Any
                            // other value, including a missing one, goes to the failure branch and
                            // shows rt.d.msg.
                            JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                            String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                            if ("true".equals(status)) {
                                // If no tourist_binding unit activity is open, it follows the
                                // server's cmd_next. Otherwise it closes this unit and passes a
                                // "reload" event.
                                if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                                    Pdu.cmd.run(UserLoginActivity.this, cmdType, param);

                                } else {
                                    String param = CommonUtil.genClickEventJson(null, null, "reload");
                                    Pdu.cmd.run(UserLoginActivity.this, "closeUnit", param);
                                }
                            } else {
                                String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                                Alert.open(msg);
                                LogUtil.e("登录失败,success_result=" + success_result);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // A failed request only hides the loading indicator and logs the
                            // error; the user sees no alert.
                            loading.finish();
                            LogUtil.e("登录失败,failed_result=" + failed_result);
                        }
                    }, UserLoginActivity.this);
                    // Loading is started before the request so the callbacks can finish it.
                    loading.start();
                    api.request();

                } else {
                    Alert.open("用户名或密码不能为空");
                }
                break;
            case R.id.forget_password:
                String cmdType = "openUnit";
                // Opens the find-password unit, prefilled with whatever phone number has been
                // typed.
                JSONObject options = genParam();
                String param = CommonUtil.genClickEventJson("user_findpassword", options, "");
                Pdu.cmd.run(this, cmdType, param);
                break;
            case R.id.btn_agreement:
                String cmdType1 = "openUnit";
                Map<String, Object> map = new HashMap<String, Object>();
                Log.e("devtag", Dp.getInstance(this).get("c.other.agree.url"));
                // The agreement URL comes from the Dp config key c.other.agree.url. It is wrapped
                // as {"constructParam":{"wv":{"url":..., "model":"url"}}} for the user_webview
                // unit.
                map.put("url", Dp.getInstance(this).get("c.other.agree.url"));
                map.put("model", "url");
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("wv", new JSONObject(map));

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("constructParam", jsonObject2);
                String param1 = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                Pdu.cmd.run(this, cmdType1, param1);
                break;
        }
    }

    /**
     * Builds the local construct parameters for the find-password unit. A typed " 12345 " becomes
     * {"construct":"Local","unitData":[{"k":"data.default_mobile","v":"12345"},{"k":"data.nextaction","v":"login"}]}.
     * An empty field gives "v":"".
     */
    private JSONObject genParam() {
        String phonenumber = "";
        String tempNumber = etPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(tempNumber)) {
            phonenumber = tempNumber;
        }
        // the typed number is serialized as a JSON string so quotes in it cannot break the document
        String result = "{\"construct\": \"Local\"," +
                "\"unitData\": [{\"k\": \"data.default_mobile\",\"v\": " + JSONObject.toJSONString(phonenumber) + "}" +
                ",{\"k\": \"data.nextaction\",\"v\": \"login\"}" +
                "]" +
                "}";
        // The assembled string is parsed back into a JSONObject, which genClickEventJson takes as
        // its options.
        return JsonUtil.toJSONObject(result, JSONObject.class);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each clear button is hidden while its field is empty. Login is enabled only when both
        // fields have at least one character, whitespace included.
        phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
        passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
        if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0) {
            loging.setEnabled(true);
        } else {
            loging.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the top-left button instead of calling super, so leaving the
        // screen depends on that command.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Finishes any loading indicator still running from a pending login request.
        loading.finish();
    }
}
