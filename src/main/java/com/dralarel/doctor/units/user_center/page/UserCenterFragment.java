/*
 * Builds the personal-center screen from a unit data JSON string. onConstructUnitData reads page
 * template ids, the topbar title and the user's portrait, nickname and mobile on an IO thread and
 * then shows them on the main thread; on the calling thread it rebuilds the menu rows and fills
 * the button list adapter. Those fields are shared state: the intro-row click and the
 * "user_setting" button pass the template ids on to other activities, so they stay null until a
 * data pass has run. Button clicks either run the item's cmd_click through Pdu.cmd, open the
 * settings screen, or call the logout API and run the command it returns. Data is requested again
 * in onActivityCreated, when the fragment becomes visible, and on reload.
 */
package com.dralarel.doctor.units.user_center.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.adapter.GlideCircleTransform;
import com.dralarel.doctor.ui.base.BaseMainFragment;
import com.dralarel.doctor.units.user_center.adapter.UserCenterBtnAdapter;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Function：个人中心
 */

public class UserCenterFragment extends BaseMainFragment implements RecyclerArrayAdapter.OnItemClickListener {
    /**
     * The view fields are assigned by UserCenterFragment_ViewBinding in the same package, so they
     * must not be private.
     */
    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @BindView(R.id.tv_user_mobile)
    TextView tvUserMobile;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.ll_user_intro)
    LinearLayout llUserIntro;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.erv_btn)
    EasyRecyclerView ervBtn;
    @BindView(R.id.ll_user_center)
    LinearLayout llUserCenter;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    /**
     * Written on the IO thread in onConstructUnitData and read by the main-thread subscriber that
     * fills the header.
     */
    private String portrait_url;
    private String nickname;
    private String mobile;

    //个人信息的跳转模板id
    private String pages_userinfo;
    //昵称页面模板id
    private String pages_userinfo_nickname;
    //手机号页面模板id
    private String pages_userinfo_mobile;
    //修改密码页面模板id
    private String pages_userinfo_password;
    //姓名模板id
    private String pages_userinfo_name;
    //学号模板id
    private String pages_userinfo_s_no;
    //年级
    private String pages_userinfo_grade;
    /**
     * Template id passed to UserCenterSettingActivity when a "user_setting" button is clicked.
     */
    private String pages_setting;
    /**
     * Created in initView; holds UserCenterBtnBean items mixed with "" spacer strings, which is
     * why onItemClick checks each item's type.
     */
    private UserCenterBtnAdapter btnAdapter;
    private String topbarTitle;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView dereferences the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        // INVISIBLE rather than GONE, so the two side slots keep their space in the bar layout.
        llTopbarLeft.setVisibility(View.INVISIBLE);
        llTopbarRight.setVisibility(View.INVISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);
        llUserIntro.setBackgroundColor(Style.white1);
        llMenu.setBackgroundColor(Style.white1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        llUserCenter.setBackgroundColor(Style.gray5);
        tvUserNickName.setTextColor(Style.black1);
        tvUserNickName.setTextSize(SkbApp.style.fontsize(50, false));
        tvUserMobile.setTextColor(Style.gray2);
        tvUserMobile.setTextSize(SkbApp.style.fontsize(24, false));
        //内部recyclerview的相关处理
        ervBtn.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        btnAdapter = new UserCenterBtnAdapter(getContext());
        ervBtn.setAdapter(btnAdapter);
        // Button taps arrive in this fragment's onItemClick with the adapter position.
        btnAdapter.setOnItemClickListener(this);
    }


    /**
     * Empty; screen content is filled only by onConstructUnitData.
     */
    private void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, data is requested with LOCAL; hiding it does nothing.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            constructUnitData(LOCAL);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // First data request of the fragment's life, made with the no-argument constructUnitData.
        super.onActivityCreated(savedInstanceState);
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        final JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                //获取个人信息模板
                pages_userinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo");
                // Each template id is read by a dotted path under data.pages and is null if that
                // key is absent.
                pages_userinfo_nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_nickname");
                pages_userinfo_mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_mobile");
                pages_userinfo_password = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_password");
                pages_userinfo_name = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_name");
                pages_userinfo_s_no = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_s_no");
                pages_userinfo_grade = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.userinfo_grade");


                pages_setting = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.setting");
                // The topbar value is read as a string and parsed again so that its title key can
                // be looked up.
                String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.topbar");
                JSONObject topObj = JsonUtil.toJSONObject(topData);
                topbarTitle = JsonUtil.getJsonData(topObj, "title");
                //用户头像图片链接地址
                portrait_url = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.portrait");
                // The portrait, nickname and mobile values each pass through Pdu.dp.str before
                // they are shown.
                portrait_url = Pdu.dp.str(portrait_url);
                //昵称
                nickname = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.nickname");
                nickname = Pdu.dp.str(nickname);
                //用户手机号
                mobile = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.userinfo.mobile");
                mobile = Pdu.dp.str(mobile);

                // The emitted "" is only a signal that the fields are set; the subscriber ignores
                // its value.
                subscriber.onNext("");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // observeOn(mainThread) makes this block run on the UI thread, where
                        // touching views is allowed.
                        tvTopbarTitle.setText(topbarTitle);
                        //用户头像设置为圆形
                        Glide.with(SkbApp.getmContext()).load(portrait_url).transform(new GlideCircleTransform(ivUserHead.getContext())).into(ivUserHead);
                        tvUserNickName.setText(nickname);
                        tvUserMobile.setText(mobile);
                    }
                });
        // llMenu is emptied first, so repeated passes from onHiddenChanged or reload replace the
        // rows instead of adding more.
        JSONArray menuJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.menu"));
        llMenu.removeAllViews();

        // When the menu array is missing, the btnlist part is skipped as well, and the adapter
        // keeps whatever it held before.
        if (menuJsonArray != null) {
            for (int i = 0; i < menuJsonArray.size(); i++) {
                // Each row is inflated, styled, given its icon through SkbApp.style.iconStr and
                // Glide, and given its label.
                View view = View.inflate(getActivity(), R.layout.view_user_center_menu_item, null);
                LinearLayout llMenuItem = view.findViewById(R.id.ll_menu_item);
                ImageView ivMenu = view.findViewById(R.id.iv_menu);
                TextView tvMenu = view.findViewById(R.id.tv_menu);
                tvMenu.setTextColor(Style.gray2);
                tvMenu.setTextSize(SkbApp.style.fontsize(28, false));
                JSONObject menuJsonObj = menuJsonArray.getJSONObject(i);
                String iconUrl = menuJsonObj.getString("icon");
                iconUrl = SkbApp.style.iconStr(iconUrl);
                Glide.with(SkbApp.getmContext()).load(iconUrl).into(ivMenu);
                String label = menuJsonObj.getString("label");
                tvMenu.setText(label);
                // Without cmd_click, cmdType and param stay "" and the row still gets a click
                // listener that runs with those empty values.
                JSONObject cmdClickJsonObj = menuJsonObj.getJSONObject("cmd_click");

                String cmdType = "";
                String param = "";
                if (cmdClickJsonObj != null) {

                    cmdType = cmdClickJsonObj.getString("cmdType");
                    // If cmd_click has no param, an empty param is used.
                    JSONObject paramJsonObj = cmdClickJsonObj.getJSONObject("param");
                    param = paramJsonObj != null ? paramJsonObj.toJSONString() : "";
                }
                // Each row gets its own listener holding that row's cmdType and param.
                llMenuItem.setOnClickListener(new MenuItemOnClick(cmdType, param));
                llMenu.addView(view);
                //每个item之间都有分割线
                if (i < menuJsonArray.size() - 1) {
                    // Spacers go only between rows: three menu items give item, spacer, item,
                    // spacer, item. Each spacer has width 0, height 1 and weight 1, and no
                    // background is set here.
                    View spaceView = new View(getContext());
                    LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(0, 1, 1);
                    spaceView.setLayoutParams(spaceParams);
                    llMenu.addView(spaceView);
                }

            }
            //2.从JSON中取出btnList数据
            JSONArray btnlistJsonArray = JsonUtil.toJSONArray(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main.btnlist"));
            //3.使用集合存放数据
            ArrayList<Object> arrAll = new ArrayList<>();
            //4.遍历数据，将btnList数据一个个取出来
            for (int i = 0; btnlistJsonArray != null && i < btnlistJsonArray.size(); i++) {
                //上面遍历循环是获取到外层的数组，而内层数组还需要再次遍历获取
                JSONArray btnlistChildJsonArray = btnlistJsonArray.getJSONArray(i);
                //给最后一个item添加最后一个标识
                for (int j = 0; j < btnlistChildJsonArray.size(); j++) {
                    // btnlist is an array of groups, and each group is an array of button objects;
                    // JsonUtil maps each object to a UserCenterBtnBean.
                    JSONObject btnJson = btnlistChildJsonArray.getJSONObject(j);
                    UserCenterBtnBean userCenterBtnBean = JsonUtil.toJSONObject(btnJson, UserCenterBtnBean.class);
                    //判断循环是否是btnlist的最后一个数据
                    if ((i == btnlistJsonArray.size() - 1) && (j == btnlistChildJsonArray.size() - 1)) {
                        // Only the last button of the last group gets isEnd; with group sizes
                        // [2,3] that is i=1, j=2, and every other bean keeps false.
                        userCenterBtnBean.isEnd = true;
                    }
                    arrAll.add(userCenterBtnBean);
                }
                //每个btnlist的上下的空格分割
                if (i < btnlistJsonArray.size() - 1) {
                    // A "" spacer goes between groups but not after the last one: groups [2,3]
                    // give bean, bean, "", bean, bean, bean.
                    arrAll.add("");
                }
            }
            //6.更新adapter数据
            btnAdapter.clear();
            // clear then addAll replaces the list; if btnlist is missing, arrAll is empty and the
            // list ends up empty.
            btnAdapter.addAll(arrAll);
        }
    }

    @Override
    public void reload(String options) {
        // options is ignored; the fragment always reloads with LOCAL.
        constructUnitData(LOCAL);

    }

    @Override
    public void onItemClick(int position) {
        // Spacer strings fail the instanceof check, so tapping one does nothing.
        Object item = btnAdapter.getItem(position);
        if (item instanceof UserCenterBtnBean) {
            UserCenterBtnBean userCenterBtnBean = ((UserCenterBtnBean) item);
            //这些类型直接执行cmd_click
            if ("normal".equals(userCenterBtnBean.type) ||
                    "download_my".equals(userCenterBtnBean.type) ||
                    "coupon_my".equals(userCenterBtnBean.type)) {
                // With no cmd_click nothing runs, but the method still returns, so these three
                // types never reach the switch.
                if (userCenterBtnBean.cmd_click != null) {
                    //cmdType
                    String cmdType = userCenterBtnBean.cmd_click.cmdType;
                    //cmd_click中存在的param参数
                    String param = "";
                    if (userCenterBtnBean.cmd_click.param != null) {
                        // param is an Object, and its toString() result is what Pdu.cmd.run
                        // receives as the parameter text.
                        param = userCenterBtnBean.cmd_click.param.toString();
                    }
                    Pdu.cmd.run(activity, cmdType, param);
                }
                //执行完即返回,跳出switch
                return;
            }
            // type must be non-null here, since switching on a null String throws
            // NullPointerException; types not listed below do nothing.
            switch (userCenterBtnBean.type) {
                // "subject" is handled the same way as the three types above.
                case "subject":
                    if (userCenterBtnBean.cmd_click != null) {
                        //cmdType
                        String cmdType = userCenterBtnBean.cmd_click.cmdType;
                        //cmd_click中存在的param参数
                        String param = "";
                        if (userCenterBtnBean.cmd_click.param != null) {
                            param = userCenterBtnBean.cmd_click.param.toString();
                        }
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case "user_setting":
                    //设置，跳转到[UserCenterSettingActivity]页面，并传入[pages_setting]
                    Intent intent = new Intent(activity, UserCenterSettingActivity.class);
                    // Passes the activity's baseUnit and pages_setting; request code 1 is the same
                    // one the intro row uses.
                    intent.putExtra("unit", activity.baseUnit);
                    intent.putExtra("pages_setting", pages_setting);
                    activity.startActivityForResult(intent, 1);
                    break;
                case "logout":
                    //登出
                    // 调用logout接口，成功后执行cmd_next中的cmd命令
                    Api logoutApi = new Api(baseUnit.unitKey, "logout", "", new ApiCallBack() {
                        @Override
                        public void onResponse(String success_result, boolean dp_isupdated) {
                            // The response must hold rt.s; only when it is true are
                            // rt.d.cmd_next's cmdType and param read and run, and when it is false
                            // nothing happens.
                            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
                            boolean s = rt.getBooleanValue("s");
                            if (s) {
                                JSONObject d = rt.getJSONObject("d");
                                JSONObject cmdNext = d.getJSONObject("cmd_next");
                                String cmdType = cmdNext.getString("cmdType");
                                String param = cmdNext.getJSONObject("param").toJSONString();
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }

                        @Override
                        public void onError(String failed_result) {
                            // Failures show the raw failed_result text in an alert.
                            Alert.open(failed_result);
                        }
                    });
                    logoutApi.request();
                    break;
            }

        }
    }


    /**
     * Attached to the intro row by the binding class. It passes the unit and all seven userinfo
     * template ids, which are null until a data pass has run.
     */
    @OnClick(R.id.ll_user_intro)
    public void onClick() {
        Intent intent = new Intent(activity, UserCenterInfoActivity.class);
        intent.putExtra("unit", activity.baseUnit);
        intent.putExtra("pages_userinfo", pages_userinfo);
        intent.putExtra("pages_userinfo_mobile", pages_userinfo_mobile);
        intent.putExtra("pages_userinfo_nickname", pages_userinfo_nickname);
        intent.putExtra("pages_userinfo_password", pages_userinfo_password);
        intent.putExtra("pages_userinfo_name", pages_userinfo_name);
        intent.putExtra("pages_userinfo_s_no", pages_userinfo_s_no);
        intent.putExtra("pages_userinfo_grade", pages_userinfo_grade);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Holds one menu row's command. It uses getActivity(), while the other click paths use the
     * activity field.
     */
    private class MenuItemOnClick implements View.OnClickListener {
        private String cmdType;
        private String param;

        public MenuItemOnClick(String cmdType, String param) {
            this.cmdType = cmdType;
            this.param = param;
        }

        @Override
        public void onClick(View v) {
            // cmdType and param may be "" when the row had no cmd_click.
            Pdu.cmd.run(getActivity(), cmdType, param);
        }
    }
}
