/*
 * Shows an editor holding the note so far and a save button; saving sends the trimmed text with
 * the question id as submit_note and waits for onResponse or onError. initData reads the extras,
 * initView binds and styles the views and puts the cursor at the end of the note. The server's
 * message is shown on every reply. Only a successful reply returns the result and closes the
 * screen; an error shows its text and leaves the editor open for another try.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

/**
 * Writes the user's note on a question (extras qId, noteContent: the note so far) and saves it
 * with submit_note. An empty note is refused. A saved note goes back to the caller (result
 * Config.EXER_WRITE_NOTE_RESULT_CODE) as "self" (the note's JSON text) with its "qId".
 */
public class WriteNoteActivity extends BaseActivity implements ApiCallBack {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.et_note)
    EditText etNote;

    /**
     * qId goes out with the request and back to the caller in the result.
     */
    private String qId;
    private String noteContent;

    @Override
    public void initData(Bundle extras) {
        qId = extras.getString("qId");
        noteContent = extras.getString("noteContent");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setText("笔记");
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        tvTopbarRight.setTextColor(Style.themeA1);
        tvTopbarRight.setText("保存");
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        etNote.setTextSize(SkbApp.style.fontsize(30, false));
        etNote.setTextColor(Style.gray1);
        etNote.setHint("写下你对这道题的笔记");
        // A null note leaves the field empty with its hint; the selection puts the cursor after
        // the existing text.
        if (noteContent != null) {
            etNote.setText(noteContent);
            etNote.setSelection(noteContent.length());
        }
    }

    @Override
    public void doBusiness() {
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Leaving this way sets no result, so the caller treats the note as not saved.
                finish();
                break;
            case R.id.ll_topbar_right:
                // Trimmed, so whitespace-only input counts as empty and no outer spaces are sent.
                String content = etNote.getText().toString().trim();
                if (content.isEmpty()) {
                    Alert.open("笔记内容不能为空");
                    return;
                }
                String param = new JSONObject().fluentPut("q_id", qId).fluentPut("content", content).toJSONString();
                // Both onResponse and onError stop this loading indicator.
                loading.start();
                new Api(unit.unitKey, "submit_note", param, this, this).request();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(String result, boolean isUpdated) {
        loading.finish();
        // The reply's rt object holds s, the success flag, and d with msg and self.
        JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
        Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
        // getBooleanValue reads a missing s as false, so only an explicit success returns a
        // result.
        if (rt.getBooleanValue("s")) {
            Intent data = new Intent();
            data.putExtra("qId", qId);
            // self is the saved note as the server returned it; the caller stores and shows it.
            data.putExtra("self", JsonUtil.getJsonData(rt, "d.self"));
            setResult(Config.EXER_WRITE_NOTE_RESULT_CODE, data);
            finish();
        }
    }

    @Override
    public void onError(String error) {
        // On failure the screen stays open and the typed note is kept.
        loading.finish();
        Alert.open(error);
    }

    /**
     * Empty: the note screen needs no unit data.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
