/*
 * Builds a course center screen with a topbar, an ad banner filtered to the user's subject group,
 * a header that opens MyCourseActivity, and a list of courses for the current subject.
 * onCreateView binds the views, and onActivityCreated sets up styling, the adapter and the
 * listeners before asking for unit data. onConstructUnitData handles only server data: it fills
 * the page from config JSON and builds the course list on an io thread, then on the main thread
 * shows either the empty view or calls setLiveStatus. setLiveStatus marks live courses and
 * participant counts and hands the list to the adapter. The courseBeanList field is replaced on
 * the background thread and then read by item clicks and live updates. A construct param type of
 * "my" makes the first live response open MyCourseActivity instead of updating the list.
 */
package com.dralarel.doctor.units.user_course_center.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.ADBannerBean;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.model.LiveCourseBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.base.BaseMainFragment;
import com.dralarel.doctor.units.user_course_center.adapter.UserCourseCenterAdapter;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener for the topbar left button and the course header area, and as its
 * own pull-to-refresh listener.
 */
public class UserCourseCenterFragment extends BaseMainFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Log tag used when printing the raw live-info response.
     */
    public  static  String TAG="xy";

    /**
     * Arrow in the course header; it gets the style's back icon rotated 180 degrees and tinted in
     * initView.
     */
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;


    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_left)
    TextView tvTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    /**
     * Ad banner whose height is set from the configured width/height ratio, and which is hidden
     * when no banner matches the subject group.
     */
    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;
    private View view;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.ll_course_area)
    LinearLayout llCourseArea;
    @BindView(R.id.underline)
    View underline;
    /**
     * Course list; its layout manager turns off vertical scrolling, so the surrounding scroll view
     * does the scrolling.
     */
    @BindView(R.id.erv_course)
    RecyclerView ervCourse;
    /**
     * Container for the empty view; shown only when the course list is empty.
     */
    @BindView(R.id.fl)
    FrameLayout fl;

    @BindView(R.id.fragment_user_course_center)
    LinearLayout fragmentUserCourseCenter;
    boolean isFirst = true;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;


    /**
     * Topbar title, taken from the current subject's name rather than from the page config.
     */
    private String topbarTitle;
    private String btnLeftIcon;
    /**
     * Command type and param for the topbar left button, read from the page config in
     * onConstructUnitData and run in onClick.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Command param for list clicks; each click writes the clicked course's no into it and stores
     * the result back here.
     */
    private String cmdListClickParam;
    private String cmdListClickCmdType;
    /**
     * The empty view currently inside fl, kept so it can be removed before the next one is added.
     */
    private View emptyView;
    /**
     * Course list shown by the adapter; the background build in onConstructUnitData replaces it
     * with a new list.
     */
    private List<CourseBean> courseBeanList;
    private UserCourseCenterAdapter adapter;

    /**
     * Course numbers from the latest successful live-info response, passed to MyCourseActivity;
     * null until such a response arrives.
     */
    private String[] liveArr;
    /**
     * Raw JSON of data.pages.mycourse, passed unchanged to MyCourseActivity.
     */
    private String mycourse;
    /**
     * Display width in pixels, used to scale the banner height.
     */
    private int screenWidth;
    private List<CourseBean> tempCourseBeanList;
    private String[] particArr;
    /**
     * Construct param "type", re-read each time data is requested; "my" makes the next live
     * response open MyCourseActivity.
     */
    private String type;
    /**
     * When it equals 1, the main-thread handler empties the delivered course list, so the empty
     * view is shown.
     */
    int clearListFlag = 0;

    /**
     * User qualifications, loaded during each list build and read by checkQualification; while
     * null, product checks give false.
     */
    JSONObject qualification;

    List<LiveCourseBean>  list_live ;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding right after inflating fills the @BindView fields that initView uses later in
        // onActivityCreated.
        view = inflater.inflate(R.layout.fragment_user_course_center, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before data is requested, because the lists, adapter and listeners it
        // creates are used when data arrives.
        initView();
       type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
        constructUnitData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-reads the type and requests data again each time the fragment becomes visible.
        if (hidden==false){
            type = JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.baseUnit.constructParam), "type");
            constructUnitData();
        }

    }

    private void initData() {
        // Only the width is stored; the banner height is derived from it.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
    }


    private void initView() {
        llCourseArea.setOnClickListener(this);
        llTopbarLeft.setOnClickListener(this);
        // Lists are created before the adapter below, which is given courseBeanList.
        courseBeanList = new ArrayList<>();
        tempCourseBeanList = new ArrayList<>();
        list_live  = new ArrayList<>();

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTitle.setTextSize(SkbApp.style.fontsize(28, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        llCourseArea.setBackgroundColor(Style.white1);
        fragmentUserCourseCenter.setBackgroundColor(Style.gray5);
        underline.setBackgroundColor(Style.gray4);
        ervCourse.setBackgroundColor(Style.gray5);


        // Loads the back icon as a bitmap, rotates it 180 degrees and tints it gray before setting
        // it as the header arrow; this happens asynchronously.
        String back_url = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext()).load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(activity, 180.0f)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowR.setImageDrawable(tint_drawable);
            }
        });
        // The left topbar shows a fixed text label, and its icon view is hidden, even though
        // onConstructUnitData later binds an icon into it.
        tvTopbarLeft.setText("科目选择");
        tvTopbarLeft.setVisibility(View.VISIBLE);
        ivTopbarLeft.setVisibility(View.GONE);

        // Returning false from canScrollVertically stops the list from scrolling on its own, so it
        // moves with the enclosing NestedScrollView.
        ervCourse.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {

                return false;
            }
        });
        srl.setColorSchemeColors(Style.themeA1);
        srl.setOnRefreshListener(this);//加载刷新的过程的监听
        ervCourse.addItemDecoration(new SpaceDecoration(DensityUtil.dp2px(activity, 12)));
        adapter = new UserCourseCenterAdapter(activity, courseBeanList);
        ervCourse.setAdapter(adapter);
        // The position indexes the current courseBeanList field, so it must match the data last
        // given to the adapter.
        adapter.setOnItemClickListener(new UserCourseCenterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourseBean item = courseBeanList.get(position);
                cmdListClickParam = Pdu.dp.updateNode(cmdListClickParam, "options.constructParam.no", item.no);
                Pdu.cmd.run(activity, cmdListClickCmdType, cmdListClickParam);
            }
        });
        // Sizes the banner before data loads. Example: config width 750 and height 300 give a
        // ratio of 2.5, so a 1080 px wide screen gets a 432 px banner.
        JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
        if (bannerJsonObj != null) {
            JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
            int width = configJsonObj.getIntValue("width");
            int height = configJsonObj.getIntValue("height");
            float ratio = width * 1.0f / height;
            float bannerHeight = screenWidth / ratio;
            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
            layoutParams.height = (int) bannerHeight;
            homebanner.setLayoutParams(layoutParams);
        }


    }


    /**
     * Builds the banner list on an io thread, then shows it on the main thread or hides the banner
     * when nothing matches.
     */
    private void bindPublicPoolData() {
        Observable.create(new Observable.OnSubscribe<List<ADBannerBean>>() {
            @Override
            public void call(Subscriber<? super List<ADBannerBean>> subscriber) {
                String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");
                JSONObject bannerJsonObj = Pdu.dp.getJsonObject("p.advertising.course_banner");
                List<ADBannerBean> bannerDatas = new ArrayList<ADBannerBean>();
                if (bannerJsonObj != null) {
                    JSONObject configJsonObj = bannerJsonObj.getJSONObject("config");
                    int width = configJsonObj.getIntValue("width");
                    int height = configJsonObj.getIntValue("height");
                    float ratio = width * 1.0f / height;
                    // Screen width is read again here instead of using the field.
                    int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
                    final float bannerHeight = screenWidth / ratio;
                    // This code runs on the io scheduler, so the layout change is posted to the UI
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup.LayoutParams layoutParams = homebanner.getLayoutParams();
                            layoutParams.height = (int) bannerHeight;
                            homebanner.setLayoutParams(layoutParams);
                        }
                    });

                    // Keeps only banners whose sg_key equals the user's subject group. After a
                    // removal, i-- makes the loop look at the element that moved into the freed
                    // slot. Example: keys [g1, g2, g1] with group g1 remove the middle entry, and
                    // the loop then checks the last g1.
                    bannerDatas = bannerJsonObj.getJSONArray("datas").toJavaList(ADBannerBean.class);
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        String sg_key = bannerDatas.get(i).sg_key;
                        if (!subjectGroupKey.equals(sg_key)) {
                            bannerDatas.remove(i--);
                        }
                    }
                    // Exactly one list is emitted on either branch, possibly empty, and
                    // onCompleted is never called.
                    subscriber.onNext(bannerDatas);
                } else {
                    subscriber.onNext(bannerDatas);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ADBannerBean>>() {
            @Override
            public void call(final List<ADBannerBean> bannerDatas) {
                // An empty list hides the banner.
                if (bannerDatas.size() > 0) {
                    List<String> imagelist = new ArrayList<String>();
                    for (int i = 0; i < bannerDatas.size(); i++) {
                        imagelist.add(bannerDatas.get(i).img);
                    }
                    homebanner.setVisibility(View.VISIBLE);
                    homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                            // Each banner item loads its image URL with Picasso.
                            Picasso.with(activity).load(model).into(itemView);
                        }
                    });

                    // Auto-play is on only when there is more than one image.
                    homebanner.setAutoPlayAble(imagelist.size() > 1);
                    // Three empty tip strings are passed with the image list.
                    homebanner.setData(imagelist, Arrays.asList("", "", ""));
                    homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                            // The position indexes bannerDatas, which has the same order as
                            // imagelist.
                            ADBannerBean homeBannerBean = bannerDatas.get(position);
                            // Banners without a click config do nothing when tapped.
                            if (homeBannerBean.click != null) {
                                String cmdType = homeBannerBean.click.cmdType;
                                String unitKey = homeBannerBean.click.param.unitKey;
                                String action = homeBannerBean.click.param.action;
                                Object options = homeBannerBean.click.param.options;
                                // The click unit key, options and action are combined into one
                                // JSON param for the command runner.
                                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                                Pdu.cmd.run(activity, cmdType, param);
                            }
                        }
                    });
                } else {
                    homebanner.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onConstructUnitData(final String pb_unitData, final boolean isServer, String result) {
        // Data that is not from the server is ignored. The refresh spinner started below is
        // stopped by the empty-list branch, by the live-info response or error, or by the "my"
        // jump.
        if (isServer) {

            srl.setRefreshing(true);
            // The banner loads on its own stream, in parallel with the course list.
            bindPublicPoolData();
            JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(pb_unitData);

            // Both page sections come from data.pages: main holds the layout config, and mycourse
            // is kept as raw JSON.
            String main = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.main");
           mycourse = (String)  JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.mycourse");

            JSONObject mainJsonObj = JsonUtil.toJSONObject(main);
            String topData = JsonUtil.getJsonData(mainJsonObj, "topbar");
            JSONObject topObj = JsonUtil.toJSONObject(topData);
            btnLeftCmdType = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.cmdType");
            btnLeftParam = JsonUtil.getJsonData(topObj, "btn_left.cmd_click.param");

            // The topbar title keeps its previous text when no current subject is available.
            SubjectBean subjectBean = CommonUtil.getSubject();
            if (subjectBean != null) {
                topbarTitle = subjectBean.name;
                tvTopbarTitle.setText(topbarTitle);
            }
            btnLeftIcon = JsonUtil.getJsonData(topObj, "btn_left.icon");
            // The configured icon name is resolved through the style.
            btnLeftIcon = SkbApp.style.iconStr(btnLeftIcon);

            //设置顶部bar显示
            barLayout.setVisibility(View.VISIBLE);
            //设置bar图标
            CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
            llTopbarLeft.setVisibility(View.VISIBLE);
            llTopbarRight.setVisibility(View.INVISIBLE);
            topbarUnderline.setVisibility(View.VISIBLE);

            String areaMycourseLabel = JsonUtil.getJsonData(mainJsonObj, "area_mycourse.label");
            tvTitle.setText(areaMycourseLabel);

            String area_list = JsonUtil.getJsonData(mainJsonObj, "area_list");
            final JSONObject areaListJsonObj = JsonUtil.toJSONObject(area_list);
            String noitem = JsonUtil.getJsonData(areaListJsonObj, "noitem");
            // The previous empty view is removed first, so repeated loads do not stack empty views
            // in fl.
            if (emptyView != null) {
                fl.removeView(emptyView);
            }
            emptyView = CommonUtil.getEmptyView(noitem);
            fl.addView(emptyView);
            // Command type and param used for list item clicks.
            cmdListClickCmdType = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.cmdType");
            cmdListClickParam = JsonUtil.getJsonData(areaListJsonObj, "cmd_listclick.param");

            // The count covers every course in p.user.virtual_goods.course, not just the current
            // subject's courses shown below.
            JSONArray courseJsonArr = Pdu.dp.getJsonArray("p.user.virtual_goods.course");
            if (courseJsonArr == null) {
                tvSubtitle.setText("已获得0个课程");
            } else {
                tvSubtitle.setText("已获得" + courseJsonArr.size() + "个课程");

            }

            // The course list is built off the main thread from the data pool.
            Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
                @Override
                public void call(Subscriber<? super List<CourseBean>> subscriber) {
                    // Labels and icons are read once and copied onto every matching course.
                    String liveLabel = JsonUtil.getJsonData(areaListJsonObj, "live.label");
                    String participantsLabel = JsonUtil.getJsonData(areaListJsonObj, "participants.text");
                    String statusText1 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text1");
                    String statusText2 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text2");
                    String statusText3 = JsonUtil.getJsonData(areaListJsonObj, "status_text.text3");
                    String couponIcon=JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.icon");
                    couponIcon=SkbApp.style.iconStr(couponIcon);
                    String couponLabel=JsonUtil.getJsonData(areaListJsonObj, "tags.coupon.label");

                    String expressIcon=JsonUtil.getJsonData(areaListJsonObj, "tags.express.icon");
                    expressIcon=SkbApp.style.iconStr(expressIcon);
                    String expressLabel=JsonUtil.getJsonData(areaListJsonObj, "tags.express.label");
                    String subjectKey = Pdu.dp.get("p.user.setting.subject");

                    JSONArray courseOrderJsonArr = Pdu.dp.getJsonArray("p.course_order");
                    // Without a course order, the current list is emitted unchanged.
                    if (courseOrderJsonArr == null) {
                        subscriber.onNext(courseBeanList);
                    } else {
                            // isServer is always true here, since this block runs only inside the
                            // outer isServer branch.
                            if (isServer) {
                            // A fresh list is built each time, so the list behind the field and
                            // the adapter is not changed while it is shown.
                            tempCourseBeanList = new ArrayList<>();
                            JSONObject virtual_goods = Pdu.dp.getJsonObject("p.user.virtual_goods");
                            JSONObject courseObj = Pdu.dp.getJsonObject("p.course");
                            qualification = Pdu.dp.getJsonObject("p.user.qualification");

                            // Courses are added in the order given by p.course_order.
                            for (int i = 0; i < courseOrderJsonArr.size(); i++) {
                                String courseOrderKey = courseOrderJsonArr.getString(i);
                                // When p.course is missing, no key adds a course and the new list
                                // stays empty.
                                if (courseObj != null) {
                                    CourseBean courseBean = JsonUtil.toJSONObject(courseObj.getJSONObject(courseOrderKey), CourseBean.class);

                                    // Only courses whose subject_key contains the current subject
                                    // key are kept.
                                    boolean flag = courseBean.subject_key.contains(subjectKey);
                                    if (flag) {
                                        courseBean.liveLabel = liveLabel;
                                        courseBean.participantsLabel = participantsLabel;
                                        courseBean.couponIcon = couponIcon;
                                        courseBean.couponLabel = couponLabel;
                                        courseBean.expressIcon = expressIcon;
                                        courseBean.expressLabel = expressLabel;
                                        // Sets status and statusText from usability: 4 with text2
                                        // for owned or qualified courses, 2 with text1 for free
                                        // courses not yet added, 3 with identity_name plus text3
                                        // for identity courses that are not unlocked, and 1 with a
                                        // price for unbought products. Other usability values keep
                                        // the parsed status and are still added.
                                        switch (courseBean.usability) {
                                            case "free":
                                                // Example: a free course whose no is in
                                                // virtual_goods.course gets status 4. Without it,
                                                // the course gets status 2.
                                                boolean isAdd = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                if (isAdd) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    courseBean.status = 2;
                                                    courseBean.statusText = statusText1;
                                                }
                                                break;
                                            case "identity":
                                                // An identity course must pass the qualification
                                                // chain and also be among the virtual goods to reach
                                                // status 4. Failing either gives status 3.
                                                boolean isAdd2 = checkQualification(courseObj, "course", courseBean.no);
                                                if (isAdd2) {
                                                    boolean isAdd3 = checkVirtualGoods(virtual_goods, "course", courseBean.no);
                                                    if (isAdd3) {
                                                        courseBean.status = 4;
                                                        courseBean.statusText = statusText2;
                                                    } else {
                                                        courseBean.status = 3;
                                                        courseBean.statusText = courseBean.identity_name + statusText3;
                                                    }
                                                } else {
                                                    courseBean.status = 3;
                                                    courseBean.statusText = courseBean.identity_name + statusText3;
                                                }
                                                break;
                                            case "product":
                                                boolean isAdd3 = checkQualification(courseObj, "course", courseBean.no);
                                                if (isAdd3) {
                                                    courseBean.status = 4;
                                                    courseBean.statusText = statusText2;
                                                } else {
                                                    // The price comes from the first case marked
                                                    // defaultX, prefixed with the yuan sign. If no case
                                                    // is marked, statusText keeps its parsed value.
                                                    courseBean.status = 1;
                                                    for (int j = 0; j < courseBean.case_list.size(); j++) {
                                                        CourseBean.CaseListBean caseListBean = courseBean.case_list.get(j);
                                                        if (caseListBean.defaultX) {
                                                            courseBean.statusText = "￥" + caseListBean.amount;
                                                            break;
                                                        }
                                                    }
                                                }
                                                break;


                                        }
                                        tempCourseBeanList.add(courseBean);
                                    }
                                }
                            }
                                // The field now points at the newly built list. Later clicks and
                                // live-status updates index into this list.
                                courseBeanList = tempCourseBeanList;
                        }



                            // The field list is emitted, so the main-thread handler gets the same
                            // object the click listener and setLiveStatus use.
                            subscriber.onNext(courseBeanList);

                        }


                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CourseBean>>() {
                @Override
                public void call(List<CourseBean> courseBeanList) {
                    if (clearListFlag == 1) {
                        courseBeanList.clear();
                    }
                    // An empty list shows the empty view and stops the spinner. A non-empty list
                    // is not given to the adapter here: setLiveStatus does that after the live
                    // info returns.
                    if (courseBeanList.size() == 0) {
                        fl.setVisibility(View.VISIBLE);
                        ervCourse.setVisibility(View.GONE);
                        srl.setRefreshing(false);
                    } else {
                        fl.setVisibility(View.GONE);
                        ervCourse.setVisibility(View.VISIBLE);

                        setLiveStatus(true);

                    }
                }
            });


        }
    }

    @Override
    public void reload(String options) {
        // Reload ignores its options and simply requests unit data again.
        constructUnitData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                // Runs the topbar left command from the page config.
                Pdu.cmd.run(activity, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.ll_course_area:
             // Opens MyCourseActivity with the unit, the mycourse JSON and the live course
             // numbers, using request code 1. liveArr is still null before the first live
             // response.
             Intent intent = new Intent(activity, MyCourseActivity.class);
                intent.putExtra("unit", activity.baseUnit);
                intent.putExtra("mycourse",mycourse);
                intent.putExtra("liveArr",liveArr);
                activity.startActivityForResult(intent,1);
                break;
        }

    }

    /**
     * Acts only when passed true. Requests get_in_live_info for this unit and, on success, marks
     * live courses, fills participant counts and pushes courseBeanList to the adapter.
     */
    private void setLiveStatus(boolean isServer) {
        if (isServer) {
            Api api = new Api(baseUnit.unitKey, "get_in_live_info", "", new ApiCallBack() {
                @Override
                public void onResponse(String success_result, boolean dp_isupdated) {

                    Log.e(TAG, "onResponse: "+success_result );

                    JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                    if (jsonObject != null) {
                        // The expected response shape is rt.s as a success flag, rt.d.live as an
                        // array of course numbers, and rt.d.participants as an object keyed by
                        // course no.
                        JSONObject rt = jsonObject.getJSONObject("rt");
                        boolean s = rt.getBooleanValue("s");
                        if (s) {
                            JSONArray liveJsonArr = rt.getJSONObject("d").getJSONArray("live");
                            JSONObject partic = rt.getJSONObject("d").getJSONObject("participants");


                           liveArr = liveJsonArr.toArray(new String[liveJsonArr.size()]);
                            // With type "my", the first successful response opens MyCourseActivity
                            // and resets type to "" so later responses update the list. It returns
                            // early, so the adapter and passivecmd are skipped this time.
                            if (type!=null&&type.equals("my")){
                                if (srl.isShown()) {
                                    srl.setRefreshing(false);
                                }
                                Intent intent = new Intent(activity, MyCourseActivity.class);
                                intent.putExtra("unit", activity.baseUnit);
                                intent.putExtra("mycourse",mycourse);
                                intent.putExtra("liveArr",liveArr);
                                activity.startActivityForResult(intent,1);
                                type="";
                                return;
                            }

                            // Marks every course whose no appears in the live array. Flags are
                            // only set here, never cleared.
                            for (int i = 0; i < liveJsonArr.size(); i++) {
                                String courseKey = liveJsonArr.getString(i);
                                for (int j = 0; j < courseBeanList.size(); j++) {
                                    CourseBean courseBean = courseBeanList.get(j);
                                    if (courseBean.no.equals(courseKey)) {
                                        courseBean.isLive = true;
                                    }
                                }
                            }

                            for (int i = 0; i < courseBeanList.size(); i++) {
                                CourseBean courseBean = courseBeanList.get(i);
                                // The participant count is looked up by course no; a course
                                // missing from participants gets null.
                                courseBean.particNum = partic.getString(courseBean.no);
                            }
                        }

                        // The adapter gets the list even when rt.s is false, in which case the
                        // courses carry no live or participant data.
                        adapter.setData(courseBeanList);
                        if (srl.isShown()) {
                            srl.setRefreshing(false);
                        }
                        activity.passivecmd();
                    }
                }

                @Override
                public void onError(String failed_result) {
                    // On error, only the spinner stops; the adapter is not updated.
                    srl.setRefreshing(false);
                    LogUtil.e(failed_result);
                }
            }, activity);
            api.request();
        }
    }


    @Override
    public void onRefresh() {
       // Pull-to-refresh only re-requests live info. It does not rebuild the course list or the
       // banner.
       setLiveStatus(true);

    }

    /**
     * Gives true only when the given object has an array under type that contains no. Example:
     * {"course":["c1"]} with "course" and "c1" gives true. A null object or a missing array gives
     * false.
     */
    public static boolean checkVirtualGoods(JSONObject jsonObject, String type, String no) {
        boolean result = false;
        JSONArray jsonArray = jsonObject == null ? null : jsonObject.getJSONArray(type);
        if (jsonArray != null) {
            result = jsonArray.contains(no);
        }
        return result;
    }

    /**
     * Decides qualification from the usability of course no in the course map. Free gives true,
     * product checks the qualification array named by type, identity or course recurses on
     * associated_no with the usability as the new type, and anything else gives false.
     */
    public boolean checkQualification(JSONObject jsonObject, String type, String no) {
        boolean result = false;
        String usability = JsonUtil.getJsonData(jsonObject, no + ".usability");
        String associated_no = JsonUtil.getJsonData(jsonObject, no + ".associated_no");

        switch (usability) {
            case "free":
                result = true;
                break;
            case "product":
                if (qualification != null) {
                    JSONArray jsonArray = qualification.getJSONArray(type);
                    result = jsonArray != null && jsonArray.contains(no);
                }
                break;
            case "identity":
            case "course":
                // Example: course A is identity with associated_no B, and B is product. The
                // recursion then checks whether qualification["identity"] contains B.
                result = checkQualification(jsonObject, usability, associated_no);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}
