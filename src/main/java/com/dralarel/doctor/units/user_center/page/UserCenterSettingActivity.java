/*
 * Shows a settings screen whose top bar and grouped button list are built from a JSON page
 * description, and runs commands through Pdu.cmd when they are tapped. initData reads the title
 * size and the bundled "pages_setting" JSON, initView binds and styles the views and attaches the
 * adapter, and doBusiness renders the JSON through setPageData. setPageData depends on both
 * earlier steps. reload asks the base class for LOCAL unit data, and onConstructUnitData renders
 * the "data.pages.setting" part of that data again. Item taps dispatch on the button's type, while
 * the top-bar left button and the back key share one command stored by setPageData.
 */
package com.dralarel.doctor.units.user_center.page;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_center.adapter.UserCenterSettingAdapter;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.dralarel.doctor.widgets.dialog.UnRegDialog;

import java.util.ArrayList;

public class UserCenterSettingActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Title text size taken from the app style for base size 36; set in initData and applied in
     * initView, so initData must run first.
     */
    private int sp36;

    /**
     * Raw page JSON from the launch bundle, kept unparsed until doBusiness hands it to
     * setPageData.
     */
    private String pages_setting;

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
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.activity_user_center_setting)
    LinearLayout activityUserCenterSetting;

    /**
     * These fields hold the top-bar left command shared by onClick and onBackPressed; they stay
     * null until setPageData has run.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private UserCenterSettingAdapter btnAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_center_setting;
    }

    @Override
    public void initData(Bundle bundle) {
        sp36 = SkbApp.style.fontsize(36, false);
        // Only stored here; parsing waits for setPageData, after the views exist.
        pages_setting = bundle.getString("pages_setting");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come before any use of the @BindView fields in the lines below.
        ButterKnife.bind(this, view);

        tvTopbarTitle.setTextSize(sp36);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserCenterSetting.setBackgroundColor(Style.gray6);

        ervBtn.setLayoutManager(new LinearLayoutManager(this));

        // divider color, height and left/right padding; not attached to the list
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 12f));
        itemDecoration.setDrawLastItem(false);
        // The adapter is created once; every setPageData call clears and refills this same
        // instance.
        btnAdapter = new UserCenterSettingAdapter(this);
        ervBtn.setAdapter(btnAdapter);

        btnAdapter.setOnItemClickListener(this);
    }

    @Override
    public void doBusiness() {
        setPageData(pages_setting);
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // This local shadows the field, so the field keeps the bundle's JSON and only the
        // displayed list and top bar change.
        String pages_setting = JsonUtil.getJsonData(JsonUtil.toJSONObject(curUnitData), "data.pages.setting");
        setPageData(pages_setting);
    }

    private void setPageData(String pageData) {
        JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);
        // topbar
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj, "topbar.title");
        tvTopbarTitle.setText(topbar_title);

        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj, "topbar.btn_left.icon");
        // The icon value from the JSON is mapped through style.iconStr before it is bound, tinted
        // with gray2, into the left image.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);

        String btnlist = JsonUtil.getJsonData(pageDataJsonObj, "btnlist");

        // btnlist is read as an array of arrays, each inner array being one group, so [[a,b],[c]]
        // becomes a, b, "", c.
        JSONArray btnlistJsonArray = JsonUtil.toJSONArray(btnlist);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < btnlistJsonArray.size(); i++) {
            JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
            for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                UserCenterBtnBean userCenterBtnBean = btnlistChildJsonArray.getJSONObject(j).toJavaObject(UserCenterBtnBean.class);
                // Only the last button of each group gets isEnd set here; in the example above, b
                // and c are marked.
                if (j == btnlistChildJsonArray.size() - 1) {
                    userCenterBtnBean.isEnd = true;
                }
                arrAll.add(userCenterBtnBean);
            }

            // empty entry separates button groups
            if (i < btnlistJsonArray.size() - 1) {
                arrAll.add("");
            }
        }
        // Clearing first makes each render replace the list, so rendering again does not duplicate
        // rows.
        btnAdapter.clear();
        btnAdapter.addAll(arrAll);
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        // Uses the command values stored by the latest setPageData call.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    public void onItemClick(int position) {
        // Separators are plain strings, so the instanceof check makes taps on them do nothing.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = (UserCenterBtnBean) item;
            // The constant is the receiver of equals, so this comparison alone does not throw when
            // type is null.
            if ("normal".equals(userCenterBtnBean.type)) {
                if (userCenterBtnBean.cmd_click != null) {
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    // Pdu receives an empty string when the JSON has no param; otherwise it
                    // receives the param's toString form.
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(this, cmdType, param);
                }
            } else {
                switch (userCenterBtnBean.type) {
                    case "useroff": {
                        // The unregistration request is built and sent only from inside the
                        // dialog's close callback, so nothing goes out until the dialog reports a
                        // close.
                        UnRegDialog dialog = new UnRegDialog(this, R.style.AlertDialogStyle, new UnRegDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                Api unregApi = new Api(unit.unitKey, "useroff", "", new ApiCallBack() {
                                    @Override
                                    public void onResponse(String success_result, boolean dp_isupdated) {
                                        // The response is read as rt.s for success; on success
                                        // rt.d.cmd_next gives the next command and its param
                                        // object, on failure rt.d.msg is shown in an alert.
                                        JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                        boolean s = rt.getBooleanValue("s");
                                        if (s) {
                                            JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                            String cmdType = cmd_next.getString("cmdType");
                                            String param = cmd_next.getJSONObject("param").toJSONString();
                                            Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                        } else {
                                            String msg = rt.getJSONObject("d").getString("msg");
                                            Alert.open(msg);
                                        }
                                    }

                                    @Override
                                    public void onError(String failed_result) {
                                        Log.e("ok", "failed_result = " + failed_result);
                                    }
                                }, UserCenterSettingActivity.this);
                                unregApi.request();
                            }
                        });
                        dialog.show();
                    }
                    break;
                    case "pattern": {
                        // The current flag comes from the "config" preferences, defaulting to
                        // false, and its opposite is passed on: a stored false calls
                        // setDarkMode(this, true).
                        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
                        boolean isDark = config.getBoolean("isDark", false);
                        ScreenUtils.setDarkMode(this, !isDark);
                        // Only the tapped row is redrawn, so it can reflect the new mode without
                        // rebuilding the list.
                        btnAdapter.notifyItemChanged(position);
                    }
                    break;
                    case "logout": {
                        // Handles the response the same way as useroff, but sends the request at
                        // once with no confirmation step.
                        Api logoutApi = new Api(unit.unitKey, "logout", "", new ApiCallBack() {
                            @Override
                            public void onResponse(String success_result, boolean dp_isupdated) {
                                JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                                boolean s = rt.getBooleanValue("s");
                                if (s) {
                                    JSONObject cmd_next = rt.getJSONObject("d").getJSONObject("cmd_next");
                                    String cmdType = cmd_next.getString("cmdType");
                                    String param = cmd_next.getJSONObject("param").toJSONString();
                                    Pdu.cmd.run(UserCenterSettingActivity.this, cmdType, param);
                                } else {
                                    String msg = rt.getJSONObject("d").getString("msg");
                                    Alert.open(msg);
                                }
                            }

                            @Override
                            public void onError(String failed_result) {
                            }
                        }, this);
                        logoutApi.request();
                    }
                    break;
                    // A subject button runs its own command exactly as a normal button does,
                    // including the empty-string param default.
                    case "subject":
                        if (userCenterBtnBean.cmd_click != null) {
                            String cmdType2 = userCenterBtnBean.cmd_click.cmdType;
                            String param2 = "";
                            if (userCenterBtnBean.cmd_click.param != null) {
                                param2 = userCenterBtnBean.cmd_click.param.toString();
                            }
                            Pdu.cmd.run(this, cmdType2, param2);
                        }
                        break;
                    case "user_fontsize":
                    default: {

                    }
                    break;
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same command as the top-bar left button, and super is not called,
        // so the default back handling runs only if that command provides it.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
