/*
 * Shows the purchase guide for one question set and routes the user to buy, claim a coupon, share
 * or open the set. initData reads the set number from unit.constructParam and checks
 * qualification. initView styles the screen and builds the popup case list. doBusiness starts the
 * unit data build, and onConstructUnitData fills the top bar, info tags, coupon strip, prompt,
 * intro pager and buy bar from the page JSON and the question set JSON. The buy-bar branch chosen
 * there stores the command that onClick later runs, so onClick depends on that build having run.
 * reload re-checks qualification and rebuilds from LOCAL before opening the detail screen or
 * calling passivecmd.
 */
package com.dralarel.doctor.units.user_question_set.page;

import android.app.Activity;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemClickListener so that taps in the popup case list arrive in onItemClick, which
 * changes the selected case.
 */
public class UserQuestionSetShoppingGuideActivity extends BaseActivity implements RecyclerArrayAdapter
        .OnItemClickListener {
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_arrow_t)
    ImageView ivArrowT;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_subtitlev)
    View tv_subtitlev;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.blank_line_topline)
    View blankLineTopline;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.ll_area_info)
    LinearLayout llAreaInfo;
    @BindView(R.id.blank_line)
    View blankLine;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.sl_root)
    ScrollableLayout slRoot;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.blank_line_underline)
    View blankLineUnderline;
    @BindView(R.id.tv_buy_info)
    TextView tvBuyInfo;
    @BindView(R.id.ll_area_buy_left)
    LinearLayout llAreaBuyLeft;
    @BindView(R.id.btn_buy)
    StateButton btnBuy;
    @BindView(R.id.area_buy_underline)
    View areaBuyUnderline;
    @BindView(R.id.ll_area_buy)
    LinearLayout llAreaBuy;
    @BindView(R.id.activity_question_set_shopping_guide)
    RelativeLayout activityQuestionSetShoppingGuide;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.ll_area_buy_left2)
    LinearLayout llAreaBuyLeft2;
    @BindView(R.id.tv_buy_info2)
    TextView tvBuyInfo2;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    /**
     * Created on the first data build that has intro pages, and reused after that through
     * setNewData. onPageSelected reads its fragment list.
     */
    private ShoppingGuidePagerAdapter guidePagerAdapter;
    /**
     * Created on the first data build. Later builds reuse it, and onItemClick reads its data list.
     */
    private ShoppingGuideCaseAdapter caseAdapter;
    /**
     * Lives inside popupWindow and is sized to half the screen height in initView.
     */
    private EasyRecyclerView ervCase;
    /**
     * Built in initView. onClick, onItemClick and onDestroy all use it, so they rely on initView
     * having run first.
     */
    private PopupWindow popupWindow;
    /**
     * Command type and parameter for the left top-bar button. The left button and the back key
     * both run them.
     */
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;
    /**
     * Pixel sizes from the style font sizes 22, 24 and 36. setAreaBuyInfo uses them to size the
     * parts of the price.
     */
    private int px22;
    private int px24;
    private int px36;
    /**
     * Question set number from constructParam. It keys the qualification check, the question set
     * lookup, the virtual goods check and the virtual goods submission.
     */
    private String no;
    private String back_url;
    /**
     * Set only by the buy-bar branches that assign a command. The qualified branch with virtual
     * goods leaves it as it was.
     */
    private String buy_btn_right_cmdType;
    /**
     * Filled from associated_no. When it is empty, the buy click sends null instead of the empty
     * string.
     */
    private String productNo = "";
    private String buy_btn_right_param;
    private boolean isQualified;
    /**
     * Id of the case shown in the buy bar. It is sent as "case" when an unqualified user buys a
     * product.
     */
    private String caseId = "";
    /**
     * Currency prefix placed before the price in setAreaBuyInfo.
     */
    private String area_case_currency = "";
    /**
     * True once model reports that the coupon is held. While it is true, tapping the claim label
     * does nothing.
     */
    private boolean isGetCoupon = false;

    //优惠券
    private String c_no;
    private String limit;
    private MyCouponModel model;
    private String iconCoupons;
    private String coupontext;
    private boolean isExistVirtualGoods;
    /**
     * Value of usability in the question set JSON. "free" and "identity" select their own texts
     * and commands, and any other value falls to the product branch when the user is not
     * qualified.
     */
    private String usability;

    @Override
    public void initData(Bundle bundle) {
        // Style font sizes are converted from sp to px here, once, and not on every price render.
        int fontsize22 = SkbApp.style.fontsize(22, false);
        int fontsize24 = SkbApp.style.fontsize(24, false);
        int fontsize36 = SkbApp.style.fontsize(36, false);
        px22 = DensityUtil.sp2px(UserQuestionSetShoppingGuideActivity.this, fontsize22);
        px24 = DensityUtil.sp2px(UserQuestionSetShoppingGuideActivity.this, fontsize24);
        px36 = DensityUtil.sp2px(UserQuestionSetShoppingGuideActivity.this, fontsize36);
        back_url = SkbApp.style.icon("back");
        // The set number from this JSON is used by every later lookup, so it must be read before
        // any data build.
        JSONObject constructParam = JsonUtil.toJSONObject(unit.constructParam);
        no = JsonUtil.getJsonData(constructParam, "no");//问卷no
        isQualified = CommonUtil.checkQualification("question_set", no);//判断功能是否有权限，有或无
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_shopping_guide;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first because every styled view below is a bound field.
        ButterKnife.bind(this, contentView);

        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityQuestionSetShoppingGuide.setBackgroundColor(Style.gray6);
        llAreaInfo.setBackgroundColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvTitle.setTextColor(Style.gray1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvSubtitle.setTextColor(Style.gray2);
        tvLabel1.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel1.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(22, false));
        tvLabel2.setTextColor(Style.gray2);
        tvBuyInfo2.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuyInfo2.setTextColor(Style.red1);
        blankLineTopline.setBackgroundColor(Style.gray4);

        blankLine.setBackgroundColor(Style.gray6);
        llPrompt.setBackgroundColor(Style.gray6);
        blankLineUnderline.setBackgroundColor(Style.gray4);
        areaBuyUnderline.setBackgroundColor(Style.gray4);
        llAreaBuy.setBackgroundColor(Style.white1);

        //tablayout
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);
        // The tab text colours are built from gray1 and themeA1 and applied as one state list.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        // Each time a page is selected, its fragment becomes the ScrollableLayout's current
        // container, so vertical scrolling follows the visible page. The cast needs every fragment
        // in the adapter to implement ScrollableContainer.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages exist only after guidePagerAdapter has been set on the pager, so it is not
                // null here.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) guidePagerAdapter.getmFragmentList().get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnBuy.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);

        btnBuy.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        // Glide loads the back icon, rotates it 90 degrees, tints it gray2 and shows it as the
        // arrow. Loading is asynchronous, so the arrow appears after this method returns.
        Glide.with(SkbApp.getmContext()).load(back_url).asBitmap().transform(new RotateTransformation(this, 90f)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable turn_drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable drawable = DrawableUtil.tintDrawable(turn_drawable, Style.gray2);
                ivArrowT.setImageDrawable(drawable);
            }
        });

        //popupwindow
        int ScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
        View view = View.inflate(this, R.layout.view_case_list, null);
        ervCase = (EasyRecyclerView) view.findViewById(R.id.erv_case);
        ervCase.setBackgroundColor(Style.white1);
        // The list height is half the screen height. A 1920 px screen gives a 960 px list.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, (int) (ScreenHeight * 0.5f));
        ervCase.setLayoutParams(layoutParams2);
        ervCase.setLayoutManager(new LinearLayoutManager(this));
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, DensityUtil.dp2px
                (UserQuestionSetShoppingGuideActivity.this, 0.5f), 0, 0);
        itemDecoration.setDrawHeaderFooter(true);
        ervCase.addItemDecoration(itemDecoration);

        // The popup spans the full width and wraps its height around the fixed-height list.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Integer.MIN_VALUE read as an ARGB colour is 0x80000000, which is black at half alpha.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Showing the popup in onClick dims the window to alpha 0.5. This listener sets alpha back
        // to 1.0 however the popup is closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // Keeps up to five pages alive on each side of the current page, so their fragments are
        // not rebuilt while the user swipes.
        vpContent.setOffscreenPageLimit(5);

    }

    /**
     * The views are filled in onConstructUnitData, which receives the page JSON as pbUnitData.
     */
    @Override
    public void doBusiness() {
        constructUnitData();
    }

    /**
     * Reads two sources: the page config in pbUnitData under data.pages.buy, and the question set
     * JSON read through Pdu.dp. Only the top bar comes from the config alone, and everything else
     * waits for the question set JSON to be non-null. The method can run again from reload, so
     * adapters are reused and the list header is removed before it is added again.
     */
    @Override
    public void onConstructUnitData(String pbUnitData, boolean isServer, String serverResData) {
        JSONObject jsonObject = JsonUtil.toJSONObject(pbUnitData);

        //TOPBAR
        this.topbar_btn_left_cmdType = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click" +
                ".cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.title");
        tvTopbarTitle.setText(title);


        String btn_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_left.icon");
        // Both icon names pass through iconStr, then bindImgWithColor binds them tinted gray2.
        btn_left = SkbApp.style.iconStr(btn_left);
        String btn_right = JsonUtil.getJsonData(jsonObject, "data.pages.buy.topbar.btn_right.icon");
        btn_right = SkbApp.style.iconStr(btn_right);
        CommonUtil.bindImgWithColor(btn_left, Style.gray2, ivTopbarLeft);
        CommonUtil.bindImgWithColor(btn_right, Style.gray2, ivTopbarRight);

        // For no "12" the key is "p.question_set.12".
        String question_set = Pdu.dp.get("p.question_set." + no);
        JSONObject question_set_jsonObject = JsonUtil.toJSONObject(question_set);

        if (null != question_set_jsonObject) {
            // productNo is later sent with the buy command and used to look up the identity
            // product name.
            productNo = JsonUtil.getJsonData(question_set_jsonObject, "associated_no");
            //MIDDLE
            String questiontitle = JsonUtil.getJsonData(question_set_jsonObject, "name");
            tvTitle.setText(questiontitle);
            String subtitle = JsonUtil.getJsonData(question_set_jsonObject, "subtitle");
            tvSubtitle.setText(subtitle);
            // An empty subtitle hides the text and shows tv_subtitlev in its place.
            if (subtitle.equals("")) {
                tvSubtitle.setVisibility(View.GONE);
                tv_subtitlev.setVisibility(View.VISIBLE);
            }

            //COUPON
            boolean isCoupon = question_set_jsonObject.getBooleanValue("coupon");
            if (isCoupon) {
                tvLabel1.setVisibility(View.VISIBLE);
                ivIcon1.setVisibility(View.VISIBLE);
                String label1_tagscoupon = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon" +
                        ".icon");
                label1_tagscoupon = SkbApp.style.iconStr(label1_tagscoupon);
                String label1 = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.coupon.label");
                tvLabel1.setText(label1);
                CommonUtil.bindImgWithColor(label1_tagscoupon, Style.gray2, ivIcon1);

            } else {
                tvLabel1.setVisibility(View.GONE);
                ivIcon1.setVisibility(View.GONE);
            }

            // The coupon strip is shown only when coupon_got is present. Its c_no and limit are
            // kept for submit_buy_coupon.
            JSONObject coupon_got = question_set_jsonObject.getJSONObject("coupon_got");

            if (coupon_got != null) {
                //优惠券图标文本
                coupontext = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.text");
                iconCoupons = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.coupons.icon");

                llCoupons.setVisibility(View.VISIBLE);
                iconCoupons = SkbApp.style.iconStr(iconCoupons);
                CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
                tvCouponsDesc.setText(coupon_got.getString("text"));
                tvGetCoupon.setText(coupontext);
                tvGetCoupon.setTextColor(Style.themeA1);
                // The strip gets corner radius 2 dp in themeA1, and the claim label gets 6 dp in
                // white.
                EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
                EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));


                //优惠券vouchercode
                c_no = coupon_got.getString("c_no");
                limit = coupon_got.getString("limit");

                //判断是否已领取当前优惠券
                isGetCoupon = model.checkPossessCoupon(c_no);

                if (isGetCoupon) {
                    tvGetCoupon.setText("已领取");
                } else {
                    tvGetCoupon.setText(coupontext);
                }


            } else {
                llCoupons.setVisibility(View.GONE);
            }

            //EXPRESS
            boolean isExpress = question_set_jsonObject.getBooleanValue("express");
            if (isExpress) {
                tvLabel2.setVisibility(View.VISIBLE);
                ivIcon2.setVisibility(View.VISIBLE);
                String label2_tagsexpress = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express" +
                        ".icon");
                label2_tagsexpress = SkbApp.style.iconStr(label2_tagsexpress);
                String label2 = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.tags.express.label");
                tvLabel2.setText(label2);
                CommonUtil.bindImgWithColor(label2_tagsexpress, Style.gray2, ivIcon2);
            } else {
                tvLabel2.setVisibility(View.GONE);
                ivIcon2.setVisibility(View.GONE);
            }

            // With neither tag shown, the whole tag row is hidden.
            if (!isCoupon && !isExpress) {
                llCoupon.setVisibility(View.GONE);
            }

            //PROMT
            String prompt = question_set_jsonObject.getString("prompt");
            // A non-empty prompt shows the prompt area and hides the three divider lines around
            // it.
            if (!prompt.equals("")) {
                llPrompt.setVisibility(View.VISIBLE);
                blankLineTopline.setVisibility(View.GONE);
                blankLine.setVisibility(View.GONE);
                blankLineUnderline.setVisibility(View.GONE);
                // Turns each literal backslash followed by n in the data into a real line break,
                // so "a\nb" written as text shows on two lines.
                String promt = prompt.replace("\\n", "\n");
                tvPrompt.setText(promt);
                String iconprompt = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt.icon_prompt");//提示图标
                iconprompt = SkbApp.style.iconStr(iconprompt);
                String iconpromptBg = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_info.prompt" +
                        ".icon_backgroud");
                iconpromptBg = SkbApp.style.iconStr(iconpromptBg);
                CommonUtil.bindImgWithColor(iconprompt, Style.themeA1, ivPrompt);

                // The prompt background arrives asynchronously from Glide and is set when the
                // bitmap is ready.
                Glide.with(SkbApp.getmContext()).load(iconpromptBg).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llPromptBg.setBackground(drawable);
                    }
                });
            }

            //AREA_CASE
            final String area_case_title = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.title");

            String icon_case = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.icon");
            area_case_currency = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_case.currency");
            // Only the first build creates the adapter with the case icon and currency. Later
            // builds call notifyDataSetChanged, and the existing adapter keeps its first icon and
            // currency.
            if (caseAdapter == null) {
                caseAdapter = new ShoppingGuideCaseAdapter(this, icon_case, this.area_case_currency);
                ervCase.setAdapter(caseAdapter);
            } else {
                caseAdapter.notifyDataSetChanged();
            }
            caseAdapter.setOnItemClickListener(this);

            //HEADER
            caseAdapter.removeAllHeader();
            caseAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                @Override
                public View onCreateView(ViewGroup parent) {
                    View view = View.inflate(parent.getContext(), R.layout.view_header_case, null);
                    TextView tvHeadTitle = (TextView) view.findViewById(R.id.tv_head_title);
                    tvHeadTitle.setText(area_case_title);
                    tvHeadTitle.setTextColor(Style.black1);
                    tvHeadTitle.setTextSize(SkbApp.style.fontsize(36, false));
                    return view;
                }

                @Override
                public void onBindView(View headerView) {
                    ((ViewGroup) headerView).requestDisallowInterceptTouchEvent(true);
                }
            });

            //PAGERS
            JSONArray introJsonArray = question_set_jsonObject.getJSONArray("intro");
            List<IntroBean> introBeanList = introJsonArray.toJavaList(IntroBean.class);

            // Tabs appear only with two or more intro pages. One page still fills the pager
            // without tabs.
            if (introBeanList.size() <= 1) {
                stlLabel.setVisibility(View.GONE);
            } else {
                stlLabel.setVisibility(View.VISIBLE);
            }
            if (introBeanList.size() > 0) {
                if (guidePagerAdapter == null) {
                    guidePagerAdapter = new ShoppingGuidePagerAdapter(getSupportFragmentManager(), introBeanList);
                    vpContent.setAdapter(guidePagerAdapter);
                } else {
                    guidePagerAdapter.setNewData(introBeanList);
                }
                stlLabel.setViewPager(vpContent);
                // onPageSelected does not fire for the page shown first, so the first fragment is
                // set as the scroll container here.
                slRoot.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer)
                        guidePagerAdapter.getmFragmentList().get(0));
            } else {
                // With no intro pages there is no scroll container, and the root layout is told
                // not to intercept touch events.
                slRoot.requestScrollableLayoutDisallowInterceptTouchEvent(true);
            }


            //AREA_BUY
            JSONObject question_setJsonObject = JsonUtil.toJSONObject(question_set);
            usability = JsonUtil.getJsonData(question_setJsonObject, "usability");
            // area_buy_text_left holds area_buy.btn_right, which carries the button entries
            // can_use, has_buy, identity and product. area_buy_can_use holds area_buy.text_left,
            // which carries the texts can_use.text1 to text3.
            String area_buy_text_left = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.btn_right");
            String area_buy_can_use = JsonUtil.getJsonData(jsonObject, "data.pages.buy.area_buy.text_left");

            JSONObject area_buy_text_leftJsonObject = JsonUtil.toJSONObject(area_buy_text_left);
            JSONObject area_buy_can_useJsonObject = JsonUtil.toJSONObject(area_buy_can_use);
            String can_use_text1 = JsonUtil.getJsonData(area_buy_can_useJsonObject, "can_use.text1");
            String can_use_text2 = JsonUtil.getJsonData(area_buy_can_useJsonObject, "can_use.text2");
            String can_use_text3 = JsonUtil.getJsonData(area_buy_can_useJsonObject, "can_use.text3");

            // Four outcomes: qualified with virtual goods, qualified without them, not qualified
            // with usability "identity", and every other case. Only the last shows the case picker
            // area and fills the case list.
            if (isQualified) {
                //针对虚拟物品，判断是否存在用户虚拟物品
                isExistVirtualGoods = CommonUtil.checkVirtualGoods("question_set", no);
                if (isExistVirtualGoods) {
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // With virtual goods held, a free set shows no text in the second info area.
                    // Every other usability shows text3.
                    if (!"free".equals(usability)) {
                        setAreaBuyInfo2(can_use_text3);
                    }

                    // This branch sets only the has_buy label. onClick opens the detail screen for
                    // it and does not use the buy command.
                    String hasBuy_label = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "has_buy.label");
                    btnBuy.setText(hasBuy_label);
                } else {
                    //供所有拥有权限用户看（所有用户）
                    llAreaBuyLeft.setVisibility(View.INVISIBLE);
                    llAreaBuyLeft2.setVisibility(View.VISIBLE);
                    // Only "free" and "identity" set a text. Any other usability leaves the second
                    // info area as it was.
                    switch (usability) {
                        case "free":
                            setAreaBuyInfo2(can_use_text1);
                            break;
                        case "identity":
                            // For productNo "7" the key is "p.identity.7.name", and text2 is
                            // appended to that name.
                            String productName = Pdu.dp.get("p.identity." + productNo + ".name");
                            setAreaBuyInfo2(productName + can_use_text2);
                            break;
                    }
                    buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "can_use.cmd_click" +
                            ".cmdType");
                    buy_btn_right_param = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "can_use.cmd_click.param");

                    String canuse_label = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "can_use.label");
                    btnBuy.setText(canuse_label);
                }

            }else if("identity".equals(usability)){
                //无权限且usability=identity时显示
                llAreaBuyLeft.setVisibility(View.INVISIBLE);
                llAreaBuyLeft2.setVisibility(View.VISIBLE);

                String productName = Pdu.dp.get("p.identity." + productNo + ".name");
                setAreaBuyInfo2(productName + can_use_text2);

                buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "identity.cmd_click" +
                        ".cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "identity.cmd_click.param");

                String identity_label = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "identity.label");
                btnBuy.setText(identity_label);
            }else{
                llAreaBuyLeft.setVisibility(View.VISIBLE);
                llAreaBuyLeft2.setVisibility(View.INVISIBLE);
                //从问卷数据中取出case_list
                String caseList = JsonUtil.getJsonData(question_setJsonObject, "case_list");
                // The case list replaces the adapter's data. setAreaBuyInfo runs for each bean
                // marked defaultX, so with several marked beans the last one sets the buy bar and
                // caseId, and with none both stay as they were.
                if (!TextUtils.isEmpty(caseList)) {
                    JSONArray jsonArray = JsonUtil.toJSONArray(caseList);
                    List<ShoppingGuideCaseBean> beans = jsonArray.toJavaList(ShoppingGuideCaseBean.class);
                    caseAdapter.clear();
                    caseAdapter.addAll(beans);
                    for (ShoppingGuideCaseBean bean : beans) {
                        if (bean.defaultX) {
                            setAreaBuyInfo(bean);
                        }
                    }
                }
                //原价购买
                buy_btn_right_cmdType = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "product.cmd_click.cmdType");
                buy_btn_right_param = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "product.cmd_click.param");

                String product_label = JsonUtil.getJsonData(area_buy_text_leftJsonObject, "product.label");
                btnBuy.setText(product_label);
            }

        }

    }

    /**
     * Builds the price text and stores the case id for the buy click. The currency is 24 px red,
     * the integer part 36 px red, and each further part gets a 24 px "." and then 22 px digits.
     * Two spaces and the short name follow in 24 px gray2. Amount "99.50" becomes currency, a
     * large "99", a ".", and a small "50". Amount "99" gives only the large part.
     */
    private void setAreaBuyInfo(ShoppingGuideCaseBean bean) {
        caseId = bean.id;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        int start = sp.length();
        sp.append(area_case_currency);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text appended after it.
        sp.setSpan(new AbsoluteSizeSpan(px24), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Style.red1), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String amount = bean.amount;
        // The dot is escaped because split takes a regular expression, in which a bare "." matches
        // any character.
        String[] amounts = amount.split("\\.");
        for (int i = 0; i < amounts.length; i++) {
            start = sp.length();
            if (i == 0) {
                sp.append(amounts[i]);
                sp.setSpan(new AbsoluteSizeSpan(px36), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Style.red1), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sp.append(".");
                sp.setSpan(new AbsoluteSizeSpan(px24), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Style.red1), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = sp.length();
                sp.append(amounts[i]);
                sp.setSpan(new AbsoluteSizeSpan(px22), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new ForegroundColorSpan(Style.red1), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        start = sp.length();
        sp.append("  " + bean.shortname);
        sp.setSpan(new AbsoluteSizeSpan(px24), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Style.gray2), start, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyInfo.setText(sp);
    }

    /**
     * Qualification is checked again, and the screen is rebuilt from LOCAL before choosing what
     * comes next. A qualified user whose usability is not "identity" gets the detail screen with
     * request code 1. Everyone else gets passivecmd.
     */
    @Override
    public void reload(String result) {
        isQualified = CommonUtil.checkQualification("question_set", no);//判断功能是否有权限，有或无
        constructUnitData(LOCAL);

        if (isQualified) {
            if(!"identity".equals(usability)){
                Intent intent = new Intent(UserQuestionSetShoppingGuideActivity.this, UserQuestionSetDetailActivity.class);
                intent.putExtra("unit", unit);
                JSONObject jb = JsonUtil.toJSONObject(unit.constructParam);
                jb.put("type", isQualified);
                startActivityForResult(intent, 1);
            }else{
                passivecmd();
            }
        }else{
            passivecmd();
        }
    }

    /**
     * The left button runs the stored top-bar command. The case area toggles the popup. The buy
     * button chooses by qualification. The claim label claims once. The right button shares.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.btn_buy, R.id.tv_get_coupon, R.id.ll_topbar_right,
            R.id.ll_area_buy_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_buy_left:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The window is dimmed to alpha 0.5 while the popup shows. The dismiss
                    // listener set in initView sets it back.
                    popupWindow.showAtLocation(this.activityQuestionSetShoppingGuide, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getWindow().setAttributes(params);
                }
                break;
            case R.id.btn_buy:
                // For an unqualified user, the buy parameter is parsed and its
                // options.constructParam is filled before running. "identity" sends productNo as
                // "no", and other values send "product" and the chosen "case". An empty productNo
                // is put as null, which fastjson's default serialization leaves out.
                if (!isQualified) {
                    JSONObject jsonObject = JsonUtil.toJSONObject(buy_btn_right_param);
                    if (jsonObject != null) {
                        JSONObject constructParam = jsonObject.getJSONObject("options").getJSONObject
                                ("constructParam");
                        if ("identity".equals(usability)) {
                            constructParam.put("no", TextUtils.isEmpty(productNo) ? null : productNo);
                        } else {
                            constructParam.put("product", TextUtils.isEmpty(productNo) ? null : productNo);
                            constructParam.put("case", caseId);
                        }
                        String toJSONString = jsonObject.toJSONString();
                        Pdu.cmd.run(this, buy_btn_right_cmdType, toJSONString);
                    }
                } else {
                    // A qualified user with virtual goods opens the detail screen with request
                    // code 1. Without goods, the can_use command stored by the data build runs.
                    if (isExistVirtualGoods) {
                        Intent intent = new Intent(UserQuestionSetShoppingGuideActivity.this, UserQuestionSetDetailActivity.class);
                        intent.putExtra("unit", unit);
                        JSONObject jb = JsonUtil.toJSONObject(unit.constructParam);
                        jb.put("type", isQualified);
                        startActivityForResult(intent, 1);
                    } else {
                        Pdu.cmd.run(this, buy_btn_right_cmdType, buy_btn_right_param);
                    }

                }
                break;
            case R.id.tv_get_coupon:
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:

                // Sharing needs the share config. When it is missing, the tap does nothing.
                JSONObject jsonObject = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (jsonObject != null) {
                    String title = jsonObject.getString("title");
                    // "[title]" in the configured title becomes the current set title, so "Try
                    // [title]" becomes "Try " followed by the shown name.
                    title = title.replace("[title]", tvTitle.getText().toString());
                    JSONObject o1 = JsonUtil.toJSONObject(unit.constructParam);
                    // Reads the set number again from constructParam. This local variable shadows
                    // the field.
                    String no = JsonUtil.getJsonData(o1, "no");
                    String cmdType = "openWidget";

                    JSONObject jb2 = new JSONObject();
                    jb2.put("title", title);
                    jb2.put("description", jsonObject.getString("content"));
                    jb2.put("thumbUrl", jsonObject.getString("img"));
                    jb2.put("shareUrl", CommonUtil.spellShareUrl(this, jsonObject.getString("url"), no));

                    // Runs openWidget with widget "share_page", and the title, description,
                    // thumbnail and share URL go in options.
                    JSONObject jb = new JSONObject();
                    jb.put("widget", "share_page");
                    jb.put("options", jb2);

                    Pdu.cmd.run(this, cmdType, jb.toJSONString());
                }
                break;
        }
    }

    /**
     * Sends constructParam plus the coupon code and limit to the unit's submit_buy_coupon API
     * while the loading indicator runs. Both callbacks stop the indicator. After a success,
     * possession is checked again, and the label changes only when the model confirms the coupon.
     * Any message in rt.d is shown whether or not the request succeeded.
     */
    private void submit_buy_coupon() {
        this.loading.start();

        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", c_no);
        json.put("limit", limit);

        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                UserQuestionSetShoppingGuideActivity.this.loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    // A response that is not JSON shows the fixed busy message.
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean s = rt.getBoolean("s");
                        if (s) {
                            //1、领取成功后重新判断是否已持有该优惠券
                            isGetCoupon = model.checkPossessCoupon(c_no);
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }

                        //2、d是msg
                        JSONObject dJson = rt.getJSONObject("d");
                        if (null != dJson) {
                            String msg = dJson.getString("msg");
                            Alert.open(msg);
                        }
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                UserQuestionSetShoppingGuideActivity.this.loading.finish();
                // A failed request shows the fixed network error message and leaves isGetCoupon
                // unchanged.
                Alert.open("网络错误");
            }
        }, this);
        api.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a showing popup here keeps its window from outliving the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Keeps a single selection: every case is cleared, the tapped one is marked defaultX, the buy
     * bar and caseId are updated, the list redraws, and the popup closes.
     */
    @Override
    public void onItemClick(int position) {
        List<ShoppingGuideCaseBean> allData = caseAdapter.getAllData();
        for (ShoppingGuideCaseBean allDatum : allData) {
            allDatum.defaultX = false;
        }
        ShoppingGuideCaseBean resultBean = allData.get(position);
        resultBean.defaultX = true;
        setAreaBuyInfo(resultBean);
        caseAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    /**
     * Sets the text of the second info area, which the qualified and identity branches show in
     * place of the case picker.
     */
    public void setAreaBuyInfo2(String text) {
        tvBuyInfo2.setText(text);
    }

    /**
     * Sends {"no": set number} to the submit_user_virtual_goods API for the given activity, which
     * must be this class or the cast fails. On success the screen is rebuilt from LOCAL and
     * passivecmd runs. On failure any rt.d.msg is shown. A missing rt ends the callback silently
     * after the loading indicator stops.
     */
    public void submit_user_virtual_goods(final Activity activity) {
        final UserQuestionSetShoppingGuideActivity shoppingGuideActivity = (UserQuestionSetShoppingGuideActivity) activity;
        Map<String, Object> params = new HashMap<>();
        params.put("no", shoppingGuideActivity.no);
        String param = new JSONObject(params).toJSONString();

        Api api = new Api(shoppingGuideActivity.unit.unitKey, "submit_user_virtual_goods", param, new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                shoppingGuideActivity.loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject rt = jsonObject.getJSONObject("rt");
                if (rt == null) {
                    return;
                }
                // getBooleanValue treats a missing "s" as false, so that case takes the failure
                // path.
                boolean s = rt.getBooleanValue("s");

                if (s) {
                    shoppingGuideActivity.constructUnitData(LOCAL);
                    shoppingGuideActivity.passivecmd();
                } else {
                    JSONObject dJson = rt.getJSONObject("d");
                    if (null != dJson) {
                        String msg = dJson.getString("msg");
                        Alert.open(msg);
                    }
                }
            }

            @Override
            public void onError(String failed_result) {
                shoppingGuideActivity.loading.finish();
                Alert.open("网络错误");
            }
        }, this);

        // The indicator starts just before the request is sent. Each callback stops it.
        shoppingGuideActivity.loading.start();
        api.request();
    }

    @Override
    public void onBackPressed() {
        // The back key runs the left top-bar command in place of the default back handling, since
        // super is not called.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }
}
