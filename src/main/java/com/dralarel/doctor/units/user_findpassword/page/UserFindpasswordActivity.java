/*
 * Drives a two-step password reset screen that talks to the server. onConstructUnitData fills the
 * labels, hints, colours and default phone number from the unit JSON. MyWatcher keeps the clear
 * buttons, the code button and the submit button in step with the three input fields. Sending a
 * code posts the phone number as "submit_1" and, on success, starts a one-second countdown through
 * the handler. Submitting posts the phone, code, password and nextaction as "submit_2" and, on
 * success, queues the returned next command on the same handler. onDestroy drops any handler
 * messages still pending.
 */
package com.dralarel.doctor.units.user_findpassword.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.edittext.MaterialEditText;

/**
 * The BindView fields are set by ButterKnife.bind in initView and are null before that call.
 */
public class UserFindpasswordActivity extends BaseActivity {

    //titleBar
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

    /**
     * Command and parameter run by both the top-left button and the back key. They are set only in
     * onConstructUnitData, so they stay null until the unit data has been applied.
     */
    private String btn_left_cmdType;
    private String btn_left_param;
    /**
     * Command type from the last successful submit_2 response. It is kept in a field because
     * message 2 carries only the parameter in obj.
     */
    private String cmdType;
    /**
     * Idle label of the resend button. MyWatcher compares it with the button's current text to
     * tell idle from countdown. It starts as "" so that comparison has a receiver before unit data
     * arrives.
     */
    private String btn_submit1 = "";
    private String nextaction;

    private InputMethodManager manager;
    /**
     * Seconds left in the resend countdown. 60 is the idle value, and it is restored when a
     * countdown ends.
     */
    private int timeCount = 60;
    /**
     * Uses the looper of the thread that constructs the activity. What 1 is a countdown tick and
     * what 2 runs the deferred next command.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //重新发送校验码
                case 1:
                    // Trace: the first tick arrives one second after a successful send and shows
                    // "59s". Each tick reschedules itself while the count is above zero. The tick
                    // that reaches 0 restores 60, the idle label and the enabled state, so the
                    // user sees 59s down to 1s.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        // A fresh message is obtained on each tick because the message being
                        // handled is recycled after dispatch.
                        Message msg_1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg_1, 1000);
                    } else {
                        // Restoring the idle label also lets MyWatcher resume its phone-length
                        // check on the resend button.
                        timeCount = 60;
                        btnResend.setText(btn_submit1);
                        btnResend.setEnabled(true);
                    }
                    break;
                case 2:
                    // The parameter comes from the message, while the command type is read from
                    // the field set by the submit_2 response.
                    String param = (String) msg.obj;
                    Pdu.cmd.run(UserFindpasswordActivity.this, cmdType, param);
                    break;
            }
            return false;
        }
    });

    @Override
    public int bindLayout() {
        return R.layout.activity_user_findpwd;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        // Must run before any view field is touched, including the listeners attached below.
        ButterKnife.bind(this, v);
        tvTopbarTitle.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Each watcher remembers its own field, so only edits to the phone field can change the
        // resend button.
        etPhone.addTextChangedListener(new MyWatcher(etPhone));
        etAuthcode.addTextChangedListener(new MyWatcher(etAuthcode));
        etPassword.addTextChangedListener(new MyWatcher(etPassword));

        // Submit stays disabled until MyWatcher sees text in all three fields.
        loging.setEnabled(false);
        etPhone.requestFocus();

        //设置字体大小
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitData, boolean isFromServer, String payloadData) {

        // Values are read by dotted paths. For example, "data.form.btn_submit_1.text" becomes both
        // the resend label and the idle reference text used by MyWatcher.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitData);
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        //从服务器获取
        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.title");
        String default_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.default_mobile");
        nextaction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.nextaction");
        btn_submit1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_1.text");
        String btn_submit2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.btn_submit_2.text");
        String authcode_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_authcode.placeholder");
        String mobile_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_mobile.placeholder");
        String pwd_hint = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.form.input_password.placeholder");

        //设置中部文字
        tvTitle.setText(title);

        //设置文字大小和颜色
        tvTitle.setTextSize(SkbApp.style.fontsize(70, false));
        tvTitle.setTextColor(Style.black1);

        // setText fires MyWatcher, which updates the clear buttons and the submit state. The
        // resend state is then set explicitly below.
        etPhone.setText(default_mobile);
        etPhone.setHint(mobile_hint);
        etPhone.setTextSize(SkbApp.style.fontsize(32, false));
        etPhone.setHintTextColor(Style.gray3);
        etPhone.setTextColor(Style.black1);
        etPhone.setPrimaryColor(Style.themeA1);
        etPhone.setUnderlineColor(Style.gray3);

        etAuthcode.setHint(authcode_hint);
        etAuthcode.setTextSize(SkbApp.style.fontsize(32, false));
        etAuthcode.setHintTextColor(Style.gray3);
        etAuthcode.setTextColor(Style.black1);
        etAuthcode.setPrimaryColor(Style.themeA1);
        etAuthcode.setUnderlineColor(Style.gray3);

        // The label set here is what MyWatcher later compares against btn_submit1.
        btnResend.setText(btn_submit1);
        etPassword.setHint(pwd_hint);
        etPassword.setTextSize(SkbApp.style.fontsize(32, false));
        etPassword.setHintTextColor(Style.gray3);
        etPassword.setTextColor(Style.black1);
        etPassword.setPrimaryColor(Style.themeA1);
        etPassword.setUnderlineColor(Style.gray3);

        loging.setText(btn_submit2);
        loging.setTextSize(SkbApp.style.fontsize(36, false));
        loging.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        loging.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        btnResend.setTextSize(SkbApp.style.fontsize(28, false));
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);

        // 默认手机号为11位时才允许发送验证码
        if (default_mobile.length() == 11) {
            btnResend.setEnabled(true);
        } else {
            btnResend.setEnabled(false);
        }

        String back_url = SkbApp.style.icon("back");
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
    }

    @Override
    public void reload(String optype) {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.loging, R.id.phone_clear, R.id.authcode_clear, R.id.btn_resend, R.id.password_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            //后退
            case R.id.ll_topbar_Left:
                // Runs the same command as onBackPressed.
                Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
                break;
            case R.id.authcode_clear:
                etAuthcode.setText("");
                break;
            //重发按钮
            case R.id.btn_resend:
                final String mobile = etPhone.getText().toString().toString();
                // Only emptiness is checked here, and without trimming. The 11-character rule is
                // applied by MyWatcher through the button's enabled state.
                if (TextUtils.isEmpty(mobile)) {
                    Alert.open("手机号不能为空");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", mobile);
                // Both callbacks below finish this loading indicator.
                loading.start();
                Api api = new Api(unit.unitKey, "submit_1", jsonObject.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        // Only an "rt.s" value of "true" starts the countdown. The button is
                        // disabled so it cannot be pressed again until the countdown re-enables
                        // it.
                        if ("true".equals(status)) {
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                        // The server message is shown whether the status was true or not. onError
                        // only logs.
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);

                        passivecmd();
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                }, this);
                api.request();

                break;
            //清除输密码
            case R.id.password_clear:
                etPassword.setText("");
                break;
            //清除手机号输入框数据
            case R.id.phone_clear:
                etPhone.setText("");
                break;
            //提交-登录
            case R.id.loging:
                // All three values are trimmed here, although the submit button was enabled based
                // on untrimmed lengths. The mobile value gets no empty check in this branch.
                final String authcode = etAuthcode.getText().toString().trim();
                final String mobile_ = etPhone.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();

                if (TextUtils.isEmpty(authcode)) {
                    Alert.open("验证码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Alert.open("密码不能含有空格");
                    return;
                }

                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("mobile", mobile_);
                jsonObject1.put("password", password);
                jsonObject1.put("authcode", authcode);
                // nextaction comes from the unit data and is sent back unchanged.
                jsonObject1.put("nextaction", nextaction);

                Api api1 = new Api(unit.unitKey, "submit_2", jsonObject1.toString(), new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();
                        LogUtil.e("success_result=" + success_result);
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        String status = JsonUtil.getJsonData(jsonObject, "rt.s");
                        String msg = JsonUtil.getJsonData(jsonObject, "rt.d.msg");
                        Alert.open(msg);

                        // On success the command type is stored and its parameter is posted as
                        // message 2. The command runs 2000 ms after the alert opens.
                        if ("true".equals(status)) {
                            cmdType = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.cmdType");
                            String param = JsonUtil.getJsonData(jsonObject, "rt.d.cmd_next.param");

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = param;
                            handler.sendMessageDelayed(message, 2000);

                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        loading.finish();
                        LogUtil.e("failed_result=" + failed_result);
                    }
                }, this);

                // Loading starts after the Api is built and just before the request. Either
                // callback finishes it.
                loading.start();
                api1.request();

                break;
        }

    }

    /**
     * Shared by all three input fields. Every text change re-derives the state of every dependent
     * button.
     */
    public class MyWatcher implements TextWatcher {
        private EditText editText;

        public MyWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three clear buttons are recomputed on each change, whichever field changed. Each
            // is hidden while its field is empty.
            phoneClear.setVisibility(etPhone.getText().length() == 0 ? View.GONE : View.VISIBLE);
            passwordClear.setVisibility(etPassword.getText().length() == 0 ? View.GONE : View.VISIBLE);
            authcodeClear.setVisibility(etAuthcode.getText().length() == 0 ? View.GONE : View.VISIBLE);

            // Applies only to phone edits, and only while the resend label equals the idle label.
            // During a countdown the label reads like "42s", so typing cannot re-enable the button
            // early.
            if (editText == etPhone && btn_submit1.equals(btnResend.getText().toString().trim())) {//判断是否是手机输入

                if (etPhone.getText().length() == 11) {
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }

            // Submit is enabled only when all three fields are non-empty. Lengths are taken before
            // trimming, so spaces count as content here.
            if (etPhone.getText().length() > 0 && etPassword.getText().length() > 0 && etAuthcode.getText().length() > 0) {
                loging.setEnabled(true);
            } else {
                loging.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen does only what the configured command
        // does. The zero arguments turn off the transition animation.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so neither countdown ticks nor a queued next
        // command run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
