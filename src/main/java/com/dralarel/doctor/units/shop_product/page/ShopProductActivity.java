/*
 * Shows one store product taken from the shared data store and lets the user add it to the cart,
 * buy it, share it, claim its coupon and open related products. initData finds the product by the
 * "no" value of the unit's construct parameters under p.store.products, and doBusiness closes the
 * screen when none is found or otherwise asks for unit data. The unit data JSON arrives in
 * onConstructUnitData, where getUnitData copies labels, icons and command types into fields before
 * bindData and initViewPager read them, so that order must hold. Clicks run Pdu.cmd commands built
 * from those fields, and the cart badge and add-to-cart button are kept in step with the counts
 * ShoppingcartUtil returns.
 */
package com.dralarel.doctor.units.shop_product.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.CartBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.utils.URLActionWebView;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.coupon_my.model.MyCouponModel;
import com.dralarel.doctor.units.shop_product.adapter.ComboListAdapter;
import com.dralarel.doctor.units.shop_product.adapter.MyViewPagerAdapter;
import com.dralarel.doctor.units.shop_productlist.adapter.ProductListAdapter;
import com.dralarel.doctor.units.shop_productlist.model.ProductListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.EasyShapeUtils;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ShoppingcartUtil;
import com.dralarel.doctor.widgets.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Product page activity; its view fields are filled by ButterKnife from the ids in the
 * annotations, so they can only be used after a bind call.
 */
public class ShopProductActivity extends BaseActivity {

    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.webView)
    URLActionWebView webView;

    /**
     * Font sizes returned by SkbApp.style.fontsize for 32, 30, 24 and 22; initView sets them
     * before it calls init(), which applies them to the text views.
     */
    private int sp32, sp30, sp24, sp22;
    /**
     * The product shown; it stays null when the "no" key has no entry in p.store.products, and
     * doBusiness then closes the screen.
     */
    private ProductListBean bean;
    private String btnLeftCmdType;
    private String iconBack;
    private String iconCart;
    private String iconNoImg;
    private String iconCoupon;
    private String coupon;
    /**
     * Placeholder drawable decoded from a loaded bitmap; both the banner load and the related-list
     * load assign it, so it holds whichever bitmap finished last.
     */
    private Drawable NoImgDrawable;
    private String add_shoppingcart;
    private String added_shoppingcart;
    private String referral_teacher_text;
    private String add_label;
    private String added_label;
    private String currency, combo, comboHeji, comboTocan, area_introduce;
    /**
     * Every product from the store, appended by initProductRelevant; the shown product is included
     * and only filtered out when building the result list.
     */
    private List<ProductListBean> list_products;
    /**
     * The related products picked from list_products, capped by maxList; the related list adapter
     * and its click listeners index into it by position.
     */
    private List<ProductListBean> list_products_result;
    private ProductListAdapter listAdapter;
    /**
     * Cap on the number of related products, kept as text and parsed with Integer.parseInt on each
     * pass of the filter loop.
     */
    private String maxList;
    private String btnRightCmdType;
    private String btnRightParam;
    private String iconListNoimg;
    private String productUniteKey;
    private String productCmdType;
    private String buy_label;
    private String buyCmdType;
    private String unitKey;
    private String action;
    /**
     * Click options sent with the buy command; getUnitData appends this product, with count 1, to
     * its constructParam.products array.
     */
    private JSONObject options;
    private String iconPrompt;
    private String iconCoupons;
    private String coupontext;
    private String iconPromptBg;
    private String iconMarkLeft;
    private String iconMarkRight;
    private String iconReferralTeacher;
    private JSONObject pJsonObject;
    private JSONObject productObj;
    private JSONObject teacherObj;
    private String teacherIv;
    private String teacherTitle;
    private String teacherName;
    private MyCouponModel model;
    /**
     * True once model.checkPossessCoupon reports the coupon as held; while true, taps on the claim
     * button do nothing.
     */
    private boolean isGetCoupon = false;
    /**
     * Product number read from the unit's constructParam; it is the key into p.store.products and
     * is also passed when building the share link.
     */
    private String no;
    /**
     * Labels of the add-to-cart button; joinCart compares the button text with join_add to decide
     * whether a tap adds, so the two labels must differ for the button to stop adding.
     */
    private String join_add;
    private String join_added;

    @Override
    public void initData(Bundle savedInstanceState) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        // productObj maps product numbers to product objects; the entry for this screen's number
        // is converted into the bean.
        productObj = Pdu.dp.getJsonObject("p.store.products");
        Pdu.dp.get("p.store.products");
        if (productObj.getJSONObject(no) != null) {
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // The teacher table is fetched only for products that name a referral teacher; leaving
            // teacherObj null hides the teacher section in bindData and skips the teacher lookup
            // in getUnitData.
            if (!bean.getReferral_teacher().equals("")) {
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }
        // Used to check whether the user already holds the product's coupon, both when binding and
        // after a claim.
        model = new MyCouponModel();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        // Sizes are computed here because init(), called at the end of this method, reads them.
        sp32 = SkbApp.style.fontsize(32, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp24 = SkbApp.style.fontsize(24, false);
        sp22 = SkbApp.style.fontsize(22, false);
        // The lists are created before any unit data arrives so initProductRelevant can append to
        // them.
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        init();
    }

    @Override
    public void doBusiness() {
        // bean is only set in initData and nothing can render without it, so a short toast is
        // shown and the activity finishes instead of requesting unit data.
        if (bean == null) {
            Toast.makeText(this,"该商品不存在",Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            constructUnitData();
        }
    }

    @Override
    public void onConstructUnitData(String retData, boolean dbCache, String unitCache) {
        // getUnitData has to run first, since bindData and initViewPager read the labels, icons
        // and command types it stores in fields.
        JSONObject unitObj = JsonUtil.toJSONObject(retData);
        getUnitData(unitObj);
        bindData();
        initViewPager();
    }

    private void initViewPager() {
        // The placeholder bitmap is loaded first and the pager adapter is only created when it is
        // ready, so the banner stays empty until then.
        String noImgUrl = SkbApp.style.iconStr(iconNoImg);
        Glide.with(this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                PagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                ivPhoto.setAdapter(adapter);
            }
        });
        // The counter is set right away, without waiting for the adapter; with 3 pictures it reads
        // "1/3".
        tvIndex.setText("1/" + bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting index 2 of 3 pictures shows "3/3".
                tvIndex.setText((position + 1) + "/" + bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void reload(String sessionData) {
        // Refreshes the badge from the cart total; when the cart is empty, or holds none of this
        // product, the button is reset to the add label so joinCart will add again, while a
        // nonzero count for this product leaves the button as it is.
        int sum = ShoppingcartUtil.getInstance().gettotalcount(); //得到购物车数量
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * One handler serves all six click targets and dispatches on the view id.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_join_cart, R.id.tv_get_coupon, R.id.tv_buy, R.id.ll_topbar_right, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // The back arrow runs the left top-bar command with no parameter, the same as
                // onBackPressed.
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.tv_buy:
                // The buy command carries options whose products array already holds this product,
                // appended in getUnitData.
                String param = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, param);
                break;
            case R.id.ll_share:
                // Sharing happens only when a share_product config exists; "[title]" in its title
                // is replaced by the displayed product name, so "[title] now" for product "A"
                // becomes "A now".
                JSONObject share_product = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (share_product != null) {
                    String title = share_product.getString("title");
                    title = title.replace("[title]", tvGoodsName.getText().toString());
                    String cmdType = "openWidget";
                    JSONObject js2 = new JSONObject();
                    js2.put("title", title);
                    js2.put("description", share_product.getString("content"));
                    js2.put("thumbUrl", share_product.getString("img"));
                    // The share link is built from the configured url and this product's number.
                    js2.put("shareUrl", CommonUtil.spellShareUrl(this, share_product.getString("url"), no));
                    JSONObject js = new JSONObject();
                    js.put("widget", "share_page");
                    js.put("options", js2);
                    // Opens the share_page widget through the openWidget command, passing the
                    // options as JSON text.
                    Pdu.cmd.run(this, cmdType, js.toJSONString());
                }
                break;
            case R.id.tv_join_cart:
                joinCart();
                break;
            case R.id.tv_get_coupon:
                // A claim request is sent only while the coupon is not known to be held.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;
        }
    }

    /**
     * Runs the left top-bar command of the given activity; the argument must be a
     * ShopProductActivity, since it is cast to read btnLeftCmdType, and any other type throws
     * ClassCastException.
     */
    public void payment_success(Activity activity) {
        ShopProductActivity shopProductActivity = (ShopProductActivity) activity;
        Pdu.cmd.run(activity, shopProductActivity.btnLeftCmdType, null);
    }

    private void submit_buy_coupon() {
        // The loading indicator starts before the request and is finished in both the success and
        // error callbacks.
        loading.start();
        // Request parameters are the unit's constructParam plus the coupon code and limit taken
        // from bean.coupon_got.
        JSONObject json = JsonUtil.toJSONObject(unit.constructParam);
        json.put("code", bean.coupon_got.getC_no());
        json.put("limit", bean.coupon_got.getLimit());
        String param = json.toJSONString();
        Api api = new Api(unit.unitKey, "submit_buy_coupon", param, new ApiCallBack() {
            @Override
            public void onResponse(String data, boolean isJsonError) {
                loading.finish();
                JSONObject jsonObject = JsonUtil.toJSONObject(data);

                // A reply that does not parse as JSON gives a generic busy alert and changes
                // nothing else.
                if (jsonObject == null) {
                    Alert.open("服务器忙");
                } else {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    if (rt != null) {
                        boolean ss = rt.getBoolean("s");
                        // On success the possession check is run again instead of trusting the
                        // reply; only when it now reports the coupon held does the button change
                        // to the claimed label and further taps stop.
                        if (ss) {
                            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                            if (isGetCoupon) {
                                tvGetCoupon.setText("已领取");
                            }
                        }
                        // The server's d.msg is shown whether the s flag was true or false.
                        JSONObject dJson = rt.getJSONObject("d");
                        if (dJson != null) {
                            Alert.open(dJson.getString("msg"));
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
        // Sends the request; the result is handled in the callbacks above.
        api.request();
    }

    private void joinCart() {

        // The button text doubles as its state: only the add label triggers an add, so a second
        // tap after the label has changed does nothing.
        if (tvJoinCart.getText().toString().equals(join_add)) {
            //进货车数量发生改变
            int num = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE) {
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(num));
            //动画效果
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(anim);
            Alert.open(add_label);

            // Switching to join_added keeps later taps from adding until reload or bindData puts
            // the add label back.
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }


    private void bindData() {

        // Icon names from the unit data are turned into URLs with SkbApp.style.iconStr and then
        // bound with a tint color.
        String iconBackUrl = SkbApp.style.iconStr(iconBack);    //得到图片链接
        CommonUtil.bindImgWithColor(iconBackUrl, Style.gray2, ivTopbarLeft);

        String iconCartUrl = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(iconCartUrl, Style.gray2, ivTopbarRight);


        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());
        tvBuy.setText(buy_label);
        tvIntro.setText(bean.getSummary());
        tvPrice.setText(currency + bean.getAmount());
        // The original price is shown only when present; init() gives its text view the
        // strike-through flag.
        if (bean.getAmount_original() != null) {
            tvOldPrice.setText(currency + bean.getAmount_original());
        }

        String iconCouponUrl = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is shown only when the product's coupon flag is the string "1".
        if (bean.getCoupon().equals("1")) {
            CommonUtil.bindImgWithColor(iconCouponUrl, Style.themeA1, ivCoupon);
            tvCoupon.setText(coupon);
        }

        //领取优惠券
        if (bean.coupon_got != null) {

            llCoupons.setVisibility(View.VISIBLE);
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons, Style.white1, ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());
            tvGetCoupon.setTextColor(Style.themeA1);
            EasyShapeUtils.setShapeCorner_Color(llCoupons, Style.themeA1, DensityUtil.dp2px(this, 2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon, Style.white1, DensityUtil.dp2px(this, 6));

            // Whether the coupon is already held picks the button label; isGetCoupon set here also
            // blocks later claim taps.
            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());

            if (isGetCoupon) {
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }

        } else {
            llCoupons.setVisibility(View.GONE);
        }

        //温馨提示
        if (bean.prompt != null && !bean.prompt.equals("")) {

            llPrompt.setVisibility(View.VISIBLE);

            tvPrompt.setText(bean.prompt);

            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1, ivPrompt);

            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            Glide.with(SkbApp.getmContext()).load(iconPromptBg).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    llPromptBg.setBackground(drawable);
                }
            });
        }

        //讲师推荐
        if (teacherObj != null) {
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);
            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);

            Glide.with(this).load(teacherIv)
                    .error(NoImgDrawable)
                    .into(ivCommend);

            String iconMarkLeftUrl = SkbApp.style.iconStr(iconMarkLeft);
            CommonUtil.bindImgWithColor(iconMarkLeftUrl, Style.gray4, ivMarkLeft);
            String iconMarkRightUrl = SkbApp.style.iconStr(iconMarkRight);
            CommonUtil.bindImgWithColor(iconMarkRightUrl, Style.gray4, ivMarkRight);
            String iconReferralTeacherUrl = SkbApp.style.iconStr(iconReferralTeacher);
            CommonUtil.bindImgWithColor(iconReferralTeacherUrl, Style.themeA1, ivTuijian);

            tvTeacherCommend.setText(bean.getReferral_content());
        }

        //套餐推荐
        if (bean.getPackage_content().size() > 0) {
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());


            //合计
            float old_price = 0;
            for (int i = 0; i < bean.getPackage_content().size(); i++) {
                old_price = old_price + Float.parseFloat(bean.getPackage_content().get(i).getAmount());
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(old_price);
            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency + p);
            tvComboPrice.setText(comboTocan + "：" + currency + bean.getAmount());

        }

        //课程介绍
        tvIntroduction.setText(area_introduce);
        // The intro web view shows either inline HTML, loaded as utf-8 with a null base URL, or a
        // URL; any other model leaves it blank.
        if (bean.getIntro().getWv().getModel().equals("html")) {
            webView.loadDataWithBaseURL(null, bean.getIntro().getWv().getHtml(), "text/html", "utf-8", null);

        } else if (bean.getIntro().getWv().getModel().equals("url")) {
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }

        //看了还看
        tvGoodsRecommend.setText(referral_teacher_text);
        // Builds the related list; it reads the add and added icons, currency and maxList, all set
        // by getUnitData.
        initProductRelevant();

        // The button follows the cart: a product already in it shows the added label, so joinCart
        // will not add it again.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0) {
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        } else {
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }
    }


    private void initProductRelevant() {

        // The icon names are replaced by their resolved URLs in the same fields, and each product
        // below carries those URLs.
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);

        //得到全部商品列表数据
        String products = JsonUtil.getJsonData(pJsonObject, "store.products");
        try {
            org.json.JSONObject productsObJ = new org.json.JSONObject(products);
            Iterator<String> sIterator = productsObJ.keys();
            while (sIterator.hasNext()) {
                // 获得key
                String key = sIterator.next();
                // 根据key获得Value
                String value = productsObJ.getString(key);

                ProductListBean product = JsonUtil.toJSONObject(value, ProductListBean.class);

                product.add_shoppingcart = add_shoppingcart;
                product.added_shoppingcart = added_shoppingcart;
                product.currency = currency;

                // Every product is gathered here, the one shown included; the filtering happens in
                // the next loop.
                list_products.add(product);
            }
            list_products_result.clear();

            // A product counts as related when its name or its keywords contain this product's
            // keywords and its name differs from this product's; with keywords "math", "math B"
            // matches by name and a product with keywords "math exam" matches by keywords. The
            // order follows the key iterator.
            for (int i = 0; i < list_products.size(); i++) {
                if (list_products.get(i).getName().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));//排除自己
                    }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords())) {
                    if (!list_products.get(i).getName().equals(bean.getName())) {
                        list_products_result.add(list_products.get(i));//排除自己
                    }
                }

                // The loop stops as soon as the result count equals maxList; with a max of "4" it
                // stops after the fourth match.
                if (list_products_result.size() == Integer.parseInt(maxList)) {
                    break;
                }
            }

            // The section shows only when there is at least one match, and its adapter is only
            // created after the placeholder bitmap has loaded.
            if (list_products_result.size() > 0) {
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));
                String noImgUrl = SkbApp.style.iconStr(iconListNoimg);
                Glide.with(this).load(noImgUrl).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                        rvCommend.setAdapter(listAdapter);
                        listAdapter.addAll(list_products_result);

                        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // A tapped row runs the product command with constructParam.no set
                                // to that row's product number and an empty action.
                                JSONObject options = genParam(list_products_result.get(pos).getNo());
                                String param = CommonUtil.genClickEventJson(productUniteKey, options, "");
                                Pdu.cmd.run(ShopProductActivity.this, productCmdType, param);

                            }
                        });

                        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                            @Override
                            public void onItemCart(View view, int position, boolean checked) {
                                //点击购物车触发

                                if (checked) {
                                    //进货车数量发生改变
                                    int num = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                    if (tvCarNum.getVisibility() == View.GONE) {
                                        tvCarNum.setVisibility(View.VISIBLE);
                                    }
                                    tvCarNum.setText(String.valueOf(num));
                                    //动画效果
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);
                                    Alert.open(add_label);
                                } else {
                                    int num = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                    if (num == 0) {
                                        tvCarNum.setVisibility(View.GONE);
                                    } else {
                                        tvCarNum.setText(String.valueOf(num));
                                    }
                                    //动画效果
                                    Animation anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                    tvCarNum.startAnimation(anim);

                                    Alert.open(added_label);
                                }
                            }
                        });
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void getUnitData(JSONObject unitObj) {
        // Each value is read by a dotted path into the unit JSON and kept as text in a field.
        btnLeftCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(unitObj, "data.topbar.btn_left.icon");

        btnRightCmdType = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.cmd_click.param");

        iconCart = JsonUtil.getJsonData(unitObj, "data.topbar.btn_right.icon");

        iconNoImg = JsonUtil.getJsonData(unitObj, "data.area_img.noimg");

        iconListNoimg = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.noimg");
        productCmdType = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.cmd_product_click.param.unitKey");

        currency = JsonUtil.getJsonData(unitObj, "data.area_info.currency");

        iconPrompt = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_prompt");
        iconPromptBg = JsonUtil.getJsonData(unitObj, "data.area_info.prompt.icon_backgroud");

        iconCoupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.icon");
        coupon = JsonUtil.getJsonData(unitObj, "data.area_info.tags.coupon.label");

        iconCoupons = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.icon");

        coupontext = JsonUtil.getJsonData(unitObj, "data.area_info.coupons.text");

        // The share icon is bound here directly rather than in bindData.
        String shareIcon = JsonUtil.getJsonData(unitObj, "data.area_info.btn_share.icon");

        shareIcon = SkbApp.style.iconStr(shareIcon);
        CommonUtil.bindImgWithColor(shareIcon, Style.gray2, ivShare);

        combo = JsonUtil.getJsonData(unitObj, "data.area_products.label");
        comboHeji = JsonUtil.getJsonData(unitObj, "data.area_products.text1");
        comboTocan = JsonUtil.getJsonData(unitObj, "data.area_products.text2");

        area_introduce = JsonUtil.getJsonData(unitObj, "data.area_introduce.label");
        maxList = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.max");
        referral_teacher_text = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.label");
        add_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.icon_added");
        // add_label and added_label are the alert texts shown after an add and after a removal
        // from the cart.
        add_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(unitObj, "data.area_related_recommendation.btn.text_delete");

        iconMarkLeft = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_left");
        iconMarkRight = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_mark_right");
        iconReferralTeacher = JsonUtil.getJsonData(unitObj, "data.area_referral_teacher.icon_referral_teacher");


        // The teacher entry is looked up by the bean's referral teacher key; teacherObj is only
        // non-null when that key was non-empty in initData.
        if (teacherObj != null) {
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }

        join_add = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_left.label_added");
        buy_label = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options.constructParam.action");
        // options is parsed from its own text so it can be changed; when present it must hold a
        // constructParam object with a products array.
        String op = JsonUtil.getJsonData(unitObj, "data.area_btn.btn_right.cmd_click.param.options");
        options = JsonUtil.toJSONObject(op);
        if (options != null) {
            //构造JSONObject
            JSONArray optinsArr = options.getJSONObject("constructParam").getJSONArray("products");
            // A CartBean with count 1 for this product is appended, and the same options object is
            // then sent on every buy tap.
            CartBean cart = new CartBean();
            cart.count = 1;
            cart.no = bean.getNo();
            optinsArr.add(cart);
            options.getJSONObject("constructParam").put("products", optinsArr);

        }
    }

    private void init() {

        // Applies fixed colors and text sizes; it needs the sizes that initView sets before
        // calling it.
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);

        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);

        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        // The strike-through flag is added to the flags already set on the paint, so the others
        // are kept.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);


        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);

        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);

        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);


        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);

        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(tvComboOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tvComboPrice.setTextColor(Style.themeA1);


        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);

        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);

        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);

        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);

        // The badge starts from the cart total and is hidden when the cart is empty.
        int sum = ShoppingcartUtil.getInstance().gettotalcount(); //得到购物车数量
        if (sum != 0) {
            tvCarNum.setText(String.valueOf(sum));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views against the activity itself after the base onCreate; initView binds
        // again against its content view.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    /**
     * Builds {"constructParam":{"no":<no>}} as the options of the product-click command.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("constructParam", new JSONObject(map));

        return jsonObject;
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
