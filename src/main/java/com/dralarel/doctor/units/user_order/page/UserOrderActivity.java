/*
 * Shows the user's orders as tabs over a ViewPager. doBusiness starts unit construction. When
 * server data reaches onConstructUnitData, it reads the topbar title, back icon and back command,
 * collects tab names from data.area_menu, and calls getListData(false), which requests
 * get_order_list. The first successful response builds UserOrderPageAdapter from the tab names,
 * area_list and the returned rows. Refresh calls instead post the raw response on EventBus as a
 * RefreshMsgEvent. Both back paths run the stored command through Pdu.cmd.
 */
package com.dralarel.doctor.units.user_order.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_order.adapter.UserOrderPageAdapter;
import com.dralarel.doctor.units.user_order.model.RefreshMsgEvent;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 我的订单页面
 */

public class UserOrderActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.stl_label)
    TabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    /**
     * Set from the unit JSON in onConstructUnitData, so it is null until server data has arrived.
     */
    private String BackcmdType;
    private UserOrderPageAdapter pagerAdapter;
    private List<String> list_menu;
    private String areaList;

    @Override
    public void initData(Bundle bundle) {
        // Holds the tab titles from data.area_menu in order; its size also sets the pager's
        // offscreen limit.
        list_menu = new ArrayList<>();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // The indicator stays up until getListData's first load ends: a success, a failed rt.s, an
        // unparsable body and onError all call loading.finish.
        loading.start();
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.black1);
        llView.setBackgroundColor(Style.gray4);
        barLayout.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setTabMode(TabLayout.MODE_FIXED);
        // Tab text is gray1 normally and themeA1 when selected, matching the indicator colour.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setSelectedTabIndicatorColor(Style.themeA1);
        stlLabel.setTabTextColors(colorStateListSelected);
    }

    @Override
    public void onConstructUnitData(String curUnitData,
                                    boolean isServer,
                                    String serverResData) {
        // Runs only while no pager exists and only for server data; other calls leave the tabs
        // untouched.
        if (pagerAdapter == null && isServer) {
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
            areaList = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_list");
            String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
            String leftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
            BackcmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
            tvTopbarTitle.setText(title);
            leftIcon = SkbApp.style.iconStr(leftIcon);
            CommonUtil.bindImgWithColor(leftIcon, Style.gray2, ivTopbarLeft);
            // Each entry of data.area_menu is read as a string and becomes one tab title, so three
            // entries give three tabs.
            JSONArray menuArr = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_menu"));
            for (int i = 0; i < menuArr.size(); i++) {
                list_menu.add(menuArr.getString(i));
            }
            getListData(false);
        }
    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * 获取刷新的列表数据
     */
    public void getRefreshList() {
        getListData(true);
    }

    /**
     * 获取列表数据
     *
     * @param isRefresh true 代表是刷新
     */
    public void getListData(final boolean isRefresh) {
        // The parameters are fixed, status "0" and an empty last_no, so refresh and first load
        // send the same request.
        String status = "0";
        String last_no = "";
        Map<String, Object> map = new HashMap<>();
        map.put("last_no", last_no);
        map.put("status", status);
        String param = new JSONObject(map).toJSONString();
        Api api = new Api(unit.unitKey, "get_order_list",
                param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result,
                                   boolean dp_isupdated) {
                LogUtil.e(success_result);
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    // rt.s is the success flag and rt.d the order array.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        if (!isRefresh) {
                            loading.finish();
                            JSONArray d = rt.getJSONArray("d");
                            pagerAdapter = new UserOrderPageAdapter(getSupportFragmentManager(), list_menu, areaList, d);
                            vpContent.setAdapter(pagerAdapter);
                            stlLabel.setupWithViewPager(vpContent);
                            // Keeps every tab alive: 4 tabs give a limit of 3. With one tab the
                            // value 0 is raised by ViewPager to its minimum of 1.
                            vpContent.setOffscreenPageLimit(list_menu.size() - 1);
                        } else {
                            // Refresh results are posted as events carrying the raw response
                            // string instead of rebuilding the pager.
                            EventBus.getDefault().post(new RefreshMsgEvent(success_result));
                        }
                    } else {
                        loading.finish();
                    }
                    // passivecmd runs after any parsed response, whether rt.s is true or false,
                    // but not after an unparsable body or onError.
                    passivecmd();
                } else {
                    // An unparsable body shows a busy-server alert and closes the activity.
                    loading.finish();
                    Alert.open("服务器忙");
                    finish();
                }
            }

            @Override
            public void onError(String failed_result) {
                LogUtil.e(failed_result);
                loading.finish();
            }
        }, this);
        api.request();
    }


    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // The top-left button and the system back key both run the same unit command rather than a
        // plain finish.
        Pdu.cmd.run(this, BackcmdType, null);
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, BackcmdType, null);
    }
}
