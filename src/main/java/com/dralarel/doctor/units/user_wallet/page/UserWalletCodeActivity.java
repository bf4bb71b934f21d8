/*
 * Recharge-code screen that builds its text from a JSON string passed in the intent and sends a
 * typed code to the server's check_code call. jsonStr is filled in initData and parsed in
 * doBusiness, which also writes to the views that initView binds, so both must have run before it.
 * The button handler checks the input, builds a one-field JSON body and reads the reply's rt.s
 * flag. That flag picks between a confirm dialog, which closes the screen with result code 17, and
 * a failure alert.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_order_details.adapter.PromptAdapter;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.dialog.ConfirmDialog;

/**
 * onConstructUnitData and reload are left empty here, so the page is built from the intent extra
 * alone.
 */
public class UserWalletCodeActivity extends BaseActivity {


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    /**
     * Raw page description from the "json" intent extra; it stays null if the extra is absent, and
     * doBusiness parses it.
     */
    private String jsonStr;

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        jsonStr = getIntent().getStringExtra("json");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_code;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        ButterKnife.bind(this,contentView);

        tvLabel.setTextColor(Style.gray2);

        btnCode.setStateBackgroundColor(Style.themeA1,Style.themeA2,Style.themeA2);
        btnCode.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        topbarUnderline.setBackgroundColor(Style.gray4);

    }

    @Override
    public void doBusiness() {
        JSONObject json = JsonUtil.toJSONObject(jsonStr);
        String title = JsonUtil.getJsonData(json,"topbar.title");
        tvTopbarTitle.setText(title);

        String leftIcon = JsonUtil.getJsonData(json,"topbar.btn_left.icon");
        // The icon name from the page JSON is mapped through the app style before binding, then
        // tinted gray2 to match the label color.
        leftIcon = SkbApp.style.iconStr(leftIcon);
        CommonUtil.bindImgWithColor(leftIcon,Style.gray2,ivTopbarLeft);

        //---------------表单中---------------
        String label = JsonUtil.getJsonData(json,"content.label");
        tvLabel.setText(label);

        String btn = JsonUtil.getJsonData(json,"content.btn");
        btnCode.setText(btn);

        // The explain text is itself a JSON array string, so it is parsed a second time before
        // PromptAdapter gets it.
        String jsStr = JsonUtil.getJsonData(json,"content.explain.text");
        JSONArray js = JsonUtil.toJSONArray(jsStr);
        rvPrompt.setLayoutManager(new LinearLayoutManager(this));
        PromptAdapter adapter = new PromptAdapter(this,js);
        rvPrompt.setAdapter(adapter);

    }


    /**
     * The top-bar back area and the submit button both route here, and the view id picks the
     * branch.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                finish();
                break;
            case R.id.btn_code:
                // Trimming first means a code of only spaces counts as empty and is stopped before
                // any request is made.
                String data = etCode.getText().toString().trim();
                if(data.equals("")){
                    Alert.open("请输入充值码");
                    return;
                }

                // The body holds only the trimmed input, e.g. typing " AB12 " sends
                // {"code":"AB12"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",data);
                String param = jsonObject.toJSONString();

                // The request is keyed by this unit's unitKey and the check_code action; the
                // callback below handles both outcomes.
                Api api = new Api(unit.unitKey, "check_code", param, new ApiCallBack() {

                    @Override
                    public void onResponse(String success_result, boolean dp_isupdated) {

                        Log.e("TAG", "onResponse: "+success_result );
                        JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                        // A reply that does not parse as a JSON object is treated the same as a
                        // server error.
                        if(jsonObject == null){
                            Alert.open("服务器忙");
                        }else {

                            JSONObject rt = jsonObject.getJSONObject("rt");
                            // getBooleanValue yields false when s is missing, so a reply without
                            // the flag shows the failure alert.
                            boolean s = rt.getBooleanValue("s");

                            if(s){
                                final ConfirmDialog confirmDialog =
                                        new ConfirmDialog(UserWalletCodeActivity.this, R.style.AlertDialogStyle, new ConfirmDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, boolean confirm) {
                                                if (confirm) {
                                                    // Result code 17 goes back to the caller only on
                                                    // this success path, and only after the user
                                                    // confirms the dialog.
                                                    setResult(17);
                                                    finish();
                                                }
                                            }
                                        }).setTitle("提示").setDesc("充值成功").setPositiveButton("确认");
                                confirmDialog.show();


                            }else {

                                Alert.open("充值失败");
                            }

                        }
                    }

                    @Override
                    public void onError(String failed_result) {
                        // Network or server failures show the same busy message as an unparsable
                        // reply; nothing clears the input, so the user can retry.
                        Alert.open("服务器忙");


                    }
                });
                api.request();
                break;
        }
    }
}
