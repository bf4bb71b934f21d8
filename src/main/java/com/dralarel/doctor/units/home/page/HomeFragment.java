/*
 * Drives a unit's home screen. It styles and fills a top bar, a progress dashboard, a suggestion
 * card, a tabbed menu pager and an ad banner from JSON held in the Pdu data pool. onCreateView
 * binds the views and applies styles. onConstructUnitData reads top-bar and progress commands from
 * the unit data and ends by calling bindPublicPoolData, which computes the progress, menu and
 * banner on an IO thread and applies them on the main thread. Taps hand stored cmdType/param pairs
 * to Pdu.cmd.run, and the nested MenuFragment shows one menu group as a horizontal tag list.
 */
package com.dralarel.doctor.units.home.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.ADBannerBean;
import com.dralarel.doctor.model.KonwledgeModel;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.model.QuestionSetBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.utils.Tool;
import com.dralarel.doctor.ui.adapter.HomeBannerAdapter;
import com.dralarel.doctor.ui.base.BaseMainFragment;
import com.dralarel.doctor.units.home.adapter.HomeMenuPagerAdapter;
import com.dralarel.doctor.units.home.adapter.HorizontalTagAdapter;
import com.dralarel.doctor.units.home.model.HomeMenuBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.dralarel.doctor.widgets.DashboardView;
import com.dralarel.doctor.widgets.MyScrollView;
import com.dralarel.doctor.widgets.NoScrollViewPager;
import com.dralarel.doctor.widgets.StateButton;
import com.dralarel.doctor.widgets.banner.OnItemClickListener;
import com.dralarel.doctor.widgets.banner.RollPagerView;
import com.dralarel.doctor.widgets.banner.hintview.ColorPointHintView;
import com.dralarel.doctor.widgets.banner.hintview.IconHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One listener serves the two top-bar buttons, the dashboard and the start button, and onClick
 * tells them apart by view id.
 */
public class HomeFragment extends BaseMainFragment implements View.OnClickListener {

    /**
     * ButterKnife fills these view fields in onCreateView, so they are null until the view has
     * been created.
     */
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_left)
    TextView tvTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_exer_num)
    TextView tvExerNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    /**
     * The left and right top-bar commands are read from data.topbar in onConstructUnitData and
     * passed unchanged to Pdu.cmd.run in onClick.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnRightCmdType;
    private String btnRightParam;
    @BindView(R.id.dash_view)
    DashboardView dashView;
    @BindView(R.id.tv_subscript)
    TextView tvSubscript;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_start)
    StateButton btnStart;
    @BindView(R.id.menu_tab_layout)
    SmartTabLayout menuTabLayout;
    @BindView(R.id.menu_viewpager)
    NoScrollViewPager menuViewpager;
    @BindView(R.id.tablayout_container)
    FrameLayout tablayoutContainer;
    @BindView(R.id.tablayout_underline)
    View tablayoutUnderline;
    @BindView(R.id.fl_suggest)
    FrameLayout flSuggest;
    @BindView(R.id.banner_view_pager)
    RollPagerView bannerViewPager;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.home_container)
    LinearLayout homeContainer;

    /**
     * Taken from the current subject's name. When CommonUtil.getSubject returns null, the value
     * from the previous call is kept.
     */
    private String topbarTitle;

    /**
     * Command run when the dashboard is tapped, read from data.progress.cmd_click.
     */
    private String progressCmdType;
    private String progressParam;
    /**
     * Command for the suggestion card's start button, set by initSuggest from btn.cmd_click of the
     * suggestion JSON.
     */
    private String suggestCmdClickCmdType;
    private String suggestCmdClickParam;
    /**
     * Created on the first non-empty menu result and reused afterwards through setNewData, so the
     * pager keeps a single adapter.
     */
    private HomeMenuPagerAdapter menuPagerAdapter;
    private String btnLeftIcon;
    private String btnRightIcon;
    /**
     * reload and onHiddenChanged set this before a rebuild, and bindPublicPoolData clears it once
     * it has scheduled its loads, not when they finish.
     */
    public boolean isRefresh = false;
    long ee = 0L;
    private String user_numbers;
    /**
     * Screen width in pixels, filled by initData. initView sizes the banner from it, so initData
     * must run first.
     */
    private int screenWidth;
    private float bannerHeight;
    /**
     * Created on the first non-empty banner load; later loads only swap in new data.
     */
    private HomeBannerAdapter bannerAdapter;
    private View view;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home,null);
        // Binding has to come before initView, which uses every bound view, and initData runs
        // before initView so that screenWidth is ready for the banner height.
        ButterKnife.bind(this, view);
        initData();
        initView();

        return view;
    }

    private void initData() {
        screenWidth = ScreenUtils.getScreenWidth();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it flags a refresh and asks the base class
        // to rebuild from LOCAL data.
        if (!hidden) {
            isRefresh = true;
            constructUnitData(LOCAL);
        }
    }

    private void initSuggest(String suggest) {
        // Reads fields by dotted paths into the suggestion JSON. The click command is kept for
        // onClick, and the texts go straight into the card's views.
        JSONObject suggestJsonObj = JsonUtil.toJSONObject(suggest);
        //设置建议进度的对应事件
        suggestCmdClickCmdType = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.cmdType");
        suggestCmdClickParam = JsonUtil.getJsonData(suggestJsonObj, "btn.cmd_click.param");

        String suggest_description = JsonUtil.getJsonData(suggestJsonObj, "description");
        String suggest_subscript = JsonUtil.getJsonData(suggestJsonObj, "subscript");
        String suggest_title = JsonUtil.getJsonData(suggestJsonObj, "title");
        String suggest_btn_text = JsonUtil.getJsonData(suggestJsonObj, "btn.text");

        tvSubscript.setText(suggest_subscript);
        tvTitle.setText(suggest_title);
        tvDescription.setText(suggest_description);
        btnStart.setText(suggest_btn_text);
    }

    private void initView() {
        // The fragment handles these clicks itself; onClick separates them by view id.
        btnStart.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);
        llTopbarRight.setOnClickListener(this);

        // Sizes go through SkbApp.style.fontsize. The dashboard takes pixels, hence sp2px, while
        // TextView.setTextSize takes the value as sp.
        dashView.setDashTitleSize(DensityUtil.sp2px(getActivity(), SkbApp.style.fontsize(70, false)));
        bindColor();
        tvExerNum.setTextSize(SkbApp.style.fontsize(30, false));
        tvExerNum.setBackgroundColor(Style.gray5);
        tvExerNum.setTextColor(Style.themeA1);

        tvTotal.setTextColor(Style.gray1);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(40, false));
        tvSubscript.setTextSize(SkbApp.style.fontsize(24, false));
        tvTotal.setTextSize(SkbApp.style.fontsize(24, false));
        tvDescription.setTextSize(SkbApp.style.fontsize(28, false));
        btnStart.setTextSize(SkbApp.style.fontsize(36, false));

        // A tap on the dashboard runs the progress command stored by onConstructUnitData.
        dashView.setOnClickListener(this);



        // 获取广告banner 的布局参数
        String homeBannerData = Pdu.dp.get("p.advertising.home_banner");
        JSONObject bannerJsonObj = JsonUtil.toJSONObject(homeBannerData);
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            // Width and height are read from the banner's config object in
            // p.advertising.home_banner.
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            // The banner keeps the configured aspect ratio at full screen width. For example, a
            // 750 by 300 config gives a ratio of 2.5, and a 1080 px screen gives 1080 / 2.5 = 432
            // px.
            float ratio = width * 1.0f / height;//求出宽高比例

            bannerHeight = screenWidth / ratio;//用屏幕宽除以宽高比例——>求出高度

            ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
            // The float height is truncated, so 432.7 becomes 432. Without banner data this block
            // is skipped and the layout's own height stays.
            layoutParams.height = (int) bannerHeight;
            bannerViewPager.setLayoutParams(layoutParams);
        }
    }

    //单元换肤
    private void bindColor() {
        //容器的背景灰色
        homeContainer.setBackgroundColor(Style.gray5);
        //进度标题的颜色
        dashView.setDashTitleColor(Style.themeA1);
        //进度的颜色
        dashView.setDashProColor(Style.themeA1);
        // The dashboard's track color is gray4, while its title and progress use the theme color
        // set just above.
        dashView.setDashColor(Style.gray4);

        //自定义menu viewpager按钮的形状及颜色
        final ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        // And let it use the TabProvider
        menuTabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            // SmartTabLayout calls this for each page. The label is the adapter's page title, and
            // its text color comes from the selected-state color list built from gray1 and
            // themeA1.
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Inflate the layout resource that defines the Tab View
                View tabView = LayoutInflater.from(activity).inflate(R.layout.view_tab_text, container, false);

                TextView tabTitleView = null;

                // Only a TextView root gets styled and titled. Any other root is returned as
                // inflated, without a title.
                if (TextView.class.isInstance(tabView)) {
                    tabTitleView = (TextView) tabView;
                    tabTitleView.setTextSize(SkbApp.style.fontsize(36, false));
                    tabTitleView.getPaint().setFakeBoldText(true);
                    tabTitleView.setTextColor(colorStateListSelected);
                }

                if (tabTitleView != null) {
                    tabTitleView.setText(adapter.getPageTitle(position));
                }
                return tabView;
            }
        });

        // The indicator under the selected tab uses the theme color.
        menuTabLayout.setSelectedIndicatorColors(Style.themeA1);    //下面的下划线颜色

        tablayoutContainer.setBackgroundColor(Style.white1);    //设置menu底部内容为白色
        tablayoutUnderline.setBackgroundColor(Style.gray4);     //设置menu底部的分割线颜色

        // Recolors the subscript's current background through DrawableUtil.tintDrawable and sets
        // the result back on it.
        Drawable tint_drawable = DrawableUtil.tintDrawable(tvSubscript.getBackground(), Style.gray5);
        tvSubscript.setBackground(tint_drawable);
        tvSubscript.setTextColor(Style.gray3);

        tvTitle.setTextColor(Style.gray1);
        tvDescription.setTextColor(Style.gray2);

        flSuggest.setBackgroundColor(Style.white1);
        // Three colors are given per call; themeA2 and themeA3 are each used for both of the last
        // two states.
        btnStart.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnStart.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation constructUnitData is called without an argument, unlike the LOCAL
        // rebuilds in reload and onHiddenChanged.
        constructUnitData();
    }

    private void bindPublicPoolData() {
        // The chapter total is computed right here on the calling thread, unlike the progress,
        // menu and banner loads below.
        tvTotal.setText(getChapterTotal());

        //设置进度
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Runs on an IO thread. The total adds each enabled question set's questiontotal
                // to the current subject's questiontotal, and done adds each set's done to the
                // chapter progress done.
                String subjectKey = Pdu.dp.get("p.user.setting.subject");
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                int temp_questiontotal = 0;
                int temp_done = 0;
                // 题目总量
                List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
                // Here p.subject is read as one object keyed by subject group, while
                // getChapterTotal reads the group's array from p.subject.<group>.
                JSONObject subjectObj = JsonUtil.toJSONObject(Pdu.dp.get("p.subject"));
                int i;
                for (i = 0; i < questionSetList.size(); i++) {
                    QuestionSetBean questionSetBean = questionSetList.get(i);
                    temp_questiontotal += questionSetBean.questiontotal;
                    temp_done += questionSetBean.done;
                }
                // 题目总量对数据
                if (subjectObj != null) {
                    // Within the group, the subject matches either a top-level entry or, failing
                    // that, one of its children. The first match ends both loops through flag.
                    JSONArray subjectJsonArr = subjectObj.getJSONArray(subjectGroupKey);
                    if (subjectJsonArr != null) {
                        for (i = 0; i < subjectJsonArr.size(); i++) {
                            JSONObject jsonObject = subjectJsonArr.getJSONObject(i);
                            String key = jsonObject.getString("key");
                            if (TextUtils.equals(subjectKey, key)) {
                                temp_questiontotal += jsonObject.getIntValue("questiontotal");
                                break;
                            } else {
                                JSONArray child = jsonObject.getJSONArray("child");
                                boolean flag = false;
                                for (int j = 0; child != null && j < child.size(); j++) {
                                    JSONObject childJsonObject = child.getJSONObject(j);
                                    String childKey = childJsonObject.getString("key");
                                    if (TextUtils.equals(subjectKey, childKey)) {
                                        flag = true;
                                        temp_questiontotal += childJsonObject.getIntValue("questiontotal");
                                        break;
                                    }
                                }
                                if (flag) {
                                    break;
                                }
                            }
                        }
                    }
                }

                //计算进度
                int progress = 0;

                // Chapter progress is stored per subject under
                // p.user.process.exercise.chapter.subject.<subjectKey>.
                String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
                JSONObject proSubjectJsonObj = JsonUtil.toJSONObject(processSubject);
                if (proSubjectJsonObj != null) {
                    temp_done += proSubjectJsonObj.getIntValue("done");

                    // Rounds to the nearest percent: 37 done of 120 gives 30.83 + 0.5, which casts
                    // to 31. Without a chapter progress entry the value stays 0, even if the
                    // question sets report done items. A zero total makes the float division
                    // Infinity, which casts to Integer.MAX_VALUE and is then clamped, or NaN,
                    // which casts to 0.
                    progress = (int) ((temp_done * 100.0f / temp_questiontotal) + 0.5f);
                }


                // Done can exceed the total, for example 130 of 120 gives 108, so the value is
                // capped at 100.
                if (progress > 100) {
                    progress = 100;
                }

                // Only onNext is emitted; the main-thread action puts the value on the dashboard.
                subscriber.onNext(progress);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer progress) {
                        dashView.setDashProgress(progress);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("home progress error: " + throwable);
                    }
                });

        //设置Menu数据
        Observable.create(new Observable.OnSubscribe<List<HomeMenuBean>>() {
            @Override
            public void call(Subscriber<? super List<HomeMenuBean>> subscriber) {
                // A menu entry stays when its subject_key contains "all" or the current subject
                // key. Any group left with no entries is dropped.
                String subjectKey = Pdu.dp.get("p.user.setting.subject");
                String menu = Pdu.dp.get("p.menu");

                // p.menu parses into groups, each with its own menus list, and the filter edits
                // those lists in place.
                List<HomeMenuBean> homeMenuBeans = JsonUtil.toJSONArray(menu, HomeMenuBean.class);

                if (homeMenuBeans != null) {
                    for (int i = 0; i < homeMenuBeans.size(); i++) {
                        HomeMenuBean homeMenuBean = homeMenuBeans.get(i);
                        if (homeMenuBean.menus != null) {
                            for (int j = 0; j < homeMenuBean.menus.size(); j++) {
                                HomeMenuBean.MenusBean menusBean = homeMenuBean.menus.get(j);
                                boolean all = menusBean.subject_key.contains("all");
                                if (!all) {
                                    boolean flag = menusBean.subject_key.contains(subjectKey);
                                    if (!flag) {
                                        // remove(j--) steps back so that the element shifted into
                                        // index j is checked next. With entries A, B and C and B
                                        // removed, j returns to 1 and C is examined.
                                        homeMenuBean.menus.remove(j--);
                                    }
                                }
                            }

                            if (homeMenuBean.menus.size() == 0) {
                                // Groups are removed with the same step-back. A group whose menus
                                // list is null is kept untouched.
                                homeMenuBeans.remove(i--);
                            }
                        }
                    }
                }

                subscriber.onNext(homeMenuBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<HomeMenuBean>>() {
                    @Override
                    public void call(List<HomeMenuBean> homeMenuBeans) {
                        // An empty filtered list hides the pager. A null list, when p.menu does
                        // not parse, leaves the pager as it was.
                        if (homeMenuBeans != null) {
                            if (homeMenuBeans.size() == 0) {
                                menuViewpager.setVisibility(View.GONE);
                            } else {
                                menuViewpager.setVisibility(View.VISIBLE);
                                if (menuPagerAdapter == null) {
                                    //首页的menu
                                    menuPagerAdapter = new HomeMenuPagerAdapter(getChildFragmentManager(), homeMenuBeans);
                                    menuViewpager.setAdapter(menuPagerAdapter);
                                } else {
                                    menuPagerAdapter.setNewData(homeMenuBeans);
                                }
                                // The tab layout is attached again after the adapter is set or
                                // updated, so the tabs follow the current pages.
                                menuTabLayout.setViewPager(menuViewpager);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("home menu error: " + throwable);
                    }
                });

        //获取建议 suggets数据
        String suggest = Pdu.dp.get("p.user.suggest");
        // A cached p.user.suggest is shown at once. Otherwise this unit calls the get_suggest API,
        // and the card is filled from the pool only when the response reports that the pool was
        // updated.
        if (TextUtils.isEmpty(suggest)) {
            final Api api = new Api(activity.baseUnit.unitKey, "get_suggest", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {
                    if (dp_isupdated) {
                        flSuggest.setVisibility(View.VISIBLE);
                        String suggest = Pdu.dp.get("p.user.suggest");
                        initSuggest(suggest);
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // On error the card is hidden but keeps its space, because INVISIBLE still
                    // takes part in layout.
                    flSuggest.setVisibility(View.INVISIBLE);
                }
            });
            api.request();
        } else {
            flSuggest.setVisibility(View.VISIBLE);
            initSuggest(suggest);
        }

        //中间广告Banner的数据
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                // Only banner items whose sg_key equals the current subject group are kept.
                // Missing banner config yields an empty list, which hides the banner.
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                String homeBannerData = Pdu.dp.get("p.advertising.home_banner");
                JSONObject bannerJsonObj = JsonUtil.toJSONObject(homeBannerData);

                List<ADBannerBean> bannerDatas = new ArrayList<ADBannerBean>();

                if (bannerJsonObj != null) {
                    bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            // Uses the same step-back removal as the menu filter, so consecutive
                            // mismatches are all removed.
                            bannerDatas.remove(i--);
                        }
                    }
                    subscriber.onNext(bannerDatas);
                } else {
                    subscriber.onNext(bannerDatas);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ADBannerBean>>() {

            @Override
            public void call(List<ADBannerBean> bannerDatas) {

                if (bannerDatas.size() > 0) {
                    bannerViewPager.setVisibility(View.VISIBLE);

                    // The adapter and icon hints are created once; later loads only hand the
                    // adapter the new list.
                    if (bannerAdapter == null) {
                        bannerAdapter = new HomeBannerAdapter(bannerViewPager, bannerDatas, activity);
                        bannerViewPager.setAdapter(bannerAdapter);

                        bannerViewPager.setHintView(new IconHintView(activity, R.drawable.banner_point_focus, R.drawable.banner_point_normal));
                    } else {
                        bannerAdapter.setNewDatas(bannerDatas);
                    }

                    // With exactly one item, auto-rolling is paused and the icon hints are
                    // replaced by a ColorPointHintView. An exception there is only logged.
                    if (bannerDatas.size() <= 1) {
                        bannerViewPager.pause();
                        try {
                            bannerViewPager.setHintView(new ColorPointHintView(getActivity(), 0, 0));
                        } catch (Exception e) {
                            LogUtil.e("bannerViewPager 失败");
                        }
                    }
                } else {
                    bannerViewPager.setVisibility(View.GONE);
                }


                // The click listener is rebuilt on each load, so positions index into the latest
                // filtered list. Items without a click entry do nothing.
                final List<ADBannerBean> finalBannerDatas = bannerDatas;
                bannerViewPager.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ADBannerBean homeBannerBean = finalBannerDatas.get(position);
                        if (homeBannerBean.click != null) {
                            String cmdType = homeBannerBean.click.cmdType;
                            String unitKey = homeBannerBean.click.param.unitKey;
                            String action = homeBannerBean.click.param.action;
                            Object options = homeBannerBean.click.param.options;
                            String param = CommonUtil.genClickEventJson(unitKey, options, action);

                            Pdu.cmd.run(activity, cmdType, param);
                        }
                    }
                });
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("home banner error: " + throwable);
            }
        });

        isRefresh = false;
    }

    @Override
    public void onConstructUnitData(String pb_unitData, boolean isServer, String result) {
        // Receives the unit's JSON. Top-bar commands and icons come from data.topbar, while the
        // title comes from the current subject instead.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

        //设置Topbar的按钮
        String topData = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar");
        JSONObject topObj = JsonUtil.toJSONObject(topData);
        //设置左右按钮的对应事件
        btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");
        btnRightCmdType = JsonUtil.getJsonData(topObj, "btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(topObj, "btn_right.cmd_click.param");
        SubjectBean subjectBean = CommonUtil.getSubject();
        if (subjectBean != null) {
            topbarTitle = subjectBean.name;
        }

        btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
        // Icon names are mapped through SkbApp.style.iconStr before they are bound.
        btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

        btnRightIcon = JsonUtil.getJsonData(topObj, "btn_right.icon");
        btnRightIcon = SkbApp.style.iconStr(btnRightIcon);


        //设置标题
        tvTopbarTitle.setText(topbarTitle);

        // 单元换肤
        llTopbarLeft.setVisibility(View.VISIBLE);
        llTopbarRight.setVisibility(View.VISIBLE);
        topbarUnderline.setVisibility(View.VISIBLE);

        // The left button ends up as a fixed text label with its icon hidden, even though the icon
        // is bound first. A failure in any of these steps is logged, and the rest of the method
        // still runs.
        try {
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            CommonUtil.bindImgWithColor(btnRightIcon, Style.gray2, ivTopbarRight);
            tvTopbarLeft.setText("科目选择");
            tvTopbarLeft.setVisibility(View.VISIBLE);
            ivTopbarLeft.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtil.e("homecolor显示失败");
        }

        //设置首页练习的人数和进度
        progressCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.progress.cmd_click.cmdType");
        progressParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.progress.cmd_click.param");


        // 大家正在练习中..
        user_numbers = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.users_number.text");
        String number = Pdu.dp.get("p.users");
        // Every "-" in the template is replaced by the p.users value. For example, "- practising"
        // with "1200" becomes "1200 practising".
        user_numbers = user_numbers.replace("-", number);
        tvExerNum.setText(user_numbers);

        // The pool-driven parts load last, after the top-bar and progress commands have been set.
        bindPublicPoolData();
    }

    @Override
    public void reload(String options) {
        Log.e("TAG", "reload:1 ");
        // Same refresh path as onHiddenChanged; the options argument is not used.
        isRefresh = true;
        constructUnitData(LOCAL);
    }

    @Override
    public void onClick(View v) {
        // Each case hands the command pair captured earlier to Pdu.cmd.run. Ids not listed here
        // are ignored.
        switch (v.getId()) {
            case R.id.ll_topbar_Left: {
                Pdu.cmd.run(getActivity(), btnLeftCmdType, btnLeftParam);
            }
            break;

            case R.id.ll_topbar_right: {
                Pdu.cmd.run(getActivity(), btnRightCmdType, btnRightParam);
            }
            break;

            case R.id.dash_view: {
                Pdu.cmd.run(activity, progressCmdType, progressParam);
            }
            break;

            case R.id.btn_start: {
                Pdu.cmd.run(activity, suggestCmdClickCmdType, suggestCmdClickParam);
            }
            break;
        }
    }


    /**
     * Builds the label 共N题. N is the matching subject's questiontotal in the p.subject.<group>
     * array plus the questiontotal of every question set in p.question_set whose subject_key array
     * lists the current subject. For example, 200 from the subject tree and 50 from the sets gives
     * "共250题".
     */
    private String getChapterTotal() {
        int groupTotal = 0;
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        //三级科目key
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
        //通过 p.user.setting.subjectgroup 取三级科目的值
        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);

        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        int i = 0;
        // A top-level match replaces groupTotal and a child match adds to it; either one ends the
        // search.
        for (; subjectGroupJsonArr != null && i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey, key)) {
                groupTotal = jsonObject.getIntValue("questiontotal");
                break;
            } else {
                JSONArray child = jsonObject.getJSONArray("child");
                boolean flag = false;
                for (int j = 0; child != null && j < child.size(); j++) {
                    JSONObject childJsonObject = child.getJSONObject(j);
                    String childKey = childJsonObject.getString("key");
                    if (TextUtils.equals(subjectKey, childKey)) {
                        flag = true;
                        groupTotal += childJsonObject.getIntValue("questiontotal");
                        break;
                    }
                }
                if (flag) {
                    break;
                }
            }
        }
        int questiontotal = 0;
        //从p.question_set中获取
        String questionSet = Pdu.dp.get("p.question_set");
        Map<String, Object> map = JsonUtil.toJSONObject(questionSet, Map.class);
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            JSONObject value = (JSONObject) entry.getValue();
            JSONArray subject_key = value.getJSONArray("subject_key");
            // Each question set is counted at most once, because the inner loop stops at its first
            // matching key. The counter i is reused here after the subject search.
            for (i = 0; i < subject_key.size(); i++) {
                if (subject_key.getString(i).equals(subjectKey)) {
                    Log.e("TAG", "getChapterTotal: " + value.getString("no"));
                    questiontotal += value.getIntValue("questiontotal");
                    break;
                }
            }
        }
        return "共" + (groupTotal + questiontotal) + "题";
    }

    /**
     * Builds a subject's knowledge-point tree in three steps: take it from p.point, filter it by
     * the current area groups, then merge in the user's chapter point progress.
     */
    private KonwledgeModel trimData(SubjectBean currentSubject) {
        KonwledgeModel konwledges = getKonwledges(currentSubject.key);
        screenKonwledges(konwledges);
        //用户的练习数据
        String process_point = Pdu.dp.get("p.user.process.exercise.chapter.point");

        KonwledgeModel konwledgeModel = statisticalKonwledges(konwledges, process_point);

        return konwledgeModel;

    }

    private KonwledgeModel statisticalKonwledges(KonwledgeModel konwledgeModel, String processPointData) {
        // A missing or empty point list is returned as it is. If progress data exists it fills the
        // counts; otherwise each point is reset to zero.
        if (!(konwledgeModel.point == null || konwledgeModel.point.size() == 0)) {
            Map<String, Object> process_map;
            if (!TextUtils.isEmpty(processPointData)) {
                process_map = JsonUtil.toJSONObject(processPointData, Map.class);
                konwledgeModel.point = setKonwledgeData(konwledgeModel.point, process_map);
            } else {
                setKonwledgeInitData(konwledgeModel.point);
            }
        }
        return konwledgeModel;
    }


    /**
     * Recursively copies consolidate, done and wrong from process_map by point key. Each point's
     * comprehensive totals become its own counts plus the totals of its descendants. For example,
     * a parent with done 2 and leaf children with done 3 and 4 gets allDone 9. A point whose
     * comprehensive is already set is left as it is, and its subtree is not visited.
     */
    private List<PointBean> setKonwledgeData(List<PointBean> child, Map<String, Object> process_map) {
        JSONObject entityData;
        for (PointBean pointBean : child) {

            // A point missing from the progress map keeps its current counts.
            Object tempObj = process_map.get(pointBean.key);
            if (tempObj != null) {
                entityData = (JSONObject) tempObj;
                pointBean.consolidate = entityData.getIntValue("consolidate");
                pointBean.done = entityData.getIntValue("done");
                pointBean.wrong = entityData.getIntValue("wrong");
            }

            if (pointBean.comprehensive == null) {
                // key 以下的非末级知识点数据返回"数据统计"
                if (pointBean.child != null) {
                    PointBean.Comprehensive comprehensive = new PointBean.Comprehensive();
                    List<PointBean> subChild = setKonwledgeData(pointBean.child, process_map);
                    for (PointBean lastPointBean : subChild) {
                        // Reads the children's totals, which the recursive call has just filled
                        // for each child that had none.
                        comprehensive.allConsolidate += lastPointBean.comprehensive.allConsolidate;
                        comprehensive.allDone += lastPointBean.comprehensive.allDone;
                        comprehensive.allWrong += lastPointBean.comprehensive.allWrong;
                    }

                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = comprehensive.allConsolidate + pointBean.consolidate;
                    pointBean.comprehensive.allDone = comprehensive.allDone + pointBean.done;
                    pointBean.comprehensive.allWrong = comprehensive.allWrong + pointBean.wrong;

                } else {
                    // key 末级的数据"数据统计"
                    pointBean.comprehensive = new PointBean.Comprehensive();
                    pointBean.comprehensive.allConsolidate = pointBean.consolidate;
                    pointBean.comprehensive.allDone = pointBean.done;
                    pointBean.comprehensive.allWrong = pointBean.wrong;
                }
            }

        }
        return child;
    }

    /**
     * 知识点数据没有练习记录时初始化
     */
    private void setKonwledgeInitData(List<PointBean> child) {
        // Zeroes the counts and gives each point an empty Comprehensive. Children are reset only
        // when their parent had no comprehensive yet.
        for (PointBean pointBean : child) {

            pointBean.consolidate = 0;
            pointBean.done = 0;
            pointBean.wrong = 0;

            if (pointBean.comprehensive == null) {
                pointBean.comprehensive = new PointBean.Comprehensive();
                if (pointBean.child != null) {
                    setKonwledgeInitData(pointBean.child);
                }
            }
        }
    }

    private KonwledgeModel getKonwledges(String subjectKey) {
        String point = Pdu.dp.get("p.point");
        // Takes this subject's entry from the p.point map and wraps it as {"point": ...} so that
        // it deserialises into KonwledgeModel's point list.
        Map<String, Object> subject_map = JsonUtil.toJSONObject(point, Map.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("point", subject_map.get(subjectKey));
        JSONObject wrapperJsonObj = new JSONObject(map);

        String jsonString = wrapperJsonObj.toJSONString();

        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonString, KonwledgeModel.class);

        return konwledgeModel;
    }

    /**
     * 根据当前地区分组筛选知识点
     */
    private void screenKonwledges(KonwledgeModel konwledgeModel) {
        // Only top-level points are filtered. A point stays when its non-empty area equals the key
        // of any current area group, and points with no area are dropped. With no current area
        // groups the list is left untouched.
        List<Tool.AreaGroup> currentAreaGroup = Tool.getCurAreaGroup();
        if (currentAreaGroup.size() > 0 && konwledgeModel.point != null && konwledgeModel.point.size() > 0) {
            List<PointBean> newList = new ArrayList<>();
            for (int i = 0; i < konwledgeModel.point.size(); i++) {
                PointBean pointBean = konwledgeModel.point.get(i);
                for (Tool.AreaGroup areaKey : currentAreaGroup) {
                    if (!TextUtils.isEmpty(pointBean.area) && areaKey.getKey().equals(pointBean.area)) {
                        newList.add(pointBean);
                        break;
                    }
                }
            }
            // The list is cleared and refilled in place, so the model keeps the same list object.
            konwledgeModel.point.clear();
            konwledgeModel.point.addAll(newList);
        }
    }

    /**
     * Shows one HomeMenuBean's menus as a horizontal RecyclerView. The bean travels in the
     * arguments Bundle, so it is available again when the fragment is recreated.
     */
    public static class MenuFragment extends Fragment implements HorizontalTagAdapter.OnItemClickLitener {
        public static final String ARG_PAGE = "MENU_PAGE";
        private HomeMenuBean homeMenuBean2;
        private ArrayList<HomeMenuBean.MenusBean> mGridData_all = null;
        private Activity activity;

        /**
         * HomeMenuBean must be Serializable, since it is stored with putSerializable.
         */
        public static MenuFragment newInstance(HomeMenuBean homeMenuBean1) {
            Bundle args = new Bundle();
            args.putSerializable(ARG_PAGE, homeMenuBean1);
            MenuFragment menuFragment = new MenuFragment();
            menuFragment.setArguments(args);
            return menuFragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The bean is read back in onCreate, so onViewCreated can rely on it being set.
            homeMenuBean2 = (HomeMenuBean) getArguments().getSerializable(ARG_PAGE);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_menu_page, container, false);
            // ButterKnife.bind fills rvMenu through HomeFragment$MenuFragment_ViewBinding, and it
            // must run before onViewCreated uses the list.
            ButterKnife.bind(this, view);

            return view;
        }

        @Override
        @SuppressLint("NewApi")
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Copies the menus into a fresh list on each view creation; clicks index into this
            // copy.
            mGridData_all = new ArrayList<HomeMenuBean.MenusBean>();

            for (int i = 0; i < homeMenuBean2.menus.size(); i++) {
                mGridData_all.add(homeMenuBean2.menus.get(i));//这里预先存储
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvMenu.setLayoutManager(layoutManager);
            // Item change animations take zero time, so updates to an item appear at once.
            rvMenu.getItemAnimator().setChangeDuration(0);
            rvMenu.setOverScrollMode(View.OVER_SCROLL_NEVER);

            boolean useCompactMode = false;
            // Five or more entries switch the adapter into compact mode; four or fewer use the
            // normal layout.
            if (mGridData_all.size() >= 5)
                useCompactMode = true;

            horizontalTagAdapter = new HorizontalTagAdapter(getActivity(), mGridData_all, useCompactMode);
            horizontalTagAdapter.setOnItemClickLitener(this);
            rvMenu.setAdapter(horizontalTagAdapter);
        }

        private HorizontalTagAdapter horizontalTagAdapter;

        @BindView(R.id.rv_menu)
        RecyclerView rvMenu;

        @Override
        public void onItemClick(View view, int position) {
            // position indexes the same list that was given to the adapter. The click's unit key,
            // options and action are packed into one param by CommonUtil.genClickEventJson.
            HomeMenuBean.MenusBean menusBean = mGridData_all.get(position);
            String cmdType = menusBean.click.cmdType;

            String unitKey = menusBean.click.param.unitKey;
            String action = menusBean.click.param.action;
            Object options = menusBean.click.param.options;
            String param = CommonUtil.genClickEventJson(unitKey, options, action);

            LogUtil.e("  unitKey  " + unitKey);

            Pdu.cmd.run(getActivity(), cmdType, param);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host context must be an Activity; any other context makes this cast throw
            // ClassCastException.
            activity = (Activity) context;
        }
    }


}
