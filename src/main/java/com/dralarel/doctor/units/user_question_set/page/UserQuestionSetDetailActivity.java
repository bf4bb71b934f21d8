/*
 * Builds a question set's detail screen from two JSON sources: the page configuration in
 * curUnitData and the set's own record under p.question_set.<no>. These fill a colored header,
 * three progress labels, a notice panel, a discussion-group button and a tabbed pager of exercise
 * lists. Scrolling fades a top bar from transparent to white over the measured header height.
 * Tapping an exercise stores its id and opens a bottom popup, whose options run the configured
 * exercise command or confirm a reset_data API call. initView must run before onConstructUnitData,
 * which fills the popOptionsAdapter and tvPopTitle that initView creates.
 */
package com.dralarel.doctor.units.user_question_set.page;

import android.animation.ArgbEvaluator;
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
import android.view.ViewTreeObserver;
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
import com.jaeger.library.StatusBarUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.DividerDecoration;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PopOptionsBtnBean;
import com.dralarel.doctor.model.QVArrangeBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.pdu.widget.Confirm;
import com.dralarel.doctor.ui.adapter.PopOptionsAdapter;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_course.model.CourseAreaBean;
import com.dralarel.doctor.units.user_question_set.adapter.QuestionSGPagerAdapter;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;
import com.dralarel.doctor.widgets.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Acts as the listener for three things at once: scroll changes of the ObservableScrollView, item
 * clicks in the popup's option list, and exercise clicks coming from the list fragment.
 */
public class UserQuestionSetDetailActivity extends BaseActivity implements ObservableScrollView.ScrollViewListener, RecyclerArrayAdapter.OnItemClickListener, UserQuestionExerListFragment.ExerListOnClickListener {

    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.rl_head_top)
    RelativeLayout rlHeadTop;
    @BindView(R.id.title_bar_underline)
    View title_bar_underline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.tv_head_right)
    TextView tvHeadRight;
    @BindView(R.id.ll_head_left)
    LinearLayout llHeadLeft;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.tv_label_left1)
    TextView tvLabelLeft1;
    @BindView(R.id.tv_label_left1_sub)
    TextView tvLabelLeft1Sub;
    @BindView(R.id.tv_label_left2)
    TextView tvLabelLeft2;
    @BindView(R.id.tv_label_middle1)
    TextView tvLabelMiddle1;
    @BindView(R.id.tv_label_middle1_sub)
    TextView tvLabelMiddle1Sub;
    @BindView(R.id.tv_label_middle2)
    TextView tvLabelMiddle2;
    @BindView(R.id.tv_label_right1)
    TextView tvLabelRight1;
    @BindView(R.id.tv_label_right1_sub)
    TextView tvLabelRight1Sub;
    @BindView(R.id.tv_label_right2)
    TextView tvLabelRight2;
    @BindView(R.id.ll_label_right)
    LinearLayout llLabelRight;
    @BindView(R.id.iv_notice_icon)
    ImageView ivNoticeIcon;
    @BindView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @BindView(R.id.iv_notice_arrow)
    ImageView ivNoticeArrow;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_notice)
    LinearLayout llNotice;
    @BindView(R.id.stl_label)
    SmartTabLayout stlLabel;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.activity_question_set_detail)
    RelativeLayout activityQuestionSetDetail;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.tv_head_title)
    TextView tv_head_title;

    /**
     * Read in initView to size the popup's option list at 15% of the screen.
     */
    private int screenHeight;
    /**
     * Stays 0 until the first global layout measures flHeaderContainer; the scroll listener is
     * only attached after that, so the fade ratio in onScrollChanged uses the measured height.
     */
    private int headerHeight;
    /**
     * Shared interpolator that mixes two ARGB colors channel by channel, alpha included, for the
     * scroll fade.
     */
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Created on the first data pass only; later passes keep this instance and just replace its
     * tab data.
     */
    private QuestionSGPagerAdapter pagerAdapter;
    /**
     * Taken from the pager adapter so that it can report exercise clicks back here and be
     * refreshed after a reload or a reset.
     */
    private UserQuestionExerListFragment questionExerListFragment;
    /**
     * One icon is reused as the notice arrow, rotated 270 degrees when collapsed and 90 degrees
     * when expanded.
     */
    private String back_url;

    // 缓存解析json串值
    private String topbar_btn_left_cmdType;
    /**
     * Command type and parameter are cached from the JSON and replayed both by the header's left
     * button and by the back key.
     */
    private String topbar_btn_left_param;
    private String discussionGroupType;
    /**
     * Read from value.androidkey of discussion_group; it is only used when the type is "qq".
     */
    private String discussionGroupValue;

    /**
     * Title and button JSON for the reset confirmation dialog; confirmBtns is passed to
     * Confirm.open exactly as stored.
     */
    private String confirmTitle;
    private String confirmBtns;

    // popwindow
    private PopupWindow popupWindow;
    /**
     * Title row of the popup; each exercise click overwrites its text with that exercise's title.
     */
    private TextView tvPopTitle;
    private PopOptionsAdapter popOptionsAdapter;
    /**
     * Id of the exercise clicked last; postRestData sends it as qvid.
     */
    private String qvNo;
    private String doexerCmdType;
    /**
     * JSON string of the do-exercise command's parameter; onExerListClick rewrites its
     * options.constructParam.qvid on every click.
     */
    private String doexerParam;
    private String btn3_cmdType;
    /**
     * Only the third progress label has a command; it runs when ll_label_right is tapped.
     */
    private String btn3_param;

    @Override
    public void initData(Bundle savedInstanceState) {
        back_url = SkbApp.style.icon("back");
        screenHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_question_set_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binding has to come first, because every styling call below dereferences the bound
        // views.
        ButterKnife.bind(this, view);
        // 设置颜色
        activityQuestionSetDetail.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.white1);
        tvTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvSubtitle.setTextColor(Style.white1);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(28, false));
        // A 0.3 alpha dims the validity line against the white title and subtitle above it.
        tvValidity.setAlpha(0.3f);
        tvValidity.setTextColor(Style.white1);
        tvValidity.setTextSize(SkbApp.style.fontsize(28, false));
        tvHeadRight.setTextColor(Style.white1);
        tvHeadRight.setTextSize(SkbApp.style.fontsize(20, false));
        tvLabelLeft2.setTextColor(Style.white1);
        tvLabelLeft2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle2.setTextColor(Style.white1);
        tvLabelMiddle2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight2.setTextColor(Style.white1);
        tvLabelRight2.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelLeft1.setTextColor(Style.white1);
        tvLabelLeft1Sub.setTextColor(Style.white1);
        tvLabelMiddle1.setTextColor(Style.white1);
        tvLabelMiddle1Sub.setTextColor(Style.white1);
        tvLabelRight1.setTextColor(Style.white1);
        tvLabelRight1Sub.setTextColor(Style.white1);
        tvNoticeTitle.setTextSize(SkbApp.style.fontsize(24, false));
        tvNoticeTitle.setTextColor(Style.gray1);
        tvNoticeContent.setTextSize(SkbApp.style.fontsize(22, false));
        tvNoticeContent.setTextColor(Style.gray2);
        tvNoticeContent.setBackgroundColor(Style.gray6);
        underline.setBackgroundColor(Style.gray4);
        tvLabelLeft1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelLeft1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelMiddle1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelMiddle1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        tvLabelRight1.setTextSize(SkbApp.style.fontsize(48, false));
        tvLabelRight1Sub.setTextSize(SkbApp.style.fontsize(24, false));
        // 获取headerHeight
        flHeaderContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headerHeight = flHeaderContainer.getHeight();
                scrollview.setScrollViewListener(UserQuestionSetDetailActivity.this);
            }
        });

        tv_head_title.setTextSize(SkbApp.style.fontsize(36, false));
        // 0xffffff has a zero alpha byte, so the bar title starts fully transparent;
        // onScrollChanged fades it toward gray2 as the page scrolls.
        tv_head_title.setTextColor(0xffffff);
        // Sets the notice arrow to its collapsed form, the back icon rotated 270 degrees and
        // tinted gray2, matching the collapsed branch in onClick.
        Glide.with(SkbApp.getmContext()).load(back_url)
                .asBitmap()
                .transform(new RotateTransformation(this, 270))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivNoticeArrow.setImageDrawable(tint_drawable);
                    }
                });

        // 设置sliding TabLayout
        stlLabel.setBackgroundColor(Style.white1);
        stlLabel.setSelectedIndicatorColors(Style.themeA1);

        // Tab titles use themeA1 when selected and gray1 otherwise, matching the indicator color
        // set just above.
        ColorStateList colorStateListSelected = DrawableUtil.createColorStateListSelected(Style.gray1, Style.themeA1);
        stlLabel.setDefaultTabTextColor(colorStateListSelected);

        // 初始化title隐藏的悬浮button
        View viewPopExerOptions = View.inflate(this, R.layout.view_pop_exer_options, null);
        LinearLayout llTitleContainer = (LinearLayout) viewPopExerOptions.findViewById(R.id.ll_title_container);
        tvPopTitle = (TextView) viewPopExerOptions.findViewById(R.id.tv_pop_title);
        EasyRecyclerView ervBtn = (EasyRecyclerView) viewPopExerOptions.findViewById(R.id.erv_btn);
        llTitleContainer.setBackgroundColor(Style.white1);
        tvPopTitle.setTextColor(Style.gray2);
        tvPopTitle.setTextSize(SkbApp.style.fontsize(28, false));
        ervBtn.setLayoutManager(new LinearLayoutManager(this));
        //设置recyclerview高度等于屏幕的15%
        ervBtn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.15f)));
        // Dividers are gray4, 1 unit thick, and inset 44 dp on the left.
        DividerDecoration itemDecoration = new DividerDecoration(Style.gray4, 1, DensityUtil.dp2px(this, 44), 0);
        ervBtn.addItemDecoration(itemDecoration);
        // On the first call the adapter is null, so it is created and attached here; the else
        // branch only runs if this method runs again on the same instance.
        if (popOptionsAdapter == null) {
            popOptionsAdapter = new PopOptionsAdapter(this);
            ervBtn.setAdapter(popOptionsAdapter);
        } else {
            popOptionsAdapter.notifyDataSetChanged();
        }
        popOptionsAdapter.setOnItemClickListener(this);

        // Full screen width and content height; showPopWin anchors it to the bottom center.
        popupWindow = new PopupWindow(viewPopExerOptions, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, focusable and outside-touchable let a tap outside or the
        // back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置窗口显示消失动画
        popupWindow.setAnimationStyle(R.style.setting_anim);
        // Every dismissal restores the window alpha to 1, undoing the 0.5 dimming that showPopWin
        // applies.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1f;
                        getWindow().setAttributes(params);
                    }
                });
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild the exercise lists.
        vpContent.setOffscreenPageLimit(5);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {
        // Parses curUnitData as page configuration. isServer says whether serverResData holds a
        // fresh server response, and only that case can show the expiry line.
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(curUnitData);
        // 解析 confirm 值
        if (pbUnitDataJsonObj != null) {
            JSONObject dataJsonObj = pbUnitDataJsonObj.getJSONObject("data");
            // The confirm title and buttons are cached for the dialog that onItemClick opens for
            // the reset_data option.
            JSONObject confirmJsonObj = dataJsonObj.getJSONObject("pages").getJSONObject("detail").getJSONObject("confirm");
            confirmTitle = confirmJsonObj.getString("title");
            confirmBtns = confirmJsonObj.getJSONArray("btns").toJSONString();
        }
        String area_info = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_info");
        String questionSet = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        // The page-level area_list holds the popup's option buttons (area_left.btn_list) and the
        // do-exercise command (area_right.btn_doexercise).
        JSONObject qsJsonObj = JsonUtil.toJSONObject(questionSet);
        // 解析 隐藏悬浮按钮
        if (qsJsonObj != null) {
            List<PopOptionsBtnBean> btnBeanList = qsJsonObj.getJSONObject("area_left").getJSONArray("btn_list").toJavaList(PopOptionsBtnBean.class);
            // 设置隐藏悬浮按钮item
            popOptionsAdapter.clear();
            popOptionsAdapter.addAll(btnBeanList);
            // 解析 做题进入文档位置
            JSONObject btnDoexerciseJsonObj = qsJsonObj.getJSONObject("area_right").getJSONObject("btn_doexercise");
            if (btnDoexerciseJsonObj != null) {
                JSONObject cmd_click = btnDoexerciseJsonObj.getJSONObject("cmd_click");
                doexerCmdType = cmd_click.getString("cmdType");
                JSONObject param = cmd_click.getJSONObject("param");
                if (param != null) {
                    // Kept as a JSON string so that onExerListClick can later patch the clicked
                    // exercise's qvid into it.
                    doexerParam = param.toJSONString();
                }
            }
        }
        JSONObject areaInfoJosnObj = JsonUtil.toJSONObject(area_info);
        // 设置状态栏颜色
        String defaultHeadBgColor = JsonUtil.getJsonData(areaInfoJosnObj, "color");
        // A non-empty color value is resolved through Pdu.dp.str before it is parsed; a null value
        // falls through to the themeA1 branch.
        if(!TextUtils.isEmpty(defaultHeadBgColor)){
            defaultHeadBgColor = Pdu.dp.str(defaultHeadBgColor);
        }
        if (defaultHeadBgColor != null) {
            // The status bar and the header share one color, so the two read as a single block.
            StatusBarUtil.setColor(this, Color.parseColor(defaultHeadBgColor));
            flHeaderContainer.setBackgroundColor(Color.parseColor(defaultHeadBgColor));
        } else {
            StatusBarUtil.setColor(this, Style.themeA1);
            flHeaderContainer.setBackgroundColor(Style.themeA1);
        }
        // 加载大背景图
        String backgroundUrl = JsonUtil.getJsonData(areaInfoJosnObj, "background");
        backgroundUrl = SkbApp.style.iconStr(backgroundUrl);
        // The image is set on llHeaderContainer only when the bitmap arrives, so until then
        // flHeaderContainer's solid color shows.
        Glide.with(SkbApp.getmContext()).load(backgroundUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        llHeaderContainer.setBackground(drawable);
                    }
                });

        // 解析 topbar_btn_left
        topbar_btn_left_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.cmd_click.param");
        String btn_left_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_left.icon");
        // 加载返回键图片
        btn_left_icon = SkbApp.style.iconStr(btn_left_icon);
        // The left icon is tinted white1 to sit on the colored header; onScrollChanged later
        // retints it toward gray2.
        CommonUtil.bindImgWithColor(btn_left_icon, Style.white1, ivHeadLeft);

        // 加载分享图标
        String btn_share_icon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.topbar.btn_right.icon");
        btn_share_icon = SkbApp.style.iconStr(btn_share_icon);
        CommonUtil.bindImgWithColor(btn_share_icon, Style.white1, ivTopRight);

        // 解析标题旁有效期
        String expiry_text = JsonUtil.getJsonData(areaInfoJosnObj, "area_expiry.text");
        // The expiry line appears only for a server response whose rt.s is true and whose
        // rt.d.expiry is non-empty. The text is the configured area_expiry.text prefix followed by
        // the date; otherwise tvValidity keeps the visibility it already has.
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
        // 解析label
        String btn1_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn1.label");
        String btn2_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn2.label");
        String btn3_label = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.label");
        btn3_cmdType = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.cmdType");
        btn3_param = JsonUtil.getJsonData(areaInfoJosnObj, "area_process.btn3.cmd_click.param");
        tvLabelLeft2.setText(btn1_label);
        tvLabelMiddle2.setText(btn2_label);
        tvLabelRight2.setText(btn3_label);

        // 解析title
        String jsonData = unit.constructParam;
        String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");
        String questionSetData = Pdu.dp.get("p.question_set." + no);
        JSONObject questionSetDataJsonObj = JsonUtil.toJSONObject(questionSetData);
        String name = JsonUtil.getJsonData(questionSetDataJsonObj, "name");
        tvTitle.setText(name);
        tv_head_title.setText(name);
        String subtitle = JsonUtil.getJsonData(questionSetDataJsonObj, "subtitle");
        tvSubtitle.setText(subtitle);

        // 解析讨论组
        String discussion_group = JsonUtil.getJsonData(questionSetDataJsonObj, "discussion_group");
        if (!TextUtils.isEmpty(discussion_group)) {
            ivHeadRight.setVisibility(View.VISIBLE);
            tvHeadRight.setVisibility(View.VISIBLE);
            JSONObject discussionGroupJsonObj = JsonUtil.toJSONObject(discussion_group);
            discussionGroupType = JsonUtil.getJsonData(discussionGroupJsonObj, "type");
            discussionGroupValue = JsonUtil.getJsonData(discussionGroupJsonObj, "value.androidkey");
            String btn_right_icon = "";
            switch (discussionGroupType) {
                case "qq":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_qq");
                    break;
                case "weixin":
                    btn_right_icon = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.icon_weixin");
                    break;
                default:
                    break;
            }
            // 加载discussionGroupTye 对应的图标
            btn_right_icon = SkbApp.style.iconStr(btn_right_icon);
            CommonUtil.bindImgWithColor(btn_right_icon, Style.white1, ivHeadRight);
            String btn_right_label = JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.label");
            tvHeadRight.setText(btn_right_label);
            JsonUtil.getJsonData(areaInfoJosnObj, "btn_right.type");
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the rest of the header does
            // not shift.
            ivHeadRight.setVisibility(View.INVISIBLE);
            tvHeadRight.setVisibility(View.INVISIBLE);
        }
        // 解析公告
        String notice = JsonUtil.getJsonData(questionSetDataJsonObj, "notice");
        // The notice panel shows only when the set's record has a notice; its title and content
        // come from that notice, and its icon comes from the page configuration.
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

        // 解析练习列表 题库列表
        String qsAreaList = JsonUtil.getJsonData(questionSetDataJsonObj, "area_list");
        JSONArray areaListJsonArr = JsonUtil.toJSONArray(qsAreaList);
        final List<CourseAreaBean> courseAreaBeanList = areaListJsonArr.toJavaList(CourseAreaBean.class);
        String area_list = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_list");
        String area_exam_doexam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.pages.detail.area_exam_doexam");
        JSONObject areaJsonObject = new JSONObject();
        areaJsonObject.put("question_set", JsonUtil.toJSONObject(area_list));
        areaJsonObject.put("exam_doexam", JsonUtil.toJSONObject(area_exam_doexam));
        if (pagerAdapter == null) {
            // The unit key, no and merged JSON are given only at creation; later passes go through
            // setNewData with the beans alone.
            pagerAdapter = new QuestionSGPagerAdapter(getSupportFragmentManager(), courseAreaBeanList, unit.unitKey, no, areaJsonObject.toJSONString(), "qs");
            vpContent.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setNewData(courseAreaBeanList);
        }
        // Rebinding the tab strip to the pager on each pass rebuilds the tab titles from the
        // current adapter data.
        stlLabel.setViewPager(vpContent);

        // The adapter may not hold an exercise list fragment, so the click callback is attached
        // only when one exists.
        questionExerListFragment = pagerAdapter.getQuestionExerListFragment();
        if (questionExerListFragment != null) {
            // 回调 弹窗显示按钮
            questionExerListFragment.setExerListOnClickListener(this);
        }

        // 统计已做、错题、巩固和总题数
        if (countSubscription != null) {
            countSubscription.unsubscribe();
        }
        // The arrangement list is read on an io thread and the totals are applied on the main
        // thread; an empty no yields an empty list.
        countSubscription = Observable.create(new Observable.OnSubscribe<List<QVArrangeBean>>() {
            @Override
            public void call(final Subscriber<? super List<QVArrangeBean>> subscriber) {
                List<QVArrangeBean> qvArrangeList;
                if (!TextUtils.isEmpty(no)) {
                    qvArrangeList = CommonUtil.getQVArrangeList(no);
                } else {
                    qvArrangeList = new ArrayList<>();
                }
                subscriber.onNext(qvArrangeList);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<List<QVArrangeBean>>() {
              @Override
              public void call(List<QVArrangeBean> qvArrangeList) {
                  // The totals are zeroed on every run and then summed over all arrangement
                  // entries of the set.
                  allConsolidate = 0;
                  allDone = 0;
                  allWrong = 0;
                  allQuestiontotal = 0;
                  for (int i = 0; i < qvArrangeList.size(); i++) {
                      QVArrangeBean qvArrangeBean = qvArrangeList.get(i);
                      allConsolidate += qvArrangeBean.consolidate;
                      allDone += qvArrangeBean.done;
                      allWrong += qvArrangeBean.wrong;
                      allQuestiontotal += qvArrangeBean.questiontotal;
                  }
                  // Rounds half up. Example: 37 done of 120 gives 30.83 + 0.5 = 31.33, truncated
                  // to 31 and shown as "31%".
                  int doneProgress = (int) (allDone * 100.0 / allQuestiontotal + 0.5);
                  tvLabelLeft1.setText("" + doneProgress);
                  tvLabelLeft1Sub.setText("%");
                  // The middle label shows done over total; the right label shows the consolidate
                  // count over the wrong count.
                  tvLabelMiddle1.setText("" + allDone);
                  tvLabelMiddle1Sub.setText("/" + allQuestiontotal);
                  tvLabelRight1.setText("" + allConsolidate);
                  tvLabelRight1Sub.setText("/" + allWrong);
              }
          });
        // Runs after every view has been filled; reload and postRestData call it again after their
        // own updates.
        passivecmd();
    }

    /**
     * The totals are only written and read inside the main-thread callback above.
     */
    private Subscription countSubscription;
    private int allConsolidate;
    private int allDone;
    private int allWrong;
    private int allQuestiontotal;

    @Override
    public void reload(String options) {
        // 重新解析json串值
        constructUnitData(LOCAL);
        // 刷新做题记录
        if (questionExerListFragment != null) {
            questionExerListFragment.refreshList();
        }
        passivecmd();
    }

    /**
     * ll_top_right is the share button, bound in the layout alongside the header and label areas.
     */
    @OnClick({R.id.ll_head_left, R.id.ll_head_right, R.id.ll_notice, R.id.ll_label_right, R.id.ll_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.ll_head_left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            // 讨论组
            case R.id.ll_head_right:
                // Only the "qq" group type acts on a tap; for any other type the tap does nothing.
                if ("qq".equals(discussionGroupType)) {
                    joinQQGroup(discussionGroupValue);
                }
                break;
            // 显示隐藏 “公告”
            case R.id.ll_notice:
                // isShown is true only when the content and all its ancestors are visible, so this
                // toggles the panel. Collapsing shows the underline and points the arrow at 270
                // degrees; expanding hides the underline and uses 90 degrees.
                if (tvNoticeContent.isShown()) {
                    underline.setVisibility(View.VISIBLE);
                    tvNoticeContent.setVisibility(View.GONE);
                    // 隐藏公告 更换图标
                    Glide.with(SkbApp.getmContext()).load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 270))
                            .into(new SimpleTarget<Bitmap>() {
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
                    Glide.with(SkbApp.getmContext()).load(back_url)
                            .asBitmap()
                            .transform(new RotateTransformation(this, 90))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                                    Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                                    ivNoticeArrow.setImageDrawable(tint_drawable);
                                }
                            });
                }
                break;
            case R.id.ll_label_right:
                Pdu.cmd.run(this, btn3_cmdType, btn3_param);
                break;
            // 分享
            case R.id.ll_top_right:
                // Nothing is shared when the share config is missing. The "[title]" placeholder is
                // replaced with the title shown on screen. Example: "Practice [title]" with the
                // title "Anatomy" becomes "Practice Anatomy".
                JSONObject share_questionset = Pdu.dp.getJsonObject("c.other.share_config.share_questionset");
                if (share_questionset != null) {
                    String title = share_questionset.getString("title");
                    title = title.replace("[title]", tvTitle.getText().toString());
                    String jsonData = unit.constructParam;
                    String no = JsonUtil.getJsonData(JsonUtil.toJSONObject(jsonData), "no");

                    String cmdType = "openWidget";
                    JSONObject shareOptions = new JSONObject();
                    shareOptions.put("title", title);
                    shareOptions.put("description", share_questionset.getString("content"));
                    shareOptions.put("thumbUrl", share_questionset.getString("img"));
                    // The link is built from the configured url and the set's no, so each set
                    // shares its own address.
                    shareOptions.put("shareUrl", CommonUtil.spellShareUrl(this,share_questionset.getString("url"),no));
                    JSONObject shareCmd = new JSONObject();
                    shareCmd.put("widget", "share_page");
                    shareCmd.put("options", shareOptions);
                    // Sharing goes through the generic openWidget command, with the widget named
                    // share_page and the share fields under options.
                    Pdu.cmd.run(this, cmdType, shareCmd.toJSONString());
                }
                break;
        }
    }

    // qq 加群
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        int headerBg;
        int leftIcon;
        int underline;
        int headTitle;
        if (y <= 0) {
            headerBg = 0x00FFFFFF;
            leftIcon = Style.white1;
            underline = 0x00ffffff;
            headTitle = 0x00ffffff;
        } else if (y > headerHeight) {
            headerBg = Style.white1;
            leftIcon = Style.gray2;
            underline = Style.gray4;
            headTitle = Style.gray2;
        } else {
            headerBg = (int) evaluator.evaluate(y * 1f / headerHeight, 0x00ffffff, Style.white1);
            leftIcon = (int) evaluator.evaluate(y * 1f / headerHeight, Style.white1, Style.gray2);
            underline = (int) evaluator.evaluate(y * 1f / headerHeight, 0x00ffffff, Style.gray4);
            headTitle = (int) evaluator.evaluate(y * 1f / headerHeight, 0x00ffffff, Style.gray2);
        }
        rlHeadTop.setBackgroundColor(headerBg);
        // 定义的白色图片
        Drawable drawable = ivHeadLeft.getDrawable();
        if (drawable != null) {
            Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, leftIcon);
            ivHeadLeft.setImageDrawable(tint_drawable);
        }
        title_bar_underline.setBackgroundColor(underline);
        tv_head_title.setTextColor(headTitle);
    }

    @Override
    public void onExerListClick(String id, String title) {
        qvNo = id;
        tvPopTitle.setText(title);
        showPopWin();
        doexerParam = Pdu.dp.updateNode(doexerParam, "options.constructParam.qvid", id);
    }

    @Override
    // 弹出弹窗按钮 item 点击事件
    public void onItemClick(int position) {
        PopOptionsBtnBean item = popOptionsAdapter.getItem(position);
        switch (item.type) {
            case "doexercise":
                Pdu.cmd.run(this, doexerCmdType, doexerParam);
                popupWindow.dismiss();
                break;
            case "reset_data":
                Confirm.open(this,confirmTitle,"",confirmBtns);
                break;
            default:
                break;
        }
    }

    /**
     * 联网 重做
     */
    public void reset_data(Activity activity) {
        UserQuestionSetDetailActivity mActivity = (UserQuestionSetDetailActivity) activity;
        // 联网 进行重做
        mActivity.postRestData();
    }

    /**
     * Dismisses the popup, then posts the remembered qvid to the unit's reset_data API while the
     * loading indicator runs. On a response the server's message is always shown and passivecmd
     * runs, but the list is refreshed only when rt.s is true; an unparseable body shows a busy
     * alert instead.
     */
    private void postRestData() {
        if(popupWindow!= null){
            popupWindow.dismiss();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("qvid",qvNo);
        loading.start();
        Api api = new Api(unit.unitKey, "reset_data", jsonObject.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean dp_isupdated) {
                loading.finish();
                JSONObject resultJsonObj = JsonUtil.toJSONObject(success_result);
                if(resultJsonObj != null){
                    JSONObject rt = resultJsonObj.getJSONObject("rt");
                    String msg = rt.getJSONObject("d").getString("msg");
                    boolean s = rt.getBooleanValue("s");
                    Alert.open(msg);
                    if(s){
                        if(questionExerListFragment != null){
                            questionExerListFragment.refreshList();
                        }
                    }
                    passivecmd();
                }else {
                    Alert.open("服务器忙");
                }
            }

            @Override
            public void onError(String failed_result) {
                loading.finish();
                Alert.open(failed_result);
            }
        },this);
        api.request();
    }

    /**
     * 展示/隐藏 PopWindow
     */
    private void showPopWin() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activityQuestionSetDetail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The timer's subscribeOn(io) is followed by observeOn(mainThread), so the window
            // attributes are changed on the UI thread.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Action1<Long>() {
                          @Override
                          public void call(Long aLong) {
                              // 让整个布局 变灰或者透明
                              if (popupWindow.isShowing()) {
                                  WindowManager.LayoutParams params = getWindow().getAttributes();
                                  params.alpha = 0.5f;
                                  getWindow().setAttributes(params);
                              }
                          }
                      });
        } else {
            popupWindow.dismiss();
        }

    }
}
