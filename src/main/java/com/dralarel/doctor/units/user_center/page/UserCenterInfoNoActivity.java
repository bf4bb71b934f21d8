/*
 * Lets the user change the value stored under "s_no", reusing the nickname screen's layout and
 * view ids. Page config comes as a JSON string under the bundle key "pages_userinfo_s_no".
 * initData reads the top bar's settings and initView reads the form.input_s_no hint and the submit
 * label. Submitting sends a flat {"s_no":text} body to "submit_userinfo", unlike the nested body
 * used for the nickname. A success response runs the server's cmd_next, and a failed one shows a
 * fixed alert.
 */
package com.dralarel.doctor.units.user_center.page;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

public class UserCenterInfoNoActivity extends BaseActivity implements ApiCallBack {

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
    @BindView(R.id.met_nickname)
    MaterialEditText metNickname;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;
    @BindView(R.id.nickname_clear)
    Button nicknameClear;
    /**
     * Scaled sizes for style sizes 32 and 36. initData sets them and initView applies them, so
     * initData has to run first.
     */
    private int sp32;
    private int sp36;
    /**
     * Raw page JSON, kept so initView can parse it again for the form.input_s_no and button keys.
     */
    private String pages_userinfo_s_no;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String topbar_title;
    private String btn_left_icon;

    @Override
    public void initData(Bundle bundle) {
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        pages_userinfo_s_no = bundle.getString("pages_userinfo_s_no");
        JSONObject pagesUserinfoSnoJsonObj = JsonUtil.toJSONObject(pages_userinfo_s_no);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pagesUserinfoSnoJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoSnoJsonObj, "topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoSnoJsonObj, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoSnoJsonObj, "topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        // Writes the raw page JSON at error level under the tag "devuser1".
        Log.e("devuser1",pages_userinfo_s_no);
    }

    @Override
    public int bindLayout() {
        // Same layout as the nickname page, which is why the input and container fields keep their
        // nickname names while holding the s_no input.
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to precede every styling call below, because the bound fields are null until
        // then.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);
        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // The field starts empty, so submit starts disabled until MyWatcher sees text.
        btnComplete.setEnabled(false);

        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_s_no);
        // The hint comes from form.input_s_no, while the submit label still comes from
        // form.btn_submit_1.
        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_s_no.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_s_no.value");
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        // The stored s_no is shown only as the hint; when it is empty after Pdu.dp.str, the
        // placeholder is shown instead.
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }
        String btn_submit_1_text = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
        btnComplete.setText(btn_submit_1_text);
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


    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // Trimmed before the check, so input made only of spaces reaches the alert even
                // though the watcher enabled the button.
                String nicknameText = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameText)) {
                    Alert.open("请输入修改学号");
                    return;
                }
                // Flat body {"s_no":<text>}, with no "data" wrapper and no "v" object, unlike the
                // nickname submit.
                Map<String,Object> map = new HashMap<>();
                map.put("s_no",nicknameText);
                String param = new JSONObject(map).toJSONString();
                // Same action name as the nickname page. This activity receives the result through
                // onResponse or onError.
                Api api = new Api(unit.unitKey, "submit_userinfo",param, this,this);
                // Each path that finishes the request, onResponse or onError, also finishes this
                // indicator.
                loading.start();
                api.request();
                break;
            case R.id.nickname_clear:
                metNickname.setText("");
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        // Expects {"rt":{"s":...,"d":{...}}}. A missing "s" reads as false and takes the
        // fixed-alert branch below.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        if (s){
            JSONObject d = rt.getJSONObject("d");
            String msg = d.getString("msg");
            Alert.open(msg);
            // On success, cmd_next must exist. A missing param becomes "" before it is passed to
            // Pdu.cmd.run.
            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
            String param ="";
            if (jsonObject != null){
                param = jsonObject.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        }else {
            // The failure branch shows a fixed message and does not read any text from the
            // response.
            Alert.open("请求参数错误");
        }
    }

    @Override
    public void onError(String failed_result) {
        loading.finish();
        Alert.open(failed_result);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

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
            // For example, typing "1" gives length 1, so the clear button appears and submit is
            // enabled; clearing the field hides the button and disables submit.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
