/*
 * Lets the user set a new password that is confirmed by a verification code sent to their mobile
 * number. The screen's texts, icon and commands all come from one JSON page config passed in the
 * bundle. initData reads the top-bar values and font sizes from that config, and initView, which
 * must run after it, binds and styles the views and fills the labels and hints. MyWatcher turns
 * the clear and submit buttons on or off as the two fields change. onClick either requests a code
 * through "submit_2" and starts a one-second countdown driven by handler, or sends the password
 * and code through "submit_userinfo" and runs the command that the server returns.
 */
package com.dralarel.doctor.units.user_center.page;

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
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.edittext.MaterialEditText;

import java.util.HashMap;
import java.util.Map;

public class UserCenterInfoPasswordActivity extends BaseActivity {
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
    @BindView(R.id.met_password)
    MaterialEditText metPassword;
    @BindView(R.id.btn_resend)
    StateButton btnResend;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_password)
    LinearLayout activityUserCenterInfoPassword;
    @BindView(R.id.password_clear)
    Button passwordClear;
    @BindView(R.id.met_authcode)
    MaterialEditText metAuthcode;
    @BindView(R.id.authcode_clear)
    Button authcodeClear;

    /**
     * Pixel text sizes computed in initData from the design sizes 28, 32 and 36, then applied in
     * initView.
     */
    private int sp28;
    private int sp32;
    private int sp36;

    /**
     * Raw JSON page config from the bundle. It is parsed once in initData and again in initView.
     */
    private String pages_userinfo_password;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    private String topbar_title;
    /**
     * Starts as "" so that MyWatcher's equals call has a receiver even before initView assigns the
     * configured resend label. MyWatcher compares the button text with it to tell whether a
     * countdown is running, and the handler restores it when the countdown ends.
     */
    private String btn_submit_1_text = "";
    /**
     * Mobile number from the config's form.input_mobile.value, passed through Pdu.dp.str and sent
     * with each code request.
     */
    private String input_mobile_value;

    /**
     * Seconds left on the resend countdown. The handler lowers it each tick and sets it back to 60
     * at zero.
     */
    private int timeCount = 60;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_password;
    }

    @Override
    public void initData(Bundle bundle) {
        sp28 = SkbApp.style.fontsize(28, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);

        pages_userinfo_password = bundle.getString("pages_userinfo_password");

        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);

        // Dotted paths reach into nested objects of the config, here topbar → btn_left →
        // cmd_click.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.cmd_click.param");

        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.btn_left.icon");
        // The raw icon value is converted by style.iconStr before initView draws it tinted with
        // bindImgWithColor.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

        topbar_title = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "topbar.title");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Must come before any use of the annotated view fields below, which are null until bound.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterInfoPassword.setBackgroundColor(Style.white1);

        metPassword.setTextSize(sp32);
        metPassword.setHintTextColor(Style.gray3);
        metPassword.setTextColor(Style.black1);
        metPassword.setPrimaryColor(Style.themeA1);
        metPassword.setUnderlineColor(Style.gray3);
        // Each field gets its own watcher instance that remembers which field it belongs to, so
        // that onTextChanged can treat password edits differently.
        metPassword.addTextChangedListener(new MyWatcher(metPassword));
        metPassword.requestFocus();

        metAuthcode.setTextSize(sp32);
        metAuthcode.setHintTextColor(Style.gray3);
        metAuthcode.setTextColor(Style.black1);
        metAuthcode.setPrimaryColor(Style.themeA1);
        metAuthcode.setUnderlineColor(Style.gray3);
        metAuthcode.addTextChangedListener(new MyWatcher(metAuthcode));

        btnResend.setTextSize(sp28);
        btnResend.setStateStrokeColor(Style.themeA1, Style.gray3, Style.gray3);
        btnResend.setStateTextColor(Style.themeA1, Style.gray3, Style.gray3);
        // Starts disabled. MyWatcher enables it once the password has at least six characters.
        btnResend.setEnabled(false);

        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        // Parsed again because initData kept only the top-bar values, not the parsed object.
        JSONObject pagesUserinfoPasswordJsonObj = JsonUtil.toJSONObject(pages_userinfo_password);
        String input_password_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_password.placeholder");
        input_mobile_value = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_mobile.value");
        input_mobile_value = Pdu.dp.str(input_mobile_value);
        metPassword.setHint(input_password_placeholder);

        String input_code_placeholder = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.input_code.placeholder");
        metAuthcode.setHint(input_code_placeholder);

        btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_1.text");
        btnResend.setText(btn_submit_1_text);
        String btn_submit_2_text = JsonUtil.getJsonData(pagesUserinfoPasswordJsonObj, "form.btn_submit_2.text");
        btnComplete.setText(btn_submit_2_text);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left,R.id.authcode_clear,R.id.btn_resend,R.id.btn_complete,R.id.password_clear})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_topbar_Left:
                // Runs the same configured command as onBackPressed.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.password_clear:
                metPassword.setText("");
                break;
            case R.id.authcode_clear:
                metAuthcode.setText("");
                break;
            case R.id.btn_resend:
                // Request body is {"mobile": input_mobile_value}.
                Map<String, Object> map = new HashMap<>();
                map.put("mobile", input_mobile_value);
                String param = new JSONObject(map).toJSONString();

                Api tokenApi = new Api(unit.unitKey, "submit_2", param, new ApiCallBack() {
                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {
                        loading.finish();

                        //请求成功
                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");

                        // The response envelope is rt.s (success flag) and rt.d.msg. The message
                        // is shown whether or not the call succeeded.
                        boolean s = rt.getBooleanValue("s");
                        JSONObject jsonObjectD = rt.getJSONObject("d");
                        String msgText = jsonObjectD.getString("msg");
                        Alert.open(msgText);
                        // Only on success is the button locked and the first countdown tick queued
                        // one second later; what = 1 matches the handler's only case.
                        if (s) {
                            btnResend.setEnabled(false);
                            Message msg = handler.obtainMessage(1);
                            handler.sendMessageDelayed(msg, 1000);
                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // On failure only the loading indicator closes. The button stays enabled,
                        // so the user can try again.
                        loading.finish();
                    }
                });
                // Started before the request so that either callback's finish call closes it.
                loading.start();
                tokenApi.request();
                break;
            case R.id.btn_complete:
                // Trimmed, so leading and trailing spaces are neither checked nor sent.
                String phoneNumberText = metPassword.getText().toString().trim();
                // An empty or all-space password shows an alert and sends no request.
                if(TextUtils.isEmpty(phoneNumberText)){
                    Alert.open("密码不能含有空格");
                }
                else{
                    String authCodeText = metAuthcode.getText().toString().trim();

                    // Builds nested objects. For example, password "abc123" and code "4821" give
                    // {"data":{"password":{"v":"abc123","vc":"4821"}}}.
                    Map<String, Object> mobileMap = new HashMap<>();
                    Map<String, Object> map2 = new HashMap<>();
                    Map<String, Object> map3 = new HashMap<>();
                    map3.put("v", phoneNumberText);
                    map3.put("vc", authCodeText);
                    map2.put("password", new JSONObject(map3));
                    mobileMap.put("data", new JSONObject(map2));
                    String mobileParam = new JSONObject(mobileMap).toJSONString();

                    Api mobileApi = new Api(unit.unitKey, "submit_userinfo", mobileParam, new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();

                            //请求成功
                            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");

                            boolean s = rt.getBooleanValue("s");
                            JSONObject d = rt.getJSONObject("d");
                            String msgText = d.getString("msg");
                            Alert.open(msgText);
                            if (s) {
                                // On success, the server's cmd_next supplies the command to run
                                // next. A missing param object becomes an empty string.
                                String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
                                JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
                                String param = "";
                                if (jsonObject != null) {
                                    param = jsonObject.toJSONString();
                                }
                                Pdu.cmd.run(UserCenterInfoPasswordActivity.this, cmdType, param);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            loading.finish();
                        }
                    }, this);
                    loading.start();
                    mobileApi.request();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back navigation happens only through the configured command.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued countdown tick so that the handler never updates the button after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * On every change it recomputes all button states from both fields, regardless of which field
     * fired.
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
            // Each clear button is shown only while its field holds text, and is removed from
            // layout when the field is empty.
            if (metPassword.getText().length() != 0) {
                passwordClear.setVisibility(View.VISIBLE);
            } else {
                passwordClear.setVisibility(View.GONE);
            }
            if (metAuthcode.getText().length() != 0) {
                authcodeClear.setVisibility(View.VISIBLE);
            } else {
                authcodeClear.setVisibility(View.GONE);
            }
            // Resend is toggled only by password edits, and only while its text equals the
            // configured label. During a countdown the text reads, say, "42s", so edits cannot
            // re-enable it early.
            if (editText == metPassword && btn_submit_1_text.equals(btnResend.getText().toString().trim())) {
                if (metPassword.getText().length() >= 6) {//打开获取验证码按钮
                    btnResend.setEnabled(true);
                } else {
                    btnResend.setEnabled(false);
                }
            }
            // For example, a five-character password "abc12" keeps Complete disabled even with a
            // code entered, and "abc123" plus one code character enables it.
            if (metPassword.getText().length() >= 6 && metAuthcode.getText().length() > 0) {//打开完成按钮
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // Counts down the resend button once per second, then restores its text
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Traced from 60: the first tick shows "59s", and so on down to "1s". Then one
                    // more tick shows "0s" and immediately resets the counter to 60, restores the
                    // label and re-enables the button, about 60 seconds after the request
                    // succeeded.
                    timeCount--;
                    btnResend.setText(timeCount + "s");
                    if (timeCount > 0) {
                        msg = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg, 1000);
                    } else {
                        timeCount = 60;
                        btnResend.setText(btn_submit_1_text);
                        btnResend.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning false passes the message on to the Handler's own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
}
