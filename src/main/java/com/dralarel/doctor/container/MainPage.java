/*
 * Main tab screen that hosts five unit fragments in one container and swaps them with a row of
 * five bottom buttons. A JSON container config sets each button's label, icons and visibility, and
 * tapping a button or opening a push notification becomes a Pdu command rather than a direct
 * fragment switch. changeFragment maps a unit key to a tab index, and switchFragment hides the old
 * fragment, shows the new one and recolours the buttons through setMainBottomImg. At start-up it
 * also registers for XG push, configures the downloader and re-attaches listeners to video
 * downloads recorded in the cache.
 */
package com.dralarel.doctor.container;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.AtyManager;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.pdu.utils.BaseUnitFragment;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseMainActivity;
import com.dralarel.doctor.units.download_downloading.model.DownLoadingBean;
import com.dralarel.doctor.units.download_my.util.CacheVideoUtil;
import com.dralarel.doctor.units.home.page.HomeFragment;
import com.dralarel.doctor.units.shop_productlist.page.ShopProductFragment;
import com.dralarel.doctor.units.user_center.page.UserCenterFragment;
import com.dralarel.doctor.units.user_course_center.page.UserCourseCenterFragment;
import com.dralarel.doctor.units.user_news.page.UserNewsFragment;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class MainPage extends BaseMainActivity {
    private static final String TAG = "MainPage";
    /**
     * Raw JSON array string taken from the launch extras in initData; bindData2Activity reads it
     * in initView, so initData has to have run first.
     */
    private String container_config;
    /**
     * Index in this list is the tab index used by changeFragment, setMainBottomImg and
     * currentTabIndex: 0 home, 1 user_course_center, 2 user_news, 3 shop_productlist, 4
     * user_center.
     */
    ArrayList<BaseUnitFragment> fragments = new ArrayList<>();

    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.main_fragment_container)
    FrameLayout flMainContainer;
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mainBottomeSwitcherContainer;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.home_buttom_image1)
    ImageView homeButtomImage1;
    @BindView(R.id.home_buttom_text1)
    TextView homeButtomText1;
    @BindView(R.id.home_buttom_linear1)
    LinearLayout homeButtomLinear1;
    @BindView(R.id.home_buttom_image2)
    ImageView homeButtomImage2;
    @BindView(R.id.home_buttom_text2)
    TextView homeButtomText2;
    @BindView(R.id.home_buttom_linear2)
    LinearLayout homeButtomLinear2;
    @BindView(R.id.home_buttom_image3)
    ImageView homeButtomImage3;
    @BindView(R.id.home_buttom_text3)
    TextView homeButtomText3;
    @BindView(R.id.home_buttom_linear3)
    LinearLayout homeButtomLinear3;
    @BindView(R.id.home_buttom_image4)
    ImageView homeButtomImage4;
    @BindView(R.id.home_buttom_text4)
    TextView homeButtomText4;
    @BindView(R.id.home_buttom_linear4)
    LinearLayout homeButtomLinear4;
    @BindView(R.id.home_buttom_image5)
    ImageView homeButtomImage5;
    @BindView(R.id.home_buttom_text5)
    TextView homeButtomText5;
    @BindView(R.id.home_buttom_linear5)
    LinearLayout homeButtomLinear5;
    @BindView(R.id.buttom_msg_text)
    TextView buttomMsgText;

    /**
     * Permissions checked together in initView; if any one is missing, the whole array is
     * requested again.
     */
    String[] perms = {"android.permission.READ_PHONE_STATE","android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"};
    /**
     * Request code passed to EasyPermissions.requestPermissions for the perms request.
     */
    int READ_PHONE_STATE_CODE = 0;
    String appName = "";

    /**
     * Stores the tab config, runs any push payload carried by the launch intent, then re-attaches
     * cached downloads.
     */
    @Override
    public void initData(Bundle extras) {
        container_config = extras.getString("container_config");
        setPushActivity(getIntent());
        isDownVideo();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding must come first, because every @BindView field is null until this call.
        ButterKnife.bind(this, view);

        //信鸽推送初始化
        initXG();
        //下载设置
        initDownLoadConfig();

        activityMain.setBackgroundColor(Style.white1);
        bottomLine.setBackgroundColor(Style.gray3);

        mainBottomeSwitcherContainer.setBackgroundColor(Style.gray6);

        // Added in the same order as the indices in changeFragment and the five bottom buttons;
        // reordering here without changing those switches would show the wrong fragment for a tab.
        fragments.add(new HomeFragment());
        fragments.add(new UserCourseCenterFragment());
        fragments.add(new UserNewsFragment());
        fragments.add(new ShopProductFragment());
        fragments.add(new UserCenterFragment());

        // Runs after the list is filled because it ends with changeFragment, which indexes into
        // fragments.
        bindData2Activity(container_config);
        // Click listeners go on only after bindData2Activity, so hidden buttons still get a
        // listener but cannot be tapped.
        setListener();

        appName = getResources().getString(R.string.app_name);

        // The rationale text is built from the app name read on the line above.
        if(!EasyPermissions.hasPermissions(this,perms)){
            EasyPermissions.requestPermissions(this,"使用"+appName+"需要获取位置信息、唯一设备号、设备存储权限",READ_PHONE_STATE_CODE,perms);
        }
    }

    @Override
    public void doBusiness() {
    }


    /**
     * 初始化信鸽推送
     */
    private void initXG() {
        // Both outcomes are only logged; a failed registration does not stop the screen from
        // loading.
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.w("TPush", "+++ register push sucess. flag" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush", "+++ register push fail."
                        + " errCode:" + errCode + ",msg:" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The visible fragment reloads with empty options each time the activity returns to the
        // foreground.
        fragments.get(currentTabIndex).reload("");
        this.passivecmd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this push intent rather than
        // the one the activity was first started with.
        setIntent(intent);
        setPushActivity(intent);
    }

    /**
     * 信鸽推送内容设置
     */
    private void setPushActivity(Intent intent) {
        // Expects customContent to be JSON such as
        // {"cmd_click":{"cmdType":"openUnit","param":{...}}}; empty text, text that does not
        // parse, or a missing cmd_click or param object means nothing runs.
        String content = intent.getStringExtra("customContent");
        Log.e("TAG", "onNewIntent: " + content);
        if(!TextUtils.isEmpty(content)) {
            JSONObject json = JsonUtil.toJSONObject(content);
            if(json != null) {
                JSONObject cmd_click = json.getJSONObject("cmd_click");
                if(cmd_click != null && cmd_click.getJSONObject("param") != null) {
                    String cmdType = cmd_click.getString("cmdType");
                    String param = cmd_click.getJSONObject("param").toJSONString();
                    // A plain substring test on the whole param text, so "user_course_center"
                    // anywhere in it, not just as the unit key, triggers the type rewrite.
                    if(param.contains("user_course_center")){
                        // Same rewrite the bottom button for this unit applies, so a push opens
                        // the course centre in the same mode as a tap.
                        param = Pdu.dp.updateNode(param,"options.constructParam.type","main");
                    }
                    Pdu.cmd.run(this,cmdType,param);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the push SDK's activity tracking; it is called on every pause, not only when
        // the activity finishes.
        XGPushManager.onActivityStoped(this);
    }

    /**
     * Unresolved icon strings per tab: navN for the normal state, navN_active for the selected
     * state; they stay null when the config has no entry for that tab.
     */
    private String nav1, nav2, nav3, nav4, nav5, nav1_active, nav2_active, nav3_active, nav4_active, nav5_active;

    /**
     * 根据传入的json给相应控件设置相应属性
     *
     * @param container_config
     */
    private void bindData2Activity(String container_config) {
        // Expected shape: an array of objects whose keys are unit keys, e.g.
        // [{"home":{"label":"Home","icon1":"a","icon2":"b","display":true}}]; one object may hold
        // several keys.
        JSONArray containerJsonArr = JsonUtil.toJSONArray(container_config);
        if (containerJsonArr != null) {
            for (int i = 0; i < containerJsonArr.size(); i++) {
                JSONObject navJsonObj = containerJsonArr.getJSONObject(i);
                Set<Map.Entry<String, Object>> entries = navJsonObj.entrySet();
                Iterator<Map.Entry<String, Object>> navIterator = entries.iterator();
                while (navIterator.hasNext()) {
                    Map.Entry<String, Object> next = navIterator.next();
                    String key = next.getKey();
                    Object value = next.getValue();
                    // Entries whose value is not an object are skipped.
                    if (value instanceof JSONObject) {
                        JSONObject itemJsonObj = (JSONObject) value;
                        String label = itemJsonObj.getString("label");
                        String icon1 = itemJsonObj.getString("icon1");
                        String icon2 = itemJsonObj.getString("icon2");
                        boolean display = itemJsonObj.getBoolean("display");

                        // Both icon names go through the style helper before being stored; the
                        // resolved strings are what setMainBottomImg later binds.
                        icon1 = SkbApp.style.iconStr(icon1);
                        icon2 = SkbApp.style.iconStr(icon2);

                        // Keys other than the five unit keys are ignored; a repeated key
                        // overwrites the earlier label and icons.
                        switch (key) {
                            case "home":
                                nav1 = icon1;
                                nav1_active = icon2;
                                homeButtomText1.setText(label);
                                homeButtomText1.setTextSize(SkbApp.style.fontsize(22, false));
                                // display false hides the button, but the icons are still stored
                                // for it.
                                if (!display) {
                                    homeButtomLinear1.setVisibility(View.GONE);
                                }
                                break;
                            case "user_course_center":
                                nav2 = icon1;
                                nav2_active = icon2;
                                homeButtomText2.setText(label);
                                homeButtomText2.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear2.setVisibility(View.GONE);
                                }
                                break;
                            case "user_news":
                                nav3 = icon1;
                                nav3_active = icon2;
                                homeButtomText3.setText(label);
                                homeButtomText3.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear3.setVisibility(View.GONE);
                                }
                                break;
                            case "shop_productlist":
                                nav4 = icon1;
                                nav4_active = icon2;
                                homeButtomText4.setText(label);
                                homeButtomText4.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear4.setVisibility(View.GONE);
                                }
                                break;
                            case "user_center":
                                nav5 = icon1;
                                nav5_active = icon2;
                                homeButtomText5.setText(label);
                                homeButtomText5.setTextSize(SkbApp.style.fontsize(22, false));
                                if (!display) {
                                    homeButtomLinear5.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }
            }
            // After the loop, any tab whose normal icon is still empty is hidden as well, so a tab
            // missing from the config disappears; this check is skipped when the config does not
            // parse, leaving all five visible.
            if (TextUtils.isEmpty(nav1))
                homeButtomLinear1.setVisibility(View.GONE);
            if (TextUtils.isEmpty(nav2))
                homeButtomLinear2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(nav3))
                homeButtomLinear3.setVisibility(View.GONE);
            if (TextUtils.isEmpty(nav4))
                homeButtomLinear4.setVisibility(View.GONE);
            if (
                    TextUtils.isEmpty(nav5))
                homeButtomLinear5.setVisibility(View.GONE);
        }
        // Opens the unit held in the inherited baseUnit field, which decides the first tab shown.
        changeFragment(baseUnit);
    }

    /**
     * 底部菜单按钮设置
     */
    private void setMainBottomImg(int currentTabIndex) {
        // The selected tab gets its active icon tinted themeA1 and themeA1 text; the other four
        // get normal icons and text in gray3. An index outside 0 to 4 changes nothing.
        switch (currentTabIndex) {
            case 0:
                CommonUtil.bindImgWithColor(nav1_active, Style.themeA1, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.themeA1);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 1:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2_active, Style.themeA1, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.themeA1);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 2:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3_active, Style.themeA1, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.themeA1);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 3:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4_active, Style.themeA1, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5, Style.gray3, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.themeA1);
                homeButtomText5.setTextColor(Style.gray3);
                break;
            case 4:
                CommonUtil.bindImgWithColor(nav1, Style.gray3, homeButtomImage1);
                CommonUtil.bindImgWithColor(nav2, Style.gray3, homeButtomImage2);
                CommonUtil.bindImgWithColor(nav3, Style.gray3, homeButtomImage3);
                CommonUtil.bindImgWithColor(nav4, Style.gray3, homeButtomImage4);
                CommonUtil.bindImgWithColor(nav5_active, Style.themeA1, homeButtomImage5);
                homeButtomText1.setTextColor(Style.gray3);
                homeButtomText2.setTextColor(Style.gray3);
                homeButtomText3.setTextColor(Style.gray3);
                homeButtomText4.setTextColor(Style.gray3);
                homeButtomText5.setTextColor(Style.themeA1);
                break;
        }
    }

    /**
     * 更新页面接口
     *
     * @param options
     */
    @Override
    public void reload(String options) {
    }


    /**
     * fragment切换接口
     *
     * @param baseUnit
     */
    @Override
    public void changeFragment(BaseUnit baseUnit) {
        // Kept in the field so the activity remembers the last unit it was asked to show.
        this.baseUnit = baseUnit;
        // An unrecognised unit key keeps 0, so it falls back to the home tab; for example
        // "user_news" gives 2 and "user_center" gives 4.
        int fragment_index = 0;
        switch (baseUnit.unitKey) {
            case "home":
                fragment_index = 0;
                break;
            case "user_course_center":
                fragment_index = 1;
                break;
            case "user_news":
                fragment_index = 2;
                break;
            case "shop_productlist":
                fragment_index = 3;
                break;
            case "user_center":
                fragment_index = 4;
                break;
        }
        // The target fragment gets the unit before the switch, even when it is already the current
        // tab and switchFragment does nothing.
        fragments.get(fragment_index).setBaseUnit(baseUnit);
        switchFragment(fragment_index);
    }

    /**
     * -1 means no fragment shown yet, which switchFragment uses to skip hiding on the first
     * switch.
     */
    int currentTabIndex = -1;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * never exits.
     */
    long startTime = 0;

    private void setListener() {
        // Every child of the bottom container is cast to LinearLayout, so adding a view of another
        // type there would throw ClassCastException.
        int childCount = mainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout childAt = (LinearLayout) mainBottomeSwitcherContainer.getChildAt(i);
            childAt.setOnClickListener(onClickListener);
        }
    }

    //底部菜单点击事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // Rebuilt on every click; the field only holds the last click's JSON between taps.
        private String param = "";
        private String cmdType = "openUnit";
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_buttom_linear1:
                    // Tabs are not switched here; each tap builds an openUnit event for the unit
                    // key and leaves it to Pdu.cmd.run.
                    param = CommonUtil.genClickEventJson("home",null,"");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear2:
                    param = CommonUtil.genClickEventJson("user_course_center",null,"");
                    // The course centre tab alone has options.constructParam.type set to "main"
                    // before the command runs.
                    param = Pdu.dp.updateNode(param,"options.constructParam.type","main");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear3:
                    param = CommonUtil.genClickEventJson("user_news",null,"");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear4:
                    param = CommonUtil.genClickEventJson("shop_productlist",null,"");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
                case R.id.home_buttom_linear5:
                    param = CommonUtil.genClickEventJson("user_center",null,"");
                    Pdu.cmd.run(MainPage.this,cmdType,param);
                    break;
            }
        }
    };

    private void switchFragment(int index) {
        // Tapping the current tab again does no transaction and does not call setData.
        if (index != currentTabIndex) {
            setMainBottomImg(index);
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            // Earlier fragments are hidden, not removed, so their views and state stay in the
            // fragment manager.
            if (currentTabIndex != -1)
                trx.hide(fragments.get(currentTabIndex));

            // A fragment is added only the first time its tab is shown; later switches only show
            // it. Example: going from 0 to 2 hides fragment 0, adds 2 if new, shows 2 and sets
            // currentTabIndex to 2.
            if (!fragments.get(index).isAdded()) {
                trx.add(R.id.main_fragment_container, fragments.get(index));
            }
            trx.show(fragments.get(index)).commit();
            currentTabIndex = index;

            // Runs after currentTabIndex is updated, passing empty name and keys to the newly
            // shown fragment.
            fragments.get(currentTabIndex).setData("", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download service when the activity is destroyed, which ends downloads started
        // through it.
        Intent downloadSvr = new Intent(this, DownloadService.class);
        stopService(downloadSvr);
    }

    @Override
    public void onBackPressed() {
        long endTime = System.currentTimeMillis();
        // Exits only when two presses fall within 2000 ms: a press at t=5000 shows the hint and
        // stores 5000, and a second at t=6500 (gap 1500) finishes every activity via AtyManager,
        // while one at t=7500 (gap 2500) shows the hint again.
        if (endTime - startTime < 2000) {
            AtyManager.getInstance().finishAllActivity();
        } else {
            startTime = System.currentTimeMillis();
            Alert.open("再按一次退出");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 60 is handled, and only while tab 1 is current; its
        // name and keys extras are passed to that fragment.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 60:
                        if (currentTabIndex == 1)
                            fragments.get(currentTabIndex).setData(data.getStringExtra("name"), data.getStringExtra("keys"));
                        break;
                }
            default:
                break;
        }
    }

    private void initDownLoadConfig() {
        try {
            // Applies one task at a time, one thread per task and 10-second connect and read
            // timeouts to the download manager created from this config.
            Config config = new Config();

            // 设置下载器下载任务同时进行的最大线程数
            // 如果设置大于1则多个任务同时进行，否则任务会排队逐个进行
            config.setDownloadThread(1);

            // 设置每个任务下载线程数。
            config.setEachDownloadThread(1);
            // 设置HTTP请求连接超时。
            config.setConnectTimeout(10000);
            //设置HTTP请求远端超时
            config.setReadTimeout(10000);

            // 配置下载环境
            DownloadService.getDownloadManager(getApplicationContext(), config);
        } catch (Exception e) {
            // A failure is only logged; the activity keeps running without the configured
            // downloader.
            e.printStackTrace();
            Log.e(TAG, "initDownLoadConfig: " + e.toString());
        }
    }

    /**
     * Both fields are overwritten for each cached video in isDownVideo, so after the loop they
     * hold the last matched download.
     */
    private DownloadManager downloadManager;
    private DownloadInfo downloadInfo;

    private void isDownVideo(){
        // Takes the cached video records for status 1 from CacheVideoUtil; an empty array skips
        // the work.
        JSONArray video_daojia = CacheVideoUtil.getInstance().getVideoStatus(1);
        if(video_daojia.size()>0){
            downloadManager = DownloadService.getDownloadManager(getApplicationContext());
            // Built from the same array, so bean i and video_daojia entry i describe the same
            // video.
            List<DownLoadingBean> downLoadingBeanList = JsonUtil.toJSONArray(video_daojia.toJSONString(),DownLoadingBean.class);
            for(int i = 0; i<downLoadingBeanList.size();i++){
                // The download id is the hash code of the bean's folder string; entries with no
                // matching download are skipped.
                downloadInfo = downloadManager.getDownloadById(downLoadingBeanList.get(i).folder.hashCode());
                if (downloadInfo == null) {
                    continue;
                }
                // the listener that kept the cache's status ended with the last run: keep it again
                final JSONObject video = video_daojia.getJSONObject(i);
                // Path and the cached entry are copied into final locals so each listener keeps
                // its own video after the downloadInfo field moves on to the next entry.
                final String path = downloadInfo.getPath();
                downloadInfo.setDownloadListener(new DownloadListener() {
                    @Override
                    public void onDownloadSuccess() {
                        // On success the cache gets a clone of the entry with status 2 and the
                        // file path; on failure a clone with status 0. fluentPut is applied to the
                        // clone rather than to the entry held in video_daojia.
                        CacheVideoUtil.getInstance().saveVideo(((JSONObject) video.clone()).fluentPut("status", 2).fluentPut("path", path));
                    }

                    @Override
                    public void onDownloadFailed() {
                        CacheVideoUtil.getInstance().saveVideo(((JSONObject) video.clone()).fluentPut("status", 0));
                    }
                });
                //wifi状态下继续下载
                if (CommonUtil.isWifi(MainPage.this)){
                    // Only downloads whose status is 2 are touched: on Wi-Fi they resume,
                    // otherwise they are paused.
                    if (downloadInfo.getStatus() == 2){
                        downloadManager.resume(downloadInfo);
                    }
                }else {
                    if (downloadInfo.getStatus() == 2){
                        downloadManager.pause(downloadInfo);
                    }
                }

                try {
                    // Waits 10 ms between entries; an interruption is printed and the loop goes on
                    // to the next video.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
