/*
 * Lets the user change their name. initData reads a JSON page description from the launching
 * bundle for the top-bar title, back icon and back command. initView binds and styles the views,
 * fills in title, hint and submit text, and keeps Complete disabled until the text watcher sees
 * input. Complete sends the trimmed name through an Api request that reports back to this
 * activity. onResponse or onError then stops the loading indicator and shows the server message
 * and runs its next command, or shows an alert. Both the top-bar back area and system back run the
 * back command from the page data.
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

public class UserCenterInfoNameActivity extends BaseActivity implements ApiCallBack {
    /**
     * These fields are filled when initView calls ButterKnife.bind, through
     * UserCenterInfoNameActivity_ViewBinding, and are null again after that binding's unbind.
     */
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
    @BindView(R.id.nickname_clear)
    Button nicknameClear;
    @BindView(R.id.btn_complete)
    StateButton btnComplete;
    @BindView(R.id.activity_user_center_info_nickname)
    LinearLayout activityUserCenterInfoNickname;

    /**
     * Parsed in initData and read later by initView, onClick and onBackPressed.
     */
    private String topbar_title;
    private String pages_userinfo_name;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String btn_left_icon;
    /**
     * Text sizes returned by the style helper for 32 and 36; they are set in initData and applied
     * in initView.
     */
    private int sp32;
    private int sp36;


    @Override
    public void initData(Bundle bundle) {
        //获取单元数据源
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // Raw JSON text of the page, kept as a field because initView parses it again to read the
        // form section.
        pages_userinfo_name = bundle.getString("pages_userinfo_name");

        // 普通信息获取
        JSONObject pagesUserinfoNameJsonObj = JsonUtil.toJSONObject(pages_userinfo_name);
        // Paths are dot-separated keys into the nested JSON, e.g. topbar, then btn_left, then
        // cmd_click, then cmdType.
        topbar_btn_left_cmdType =  JsonUtil.getJsonData(pagesUserinfoNameJsonObj,"topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pagesUserinfoNameJsonObj,"topbar.btn_left.cmd_click.param");
        topbar_title = JsonUtil.getJsonData(pagesUserinfoNameJsonObj, "topbar.title");
        btn_left_icon = JsonUtil.getJsonData(pagesUserinfoNameJsonObj,"topbar.btn_left.icon");
        // The icon value from the page is replaced by the style helper's result, which initView
        // passes to CommonUtil.bindImgWithColor.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);

        Log.e("pagelog", pages_userinfo_name);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_info_nickname;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come before any styling below, since every view field is null until bind
        // runs.
        ButterKnife.bind(this, view);

        //设置风格样式
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCenterInfoNickname.setBackgroundColor(Style.white1);
        metNickname.setTextSize(sp32);
        metNickname.setHintTextColor(Style.gray3);
        metNickname.setTextColor(Style.black1);
        metNickname.setPrimaryColor(Style.themeA1);
        metNickname.setUnderlineColor(Style.gray3);

        // The watcher keeps the clear button and Complete in step with the text; Complete is
        // disabled a few lines below, so it only turns on after the first edit.
        metNickname.addTextChangedListener(new MyWatcher(metNickname));
        metNickname.requestFocus();
        btnComplete.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnComplete.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnComplete.setEnabled(false);

        //设置业务内容
        tvTopbarTitle.setText(topbar_title);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);


        JSONObject pagesUserinfoNicknameJsonObj = JsonUtil.toJSONObject(pages_userinfo_name);
        String input_nickname_placeholder = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_name.placeholder");
        String input_nickname_value = JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.input_name.value");
        input_nickname_value = Pdu.dp.str(input_nickname_value);
        // An existing name is shown as the hint, not as text, so the field still starts empty:
        // value "abc" gives hint "abc", empty input and a disabled Complete button, and only when
        // the value is empty does the placeholder appear.
        if (TextUtils.isEmpty(input_nickname_value)) {
            metNickname.setHint(input_nickname_placeholder);
        } else {
            metNickname.setHint(input_nickname_value);
        }

        String btn_submit_1_text =  JsonUtil.getJsonData(pagesUserinfoNicknameJsonObj, "form.btn_submit_1.text");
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

    /**
     * One handler for three ids; the binding class routes each view's debounced click here.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_complete, R.id.nickname_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the back command from the page data, the same call onBackPressed makes.
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.btn_complete:
                // The text is trimmed, so input of only spaces counts as empty and gets the prompt
                // alert, even though the watcher had enabled the button.
                String nicknameText = metNickname.getText().toString().trim();
                if (TextUtils.isEmpty(nicknameText)) {
                    Alert.open("请输入修改姓名");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("name", nicknameText);

                    // The body is a JSON object with a single key, e.g. typing "  abc " sends
                    // {"name":"abc"}.
                    String param = new JSONObject(map).toJSONString();
                    // This activity is both the context and the ApiCallBack, so the result lands
                    // in onResponse or onError; loading starts before the request, and each
                    // callback finishes it.
                    Api api = new Api(unit.unitKey, "submit_userinfo", param, this, this);
                    loading.start();
                    api.request();
                }

                break;
            case R.id.nickname_clear:
                metNickname.setText("");
                break;
        }
    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        loading.finish();
        // The reply must wrap everything in rt, with s as the success flag and d holding the
        // message and the next command.
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");

        // fastjson's getBooleanValue yields false when s is absent, so a missing flag takes the
        // error branch.
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");
            String msg = d.getString("msg");
            Alert.open(msg);
            String cmdType = d.getJSONObject("cmd_next").getString("cmdType");
            JSONObject jsonObject = d.getJSONObject("cmd_next").getJSONObject("param");
            // param stays an empty string when cmd_next has no param object, so the next command
            // still runs.
            String param = "";
            if (jsonObject != null) {
                param = jsonObject.toJSONString();
            }
            Pdu.cmd.run(this, cmdType, param);
        } else {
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
        // super is not called, so system back runs only the page-defined back command and none of
        // the default back handling.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }


    /**
     * An inner, non-static class so it can reach nicknameClear and btnComplete; only onTextChanged
     * does any work.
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
            // Reads the field's current text rather than s; deleting the last character gives
            // length 0, which hides the clear button and disables Complete.
            nicknameClear.setVisibility(metNickname.getText().length() == 0 ? View.GONE : View.VISIBLE);
            if (metNickname.getText().length() > 0) {
                btnComplete.setEnabled(true);
            } else {
                btnComplete.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
