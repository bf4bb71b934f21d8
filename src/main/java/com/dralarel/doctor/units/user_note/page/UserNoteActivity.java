/*
 * Builds the note screen from unit JSON. initView binds and styles the top bar and the tab strip.
 * doBusiness asks for the unit data, which arrives in onConstructUnitData. That method stores the
 * left-button command and several JSON sections in fields, binds the left icon, and turns the
 * topbar "switch" array into pages of a ViewPager with SmartTabLayout tabs. reload rebuilds the
 * screen from local data. The left button and the back key both run the same stored command.
 */
package com.dralarel.doctor.units.user_note.page;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_note.adapter.UserNotePagerAdapter;
import com.dralarel.doctor.units.user_note.model.UserNoteSwitchBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNoteActivity extends BaseActivity {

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
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.activity_user_note)
    LinearLayout activityUserNote;

    /**
     * The left button's command, set in onConstructUnitData. It stays null until data arrives, and
     * onClick and onBackPressed pass it to Pdu.cmd.run.
     */
    private String btn_left_cmdType;
    private String btn_left_param;

    /**
     * The subject switch bar's label and click command, parsed from
     * data.pages.catalog.subjectswitchbar and kept as public fields.
     */
    public String subjectswitchbar_label;
    public String subjectswitchbar_cmdType;
    public String subjectswitchbar_param;

    /**
     * Raw JSON text of the catalog list area and of the note list page, replaced on each
     * construction.
     */
    public String listarea;
    public String notelist;

    /**
     * Created on the first construction that has a switch array. Later ones call updateData
     * instead, so vpContent keeps one adapter.
     */
    private UserNotePagerAdapter userNotePagerAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        // The top bar shows its second middle layout and hides the first.
        llMiddleType1.setVisibility(View.GONE);
        llMiddleType2.setVisibility(View.VISIBLE);
        stlMiddle.setBackgroundColor(Style.white1);
        stlMiddle.setSelectedIndicatorColors(Style.themeA1);
        //保持于主题风格一致
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        //自定义tab样式
        stlMiddle.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = LayoutInflater.from(UserNoteActivity.this).inflate(R.layout.view_tab_text, container, false);
                TextView tabTitleView = null;
                // If the root is not a TextView, tabTitleView stays null and the tab is returned
                // with no title or styling.
                if (TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                    //文字大小
                    tabTitleView.setTextSize(SkbApp.style.fontsize(36, false));
                    tabTitleView.setTextColor(colorStateListSelected);
                }
                if (tabTitleView != null) {
                    tabTitleView.setText(adapter.getPageTitle(position));
                }
                return tabView;
            }
        });
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void initData(Bundle bundle) {

    }


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // Each section is read as a JSON string by its dotted path and, where needed, parsed again
        // for nested lookups.
        String topbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.topbar");
        listarea = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.listarea");
        notelist = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.notelist");
        // 构造左侧按钮页面数据
        JSONObject topbarJsonObj = JsonUtil.toJSONObject(topbar);
        btn_left_cmdType = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.cmdType");
        btn_left_param = JsonUtil.getJsonData(topbarJsonObj, "btn_left.cmd_click.param");

        //中间部分构造
        String subjectswitchbar = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.catalog.subjectswitchbar");
        JSONObject subjectswitchbarJsonObj = JsonUtil.toJSONObject(subjectswitchbar);
        subjectswitchbar_label = JsonUtil.getJsonData(subjectswitchbarJsonObj, "label");
        subjectswitchbar_cmdType = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.cmdType");
        subjectswitchbar_param = JsonUtil.getJsonData(subjectswitchbarJsonObj, "cmd_click.param");

        //构造data icon
        String btn_left_icon = JsonUtil.getJsonData(topbarJsonObj, "btn_left.icon");
        // The icon name is mapped through style.iconStr before it is drawn in ivTopbarLeft with a
        // gray2 tint.
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.gray2, ivTopbarLeft);
        //View中间
        String topbar_switch = JsonUtil.getJsonData(topbarJsonObj, "switch");
        JSONArray topbar_switch_jsonarr = JsonUtil.toJSONArray(topbar_switch);
        // With no switch array, the pager and tabs are left as they were, including any pages from
        // an earlier construction.
        if (topbar_switch_jsonarr != null) {
            List<UserNoteSwitchBean> userNoteSwitchBeanList = new ArrayList<>();
            // Each element is turned back into a JSON string and mapped to a bean, keeping order.
            // For example, an array of two objects gives two pages, and tab i matches element i.
            for (int i = 0; i < topbar_switch_jsonarr.size(); i++) {
                JSONObject switchJsonObj = topbar_switch_jsonarr.getJSONObject(i);
                UserNoteSwitchBean userNoteSwitchBean = JsonUtil.toJSONObject(switchJsonObj.toJSONString(), UserNoteSwitchBean.class);
                userNoteSwitchBeanList.add(userNoteSwitchBean);
            }
            if (userNotePagerAdapter == null) {
                userNotePagerAdapter = new UserNotePagerAdapter(getSupportFragmentManager(), userNoteSwitchBeanList);
                vpContent.setAdapter(userNotePagerAdapter);
            } else {
                userNotePagerAdapter.updateData(userNoteSwitchBeanList);
            }
            // Called after each update so the tab strip is filled from the adapter's current
            // pages.
            stlMiddle.setViewPager(vpContent);
        }
    }

    @Override
    public void reload(String options) {
        //加载本地
        constructUnitData(LOCAL);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not finish the activity. Back
        // does whatever the left-button command does, and nothing if that command is still unset.
        Pdu.cmd.run(this, btn_left_cmdType, btn_left_param);
    }
}
