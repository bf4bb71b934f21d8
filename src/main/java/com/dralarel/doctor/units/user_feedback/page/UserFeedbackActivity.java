/*
 * Shows the feedback form: a text field, a description, a list of extra buttons, and a topbar with
 * back and send. initData records the screen height, and initView binds and styles the views,
 * creates the adapter and sets the text field to a quarter of the screen height.
 * onConstructUnitData reads titles, hints, the left command and the button list from the unit
 * JSON; it fills the adapter, so it needs initView to have run first. Send is enabled only while
 * the field has text. A successful submit runs the same left command as the back key.
 */
package com.dralarel.doctor.units.user_feedback.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_feedback.adapter.UserFeedbackAdapter;
import com.dralarel.doctor.units.user_feedback.model.FeedbackBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.List;

/**
 * 用户反馈
 */

public class UserFeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_feedback)
    LinearLayout activityUserFeedback;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.left_line)
    View leftLine;
    @BindView(R.id.right_line)
    View rightLine;
    // 点击左侧按钮回退命令
    private String btn_left_cmdType;
    /**
     * Stored together with btn_left_cmdType; the pair is replayed by the left button, the back key
     * and a successful submit.
     */
    private String btn_left_param;
    /**
     * Set in initData and read in initView; if it were still 0, the text field would get a height
     * of 0.
     */
    private int screenHeight;
    private UserFeedbackAdapter userFeedbackAdapter;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        LogUtil.e("curUnitData       " + curUnitData);
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // Dotted paths address nested keys inside the unit JSON.
        btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        // 左1
        String btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        // The raw icon name is mapped through the app style before binding, and it is tinted
        // gray2.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        tvTopbarTitle.setText(topbar_title);
        String btn_right_text = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.text");
        tvTopbarRight.setText(btn_right_text);
        // area_text  反馈EditText提示语和下面的描述
        String areaText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text1");
        String areaText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_text.text2");
        etFeedback.setHint(areaText1);
        tvDescription.setText(areaText2);
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
        LogUtil.e("area_list       " + area_list);
        // Each array element becomes a FeedbackBtnBean whose fields are matched by JSON key.
        List<FeedbackBtnBean> btnBeanList = JsonUtil.toJSONArray(area_list, FeedbackBtnBean.class);
        if (btnBeanList != null) {
            // Entries of type "qq_group2" are dropped. Stepping i back after a removal rechecks
            // the element that slid into that slot: with [a, qq_group2, qq_group2, b], both middle
            // entries are removed and only a and b remain.
            for (int i = 0; i < btnBeanList.size(); i++) {
                if (btnBeanList.get(i).type.equals("qq_group2")) {
                    btnBeanList.remove(i);
                    i--;
                }
            }
            // Clear then addAll replaces the whole list; when parsing yields null, the adapter
            // keeps its old items.
            userFeedbackAdapter.clear();
            userFeedbackAdapter.addAll(btnBeanList);
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserFeedback.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        // The send label's colour follows its enabled state, which the text watcher switches.
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);// 发送按钮文字颜色
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Send starts disabled because the field starts empty; onTextChanged turns it on.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        tvDescription.setTextColor(Style.gray2);
        leftLine.setBackgroundColor(Style.gray3);
        rightLine.setBackgroundColor(Style.gray3);
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        // Reuses an existing adapter so a repeated initView does not drop its items.
        if (userFeedbackAdapter == null) {
            userFeedbackAdapter = new UserFeedbackAdapter(this);
            ervBtn.setAdapter(userFeedbackAdapter);
        } else {
            userFeedbackAdapter.notifyDataSetChanged();
        }
        ViewGroup.LayoutParams layoutParams = etFeedback.getLayoutParams();
        // For example, a 1920-pixel-high screen gives a 480-pixel text field.
        layoutParams.height = screenHeight / 4;
        etFeedback.setLayoutParams(layoutParams);
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        // Both topbar containers share this handler, and the view id tells them apart.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // Trimmed here, but the watcher checks the untrimmed length, so whitespace-only
                // text enables send and then hits the empty alert.
                String feedbackContent = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedbackContent)) {
                    Alert.open("内容不能为空");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    // The request body is a single "content" field holding the trimmed text.
                    jsonObject.put("content", feedbackContent);
                    Api api = new Api(unit.unitKey, "submit", jsonObject.toString(), new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            loading.finish();
                            // The reply is read as rt.s for success and rt.d.msg for the message,
                            // and the message is shown in both cases.
                            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            String msg = rt.getJSONObject("d").getString("msg");
                            Alert.open(msg);
                            if (s) {
                                // On success the screen leaves the same way as the back key.
                                Pdu.cmd.run(UserFeedbackActivity.this,btn_left_cmdType,btn_left_param);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            loading.finish();
                            Alert.open(failed_result);
                        }
                    }, this);
                    // Loading starts right after the request is sent, and both callbacks finish
                    // it.
                    api.request();
                    loading.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not use the default behaviour; it runs the left-button command from the unit
        // data.
        Pdu.cmd.run(this,btn_left_cmdType,btn_left_param);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's whole current text length, so any character, even a space, enables
        // send.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
