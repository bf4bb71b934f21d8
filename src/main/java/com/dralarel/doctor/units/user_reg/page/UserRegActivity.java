/*
 * Starts with both buttons disabled and four text watchers that recompute the clear buttons, the
 * resend button and the submit button on every edit. doBusiness asks for the unit data, and
 * onConstructUnitData fills the title, hints, button labels and the top-left command from it. A
 * successful code request posts the first tick to handler, whose repeated message drives the
 * countdown text and, while pending, tells the watcher and onConstructUnitData that a countdown is
 * running. submit validates the trimmed fields, sends them and routes the user on success;
 * onDestroy drops any pending tick.
 */
package com.dralarel.doctor.units.user_reg.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/**
 * Registration screen: nickname, phone number, an SMS code (action submit_1, with a 60 s resend
 * countdown) and a password, sent with action submit_2. Texts and commands come from the unit
 * data. A new user goes where the server's cmd_next says, or back to an open guest-binding page.
 */
public class UserRegActivity extends BaseActivity {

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
    @BindView(R.id.et_nick)
    MaterialEditText etNick;
    @BindView(R.id.nick_clear)
    Button nickClear;
    @BindView(R.id.et_phone)
    MaterialEditText etPhone;
    @BindView(R.id.phone_clear)
    Button phoneClear;
    @BindView(R.id.et_authcode)
    MaterialEditText etAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.et_password)
    MaterialEditText etPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.loging)
    StateButton loging;
    @BindView(R.id.btn_agreement)
    TextView btnAgreement;

    /**
     * The top-left command from the unit data, shared by the back arrow and the system back key;
     * null until onConstructUnitData has run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /** The resend button's label; "" until the unit data arrives. */
    private String btn_submit1 = "";
    /** Seconds left before the code can be sent again. */
    private int timeCount = 60;
    /**
     * Message 1 is one countdown tick, repeated every second until the count reaches 0; one is
     * pending for as long as the countdown runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // Worked trace: the first tick comes 1 s after a successful request and shows 59s; the
        // sixtieth brings the count to 0, shows 0s and at once restores the label and the count of
        // 60, so the wait lasts about 60 s. Returning false lets the Handler's own handleMessage
        // run too.
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                btnResend.setText(timeCount + "s");
                if (timeCount > 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                } else {
                    timeCount = 60;
                    btnResend.setText(btn_submit1);
                    // After the countdown the button is enabled again only if the number still has
                    // exactly 11 characters, since edits during the countdown left it alone.
                    btnResend.setEnabled(etPhone.getText().length() == 11);
                }
            }
            return false;
        }
    });

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_reg;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Binding must come first: every view field used below is null until ButterKnife fills it
        // from v.
        ButterKnife.bind(this, v);
        // INVISIBLE keeps the space of the title and the right area in the top bar, unlike GONE.
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        // Each field gets its own watcher; the watcher needs its field only to tell phone edits
        // from the rest.
        etNick.addTextChangedListener(new MyWatcher(etNick));
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));

        // Both buttons wait for input: the code for an 11-digit number, submit for all four fields.
        btnResend.setEnabled(false);
        loging.setEnabled(false);
        etNick.requestFocus();

        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);
        for (MaterialEditText editText : new MaterialEditText[]{etNick, etPhone, etAuthcode, etPassword}) {
            editText.setTextSize(SkbApp.style.fontsize(32, false));
            editText.setHintTextColor(Style.gray3);
            editText.setTextColor(Style.black1);
            editText.setPrimaryColor(Style.themeA1);
            editText.setUnderlineColor(Style.gray3);
        }
        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnAgreement.setTextColor(Style.themeA1);

        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isFromServer, String payloadData) {
        // Each call reads every value again, so a later call (isFromServer tells which source)
        // replaces all texts and commands an earlier one set.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");

        tvTitle.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title"));
        etNick.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_nick.placeholder"));
        etPhone.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder"));
        etAuthcode.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder"));
        etPassword.setHint(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder"));
        loging.setText(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text"));
        // A running countdown keeps its "Ns" text; the label shows again when it ends.
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        if (!handler.hasMessages(1)) {
            btnResend.setText(btn_submit1);
        }
    }

    @Override
    public void reload(String options) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.nick_clear, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend,
            R.id.password_clear, R.id.loging, R.id.btn_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // Runs whatever command the unit data gave for the top-left button; onBackPressed
                // runs the same one, so both leave the page the same way.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.nick_clear:
                // Setting the text fires the watcher, so clearing a field also hides its clear
                // button and disables submit.
                etNick.setText("");
                break;
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            case R.id.password_clear:
                etPassword.setText("");
                break;
            case R.id.btn_resend:
                sendCode();
                break;
            case R.id.loging:
                submit();
                break;
            case R.id.btn_agreement:
                // Opens user_webview with {"constructParam":{"wv":{"url":<c.other.agree.url>,"model":"url"}}}.
                JSONObject wv = new JSONObject();
                // The agreement address is read from Pdu.dp at tap time, not when the page opens.
                wv.put("url", Pdu.dp.get("c.other.agree.url"));
                wv.put("model", "url");
                JSONObject options = new JSONObject();
                options.put("constructParam", new JSONObject().fluentPut("wv", wv));
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson("user_webview", options, ""));
                break;
        }
    }

    /** Asks the server to send a code to the typed number (submit_1); success starts the countdown. */
    private void sendCode() {
        // Only emptiness is checked here; the button itself is enabled only at 11 characters.
        String mobile = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Alert.open("手机号不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobile", mobile);
        // The loading indicator is closed in both the response and the error callback.
        loading.start();
        new Api(unit.unitKey, "submit_1", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // rt.s arrives as a string, so success is the exact text "true"; only then is the
                // button disabled and the first tick posted, which makes handler.hasMessages(1)
                // true at once.
                if ("true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                    btnResend.setEnabled(false);
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                }
                // The server's message is shown whatever the outcome.
                Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                // A transport failure is only logged; the button state is unchanged, so the user
                // can tap again.
                LogUtil.e("failed_result=" + failed_result);
            }
        }, this).request();
    }

    /**
     * Sends nickname, mobile, code and password (submit_2). The new user goes on as the server's
     * cmd_next says, or, when a guest-binding page is open, back to it with "reload".
     */
    private void submit() {
        String nickname = etNick.getText().toString().trim();
        String mobile = etPhone.getText().toString().trim();
        String authcode = etAuthcode.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // Fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(nickname)) {
            Alert.open("昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            Alert.open("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(authcode)) {
            Alert.open("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Alert.open("密码不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nickname", nickname);
        jsonObject.put("mobile", mobile);
        jsonObject.put("authcode", authcode);
        jsonObject.put("password", password);
        loading.start();
        new Api(unit.unitKey, "submit_2", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                // The message is shown before the result is checked, so a failed attempt still
                // shows the server's explanation.
                Alert.open(JsonUtil.getJsonData(jsonObject, "rt.d.msg"));
                if (!"true".equals(JsonUtil.getJsonData(jsonObject, "rt.s"))) {
                    LogUtil.e("注册失败,success_result=" + success_result);
                    return;
                }
                // With no tourist_binding page open, the server's cmd_next decides the next step;
                // with one open, this unit is closed and "reload" is passed as the third argument
                // of the click event.
                if (AtyManager.getInstance().getUnitActivityNum("tourist_binding") == 0) {
                    String cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                    String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");
                    Pdu.cmd.run(UserRegActivity.this, cmdType, param);
                } else {
                    Pdu.cmd.run(UserRegActivity.this, "closeUnit", CommonUtil.genClickEventJson(null, null, "reload"));
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                // Only logged, as in sendCode; the form keeps its contents for another try.
                LogUtil.e("注册失败,failed_result=" + failed_result);
            }
        }, this).request();
    }

    /**
     * Watches one field: refreshes the clear buttons, the resend button (only phone edits, and not
     * during a countdown) and the submit button (all four fields non-empty).
     */
    public class MyWatcher implements TextWatcher {
        /**
         * The field this watcher listens to; it is compared by identity with etPhone.
         */
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each clear button shows only while its field has text; all four are recomputed on
            // every edit.
            nickClear.setVisibility(etNick.getText().length() == 0 ? View.GONE : View.VISIBLE);
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            // While a tick is pending the countdown owns the resend button, so phone edits do not
            // re-enable it early. Example: 10 characters leave it disabled, an 11th enables it,
            // and a 12th disables it again.
            if (editText == etPhone && !handler.hasMessages(1)) {
                btnResend.setEnabled(etPhone.getText().length() == 11);
            }
            // Uses raw lengths, so fields holding only spaces enable the button; submit then
            // rejects them after trimming.
            loging.setEnabled(etNick.getText().length() > 0 && etPhone.getText().length() > 0
                    && etAuthcode.getText().length() > 0 && etPassword.getText().length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the top-left command instead of the default finish.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending tick, so no countdown step runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
