/*
 * Shows the purchase page for one identity certification and launches its buy, back and coupon
 * commands. initData reads the certification number from the construct parameters and checks
 * whether the user already holds it. initView styles the views and builds a popup list of cases.
 * onConstructUnitData then fills the page from stored JSON: the "detail" page when qualified,
 * otherwise the "buy" page with tags, coupon, prompt and selectable price cases.
 * onConstructUnitData stores command types and parameters in fields, and the click handlers and
 * onBackPressed read them later.
 */
package com.dralarel.doctor.units.user_identity.page;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.dralarel.doctor.widgets.ScrollableHelper;
import com.dralarel.doctor.widgets.ScrollableLayout;
import com.dralarel.doctor.widgets.StateButton;

import java.util.List;

/**
 * @desc 认证商品列表界面
 */

public class UserIdentityShoppingGuideActivity extends BaseActivity
                implements RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;//购买信息
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;//认证类型
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.activity_user_identity)
    RelativeLayout activityUserIdentity;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;//已购买
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    /**
     * Coupon state filled only in the unqualified branch when coupon_got exists: the button label,
     * the coupon icon, and the coupon code and limit that submit_buy_coupon sends to the server.
     */
    private String coupontext, iconCoupons, c_no, limit;
    private MyCouponModel model;
    /**
     * True once the local coupon model reports the coupon c_no as held; while true, tapping the
     * get-coupon text does nothing.
     */
    private boolean isGetCoupon = false;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    private PopupWindow popupWindow;
    /**
     * Created on the first onConstructUnitData that has intro entries and reused afterwards with
     * setNewData; its fragments must implement ScrollableHelper.ScrollableContainer, because both
     * scroll-container hand-offs cast them to it.
     */
    private ShoppingGuidePagerAdapter userQuestionSetSGPagerAdapter;
    /**
     * Lives inside the popup window rather than the activity layout; onConstructUnitData gives it
     * an adapter lazily.
     */
    private EasyRecyclerView ervCase;//案例
    private ShoppingGuideCaseAdapter userQuestionSetSGAdapter;

    /**
     * The two command pairs below are filled by onConstructUnitData and consumed by onClick and
     * onBackPressed; until page data loads they stay null and are passed to Pdu.cmd.run as null.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    private String buy_btn_right_cmdType;
    private String buy_btn_right_param;
    /**
     * Product number from the certification's associated_no; stays empty if that key is missing,
     * in which case the buy command gets a null product.
     */
    private String productNo = "";
    /**
     * Selects which page JSON is rendered (detail when true, buy when false) and how the buy
     * button builds its parameters; recomputed on reload.
     */
    private boolean isQualified; //资质认证结果
    /**
     * Pixel sizes for the price spans in setAreaBuyInfo, computed once in initData.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Id of the currently chosen case, set by setAreaBuyInfo and sent with the buy command; empty
     * until a default or clicked case is applied.
     */
    private String caseId = "";
    /**
     * Certification number from the construct parameters; onConstructUnitData builds its storage
     * key from it.
     */
    private String no;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each size goes through SkbApp.style.fontsize and is then converted from sp to pixels,
        // because AbsoluteSizeSpan(int) takes a size in pixels, not sp.
        int size22 = SkbApp.style.fontsize(22,false);
        int size24 = SkbApp.style.fontsize(24,false);
        int size36 = SkbApp.style.fontsize(36,false);
        px22 = DensityUtil.sp2px(this,size22);
        px24 = DensityUtil.sp2px(this,size24);
        px36 = DensityUtil.sp2px(this,size36);

        // The construct parameters are parsed here only to extract "no". submit_buy_coupon later
        // re-parses the same string to add its own fields.
        String constructParam = unit.constructParam; // 构件的构造参数信息
        JSONObject constructParamObject = JsonUtil.toJSONObject(constructParam);
        no = JsonUtil.getJsonData(constructParamObject, "no"); // 构造参数中的构建编号
        // Checked once here and again on reload, so the page switches between buy and detail
        // layouts after the user gains the qualification.
        isQualified = CommonUtil.checkQualification("identity", no); //获取当前认证结果
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_identity_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this,rootView);
        // Only colours and text sizes are applied here; all text and visibility comes later from
        // onConstructUnitData.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36,false));

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityUserIdentity.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32,false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24,false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22,false));
        tvLabel2.setTextColor(Style.gray2);

        tvText1.setTextSize(SkbApp.style.fontsize(36,false));
        tvText1.setTextColor(Style.red1);
        tvText2.setTextSize(SkbApp.style.fontsize(24,false));
        tvText2.setTextColor(Style.gray2);
        blankLineTopline.setBackgroundColor(Style.gray4);
        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);

        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // Tab text is gray1 normally and themeA1 when selected, matching the indicator colour set
        // above.
        ColorStateList cacheTag_tab = DrawableUtil.createColorStateListSelected(Style.gray1,Style.themeA1);
        stlLabel.setDefaultTabTextColor(cacheTag_tab);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hands the newly visible fragment to the ScrollableLayout so its inner scrolling
                // coordinates with the collapsing header; a fragment that is not a
                // ScrollableContainer would throw ClassCastException here.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Three-state colours for the buy button: normal state uses themeA1 background with white
        // text, the other two states use themeA2 and themeA3.
        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBuy.setStateTextColor(Style.white1,Style.themeA3,Style.themeA3);

        // The "back" icon is loaded as a bitmap, rotated 90 degrees, tinted gray2 and used as the
        // arrow in the case-selection row; the load uses the application context, so it is not
        // tied to this activity's lifecycle.
        String back_url = SkbApp.style.icon("back");
        Glide.with(SkbApp.getmContext())
                .load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 90f))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable,Style.gray2);
                        ivArrowT.setImageDrawable(tint_drawable);
                    }
                });

        // The case list is sized to half the display height, e.g. a 1920-pixel tall display gives
        // a 960-pixel list, so the popup never covers the whole screen.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * (0.5f)));
        ervCase.setLayoutParams(params2);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        // Half-dp gray divider between rows; setDrawHeaderFooter(true) also draws it around the
        // title header added in onConstructUnitData.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px(this,0.5f), 0,0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);//添加分割线
        // Width fills the screen and height wraps the list, so the popup's height is set by the
        // fixed-height list above.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focusable and outside-touchable,
        // taps outside the popup and the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);

        // Undoes the 0.5 window dimming applied when the popup is shown; every dismissal path
        // (outside tap, item click, toggle, onDestroy) restores full opacity through this
        // listener.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void doBusiness() {
        // All page content is produced asynchronously through onConstructUnitData; nothing is
        // rendered until it is called back.
        constructUnitData();
    }



    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverData) {
        // unitData holds the page templates (detail and buy) while the certification record itself
        // comes from a separate store lookup below.
        JSONObject unitDataObject = JsonUtil.toJSONObject(unitData);
        String pageData;//页面数据
        JSONObject pageDataObject;//页面数据对象

        // The certification record is read via Pdu.dp.get under key "p.identity." plus no. If it
        // is missing or not a JSON object, the whole method leaves the page unchanged.
        String questionSetDataKey = "p.identity." + no;
        String questionSetData = Pdu.dp.get(questionSetDataKey);
        JSONObject questionSetDataObject = JsonUtil.toJSONObject(questionSetData);
        if(questionSetDataObject!=null){

            //获取针对当前认证的针对问卷的商品编号
            productNo = JsonUtil.getJsonData(questionSetDataObject,"associated_no");

            String title = JsonUtil.getJsonData(questionSetDataObject, "name");
            tvTitle.setText(title);

            String subtitle = JsonUtil.getJsonData(questionSetDataObject, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the subtitle text and shows the tv_subtitlev view in its
            // place.
            if (subtitle.equals("")){
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }else {
                tvSubtitle.setVisibility(View.VISIBLE);
                tv_subtitlev.setVisibility(View.GONE);
            }

            // Qualified users see the detail page: tags, case chooser, coupon and prompt are
            // hidden, and the three blank-line separators are shown instead of the prompt block.
            if(isQualified) {//已认证
                llTags.setVisibility(View.GONE);
                llAreaBuyLeft.setVisibility(View.GONE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);
                llCoupons.setVisibility(View.GONE);
                llPrompt.setVisibility(View.GONE);
                blankLineTopline.setVisibility(View.VISIBLE);
                blankLine.setVisibility(View.VISIBLE);
                blankLineUnderline.setVisibility(View.VISIBLE);

                // pageData is assigned in both branches and reused after the if/else to read the
                // top bar, so the top bar always comes from whichever page was chosen here.
                pageData = JsonUtil.getJsonData(unitDataObject, "data.pages.detail");
                pageDataObject = JsonUtil.toJSONObject(pageData);

                String text1 = JsonUtil.getJsonData(pageDataObject, "area_buy.text_left.text1");

                String text2 = JsonUtil.getJsonData(pageDataObject, "area_buy.text_left.text2");

                tvText1.setText(text1);
                // Only a server response can carry the expiry. When rt.s is true, text2 gets
                // d.expiry appended directly; a cached result or an unsuccessful response shows
                // text2 alone.
                if(isServer){
                    JSONObject rtJsonObject = JsonUtil.toJSONObject(serverData).getJSONObject("rt");
                    boolean isS = rtJsonObject.getBooleanValue("s");
                    if (isS){
                        JSONObject dJsonObject = rtJsonObject.getJSONObject("d");
                        String expiry = dJsonObject.getString("expiry");
                        tvText2.setText(text2+expiry);
                    }else {
                        tvText2.setText(text2);
                    }
                }else {
                    tvText2.setText(text2);
                }

                // On the detail page the button's command sits directly under
                // area_buy.btn_right.cmd_click, unlike the buy page below where it is nested under
                // product.
                String btn_right = JsonUtil.getJsonData(pageDataObject, "area_buy.btn_right");
                JSONObject btn_rightObject = JsonUtil.toJSONObject(btn_right);
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_rightObject, "cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_rightObject, "cmd_click.param");

                String buy_btn_right_label = JsonUtil.getJsonData(btn_rightObject, "label");
                btnBuy.setText(buy_btn_right_label);

            }else{

                llTags.setVisibility(View.VISIBLE);
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.GONE);

                pageData = JsonUtil.getJsonData(unitDataObject, "data.pages.buy");
                JSONObject pageDataObject1 = JsonUtil.toJSONObject(pageData);

                //判断是否显示优惠券
                boolean coupon = questionSetDataObject.getBooleanValue("coupon");
                if(coupon) {
                    tvLabel1.setVisibility(View.VISIBLE);
                    ivIcon1.setVisibility(View.VISIBLE);

                    String icon1 = JsonUtil.getJsonData(pageDataObject1, "area_info.tags.coupon.icon");
                    icon1 = SkbApp.style.iconStr(icon1);
                    String label1 = JsonUtil.getJsonData(pageDataObject1, "area_info.tags.coupon.label");
                    tvLabel1.setText(label1);
                    CommonUtil.bindImgWithColor(icon1,Style.gray2,ivIcon1);
                }else {
                    tvLabel1.setVisibility(View.GONE);
                    ivIcon1.setVisibility(View.GONE);
                }

                //判断是否有优惠券
                JSONObject coupons_got = questionSetDataObject.getJSONObject("coupon_got");
                if(coupons_got!=null) {
                    coupontext = JsonUtil.getJsonData(unitDataObject,"data.pages.buy.area_info.coupons.text");
                    iconCoupons = JsonUtil.getJsonData(unitDataObject,"data.pages.buy.area_info.coupons.icon");
                    llCoupons.setVisibility(View.VISIBLE);
                    iconCoupons = SkbApp.style.iconStr(iconCoupons);

                    CommonUtil.bindImgWithColor(iconCoupons,Style.white1,ivCoupons);
                    tvCouponsDesc.setText(coupons_got.getString("text"));
                    tvGetCoupon.setText(coupontext);
                    tvGetCoupon.setTextColor(Style.themeA1);
                    EasyShapeUtils.setShapeCorner_Color(llCoupons,Style.themeA1, DensityUtil.dp2px(this,2f));
                    EasyShapeUtils.setShapeCorner_Color(tvGetCoupon,Style.white1, DensityUtil.dp2px(this,6f));
                    c_no = coupons_got.getString("c_no");
                    limit = coupons_got.getString("limit");
                    // The claimed state is decided by the local coupon model, not by the record,
                    // so the label reads 已领取 whenever the model already holds c_no; otherwise it
                    // shows the template text.
                    isGetCoupon = model.checkPossessCoupon(c_no);
                    if(isGetCoupon) {
                        tvGetCoupon.setText("已领取");
                    }else {
                        tvGetCoupon.setText(coupontext);
                    }
                }else {
                    llCoupons.setVisibility(View.GONE);
                }

                //判断是否支持快递
                boolean express = questionSetDataObject.getBooleanValue("express");
                if(express) {
                    tvLabel2.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.VISIBLE);

                    String icon2 = JsonUtil.getJsonData(pageDataObject1, "area_info.tags.express.icon");
                    icon2 = SkbApp.style.iconStr(icon2);
                    String label2 = JsonUtil.getJsonData(pageDataObject1, "area_info.tags.express.label");
                    tvLabel2.setText(label2);
                    CommonUtil.bindImgWithColor(icon2,Style.gray2,ivIcon2);
                }else {
                    tvLabel2.setVisibility(View.GONE);
                    ivIcon2.setVisibility(View.GONE);
                }
                // With neither coupon nor express tags visible the whole tag row is hidden, so no
                // empty row takes space.
                if(!coupon && !express) {
                    llTags.setVisibility(View.GONE);
                }

                //获取需要提示的内容
                String prompt = questionSetDataObject.getString("prompt");
                // A missing prompt is treated like an empty one, so both cases fall through to the
                // separator layout.
                if(prompt==null) prompt = "";
                // A prompt replaces the three blank-line separators. Literal backslash-n sequences
                // in the stored text are turned into real line breaks before display.
                if(!prompt.equals("")) {
                    llPrompt.setVisibility(View.VISIBLE);
                    blankLineTopline.setVisibility(View.GONE);
                    blankLine.setVisibility(View.GONE);
                    blankLineUnderline.setVisibility(View.GONE);
                    tvPrompt.setText(prompt.replace("\\n","\n"));

                    String icon_prompt = JsonUtil.getJsonData(unitDataObject, "data.pages.buy.area_info.prompt.icon_prompt");
                    icon_prompt = SkbApp.style.iconStr(icon_prompt);
                    String icon_backgroud = JsonUtil.getJsonData(unitDataObject, "data.pages.buy.area_info.prompt.icon_backgroud");
                    icon_backgroud = SkbApp.style.iconStr(icon_backgroud);
                    CommonUtil.bindImgWithColor(icon_prompt, Style.themeA1, ivPrompt);

                    // The prompt background image loads asynchronously and is applied to
                    // llPromptBg only when the bitmap arrives; nothing is set if the load fails.
                    Glide.with(SkbApp.getmContext())
                            .load(icon_backgroud)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                                    llPromptBg.setBackground(drawable);
                                }
                            });
                }else {
                    llPrompt.setVisibility(View.GONE);
                    blankLineTopline.setVisibility(View.VISIBLE);
                    blankLine.setVisibility(View.VISIBLE);
                    blankLineUnderline.setVisibility(View.VISIBLE);
                }

                //初始化案例列表
                final String area_case_title = JsonUtil.getJsonData(pageDataObject1, "area_case.title"); //case_title
                final String area_case_icon = JsonUtil.getJsonData(pageDataObject1, "area_case.icon"); //case_icon
                final String area_case_currency = JsonUtil.getJsonData(pageDataObject1, "area_case.currency"); //case_currency

                // The case adapter is built once. The icon and currency captured here are kept for
                // its lifetime, and later calls only refresh it.
                if (userQuestionSetSGAdapter == null) {
                    userQuestionSetSGAdapter = new ShoppingGuideCaseAdapter(UserIdentityShoppingGuideActivity.this,area_case_icon,area_case_currency);
                    ervCase.setAdapter(userQuestionSetSGAdapter);
                } else {
                    userQuestionSetSGAdapter.notifyDataSetChanged();
                }
                userQuestionSetSGAdapter.setOnItemClickListener(this);
                // Existing headers are removed first so repeated calls, e.g. after reload, do not
                // stack several title headers above the list.
                userQuestionSetSGAdapter.removeAllHeader();
                userQuestionSetSGAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                        TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                        tvHeadTitle.setText(area_case_title);
                        tvHeadTitle.setTextColor(Style.black1);
                        tvHeadTitle.setTextSize(SkbApp.style.fontsize(36,false));

                        return view;
                    }

                    @Override
                    public void onBindView(View headerView) {
                        // requestDisallowInterceptTouchEvent事件分发
                        ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                    }
                });
                //初始化右侧购买区域信息
                String case_list = JsonUtil.getJsonData(questionSetDataObject, "case_list");
                // An empty or missing case_list leaves the list and the current price line as they
                // were; otherwise the list is replaced wholesale.
                if(!TextUtils.isEmpty(case_list)) {
                    JSONArray jsonArray = JsonUtil.toJSONArray(case_list);
                    List<ShoppingGuideCaseBean> beanList = jsonArray.toJavaList(ShoppingGuideCaseBean.class);
                    userQuestionSetSGAdapter.clear();
                    userQuestionSetSGAdapter.addAll(beanList);

                    // Every case flagged defaultX is applied in turn, so if several are flagged
                    // the last one wins. If none is flagged, caseId and the price line keep their
                    // earlier values.
                    for (ShoppingGuideCaseBean bean : beanList) {
                        if (bean.defaultX) {//默认选中的展示出来
                            setAreaBuyInfo(bean);
                        }
                    }
                }

                // On the buy page the button's command and label sit under btn_right.product, so
                // they overwrite whatever a previous detail rendering stored.
                JSONObject btn_right = JsonUtil.toJSONObject(JsonUtil.getJsonData(pageDataObject1, "area_buy.btn_right"));
                buy_btn_right_cmdType = JsonUtil.getJsonData(btn_right, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(btn_right, "product.cmd_click.param");
                String buy_btn_right_label = JsonUtil.getJsonData(btn_right, "product.label");

                btnBuy.setText(buy_btn_right_label);
            }

            pageDataObject = JsonUtil.toJSONObject(pageData);
            topbar_btn_left_cmdType = JsonUtil.getJsonData(pageDataObject, "topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(pageDataObject, "topbar.btn_left.cmd_click.param");

            String topbar_title = JsonUtil.getJsonData(pageDataObject, "topbar.title");
            tvTopbarTitle.setText(topbar_title);

            String btn_left_icon = JsonUtil.getJsonData(pageDataObject, "topbar.btn_left.icon");
            btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
            CommonUtil.bindImgWithColor(btn_left_icon,Style.gray2,ivTopbarLeft);

            // The intro array drives both the tab strip and the pager; a single entry hides the
            // tabs but still shows its page.
            JSONArray jsonArray = questionSetDataObject.getJSONArray("intro");
            List<IntroBean> beanList = jsonArray.toJavaList(IntroBean.class);
            //Tab如果只有一项，则不显示
            if(beanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            }else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            if(beanList.size() > 0) {
                if (userQuestionSetSGPagerAdapter == null) {
                    userQuestionSetSGPagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), beanList);

                    vpContent.setAdapter(userQuestionSetSGPagerAdapter);
                } else {
                    userQuestionSetSGPagerAdapter.setNewData(beanList);
                }
                stlLabel.setViewPager(vpContent);
                // Page 0 is set as the scroll container explicitly because the page-change
                // listener only fires on later selections, not for the initially shown page.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) userQuestionSetSGPagerAdapter.getmFragmentList().get(0));
            }else {
                // With no intro pages there is no inner scroller, so the ScrollableLayout is told
                // not to intercept touch events.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }
        }

    }

    @Override
    public void reload(String pm) {
        // Re-checks qualification before rebuilding, so a purchase completed elsewhere switches
        // this page to the detail layout. SERVER is passed to constructUnitData, then passivecmd
        // is called.
        isQualified = CommonUtil.checkQualification("identity", no); //获取当前认证结果
        constructUnitData(SERVER);
        passivecmd();
    }

    /**
     * 显示所选案例的价格信息
     *
     * @param bean
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {

        caseId = bean.id;

        //改变价格属性
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        int a = spannableString.length();
        spannableString.append("￥");
        spannableString.setSpan(new AbsoluteSizeSpan(px24),
                a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Style.red1),
                a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dot is escaped because split takes a regular expression, where a bare "." matches
        // any character. "99" yields one part, so no decimal point is drawn.
        String[] array = bean.amount.split("\\.");

        for(int i=0;i<array.length;i++) {
            a = spannableString.length();
            // The first part is the integer amount in the largest size. Each later part gets its
            // own "." prefix, so an amount like "1.2.3" would show both dots.
            if(i==0) {
                spannableString.append(array[i]);
                spannableString.setSpan(new AbsoluteSizeSpan(px36),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Style.red1),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                spannableString.append(".");
                spannableString.setSpan(new AbsoluteSizeSpan(px24),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Style.red1),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                a = spannableString.length();
                spannableString.append(array[i]);
                spannableString.setSpan(new AbsoluteSizeSpan(px22),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Style.red1),
                        a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        a = spannableString.length();
        // Two spaces separate the price from the short name, which is styled gray2 at px24 rather
        // than red.
        spannableString.append("  "+bean.shortname);
        spannableString.setSpan(new AbsoluteSizeSpan(px24),
                a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Style.gray2),
                a,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(spannableString);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_area_buy_left, R.id.btn_buy, R.id.tv_get_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left://返回上一页或关闭
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left://选择案例
                // The case row toggles the popup. Opening it also dims the activity window to half
                // opacity, and the dismiss listener from initView restores it.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(activityUserIdentity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
                break;
            case R.id.btn_buy://购买按钮
                // Unqualified buy: the product number and selected case id are injected into
                // options.constructParam of the stored parameter JSON before the command runs. If
                // the parameter does not parse as a JSON object, the tap does nothing.
                if(!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if(jsonObject!=null) {
                        JSONObject options = jsonObject.getJSONObject("options");
                        JSONObject constructParam = options.getJSONObject("constructParam");
                        // An empty productNo is written as null rather than an empty string.
                        constructParam.put("product", (TextUtils.isEmpty(productNo)) ? null : productNo);
                        constructParam.put("case", caseId);

                        String options_param = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, options_param);
                    }
                }else {
                    // Qualified users run the detail page's button command with its parameter
                    // unchanged.
                    Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                }
                break;
            case R.id.tv_get_coupon:
                // Tapping again after the coupon is held does nothing, which prevents a second
                // claim request from this page.
                if(!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
        }
    }

    /**
     * Sends the construct parameters plus the coupon code and limit to the unit's
     * "submit_buy_coupon" API, showing the loading indicator until either callback ends it.
     */
    private void submit_buy_coupon() {
        loading.start();

        // Starts from the unit's own construct parameters so the server receives the same context
        // as the page, with code and limit added or overwritten.
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        jsonObject.put("code",c_no);
        jsonObject.put("limit",limit);
        String param = jsonObject.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String resData, boolean isServer) {
                loading.finish();
                JSONObject responseObject = JsonUtil.toJSONObject(resData);
                if(responseObject==null) {
                    Alert.open("服务器忙");
                }else {
                    JSONObject rtObject = responseObject.getJSONObject("rt");
                    if(rtObject!=null) {
                        // On success the held state is re-read from the local coupon model instead
                        // of the response. The label changes only if the model now reports the
                        // coupon as held.
                        boolean s = rtObject.getBoolean("s");
                        if(s) {
                            //领取成功后更新优惠券按钮
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if(isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // Any message in rt.d is shown whether or not the claim succeeded, so
                        // server-side refusals reach the user too.
                        JSONObject d = rtObject.getJSONObject("d");
                        if(d!=null) {
                            Alert.open(d.getString("msg"));
                        }
                    }
                }
            }

            @Override
            public void onError(String errorDescription) {
                loading.finish();

                // Transport failures only show a network alert; isGetCoupon and the label stay
                // unchanged, so the user can tap again.
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    /**
     * Makes the tapped case the only selected one: it clears defaultX on every item, flags the
     * chosen one, redraws the price line and list, and closes the popup, which restores window
     * opacity.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = userQuestionSetSGAdapter.getAllData();
        for (ShoppingGuideCaseBean bean : allData) {
            bean.defaultX = false;
        }
        ShoppingGuideCaseBean bean = allData.get(position);
        bean.defaultX = true;

        setAreaBuyInfo(bean);
        userQuestionSetSGAdapter.notifyDataSetChanged();

        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still open when the activity is destroyed, so its window does
        // not outlive the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Runs the same command as the top-bar back button. super.onBackPressed is not called, so the
     * activity closes only if that command closes it.
     */
    @Override
    public void onBackPressed() {
        //与顶栏返回按钮一致
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

}
