/*
 * Shows a purchase guide for one course, built from page configuration JSON and cached course
 * data. initData computes text sizes, initView styles the bound views and builds the price-plan
 * popup and the pager listener, and doBusiness starts the data load whose result reaches
 * onConstructUnitData. That callback fills the header, tag row, coupon strip, intro pager and
 * bottom buy bar. It also stores isQualified, isExistVirtualGoods, usability, product_no and the
 * buy command pair, which onClick and reload read later to decide whether buying runs a configured
 * command or opens the course detail screen. Choosing a plan in the popup goes through
 * onItemClick, which marks that plan as the default and rewrites the price text through
 * setAreaBuyInfo.
 */
package com.dralarel.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.IntroBean;
import com.dralarel.doctor.model.ShoppingGuideCaseBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.adapter.ShoppingGuideCaseAdapter;
import com.dralarel.doctor.ui.adapter.ShoppingGuidePagerAdapter;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.coupon_my.model.MyCouponModel;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.EasyShapeUtils;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.widgets.ScrollableHelper;
import com.dralarel.doctor.widgets.ScrollableLayout;
import com.dralarel.doctor.widgets.StateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购课引导界面
 */
public class UserCourseShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener{
    @BindView(R.id.activity_user_course_shopping_guide)
    RelativeLayout activityUserCourseShoppingGuide;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    /**
     * List of price plans, inflated from its own layout and used only as the popup's content, so
     * it is found by hand rather than bound by ButterKnife.
     */
    private EasyRecyclerView ervCase;
    /**
     * Text sizes in sp from the app style, used with TextView.setTextSize, which takes sp.
     */
    private int sp22;
    private int sp24;
    private int sp32;
    private int sp36;
    /**
     * The same sizes converted to pixels, because AbsoluteSizeSpan built with a plain int reads
     * its size as pixels; setAreaBuyInfo needs these.
     */
    private int px24;
    private int px22;
    private int px36;
    /**
     * Icon URL for "back", later rotated 90 degrees and tinted to draw the arrow beside the price
     * text.
     */
    private String back_url;
    /**
     * Command type and parameter for the top-left button; onBackPressed runs the same pair.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Created once, on the first data load; later loads reuse it.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Starts empty, so price text built before the config arrives gets no currency prefix.
     */
    private String area_case_currency = "";
    private PopupWindow popupWindow;
    /**
     * Buy button command chosen by the branch in onConstructUnitData; the
     * qualified-with-virtual-goods branch does not set it, because that case opens the detail
     * screen instead.
     */
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    //可以使用提示文案2
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    //优惠券
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    /**
     * Claim-button label from the page config, shown while the coupon is not yet owned.
     */
    private String coupontext;
    private String iconCoupons;
    /**
     * Course's associated number; empty becomes null when it is placed in the buy parameters.
     */
    private String product_no = "";
    /**
     * Course number read from the unit's construct parameter; it keys the cached course data, the
     * eligibility checks and the share URL.
     */
    private String no;
    /**
     * Result of CommonUtil.checkQualification for this course; it selects the buy bar layout and
     * the buy button behaviour.
     */
    private boolean isQualified;
    private boolean isExistVirtualGoods;
    /**
     * Coupon code and limit from coupon_got, sent by submit_buy_coupon.
     */
    private String c_no;
    private String limit;
    private MyCouponModel model;
    /**
     * True once the coupon is owned; clicks on the claim label are then ignored.
     */
    private boolean isGetCoupon = false;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    /**
     * Id of the plan currently shown in the price text, sent as "case" when buying; it stays empty
     * if no plan is ever marked default or chosen.
     */
    private String case_id = "";
    /**
     * Course usability value; the code tests for "free" and "identity".
     */
    private String usability;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Style.fontsize scales the design size; the boolean argument is passed as false for every
        // size here.
        sp22 = SkbApp.style.fontsize(22, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        // There is no pixel value for sp32, because only sizes 22, 24 and 36 are used in spans.
        px22 = DensityUtil.sp2px(this, sp22);
        px24 = DensityUtil.sp2px(this, sp24);
        px36 = DensityUtil.sp2px(this, sp36);
        back_url = SkbApp.style.icon("back");
        // Used to check whether the course coupon is already owned, both on load and after a
        // claim.
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_course_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must run before any view field is used below; until then every bound field is
        // null.
        ButterKnife.bind(this,contentView);
        tvTopbarTitle.setTextSize(sp36);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserCourseShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(sp32);
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(sp24);
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(sp22);
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(sp22);
        tvLabel2.setTextColor(Style.gray2);
        tvPrompt.setTextSize(sp22);
        tvPrompt.setTextColor(Style.gray1);
        //可以使用提示语2
        tvBuyInfo2.setTextSize(sp36);
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // A colour state list built from gray1 and themeA1, so tab text colour follows the tab's
        // selected state.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(
        Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);
        // When a page is selected, ScrollableLayout is told which fragment now provides the inner
        // scroll, so scrolling passes from the header into the visible page.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Casts each fragment in the adapter's list to ScrollableContainer; a fragment not
                // implementing it would throw ClassCastException here.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        // Loads the back icon as a bitmap, rotates it by 90 through RotateTransformation, then
        // tints it gray2 for the arrow; the arrow stays blank until the asynchronous load
        // completes.
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap()
        .transform(new RotateTransformation(this, 90))
        .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivArrowT.setImageDrawable(tint_drawable);
            }
        });
        // Popup list height is half the display height, for example 1920 px tall gives a 960 px
        // list.
        int screenH = getWindowManager().getDefaultDisplay().getHeight();
        final View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        ervCase.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenH * 0.5f)));
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // A 0.5 dp gray4 divider with no side padding; setDrawHeaderFooter makes it draw around
        // the header as well.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4,
        DensityUtil.dp2px(this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);
        // The popup wraps the list's height and spans the full width.
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background, together with focusable and outside-touchable, lets a tap
        // outside it or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Restores full window opacity on any dismissal, undoing the 0.5 alpha that onClick sets
        // when the popup opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild fragments that are registered as scroll containers.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Reads the page configuration under data.pages.buy; course values come separately from
        // the Pdu.dp cache.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        topbar_btn_left_cmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
        ".buy.topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
        ".buy.topbar.btn_left.cmd_click.param");
        String topbar_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy.topbar" +
        ".title");
        tvTopbarTitle.setText(topbar_title);
        String topbar_btn_left_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
        ".buy.topbar.btn_left.icon");
        topbar_btn_left_icon = SkbApp.style.iconStr(topbar_btn_left_icon);
        String topbar_btn_right_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
        ".buy.topbar.btn_right.icon");
        topbar_btn_right_icon = SkbApp.style.iconStr(topbar_btn_right_icon);
        CommonUtil.bindImgWithColor(topbar_btn_left_icon, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(topbar_btn_right_icon, Style.gray2, ivTopbarRight);
        // The unit's construct parameter carries the course "no". For example, no "12" gives the
        // cache key "p.course.12".
        String topbar_param = unit.constructParam;
        JSONObject paramJson = JsonUtil.toJSONObject(topbar_param);
        no = JsonUtil.getJsonData(paramJson, "no");
        String key = "p.course.";
        String courseKey = key + no;
        String courseData = Pdu.dp.get(courseKey);
        JSONObject courseJsonObj = JsonUtil.toJSONObject(courseData);
        // If no course data is cached, the method stops here and every view keeps its layout
        // defaults.
        if (courseJsonObj != null) {
            product_no = JsonUtil.getJsonData(courseJsonObj, "associated_no");
            String courseTitle = JsonUtil.getJsonData(courseJsonObj, "name");
            tvTitle.setText(courseTitle);
            String subtitle = JsonUtil.getJsonData(courseJsonObj, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the subtitle text and shows the tv_subtitlev view in its
            // place.
            if (subtitle.equals("")){
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }
            // The "coupon" flag toggles the first tag; its icon and label come from the page
            // config, not from the course.
            final boolean coupon = courseJsonObj.getBooleanValue("coupon");
            if (coupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String areaInfoTagsCouponIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                ".pages.buy.area_info.tags.coupon.icon");
                areaInfoTagsCouponIcon = SkbApp.style.iconStr(areaInfoTagsCouponIcon);
                String areaInfoTagsCouponLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                ".pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(areaInfoTagsCouponLabel);
                CommonUtil.bindImgWithColor(areaInfoTagsCouponIcon, Style.gray2, ivIcon1);
            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }
            // A coupon_got object shows the coupon strip; its text, code and limit come from the
            // course, while the icon and claim label come from the config.
            JSONObject area_info_coupons = courseJsonObj.getJSONObject("coupon_got");
            if (area_info_coupons != null){
                coupontext = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
                ".buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
                ".buy.area_info.coupons.icon");
                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(area_info_coupons.getString("text"));
                tvGetCoupon.setTextColor(Style.themeA1);
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px
                (this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1,DensityUtil.dp2px
                (this, 6));
                c_no = area_info_coupons.getString("c_no");
                limit = area_info_coupons.getString("limit");
                // Ownership is checked through MyCouponModel so a coupon that is already owned
                // shows the claimed label at once.
                isGetCoupon = model.checkPossessCoupon(c_no);
                if (isGetCoupon){
                    tvGetCoupon.setText("已领取");
                }else {
                    tvGetCoupon.setText(coupontext);
                }
            }else {
                llCoupons.setVisibility(View.GONE);
            }
            // The "express" flag toggles the second tag in the same way.
            final boolean isEmsTag = courseJsonObj.getBooleanValue("express");
            if (isEmsTag) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String areaInfoExpressIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                ".pages.buy.area_info.tags.express.icon");
                areaInfoExpressIcon = SkbApp.style.iconStr(areaInfoExpressIcon);
                String areaInfoExpressLabel = JsonUtil.getJsonData(pbUnitDataJsonObj, "data" +
                ".pages.buy.area_info.tags.express.label");
                tvLabel2.setText(areaInfoExpressLabel);
                CommonUtil.bindImgWithColor(areaInfoExpressIcon, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }
            // When neither tag applies, the whole tag row is hidden.
            if (!coupon && !isEmsTag)
                llCoupon.setVisibility(View.GONE);
            // A non-empty prompt shows the prompt strip and hides the three separator lines; its
            // background image is loaded asynchronously and applied when ready.
            String prompt = courseJsonObj.getString("prompt");
            if (prompt != null && !prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                tvPrompt.setText(prompt);
                String icon_prompt = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy" +
                ".area_info.prompt.icon_prompt");
                icon_prompt = SkbApp.style.iconStr(icon_prompt);
                String icon_backgroud = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy" +
                ".area_info.prompt.icon_backgroud");
                icon_backgroud = SkbApp.style.iconStr(icon_backgroud);
                CommonUtil.bindImgWithColor(icon_prompt, Style.themeA1, ivPrompt);
                Glide.with(SkbApp.getmContext()).load(icon_backgroud).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                        llPromptBg.setBackground(drawable);
                    }
                });
            }
            // This runs after the prompt block, so when both tags are on the prompt strip is
            // hidden even if a prompt exists, and blankLine is shown again.
            if (coupon && isEmsTag) {
                llPrompt.setVisibility(View.GONE);
                blankLine.setVisibility(View.VISIBLE);
            }
            final String area_case_title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
            ".buy.area_case.title");
            String area_case_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy" +
            ".area_case.icon");
            area_case_currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.buy" +
            ".area_case.currency");
            // The icon and currency are passed only when the adapter is created; later calls keep
            // the first values and only refresh.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, area_case_icon, area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);
            // Clearing headers before adding one keeps exactly one header across repeated loads.
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {

                @Override
                public View onCreateView(ViewGroup parent) {
                    View headView = View.inflate(parent.getContext(), R.layout.view_header_case,
                    null);
                    TextView tvHeadTitle = (TextView) headView.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return headView;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });
            // The intro array drives the pager. One entry hides the tab strip and shows a single
            // page. Two or more show the tabs. An empty array creates no pages and tells
            // ScrollableLayout not to intercept touches.
            JSONArray introJsonArr = courseJsonObj.getJSONArray("intro");
            if (introJsonArr != null) {
                List<IntroBean> introBeanList = introJsonArr.toJavaList(IntroBean.class);
                if (introBeanList.size() <= 1) {
                    stlLabel.setVisibility(View.GONE);
                } else {
                    stlLabel.setVisibility(View.VISIBLE);
                }
                if (introBeanList.size() > 0) {
                    if (guidePagerAdapter == null) {
                        guidePagerAdapter = new ShoppingGuidePagerAdapter
                        (getSupportFragmentManager(), introBeanList);
                        vpContent.setAdapter(guidePagerAdapter);
                    } else {
                        guidePagerAdapter.setNewData(introBeanList);
                    }
                    stlLabel.setViewPager(vpContent);
                    // onPageSelected does not fire for the initial page, so page 0 is registered
                    // as the scroll container here.
                    slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper
                                                                              .ScrollableContainer) guidePagerAdapter.getmFragmentList().get(0));
                } else {
                    slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
                }
            }
            usability = JsonUtil.getJsonData(courseJsonObj, "usability");
            String area_buy_btn_right = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
            ".buy.area_buy.btn_right");
            String area_buy_text_left = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages" +
            ".buy.area_buy.text_left");
            JSONObject btnRightJsonObj = JsonUtil.toJSONObject(area_buy_btn_right);
            JSONObject textLeftJsonObj = JsonUtil.toJSONObject(area_buy_text_left);
            // The three can_use texts: text1 is shown for free courses, text2 follows the identity
            // plan name, and text3 is shown when virtual goods exist and the course is not free.
            String text1 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text1");
            String text2 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text2");
            String text3 = JsonUtil.getJsonData(textLeftJsonObj, "can_use.text3");
            // Four buy bar states. Qualified with virtual goods shows text3 and the has_buy label,
            // and the button opens the detail screen. Qualified without virtual goods uses the
            // can_use command. Not qualified with usability "identity" uses the identity command.
            // Otherwise the plan picker and the product command are shown.
            isQualified = CommonUtil.checkQualification("course", no);
            if (isQualified) {
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("course", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    if (!"free".equals(usability))
                        setAreaBuyInfo2(text3);
                    String buyLabel = JsonUtil.getJsonData(btnRightJsonObj, "has_buy.label");
                    btnBuy.setText(buyLabel);
                } else {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "can_use" +
                    ".cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "can_use" +
                    ".cmd_click.param");
                    String buyLabel = JsonUtil.getJsonData(btnRightJsonObj, "can_use.label");
                    btnBuy.setText(buyLabel);
                    // For usability values other than free and identity, the second info line
                    // keeps its previous text.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(text1);
                            break;
                        case "identity":
                            // The plan name is read from the cache key
                            // "p.identity.<product_no>.name". For example, product_no "7" reads
                            // "p.identity.7.name", and the line shows that name followed by text2.
                            String planName = Pdu.dp.get("p.identity." + product_no + "" +
                            ".name");
                            setAreaBuyInfo2(planName + text2);
                            break;
                    }
                }
            } else {
                if ("identity".equals(usability)) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    String planName = Pdu.dp.get("p.identity." + product_no + ".name");
                    setAreaBuyInfo2(planName + text2);
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "identity" +
                    ".cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "identity" +
                    ".cmd_click.param");
                    String buyLabel = JsonUtil.getJsonData(btnRightJsonObj, "identity.label");
                    btnBuy.setText(buyLabel);
                } else {
                    llAreaBuyLeft.setVisibility(View.VISIBLE);
                    llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                    // Replaces the popup's plans with the course's case_list and writes each plan
                    // marked default into the price bar; if several are marked, the last one wins.
                    String case_list = JsonUtil.getJsonData(courseJsonObj, "case_list");
                    if (!TextUtils.isEmpty(case_list)) {
                        JSONArray caseJsonArr = JsonUtil.toJSONArray(case_list);
                        List<ShoppingGuideCaseBean> caseBeanList = caseJsonArr.toJavaList(ShoppingGuideCaseBean.class);
                        caseAdapter.clear();
                        caseAdapter.addAll(caseBeanList);
                        for (ShoppingGuideCaseBean caseBean : caseBeanList) {
                            if (caseBean.defaultX)
                                setAreaBuyInfo(caseBean);
                        }
                    }
                    // The product command's parameter is completed with product and case values in
                    // onClick before it runs.
                    buy_btn_right_cmdType = JsonUtil.getJsonData(btnRightJsonObj, "product" +
                    ".cmd_click.cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(btnRightJsonObj, "product" +
                    ".cmd_click.param");
                    String buyLabel = JsonUtil.getJsonData(btnRightJsonObj, "product.label");
                    btnBuy.setText(buyLabel);
                }
            }
        }
    }

    /**
     * Builds the styled price line and records the plan id used for buying. For example, currency
     * "¥", amount "99.50" and shortname "A" give "¥99.50  A". The currency is px24 red, the
     * integer part px36 red, the dot px24 red, the decimals px22 red, and the name px24 gray2.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean caseBean) {
        LogUtil.e("读取信息：" + caseBean.toString());
        case_id = caseBean.id;
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        int index = strBuilder.length();
        strBuilder.append(area_case_currency);
        strBuilder.setSpan(new AbsoluteSizeSpan(px24), index, strBuilder.length(), Spanned
        .SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.setSpan(new ForegroundColorSpan(Style.red1), index, strBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Splits on a literal dot, since split takes a regex. An amount without a dot yields only
        // the integer part and no decimals.
        String[] amount_split = caseBean.amount.split("\\.");
        for (int j = 0; j < amount_split.length; j++) {
            index = strBuilder.length();
            if (j == 0) {
                strBuilder.append(amount_split[j]);
                strBuilder.setSpan(new AbsoluteSizeSpan(px36), index, strBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.setSpan(new ForegroundColorSpan(Style.red1), index, strBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                strBuilder.append(".");
                strBuilder.setSpan(new AbsoluteSizeSpan(px24), index, strBuilder.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.setSpan(new ForegroundColorSpan(Style.red1), index, strBuilder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The index is reset after the dot, so the decimal span starts after it and does
                // not overlap the dot's span.
                index = strBuilder.length();
                strBuilder.append(amount_split[j]);
                strBuilder.setSpan(new AbsoluteSizeSpan(px22), index, strBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strBuilder.setSpan(new ForegroundColorSpan(Style.red1), index, strBuilder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        index = strBuilder.length();
        strBuilder.append("  " + caseBean.shortname);
        strBuilder.setSpan(new AbsoluteSizeSpan(px24), index, strBuilder.length(), Spanned
        .SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder.setSpan(new ForegroundColorSpan(Style.gray2), index, strBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        LogUtil.e("信息：" + strBuilder.toString());
        tvBuyInfo.setText(strBuilder);
    }

    @Override
    public void reload(String option) {
        // Re-reads local data first, so isQualified and usability reflect the refreshed state
        // before the branch below.
        constructUnitData(LOCAL);
        // A qualified, non-identity course opens the detail screen with request code 1; every
        // other case runs passivecmd.
        if (isQualified && !"identity".equals(usability)) {
            Intent intent = new Intent(this, UserCourseDetailActivity.class);
            intent.putExtra("unit", unit);
            JSONObject courseJson = JsonUtil.toJSONObject(unit.constructParam);
            courseJson.put("type", isQualified);
            startActivityForResult(intent, 1);
        } else
            passivecmd();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon, R
    .id.ll_topbar_right})
    public void onClick(View view) {
        // Only the five views listed in the annotation reach this switch.
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                // The price area toggles the plan popup. Opening it anchors it at the bottom
                // centre and dims the window to 0.5 alpha, which the dismiss listener restores.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserCourseShoppingGuide, Gravity
                    .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            // Qualified with virtual goods opens the detail screen. Qualified without them runs
            // the stored command as is. Not qualified rewrites the stored parameter first.
            case R.id.btn_buy:
                if (isQualified) {
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(this, UserCourseDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject courseJson = JsonUtil.toJSONObject(unit.constructParam);
                        courseJson.put("type", isQualified);
                        startActivityForResult(intent, 1);
                    } else
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                } else {
                    // Injects values into options.constructParam of the stored parameter. Identity
                    // courses get "no"; other courses get "product" and "case". For example,
                    // product_no "7" and case_id "3" add product "7" and case "3", and an empty
                    // product_no becomes null. A missing parameter does nothing.
                    JSONObject area_buy_btn_right_paramJson = JsonUtil.toJSONObject
                    (buy_btn_right_param);
                    if (area_buy_btn_right_paramJson != null) {
                        JSONObject optionsJson = area_buy_btn_right_paramJson.getJSONObject
                        ("options");
                        JSONObject constructParamJson = optionsJson.getJSONObject("constructParam");
                        if ("identity".equals(usability)){
                            constructParamJson.put("no", TextUtils.isEmpty(product_no) ? null :
                            product_no);
                        }else {
                            constructParamJson.put("product", TextUtils.isEmpty(product_no) ? null :
                            product_no);
                            constructParamJson.put("case", case_id);
                        }
                        String param = area_buy_btn_right_paramJson.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, param);
                    }
                }
                break;
            case R.id.tv_get_coupon:
                // Once the coupon is owned, clicks on the claim label have no effect.
                if (!isGetCoupon){
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                // Sharing needs the cached share configuration; without it the click does nothing.
                // "[title]" in the content is replaced with the shown course title, and the share
                // URL combines the configured URL with the course number.
                JSONObject shareConfigJsonObj = Pdu.dp.getJsonObject("c.other.share_config" +
                ".share_course");
                if (shareConfigJsonObj != null) {
                    String content = shareConfigJsonObj.getString("content");
                    content = content.replace("[title]", tvTitle.getText().toString());
                    JSONObject shareOptionsJsonObj = new JSONObject();
                    shareOptionsJsonObj.put("title", shareConfigJsonObj.getString("title"));
                    shareOptionsJsonObj.put("description", content);
                    shareOptionsJsonObj.put("thumbUrl", shareConfigJsonObj.getString("img"));
                    shareOptionsJsonObj.put("shareUrl", CommonUtil.spellShareUrl(this,
                    shareConfigJsonObj.getString("url"), no));
                    JSONObject shareJsonObj = new JSONObject();
                    shareJsonObj.put("widget", "share_page");
                    shareJsonObj.put("options", shareOptionsJsonObj);
                    Pdu.cmd.run(this, "openWidget", shareJsonObj.toJSONString());
                }
                break;
        }
    }
    private void submit_buy_coupon() {
        // The loading indicator started here is finished in both callbacks.
        loading.start();
        // Sends the unit's construct parameter plus the coupon code and limit.
        JSONObject paramJsonObj = JsonUtil.toJSONObject(unit.constructParam);
        paramJsonObj.put("code", c_no);
        paramJsonObj.put("limit", limit);
        String param = paramJsonObj.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean dp_isupdated) {
                loading.finish();
                JSONObject jsonJsonObj = JsonUtil.toJSONObject(json);
                if (jsonJsonObj == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rtJsonObj = jsonJsonObj.getJSONObject("rt");
                    if (rtJsonObj != null) {
                        boolean s = rtJsonObj.getBoolean("s");
                        // On success the label changes only if the model now reports the coupon as
                        // owned.
                        if (s) {
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon){
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // Any server message in d.msg is shown whether or not the claim succeeded.
                        JSONObject dData = rtJsonObj.getJSONObject("d");
                        if (dData != null) {
                            String msg = dData.getString("msg");
                            Alert.open(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }
    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public void onItemClick(int position) {
        // Clears every plan's default flag before setting the chosen one, so only a single plan is
        // marked default; the list is then refreshed and the popup closed, which restores window
        // opacity.
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean data : allData) {
            data.defaultX = false;
        }
        ShoppingGuideCaseBean itemData = allData.get(position);
        itemData.defaultX = true;
        setAreaBuyInfo(itemData);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * 可以使用提示语2
     * @param string
     */
    public void setAreaBuyInfo2(String string){
        // Sets the second info line as plain text, without the spans that setAreaBuyInfo applies.
        tvBuyInfo2.setText(string);
    }

    /**
     * 提交用户虚拟商品，成功后刷新本地数据
     */
    public void submit_user_virtual_goods(Activity activity){
        // The argument must be this activity type, otherwise the cast throws ClassCastException;
        // the request body is just the course number, for example {"no":"12"}.
        UserCourseShoppingGuideActivity shoppingGuideActivity = (UserCourseShoppingGuideActivity) activity;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("no", shoppingGuideActivity.no);
        String virtualGoodsParamJson = new JSONObject(paramMap).toJSONString();
        Api submit_user_virtual_goods = new Api(shoppingGuideActivity.unit.unitKey,
                "submit_user_virtual_goods", virtualGoodsParamJson, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                JSONObject rtJsonObject = jsonObject == null ? null : jsonObject.getJSONObject("rt");
                if (rtJsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                // On success it reloads local data and runs passivecmd; on failure it shows the
                // server message from d.msg.
                boolean s = rtJsonObject.getBooleanValue("s");
                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    String msg = rtJsonObject.getJSONObject("d").getString("msg");
                    Alert.open(msg);
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
                Alert.open("网络错误");
            }
        }, this);
        // Loading starts just before the request, and both callbacks finish it.
        shoppingGuideActivity.loading.start();
        submit_user_virtual_goods.request();
    }
    @Override
    public void onBackPressed() {
        // Back runs the same configured command as the top-left button instead of the default
        // finish.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
