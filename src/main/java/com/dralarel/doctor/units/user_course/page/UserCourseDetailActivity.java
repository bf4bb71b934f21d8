/*
 * Builds a course detail screen from unit data. onConstructUnitData reads the page JSON and the
 * course record stored under the course number, then fills the header (title, subtitle, expiry,
 * colours, background, icons), a row of tag buttons, a notice that can be collapsed and a tabbed
 * ViewPager of course areas. Header, tag and notice clicks become Pdu.cmd.run commands built from
 * parameters that construction saved in fields, so those handlers depend on onConstructUnitData
 * having run. An exercise-list fragment in the pager reports item clicks here, which toggles a
 * bottom popup of options that can run the saved exercise command or lead to the reset_data API
 * request.
 */
package com.dralarel.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PopOptionsBtnBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.pdu.widget.Confirm;
import com.dralarel.doctor.ui.adapter.PopOptionsAdapter;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_course.adapter.UserCourseSGPagerAdapter;
import com.dralarel.doctor.units.user_course.model.CourseAreaBean;
import com.dralarel.doctor.units.user_course.model.CourseBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Listens for item clicks in the popup option list and for clicks in the exercise list fragment.
 * Most string fields below are copied from the unit JSON during construction and read later by the
 * click handlers.
 */
public class UserCourseDetailActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener,
         UserCourseExerListFragment.ExerListOnClickListener {

    @BindView(R.id.activity_user_course_detail)
    LinearLayout activityUserCourseDetail;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.iv_cache)
    ImageView ivCache;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_cache)
    LinearLayout llCache;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;

    /**
     * Both are created once in initView and reused for every exercise item; only the adapter's
     * contents and the popup title change between uses.
     */
    private PopOptionsAdapter popOptionsAdapter;
    private PopupWindow popupWindow;

    /**
     * Sizes the popup's button list at 15% of this height; for example, 1920 px gives a list 288
     * px tall.
     */
    private int screenHeight;

    private UserCourseSGPagerAdapter pagerAdapter;

    /**
     * The same icon serves as the notice arrow, rotated 270 or 90 degrees to show the collapsed or
     * expanded state.
     */
    private String back_url;

    private UserCourseExerListFragment courseExerListFragment;

    /**
     * onConstructUnitData fills the command types, parameters and confirm texts. onExerListClick
     * sets qvNo and patches doexerParam, and postRestData sends qvNo.
     */
    private String topbar_btn_left_cmdType, topbar_btn_left_param, cacheCmdParam, cacheCmdType,
            confirmTitle, confirmBtns, doexerCmdType, doexerParam, qvNo;
    /**
     * Set only when the course record has a discussion_group; onClick acts on the type only when
     * it is "qq".
     */
    private String discussionGroupType;
    private String discussionGroupValue;
    private String cache_icon;
    private String cache_label;
    /**
     * Rebuilt on every construction; the tag click listener reads items from whichever adapter is
     * current.
     */
    private MyTagAdapter tagAdapter;
    /**
     * Kept so that onExerListClick can put the clicked exercise title into the popup header.
     */
    private TextView tvPopTitle;
    /**
     * Sizes come from SkbApp.style.fontsize and are computed in initData; a size still at 0 would
     * set 0 text size.
     */
    private int sp20;
    private int sp22;
    private int sp24;
    private int sp28;
    private int sp36;


    /**
     * Must run before initView and the click handlers, which read these font sizes and back_url.
     */
    @Override
    public void initData(Bundle bundle) {
        sp20 = SkbApp.style.fontsize(20, false);
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_detail;
    }

    /**
     * Binds the views, applies the Style colours and sizes, and builds the popup once; data-driven
     * content waits for onConstructUnitData.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        activityUserCourseDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(sp36);

        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(sp28);

        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(sp28);

        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(sp20);

        tvCache.setTextColor(Style.white1);
        tvCache.setTextSize(sp20);


        tvNoticeTitle.setTextSize(sp24);
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(sp22);
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);

        // 270 degrees is the rotation onClick also uses when it hides the notice content, so the
        // arrow starts in the collapsed state. The tint is applied after the asynchronous load
        // completes.
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 270f)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivNoticeArrow.setImageDrawable(tint_drawable);
            }
        });

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text switches between gray1 and themeA1 according to the selected state, matching
        // the indicator colour.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);


        // Only tags of type "webview" do anything. They wrap the tag's content URL as
        // {"constructParam":{"wv":{"url":...,"model":"url"}}}, pass it through genClickEventJson
        // for the "user_webview" unit and run it as "openUnit". Any other type falls through
        // silently.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                CourseBtnBean btnBean = tagAdapter.getItem(position);
                String cmdType = "openUnit", paramJson;
                JSONObject jsonObject2;
                JSONObject jsonObject;
                switch (btnBean.type) {
                    case "webview":
                        Map<String, Object> map = new HashMap<>();
                        map.put("url", btnBean.content);
                        map.put("model", "url");
                        jsonObject2 = new JSONObject();
                        jsonObject2.put("wv", new JSONObject(map));
                        jsonObject = new JSONObject();
                        jsonObject.put("constructParam", jsonObject2);
                        paramJson = CommonUtil.genClickEventJson("user_webview", jsonObject, "");
                        Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, paramJson);
                        break;
                }
                // Returning false leaves the tag layout's own selection handling in place.
                return false;
            }
        });


        // The popup layout is inflated once here; the later showPopWin calls only show or hide
        // this same view.
        View viewPopExerOptions = View.inflate(UserCourseDetailActivity.this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);

        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));


        ervBtn.setLayoutManager(new LinearLayoutManager(UserCourseDetailActivity.this));
        // The list height is fixed at 15% of the screen height rather than wrapping its content,
        // so long button lists scroll inside it.
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                (int) (screenHeight * 0.15f)));
        // Draws a 1-pixel gray4 divider between rows with paddings of 44dp and 0.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(UserCourseDetailActivity.this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);

        // On first initView the adapter is null and gets created. The else branch runs only if
        // initView runs again on an existing adapter.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(UserCourseDetailActivity.this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        // The popup spans the full width and wraps its height. Being focusable and touchable
        // outside lets a tap outside or Back close it.
        popupWindow = new PopupWindow(viewPopExerOptions, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background drawable is also what lets the outside touch dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);// 设置PopupWindow弹出窗体动画效果
        // Undoes the 0.5 window dimming that showPopWin applies, however the popup gets closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });


        //设置finish框架汇总的vp的缓存 即5个左右
        vpContent.setOffscreenPageLimit(5);

    }

    /**
     * Starts the inherited unit-data construction; the screen content is filled in
     * onConstructUnitData.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * curUnitData holds the page definition. When isServer is true, serverResData carries the
     * server reply whose rt.d.expiry feeds the validity line. Everything below reads JSON paths,
     * and later clicks depend on the fields set here.
     */
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        // question_set holds the exercise popup's buttons, the reset confirm dialog and the
        // do-exercise command.
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list.question_set");
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        // Without a question_set the popup keeps its previous options, and the confirm and
        // do-exercise fields keep their earlier values.
        if (qsJsonObj != null) {
            // Replaces the popup's options in place, so the same adapter and popup are reused.
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            JSONObject confirmJsonObj = qsJsonObj.getJSONObject("confirm");

            confirmTitle = confirmJsonObj.getString("title");
            // The confirm buttons are kept as a JSON string because Confirm.open takes them in
            // that form.
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();

            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    // Kept as a JSON string so that onExerListClick can patch
                    // options.constructParam.qvid into it for each exercise.
                    doexerParam = param.toJSONString();
                }
            }
        }

        JSONObject areaInfoJsonObj = JsonUtil.toJSONObject(area_info);
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJsonObj, "color");
        // The colour string is resolved through Pdu.dp.str before parsing. A missing or unparsable
        // colour throws inside the try, so the status bar and header keep their current colours
        // and only a log line is written.
        defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        try {
            StatusBarUtil.setColor(UserCourseDetailActivity.this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } catch (Exception e) {
            LogUtil.e("UserCourseDetailActivity  颜色设置失败");
        }

        String backgroundUrl = JsonUtil.getJsonData(areaInfoJsonObj, "background");
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        // Loads asynchronously; the header container keeps its previous background until the
        // bitmap arrives, and stays unchanged if the load never completes.
        Glide.with(SkbApp.getmContext()).load(backgroundUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                llHeaderContainer.setBackground(drawable);
            }
        });

        // Stored for both the left header button and onBackPressed, which run the same command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_left.icon");
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // The share icon is read from the page's topbar, unlike the other header icons, which come
        // from area_info.
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivShare);

        String expiry_text = JsonUtil.getJsonData(areaInfoJsonObj, "area_expiry.text");
        // The validity line changes only for a server reply with rt.s true and a non-empty
        // d.expiry. It shows the area_expiry label followed by the value, for example "Expires: "
        // and "30 days" give "Expires: 30 days". In every other case its visibility is left as it
        // was.
        if (isServer) {
            JSONObject rt = JsonUtil.toJSONObject(serverResData).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {
                JSONObject d = rt.getJSONObject("d");
                if (d != null) {
                    String expiry = d.getString("expiry");
                    if (!TextUtils.isEmpty(expiry)) {
                        tvValidity.setVisibility(View.VISIBLE);
                        tvValidity.setText(expiry_text + expiry);
                    }

                }
            }
        }


        // The course number comes from the unit's constructParam and selects the course record
        // key, for example "12" reads "p.course.12".
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        String courseData = Pdu.dp.get("p.course." + no);
        JSONObject courseDataJsonObj = JsonUtil.toJSONObject(courseData);
        String name = JsonUtil.getJsonData(courseDataJsonObj, "name");
        tvTitle.setText(name);


        String subtitle = JsonUtil.getJsonData(courseDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        String discussion_group = JsonUtil.getJsonData(courseDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");

            String btn_right_icon = "";
            // The type picks which icon key to read. A type other than "qq" or "weixin" leaves the
            // icon as an empty string before iconStr.
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.icon_weixin");
                    break;
            }
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);

            String btn_right_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            llHeadRight.setVisibility(View.VISIBLE);
        } else {
            llHeadRight.setVisibility(View.GONE);
        }


        cache_label = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.label");
        tvCache.setText(cache_label);
        cache_icon = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.icon");
        cache_icon = SkbApp.style.iconStr(cache_icon);
        CommonUtil.bindImgWithColor(cache_icon, Style.white1, ivCache);

        // Saved for the ll_cache click, which patches in the course number before running the
        // command.
        cacheCmdParam = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.param");
        cacheCmdType = JsonUtil.getJsonData(areaInfoJsonObj, "btn_cache.cmd_click.cmdType");


        String btns_list = JsonUtil.getJsonData(courseDataJsonObj, "btns_list");
        List<CourseBtnBean> tagBeanList = new ArrayList<>();
        // The list is replaced by the parsed btns_list, so the empty ArrayList created just above
        // is discarded.
        tagBeanList = JsonUtil.toJSONArray(btns_list).toJavaList(CourseBtnBean.class);

        String introduceinfo = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info.btn_course_introduce");
        LogUtil.e("课程介绍：：" + introduceinfo);
        // The course introduction button is appended after the course's own buttons, so it always
        // appears last in the tag row.
        if (!TextUtils.isEmpty(introduceinfo)) {
            JSONObject introducedata = JsonUtil.toJSONObject(introduceinfo);
            CourseBtnBean addtag = new CourseBtnBean();
            addtag.label = introducedata.getString("label");
            addtag.type = introducedata.getString("type");
            addtag.icon = introducedata.getString("icon");
            addtag.content = introducedata.getString("content");
            tagBeanList.add(addtag);
        }


        // A new adapter is set on each construction, so tags reflect only the latest data.
        tagAdapter = new MyTagAdapter(tagBeanList);
        tagFlowLayout.setAdapter(tagAdapter);

        String notice = JsonUtil.getJsonData(courseDataJsonObj, "notice");
        // The notice block is shown only when the course has a notice; its title, content and icon
        // are refreshed every time.
        if (!TextUtils.isEmpty(notice)) {
            llNotice.setVisibility(View.VISIBLE);
            JSONObject noticeJsonObj = JsonUtil.toJSONObject(notice);
            String noticeTitle = noticeJsonObj.getString("title");
            String noticeContent = noticeJsonObj.getString("content");
            tvNoticeTitle.setText(noticeTitle);
            tvNoticeContent.setText(noticeContent);


            String areaNoticeIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_notice.icon");
            areaNoticeIcon = SkbApp.style.iconStr(areaNoticeIcon);
            CommonUtil.bindImgWithColor(areaNoticeIcon, Style.gray2, ivNoticeIcon);
        } else {
            llNotice.setVisibility(View.GONE);
        }

        String qsAreaList = JsonUtil.getJsonData(courseDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        // The tab strip appears only with two or more areas; with one area the pager shows that
        // page alone.
        if (courseAreaBeanList.size() > 1) {
            stlLabel.setVisibility(View.VISIBLE);
        } else {
            stlLabel.setVisibility(View.GONE);
        }
        // The pager adapter is created once, with the unit key, course number, page area_list and
        // "cs". Later constructions pass only the new area beans through setNewData, so the other
        // arguments keep their first values.
        if (pagerAdapter == null) {
            String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
            pagerAdapter = new UserCourseSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no,
                    area_list, "cs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Rebinds the tab strip to the pager after the adapter is set or updated.
        stlLabel.setViewPager(vpContent);


        // The exercise fragment is null when no such area exists. When it exists, its clicks are
        // routed to onExerListClick.
        courseExerListFragment = pagerAdapter.getCourseExerListFragment();
        if (courseExerListFragment != null) {
            courseExerListFragment.setExerListOnClickListener(this);
        }
        // Runs the inherited passivecmd after the screen is filled; reload and the reset response
        // call it as well.
        passivecmd();
    }

    /**
     * Refreshes only the live, vod and exercise list fragments that exist; the header and tags are
     * left as they are.
     */
    @Override
    public void reload(String options) {
        if (pagerAdapter != null) {
            UserCourseLiveListFragment courseLiveListFragment = pagerAdapter.getCourseLiveListFragment();
            if (courseLiveListFragment != null) {
                courseLiveListFragment.refreshList();
            }
            UserCourseVodListFragment courseVodListFragment = pagerAdapter.getCourseVodListFragment();
            if (courseVodListFragment != null) {
                courseVodListFragment.refreshList();
            }
        }
        // Uses the exercise fragment captured at construction rather than asking the pager again.
        if (courseExerListFragment != null) {
            courseExerListFragment.refreshList();
        }
        passivecmd();
    }

    @OnClick({R.id.ll_cache, R.id.ll_share, R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cache:
                // The current course number is written into options.constructParam.no before the
                // cache command runs. The stored parameter is overwritten each time with the same
                // value, so repeated taps give the same result.
                String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                cacheCmdParam = Pdu.dp.updateNode(cacheCmdParam, "options.constructParam.no", no);
                Pdu.cmd.run(UserCourseDetailActivity.this, cacheCmdType, cacheCmdParam);
                break;
            case R.id.ll_share:
                // Sharing does nothing when no share_course config exists. Otherwise "[title]" in
                // the content is replaced by the shown title, for example "Study [title]" with
                // title "Anatomy" becomes "Study Anatomy". The URL passes through spellShareUrl
                // with the course number, and everything is sent as an openWidget command for
                // "share_page".
                JSONObject share_course = Pdu.dp.getJsonObject("c.other.share_config.share_course");
                if (share_course != null) {
                    no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
                    String cmdType = "openWidget";
                    String widget;
                    String title = share_course.getString("title");
                    String content = share_course.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    String thumbUrl = share_course.getString("img");
                    String url = share_course.getString("url");

                    JSONObject js = new JSONObject();
                    url = CommonUtil.spellShareUrl(UserCourseDetailActivity.this, url, no);

                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", content);
                    js2.put("thumbUrl", thumbUrl);
                    js2.put("shareUrl", url);
                    widget = "share_page";

                    js.put("widget", widget);
                    js.put("options", js2);
                    Pdu.cmd.run(UserCourseDetailActivity.this, cmdType, js.toJSONString());
                }
                break;

            case R.id.ll_head_left:
                Pdu.cmd.run(UserCourseDetailActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_head_right:
                // Only the "qq" group type has an action here; tapping for any other type does
                // nothing.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;

            case R.id.ll_notice:
                // isShown is true only when the content and all its ancestors are visible. Tapping
                // hides the content, shows the underline and rotates the arrow to 270. Otherwise
                // the content is shown with the arrow at 90 and the underline hidden.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 270f)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                } else {
                    underline.setVisibility(View.GONE);
                    tvNoticeContent.setVisibility(View.VISIBLE);
                    Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 90f)).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivNoticeArrow.setImageDrawable(tint_drawable);
                        }
                    });
                }
                break;
        }
    }

    /**
     * 通过手Q的加群链接打开加群界面
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged to the end of the fixed URI, so any encoding it needs must
        // already be done by the caller.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI. In that case the user sees
        // an alert and the method returns false; onClick ignores the result.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Records the exercise id for a later reset and shows its title in the popup. showPopWin
     * toggles, so a second click while the popup is open closes it. The id is patched into the
     * do-exercise parameter as qvid.
     */
    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    /**
     * The default back behaviour is not invoked; Back runs the same stored command as the left
     * header button.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(UserCourseDetailActivity.this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * The argument must be a UserCourseDetailActivity, otherwise the cast throws. The reset runs
     * against that instance's popup, qvNo and fragments.
     */
    public void reset_data(Activity activity) {
        UserCourseDetailActivity mActivity = (UserCourseDetailActivity) activity;
        mActivity.postRestData();
    }

    /**
     * Closes the popup, then sends {"qvid": qvNo} as the reset_data request for this unit. The
     * loading indicator stays up until either callback finishes it.
     */
    private void postRestData() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid", qvNo);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                // The server message is always alerted, and passivecmd always runs. The exercise
                // list is refreshed only when rt.s is true. A reply that cannot be parsed instead
                // shows a fixed busy alert.
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if (resultJsonObj != null) {
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if (s && courseExerListFragment != null) {
                        courseExerListFragment.refreshList();
                    }
                    passivecmd();
                } else {
                    Alert.open("服务器忙");
                }
            }


            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        }, this);
        api.request();
    }


    /**
     * "doexercise" runs the saved command with the qvid patched in and closes the popup.
     * "reset_data" opens the confirm dialog and leaves the popup open. Any other type is ignored.
     */
    @Override
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(UserCourseDetailActivity.this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(UserCourseDetailActivity.this, confirmTitle, "", confirmBtns);
                break;
        }
    }

    /**
     * Toggles the popup. After showing it, the window is dimmed to 0.5 alpha with a 300 ms delay.
     * The check inside the callback skips the dimming if the popup was already closed, which would
     * otherwise leave the screen dim after the dismiss listener had restored it.
     */
    private void showPopWin() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(activityUserCourseDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The timer runs on the io scheduler, and the result is delivered on the main thread
            // because window attributes must be changed there.
            Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (popupWindow.isShowing()) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.5f;
                        getWindow().setAttributes(params);
                    }
                }
            });
        }
    }

    /**
     * Closing the popup here stops a window from outliving its destroyed activity, which Android
     * reports as a leaked window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Renders each CourseBtnBean as a tag view with a white-tinted background, white text and an
     * optional icon.
     */
    private class MyTagAdapter extends TagAdapter<CourseBtnBean> {

        public MyTagAdapter(List<CourseBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, CourseBtnBean courseDetailTagBean) {
            View view = View.inflate(UserCourseDetailActivity.this, R.layout.item_course_tag, null);
            // Tints the inflated layout's own background drawable instead of replacing it, so its
            // shape is kept.
            Drawable tint_drawable = DrawableUtil.tintDrawable(view.getBackground(), Style.white1);
            view.setBackground(tint_drawable);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setTextColor(Style.white1);
            tvText.setTextSize(SkbApp.style.fontsize(24, false));
            tvText.setText(courseDetailTagBean.label);
            // An empty icon hides the image view, leaving the label alone in the tag.
            if (TextUtils.isEmpty(courseDetailTagBean.icon)) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                String iconUrl = SkbApp.style.iconStr(courseDetailTagBean.icon);
                CommonUtil.bindImgWithColor(iconUrl, Style.white1, ivIcon);
            }
            return view;
        }
    }

}
