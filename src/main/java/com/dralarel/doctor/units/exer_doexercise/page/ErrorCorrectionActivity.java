/*
 * Shows a correction form for one question: a checkbox list of reasons and a free-text field, both
 * built from a JSON config passed in the bundle, plus a top-right submit button. initView parses
 * the stored config string into the title, icons, list items and hint. The submit button starts
 * disabled, and onCheckedChanged and onTextChanged keep it enabled only while some item is checked
 * or the text is non-empty. Submitting sends the question id, the checked types and the text
 * through the submit_correction API. The response handler shows the server message and closes the
 * page on success.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exer_doexercise.adapter.CorrectionAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.CorrectionBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.CorrectionViewHolder;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectionActivity extends BaseActivity implements ApiCallBack, CorrectionViewHolder.CheckedChangedListener, TextWatcher {

    /**
     * 纠错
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
    @BindView(R.id.activity_error_correction)
    LinearLayout activityErrorCorrection;
    @BindView(R.id.erv_checkbox)
    EasyRecyclerView ervCheckbox;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    /**
     * Created once in initView and read again on submit and on every checkbox or text change. The
     * isChecked flags of its beans are the form's selection state.
     */
    private CorrectionAdapter correctionAdapter;
    /**
     * Raw JSON config string from the bundle's "correction" key, parsed in initView.
     */
    private String correctionData;
    /**
     * Question id from the bundle, sent as "qid" on submit.
     */
    private String qId;

    @Override
    public void initData(Bundle bundle) {
        // initView parses correctionData, so it relies on these values being read here first.
        qId = bundle.getString("qId");
        correctionData = bundle.getString("correction");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_error_correction;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityErrorCorrection.setBackgroundColor(Style.white1);
        barLayout.setBackgroundColor(Style.white1);
        ColorStateList colorStateList = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(colorStateList);
        tvTopbarTitle.setTextColor(Style.gray1);
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 1));
        ervCheckbox.addItemDecoration(itemDecoration);
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        // Submit starts disabled because nothing is checked and the text is empty; the change
        // listeners enable it later.
        llTopbarRight.setEnabled(false);
        tvTopbarRight.setEnabled(false);
        ervCheckbox.setLayoutManager(new LinearLayoutManager(this));

        // On a repeated initView the existing adapter is reused instead of attaching a second one.
        if (correctionAdapter == null) {
            correctionAdapter = new CorrectionAdapter(this);
            ervCheckbox.setAdapter(correctionAdapter);
        } else {
            correctionAdapter.notifyDataSetChanged();
        }
        // Lets checkbox toggles in the list reach onCheckedChanged, which recomputes whether
        // submit is enabled.
        correctionAdapter.setCheckedChangedListener(this);
        //显示ui
        JSONObject correctionJsonObj = JsonUtil.toJSONObject(correctionData);
        // With no parsed config, the title, icons, list and hint are left unset and the list keeps
        // its current items.
        if (correctionJsonObj != null) {
            // Once the config parses, topbar.title, topbar.btn_left.icon, topbar.btn_right.text
            // and area_text.text are read without null checks; only area_list is optional.
            JSONObject topbar = correctionJsonObj.getJSONObject("topbar");
            String title = topbar.getString("title");
            tvTopbarTitle.setText(title);
            String btnLeftIcon = topbar.getJSONObject("btn_left").getString("icon");
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            String btnRightText = topbar.getJSONObject("btn_right").getString("text");
            tvTopbarRight.setText(btnRightText);
            JSONArray area_list = correctionJsonObj.getJSONArray("area_list");
            if (area_list != null) {
                List<CorrectionBean> correctionBeanList = area_list.toJavaList(CorrectionBean.class);
                // Clearing first keeps a repeated initView from doubling the items.
                correctionAdapter.clear();
                correctionAdapter.addAll(correctionBeanList);
            }

            String hintText = correctionJsonObj.getJSONObject("area_text").getString("text");
            etFeedback.setHint(hintText);
        }
        int padding1 = DensityUtil.dp2px(this, 5);
        // The activity watches the text itself, so onTextChanged re-evaluates the submit button on
        // every edit.
        etFeedback.addTextChangedListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.ll_topbar_right:
                // Collects the type of each checked item in list order; for example, checked items
                // of types 2 and 5 give the list [2, 5], which is then joined with commas into the
                // type string.
                List<CorrectionBean> allData = correctionAdapter.getAllData();
                StringBuilder sb = new StringBuilder();
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < allData.size(); i++) {
                    CorrectionBean correctionBean = allData.get(i);
                    if (correctionBean.isChecked) {
                        list.add(correctionBean.type);
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Integer integer = list.get(i);
                    sb.append(integer).append(",");
                }
                if (list.size() > 1) {
                    String substring = sb.substring(0, sb.length() - 1);
                }
                String type = sb.toString();
                // The request body has qid, the joined type string and the raw feedback text,
                // which may be empty when only items are checked.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("qid", qId);
                jsonObject.put("type", type);
                jsonObject.put("content", etFeedback.getText().toString());
                String param = jsonObject.toJSONString();
                // Sent as the submit_correction action under this unit's key, with this activity
                // as callback. The loading indicator started next is stopped in onResponse or
                // onError.
                Api api = new Api(unit.unitKey, "submit_correction", param, this, this);
                loading.start();
                api.request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back just closes the page and drops any unsent selection and text.
        finish();
    }
    @Override
    public void reload(String options) {

    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void onResponse(String success_result, boolean dp_isupdated) {
        // Expects a body shaped like {"rt":{"s":bool,"d":{"msg":...}}}. The message is shown
        // whether or not s is true, and only success closes the page, so a failed submit keeps the
        // user's input.
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
        boolean s = rt.getBooleanValue("s");
        JSONObject d = rt.getJSONObject("d");
        String msg = d.getString("msg");
        Alert.open(msg);
        if (s) {
            finish();
        }

    }

    @Override
    public void onError(String error_result) {
        // Shows the raw error string and leaves the form open for another try.
        loading.finish();
        Alert.open(error_result);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<CorrectionBean> allData = correctionAdapter.getAllData();
        boolean isSelect = false;
        for (int i = 0; i < allData.size(); i++) {
            CorrectionBean correctionBean = allData.get(i);
            if (correctionBean.isChecked) {
                isSelect = true;
                break;
            }
        }
        if (!isSelect && etFeedback.getText().length() <= 0) {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
        } else {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty text always enables submit. On empty text submit is disabled first, and
        // onCheckedChanged then re-enables it if an item is still checked, so clearing the text
        // does not block a submission with only checkboxes.
        if (etFeedback.getText().length() > 0) {
            llTopbarRight.setEnabled(true);
            tvTopbarRight.setEnabled(true);
        } else {
            llTopbarRight.setEnabled(false);
            tvTopbarRight.setEnabled(false);
            onCheckedChanged(null, false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
