/*
 * Wallet record screen in which a page description passed in the bundle drives the top bar, a row
 * of tabs and a record page under each tab. doBusiness hands that string to setPageData, which
 * stores the back command and the empty-list text and builds one pager page per catalog.switch
 * entry. It also gives each tab a bold TextView whose color follows the selected tab. noitem is
 * public because the record pages read it from this activity when they set up their empty view.
 * The back arrow and the system back key run the same stored command instead of simply finishing.
 */
package com.dralarel.doctor.units.user_wallet.page;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_wallet.adapter.UserWalletDetailRecordPagerAdapter;
import com.dralarel.doctor.units.user_wallet.model.UserWalletSwitchBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class UserWalletDetailActivity extends BaseActivity {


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
    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.vp_record)
    ViewPager vpRecord;
    @BindView(R.id.activity_user_wallet_detail)
    LinearLayout activityUserWalletDetail;
    @BindView(R.id.tablayout_underline)
    View tablayoutUnderline;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;
    /**
     * Text for the empty-list view, read by UserWalletDetailRecordFragment, so it must be set
     * before the pager creates its pages.
     */
    public String noitem;
    /**
     * One custom tab label per page, in tab order; the tab listener recolors them by index.
     */
    private List<TextView> textViewList;
    /**
     * Created on the first setPageData call and reused after that, so later calls only pass it new
     * data.
     */
    private UserWalletDetailRecordPagerAdapter adapter;
    private String page_detail;


    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @Override
    public void initData(Bundle bundle) {
        // The page JSON arrives as the "page_detail" string in the bundle and is parsed later by
        // setPageData.
        page_detail =  bundle.getString("page_detail");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {

        ButterKnife.bind(this,contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

        barLayout.setBackgroundColor(Style.white1);

        topbarUnderline.setBackgroundColor(Style.gray4);

        activityUserWalletDetail.setBackgroundColor(Style.white1);

        // Linking the TabLayout to the pager makes it build its tabs from the adapter's pages and
        // titles, which setPageData then dresses with custom views.
        tlRecord.setupWithViewPager(vpRecord);
        tlRecord.setTabMode(TabLayout.MODE_FIXED);
        tlRecord.setTabTextColors(Style.gray1,Style.themeA1);
        tlRecord.setSelectedTabIndicatorColor(Style.themeA1);

        tablayoutContainer.setBackgroundColor(Style.white1);
        tablayoutUnderline.setBackgroundColor(Style.gray4);


    }

    @Override
    public void doBusiness() {
        setPageData(page_detail);
    }


    /**
     * Command type and parameter for the back action, filled by setPageData; both stay null until
     * then.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    //=========================== 设置页面数据 =========================================================

    @OnClick(R.id.ll_topbar_Left)
    public void onClick() {
       Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }


    /**
     * Must run after initView, since it writes to bound views and to the tabs that
     * setupWithViewPager created.
     */
    public void setPageData(final String pageData) {
        final JSONObject pageDataJsonObj = JsonUtil.toJSONObject(pageData);

        // Set before the adapter below is created, so the record pages it spawns can already read
        // it.
        noitem = JsonUtil.getJsonData(pageDataJsonObj,"noitem");

        topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataJsonObj,"topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pageDataJsonObj,"topbar.btn_left.cmd_click.param");

        String topbar_title = JsonUtil.getJsonData(pageDataJsonObj,"topbar.title");
        tvTopbarTitle.setText(topbar_title);
        String btn_left_icon = JsonUtil.getJsonData(pageDataJsonObj,"topbar.btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);

        String catalog_switch = JsonUtil.getJsonData(pageDataJsonObj,"catalog.switch");

        // catalog.switch is a JSON array string, and each element becomes a UserWalletSwitchBean
        // through a round-trip of its JSON text, keeping array order as tab order.
        JSONArray jsonArray = JsonUtil.toJSONArray(catalog_switch);
        List<UserWalletSwitchBean> catalogSwitchBeanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            UserWalletSwitchBean catalogSwitchBean =
                    JsonUtil.toJSONObject(jsonObject.toJSONString(),UserWalletSwitchBean.class);
            catalogSwitchBeanList.add(catalogSwitchBean);
        }

         if(adapter == null){
             adapter = new UserWalletDetailRecordPagerAdapter(getSupportFragmentManager(), catalogSwitchBeanList);
             vpRecord.setAdapter(adapter);
             // every tab keeps its page (and its list), as in the order list
             vpRecord.setOffscreenPageLimit(catalogSwitchBeanList.size() - 1);
         }else {
             // Reusing the adapter keeps it attached to vpRecord; the offscreen page limit is not
             // recomputed for the new list.
             adapter.updateData(catalogSwitchBeanList);
         }

        // A fresh list on each call, so that label i always belongs to tab i of the current
        // adapter.
        textViewList = new ArrayList<>();

        for (int i = 0; i < adapter.getCount(); i++) {

            TextView textView = new TextView(this);
            textView.setText(adapter.getPageTitle(i));
            textView.setTextSize(SkbApp.style.fontsize(30,false));
            textView.setGravity(Gravity.CENTER);
            textView.getPaint().setFakeBoldText(true);
            // Tab 0 starts selected, so only its label starts in the theme color.
            if(i == 0){
                textView.setTextColor(Style.themeA1);
            }else {
                textView.setTextColor(Style.gray1);
            }
            textViewList.add(textView);
            // getTabAt(i) relies on the tabs that setupWithViewPager built from this same adapter.
            tlRecord.getTabAt(i).setCustomView(textView);
        }

        tlRecord.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int position = tab.getPosition();

                // With three tabs, selecting position 2 colors label 2 themeA1 and labels 0 and 1
                // gray1.
                for (int i = 0; i < textViewList.size(); i++) {

                    if(i == position){
                        textViewList.get(i).setTextColor(Style.themeA1);
                    }else {
                        textViewList.get(i).setTextColor(Style.gray1);
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same stored command as the top-bar arrow rather than finishing, so
        // it depends on setPageData having stored that command.
        Pdu.cmd.run(this,topbar_btn_left_cmdType,topbar_btn_left_param);
    }
}
