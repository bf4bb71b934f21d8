/*
 * Shows one parent page of an exercise as a pager of question pages, with an optional, resizable
 * strip of reading materials above it. newInstance stores a JSON page holding uiList (one entry
 * per question) and an optional qdInfo. startBindData turns these into material tabs and question
 * views: it builds the first two question pages at once and one more each time a swipe settles on
 * a new page. Each question page gets a ChildViewHolder, a ChildPagerClick and a selection list,
 * kept in lists whose index equals the page position. Answers go through setAnswer or the
 * multi-choice path (setMultipleAnswer, then choose2complete or showParse2ChildPage), which record
 * results on the host activity, reveal the analysis and set the activity's next button text and
 * nextType.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.KonwledgeModel;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.adapter.GlideCircleTransform;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerNoteAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerCommonBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.user_feedback.model.FeedbackBtnBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
import com.dralarel.doctor.utils.MediaAudioHelper;
import com.dralarel.doctor.widgets.DraweeSpan;
import com.dralarel.doctor.widgets.DraweeTextView;
import com.dralarel.doctor.widgets.ExerChildViewPager;
import com.dralarel.doctor.widgets.WrapHeightViewPager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 练习
 * <p/>
 * Use the {@link ExerDoexerciseParentFragmentExer#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExerDoexerciseParentFragmentExer extends ExerBaseFragment {
    /**
     * Bundle key under which newInstance stores the page JSON; onCreate reads it back into
     * mParam1, which initData parses.
     */
    private static final String ARG_PARAM1 = "param1";

    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    /**
     * Drag handle under the materials area. StackViewTouchListener, attached in initView, resizes
     * fl_material_container from touches on it and passes short taps on as clicks.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Pager holding one built view per question of this parent page. Its page change listener in
     * initView builds pages lazily, refreshes font sizes and updates the activity's next button.
     */
    public ExerChildViewPager vpChildContent;
    private TabLayout material_tablayout;
    private FrameLayout fl_material_container;
    private FrameLayout flLoading;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout tablayout_container;
    private View tablayout_underline; // tablayout 下面的下划线

    /**
     * Timestamps taken around initChildData in genChildView, used only for the log line there.
     */
    private long startTime;
    private long endTime;
    /**
     * Text sizes copied from the activity in initView. The two dynamic sizes are read again by
     * refreshFontSize; the fixed ones keep their first values.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp30dynamic;
    private int sp28dynamic;
    private int sp32;
    /**
     * Consolidate button labels for wstatus 1 and 3. They are read from the first page built and
     * reused for every later page.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Icon URLs copied from the activity in initView; each page built later reads these copies.
     */
    private String questionUrl;

    private String favoriteUrl;
    private String favoriteActiveUrl;
    private String writenoteUrl;

    private View mView;
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>(); // 显示材料的内容
    /**
     * JSON string of each uiList entry, in pager order. Its size is the number of pages
     * loadNextPage may build.
     */
    private List<String> listChildData;
    /**
     * Views built so far, always the first entries of listChildData in order: page i exists only
     * once pages 0 to i have been built.
     */
    private List<View> listChildView = new ArrayList<>();

    // 选项图标：单选默认、正确、错误
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b,
            R.drawable.answer_c, R.drawable.answer_d,
            R.drawable.answer_e, R.drawable.answer_f,
            R.drawable.answer_g, R.drawable.npd_1,
            R.drawable.npd_2};
    /**
     * Single-answer icons shown on the correct option. Indices 0 to 6 match options A to G, and 7
     * and 8 the true and false options, the same layout as image_default.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2,
            R.drawable.r_3, R.drawable.r_4,
            R.drawable.r_5, R.drawable.r_6,
            R.drawable.r_7, R.drawable.rpd_1,
            R.drawable.rpd_2};
    /**
     * Same index layout as image_true. showParse puts these on the option a user chose wrongly on
     * a single-answer question.
     */
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2,
            R.drawable.w_3, R.drawable.w_4,
            R.drawable.w_5, R.drawable.w_6,
            R.drawable.w_7, R.drawable.wpd_1,
            R.drawable.wpd_2};
    // 多选题选项图标
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2,
            R.drawable.dc_3, R.drawable.dc_4,
            R.drawable.dc_5, R.drawable.dc_6,
            R.drawable.dc_7};
    /**
     * Multi-choice icon for a picked option that is in the correct answer; a picked option outside
     * it gets image_duoxuan_false instead.
     */
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2,
            R.drawable.ddc_3, R.drawable.ddc_4,
            R.drawable.ddc_5, R.drawable.ddc_6,
            R.drawable.ddc_7};
    /**
     * Multi-choice icon for a selected option while the user is picking, and for each correct
     * option once the analysis is shown.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2,
            R.drawable.dr_3, R.drawable.dr_4,
            R.drawable.dr_5, R.drawable.dr_6,
            R.drawable.dr_7};
    /**
     * Multi-choice icon for an unselected option. setMultipleAnswer switches between this and
     * image_duoxuan_true at the same index.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2,
            R.drawable.dn_3, R.drawable.dn_4,
            R.drawable.dn_5, R.drawable.dn_6,
            R.drawable.dn_7};

    /**
     * Set from the uiList size in initData, so it counts every question of this parent page,
     * whether its view is built or not.
     */
    public int curChildPagerTotal = 0;    // viewpager总页数
    /**
     * Updated by onPageSelected. checkParse, choose2complete and setAnswer use it to find the data
     * and the holder of the page now shown.
     */
    public int curChildPagerPos = 0;    // 当前viewpager位置
    /**
     * Page that was current before the last onPageSelected. The idle handler commits any
     * multi-choice picks still pending on it.
     */
    private int lastChildPagePos = 0;
    private String mParam1;
    /**
     * Upper bound for the materials area while dragging: 60% of screen height.
     */
    private int screenHeightPercent6;
    /**
     * Cap applied once to the materials area after its first layout: 40% of screen height.
     */
    private int screenHeightPercent4;
    /**
     * Height of the materials area at its first layout, before any cap is applied.
     */
    private int flMaterialContainerInitHeight;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Custom tab views in tab order, recoloured by the tab selection listener.
     */
    private List<TextView> textViewList;
    /**
     * Screen width minus 24dp of padding. builderText never makes an image wider than this.
     */
    private int screentWidthNoPadding;
    /**
     * Last page for which the idle handler ran. It is compared with curChildPagerPos so each
     * settled page change runs the handler once.
     */
    private int tempChildPagePos = 0;  //viewpager子页面位置，一开始是0
    /**
     * uiList parsed from mParam1 in initData.
     */
    private JSONArray uiList;

    /**
     * One holder per built page, in build order, so index i is page i. checkParse,
     * choose2complete, showParse2ChildPage and showParse rely on this match.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>(); // 存放所有题的多选答案的list，在ChildPagerClick构造时为每个子页面创建

    public ExerDoexerciseParentFragmentExer() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static ExerDoexerciseParentFragmentExer newInstance(String param1) {
        // param1 must be a JSON object string with a uiList array and, optionally, qdInfo, as
        // initData parses it. It is kept in the arguments bundle, so it comes back with the
        // fragment's arguments.
        ExerDoexerciseParentFragmentExer fragment = new ExerDoexerciseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Left empty: the page data comes from the arguments and is bound in startBindData instead.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Inflates the page shell and applies theme colours. Content is filled later by
        // startBindData, so only view lookups and styling happen here.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);

        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
        //配置皮肤
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);
        material_tablayout.setBackgroundColor(Style.white1);
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);
        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    @Override
    public void startBindData() {
        // 判断startBindData的条件是否满足
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // Reached only when the views exist, binding was requested, binding has not run yet
            // and the fragment is attached. initView must run before initData: initData uses the
            // text sizes, icon URLs, screen bounds and tab link that initView sets.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Marks binding done, so later calls stop at the guard above and pages are never built
            // twice.
            isDataInitiated = true;
        }
    }

    private void initView() {
        // Copies sizes and icon URLs from the host activity once; every page built later reads
        // these copies instead of the activity.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        sp32 = activity.sp32;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        //监听item滑动事件
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the previous position, so the idle handler can look back at the page the
                // user left.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                // Recomputes the next button for the newly selected question as soon as selection
                // changes, before the scroll settles.
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE: // 静止
                        // The block below runs only when settling lands on a page other than the
                        // one last handled. A drag that returns to the same page does nothing.
                        LogUtil.i("viewpager空闲状态");
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            // 子viewpager一滑动就加载下一页
                            loadNextPage();
                            refreshFontSize();
                            // Reads the live parent data in activity.uiData rather than
                            // listChildData, because setMultipleAnswer writes pending picks into
                            // uiData.
                            String data = activity.uiData.get(activity.curPagePos);
                            JSONArray UIList = JsonUtil.toJSONObject(data).getJSONArray("uiList");
                            // setMultipleAnswer stores pending picks in userAnswer, and
                            // choose2complete and showParse2ChildPage clear it. So leaving a page
                            // with picks still pending commits them once, through
                            // showParse2ChildPage.
                            String userAnswer = UIList.getJSONObject(lastChildPagePos).getJSONObject("data").getJSONObject("question").getString("userAnswer");
                            if (!TextUtils.isEmpty(userAnswer)) {
                                showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                            }
                        }
                        break;

                    case ViewPager.SCROLL_STATE_DRAGGING: // 拖拽
                        LogUtil.i("viewpager拖动状态");
                        break;

                    case ViewPager.SCROLL_STATE_SETTLING: // 沉降
                        LogUtil.i("viewpager沉降状态");
                        break;
                    default:
                        break;
                }
            }
        });

        // 60% bounds dragging, and 40% caps the first layout. For example, on a 2000 px tall
        // screen they are 1200 and 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // For example, 1080 px wide at density 3 gives 1080 - 72 = 1008 px for images.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // 9 is the click threshold in pixels: a touch that moves less than this from its down
        // point stays a click.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // material TabLabel 初始化
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * 刷新父导航页底部按钮文字
     */
    private void refreshParentBottomButton() {
        // Only pages whose first uiList item has type 3 get a new label. For other types, btnNext
        // and nextType keep whatever they had.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        String parentCurPagerData = activity.uiData.get(curPagePos);
        int nextDataType = 0;
        // nextDataType is the type of the next parent page's first item. It stays 0 on the last
        // page, or when JsonUtil gives null for that page. For example, on page 4 of 5 it reads
        // page 5; on page 5 it stays 0.
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        if (type == 3) {
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // On the last parent page: with nothing saved yet, nextType 2 offers the analysis.
            // With an answer saved, the activity computes the label and nextType becomes 3.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                String submitData = activity.getSubmitData(questionId);
                String lastAnswer = JsonUtil.toJSONObject(submitData).getString("answer");
                if (TextUtils.isEmpty(lastAnswer)) {
                    activity.nextType = 2;
                    btnText = "查看解析";
                } else {
                    activity.nextType = 3;
                    btnText = activity.lastQ2CalBtnText(questionId, childCurPagerDataJsonObj, nextDataType);
                }
            } else {
                String t = questionJsonObj.getString("t");
                // Pending multi-choice picks take priority: nextType 1 asks the user to confirm
                // them. Otherwise the activity chooses the label through nextType2Or3.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                    }
                } else {
                    btnText = activity.nextType2Or3(childCurPagerDataJsonObj, nextDataType);
                }
            }
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 加载下一页，一次只加载一页
     */
    private void loadNextPage() {
        // Builds at most one more page, at the first index not yet built. For example, with 5
        // questions and 2 built it builds index 2, leaving 3. Once all 5 exist, the adapter is not
        // touched.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The whole list is handed over again and the adapter is told to redraw, so the pager
            // can reach the new page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {
        // Each uiList entry becomes one page. Its JSON is kept as a string and parsed again when
        // the page is built.
        listChildData = new ArrayList<>();
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");

        // 给viewpager设置数量
        curChildPagerTotal = uiList.size();

        // qdInfo holds the materials as label and text pairs. Without it, the materials area is
        // hidden and no tabs are made.
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for (int i = 0; i < uiList.size(); i++) {
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()]; // viewpager 的 tab 名数组
            String[] listData = new String[qdInfo.size()];//材料 viewpager 的 listData
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            // list<View> <- listData
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                // Each material gets its own inflated view. Its text view is kept in
                // tvMaterialContentList so refreshFontSize can resize it later.
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30dynamic);
                listMaterialView.add(view);
            }
            // material viewpager<--tablabelname,listMaterialView
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);

            //设置 fl_material_container 初始高度
            material_viewpager.measure(0, 0);
            // The materials pager was just measured with unspecified specs. The container's own
            // height is known only after layout, so a one-shot global layout listener reads it.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once, so the cap applies only at the first layout and later drags
                    // are not undone by it.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // For example, on a 2000 px tall screen a 1100 px container is cut to 800 px,
                    // while a 600 px one keeps its height.
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            // 设置material tablayout文字

            textViewList = new ArrayList<>();
            // Custom tab views replace the default titles. The first starts in the theme colour
            // and the rest in black1, until the selection listener recolours them.
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }

                textViewList.add(textView);
                // getTabAt expects the tab layout to already hold one tab per adapter page,
                // created from the adapter set just above.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Recolours every tab on each selection: the selected one gets the theme
                    // colour, and all others get gray1, not the black1 used at creation.
                    int position = tab.getPosition();
                    for (int i = 0; i < textViewList.size(); i++) {
                        if (i == position) {
                            textViewList.get(i).setTextColor(Style.themeA1);
                        } else {
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } else {
            fl_material_container.setVisibility(View.GONE); //没有资料直接隐藏
        }

        // 先生成前两页
        for (int i = 0; i < listChildData.size(); i++) {
            // Only pages 0 and 1 are built now. loadNextPage adds one more each time a swipe
            // settles on a new page, so the page after the one shown normally already exists.
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // 初始化ChildPagerAdapter
        if (childPagerAdapter == null) {
            // A new fragment creates the adapter. Otherwise the existing one gets the list and
            // redraws.
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 生成子viewpager界面
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // Added before the view is built, so the list index matches the page index.
        // ChildPagerClick's constructor, run inside initChildData, adds the selection list at the
        // same index.
        childViewHolderList.add(childViewHolder);
        // Inflated with no parent view. The pager adapter gets it through listChildView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exer_doexercise, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.tvQuestionAudio = (TextView) view.findViewById(R.id.tv_question_audio);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        // 巩固
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        // 分享
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.flShare = (FrameLayout) view.findViewById(R.id.fl_share);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        childViewHolder.ivShare = (ImageView) view.findViewById(R.id.iv_share);
        // 答案区
        childViewHolder.answerA = (ImageView) view.findViewById(R.id.answer_a);
        childViewHolder.answerTextA = (TextView) view.findViewById(R.id.answer_text_a);
        childViewHolder.linearAnswerA = (LinearLayout) view.findViewById(R.id.linear_answer_a);
        childViewHolder.answerB = (ImageView) view.findViewById(R.id.answer_b);
        childViewHolder.answerTextB = (TextView) view.findViewById(R.id.answer_text_b);
        childViewHolder.linearAnswerB = (LinearLayout) view.findViewById(R.id.linear_answer_b);
        childViewHolder.answerC = (ImageView) view.findViewById(R.id.answer_c);
        childViewHolder.answerTextC = (TextView) view.findViewById(R.id.answer_text_c);
        childViewHolder.linearAnswerC = (LinearLayout) view.findViewById(R.id.linear_answer_c);
        childViewHolder.answerD = (ImageView) view.findViewById(R.id.answer_d);
        childViewHolder.answerTextD = (TextView) view.findViewById(R.id.answer_text_d);
        childViewHolder.linearAnswerD = (LinearLayout) view.findViewById(R.id.linear_answer_d);
        childViewHolder.answerE = (ImageView) view.findViewById(R.id.answer_e);
        childViewHolder.answerTextE = (TextView) view.findViewById(R.id.answer_text_e);
        childViewHolder.linearAnswerE = (LinearLayout) view.findViewById(R.id.linear_answer_e);
        childViewHolder.answerF = (ImageView) view.findViewById(R.id.answer_f);
        childViewHolder.answerTextF = (TextView) view.findViewById(R.id.answer_text_f);
        childViewHolder.linearAnswerF = (LinearLayout) view.findViewById(R.id.linear_answer_f);
        childViewHolder.answerG = (ImageView) view.findViewById(R.id.answer_g);
        childViewHolder.answerTextG = (TextView) view.findViewById(R.id.answer_text_g);
        childViewHolder.linearAnswerG = (LinearLayout) view.findViewById(R.id.linear_answer_g);

        childViewHolder.answerTrue = (ImageView) view.findViewById(R.id.answer_true);
        childViewHolder.answerTextTrue = (TextView) view.findViewById(R.id.answer_text_true);
        childViewHolder.linearAnswerTrue = (LinearLayout) view.findViewById(R.id.linear_answer_true);
        childViewHolder.answerFalse = (ImageView) view.findViewById(R.id.answer_false);
        childViewHolder.answerTextFalse = (TextView) view.findViewById(R.id.answer_text_false);
        childViewHolder.linearAnswerFalse = (LinearLayout) view.findViewById(R.id.linear_answer_false);

        childViewHolder.answerTextNo = (TextView) view.findViewById(R.id.answer_text_no);
        childViewHolder.linearAnswerNo = (LinearLayout) view.findViewById(R.id.linear_answer_no);

        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        //线
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);

        // 解析区
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvParsemanAudio = (TextView) view.findViewById(R.id.tv_parseman_audio);
        // note区
        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);

        // 解析
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // set theme
        initChildView(childViewHolder);
        // Styling ran just above. Only initChildData is timed, and the log line prints its
        // duration in milliseconds.
        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();
        LogUtil.e("3=" + (endTime - startTime));
        return view;
    }

    private void initChildView(ChildViewHolder mHolder) {
        // When the activity has exerDynamicInfoBean, the order row is hidden on every page built.
        if (activity.exerDynamicInfoBean != null) {
            mHolder.llOrder.setVisibility(View.GONE);
        }

        // 设置字号
        mHolder.tvParsemanTitle.setTextSize(sp24);
        mHolder.tvConsolidate.setTextSize(sp24);

        mHolder.tvGroup.setTextSize(sp28);
        mHolder.tvCurrentPos.setTextSize(sp28);
        mHolder.tvSumPos.setTextSize(sp28);
        mHolder.tvQuestionType.setTextSize(sp28);
        mHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        mHolder.tvYourAnswerTitle.setTextSize(sp28);
        mHolder.tvParsemanName.setTextSize(sp28);
        mHolder.answerTextA.setTextSize(sp28dynamic);
        mHolder.answerTextB.setTextSize(sp28dynamic);
        mHolder.answerTextC.setTextSize(sp28dynamic);
        mHolder.answerTextD.setTextSize(sp28dynamic);
        mHolder.answerTextE.setTextSize(sp28dynamic);
        mHolder.answerTextF.setTextSize(sp28dynamic);
        mHolder.answerTextG.setTextSize(sp28dynamic);
        mHolder.answerTextTrue.setTextSize(sp28dynamic);
        mHolder.answerTextFalse.setTextSize(sp28dynamic);
        mHolder.answerTextNo.setTextSize(sp28dynamic);


        mHolder.tvQuestionContent.setTextSize(sp30dynamic);
        mHolder.tvParsemanContent.setTextSize(sp30dynamic);

        mHolder.tvShoppingText.setTextSize(sp30);
        mHolder.tvShoppingButton.setTextSize(sp30);
        mHolder.tvNoteTitle.setTextSize(sp32);

        // 配置皮肤
        mHolder.tvGroup.setTextColor(Style.gray1);
        mHolder.tvCurrentPos.setTextColor(Style.green1);
        mHolder.tvSumPos.setTextColor(Style.gray1);
        mHolder.tvQuestionType.setTextColor(Style.gray1);
        mHolder.tvQuestionContent.setTextColor(Style.gray1);
        mHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        mHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        mHolder.tvCorrectAnswer.setTextColor(Style.green1);
        mHolder.tvYourAnswer.setTextColor(Style.red1);
        mHolder.tvParsemanName.setTextColor(Style.gray1);
        mHolder.tvParsemanTitle.setTextColor(Style.gray3);
        mHolder.tvParsemanContent.setTextColor(Style.gray1);
        mHolder.tvShoppingText.setTextColor(Style.gray1);
        //代码设置下划线
        mHolder.tvShoppingButton.setTextColor(Style.themeA1);
        mHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mHolder.tvShoppingButton.getPaint().setAntiAlias(true);//抗锯齿
        mHolder.underline.setBackgroundColor(Style.gray4);
        mHolder.underline2.setBackgroundColor(Style.gray4);
        mHolder.underline3.setBackgroundColor(Style.gray4);
        mHolder.underline4.setBackgroundColor(Style.gray4);
        mHolder.underline5.setBackgroundColor(Style.gray4);
        mHolder.underline6.setBackgroundColor(Style.gray4);
        mHolder.underline7.setBackgroundColor(Style.gray4);
        mHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);
        mHolder.answerTextA.setTextColor(Style.gray2);
        mHolder.answerTextB.setTextColor(Style.gray2);
        mHolder.answerTextC.setTextColor(Style.gray2);
        mHolder.answerTextD.setTextColor(Style.gray2);
        mHolder.answerTextE.setTextColor(Style.gray2);
        mHolder.answerTextF.setTextColor(Style.gray2);
        mHolder.answerTextG.setTextColor(Style.gray2);
        mHolder.answerTextTrue.setTextColor(Style.gray2);
        mHolder.answerTextFalse.setTextColor(Style.gray2);
        mHolder.answerTextNo.setTextColor(Style.gray2);
        mHolder.answerLine.setBackgroundColor(Style.white1);
        mHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        mHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        mHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);
        mHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        mHolder.llTitleContainer.setBackgroundColor(Style.white1);
        mHolder.llQvContainer.setBackgroundColor(Style.white1);
        mHolder.llBottomNote.setBackgroundColor(Style.white1);
        mHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);
        mHolder.llBottomParse.setBackgroundColor(Style.white1);
        mHolder.llShoppingLink.setBackgroundColor(Style.white1);
        // 点击选项之前的背景色设置
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        // Each option row gets a selector that shows gray5 while pressed and white1 otherwise.
        // showParse disables the rows once an answer is shown.
        mHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        mHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        // The note list reports that it cannot scroll vertically, so it does not take vertical
        // scrolls inside the page's scroll_view.
        mHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                //禁止 RecyclerView 滚动
                return false;
            }
        });

    }

    /**
     * 给子view 填充数据
     *
     * @param childViewData
     * @param pagerIndex    子view位置
     */
    private void initChildData(ChildViewHolder mHolder, String childViewData, int pagerIndex) {
        // Every page JSON must hold data with question, doexercise, note and the group indexes.
        // The getJSONObject chains below assume these keys are present.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");

        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class); //自己的笔记
        // 处理本地记录数据
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        // Saved state comes from the activity per question id: wstatus for the consolidate button,
        // favorite, and, once answered, an answer object with a and r.
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        // 给控件设置监听
        ChildPagerClick childPagerClick = new ChildPagerClick(mHolder, wstatus, isFavorite, exerQuestionsBean,
                cur_group_index, cur_question_index, pagerIndex, noteSelfBean.c);
        // One listener serves every clickable view on the page and keeps the page's wstatus and
        // favourite state. Creating it also added this page's multi-choice selection list.
        mHolder.flFavorite.setOnClickListener(childPagerClick);
        mHolder.flShare.setOnClickListener(childPagerClick);
        mHolder.flConsolidate.setOnClickListener(childPagerClick);
        mHolder.linearAnswerA.setOnClickListener(childPagerClick);
        mHolder.linearAnswerB.setOnClickListener(childPagerClick);
        mHolder.linearAnswerC.setOnClickListener(childPagerClick);
        mHolder.linearAnswerD.setOnClickListener(childPagerClick);
        mHolder.linearAnswerE.setOnClickListener(childPagerClick);
        mHolder.linearAnswerF.setOnClickListener(childPagerClick);
        mHolder.linearAnswerG.setOnClickListener(childPagerClick);
        mHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        mHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        mHolder.linearAnswerNo.setOnClickListener(childPagerClick);
        mHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        mHolder.ivWriteNote.setOnClickListener(childPagerClick);
        mHolder.ivQuestion.setOnClickListener(childPagerClick);
        mHolder.tvQuestionAudio.setOnClickListener(childPagerClick);
        mHolder.tvParsemanAudio.setOnClickListener(childPagerClick);
        // 给viewpager设置数据
        mHolder.tvGroup.setText(groupTitle);
        // Question numbers are shown from 1, and the total is the size of this question's group in
        // activity.questionsData. For example, cur_question_index 2 in a 10-question group shows 3
        // and /10.
        mHolder.tvCurrentPos.setText("" + (cur_question_index + 1));
        mHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        mHolder.tvQuestionType.setText(question_type);
        // 巩固
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            // Read only while still empty, so both labels come from the first page built.
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }

        String shareLabel = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("optionarea").getString("text2");
        // The button shows only for wstatus 1 or 3; see refreshConsolidateText.
        refreshConsolidateText(wstatus, mHolder.tvConsolidate, mHolder.flConsolidate);
        // 收藏、分享
        refreshFavoriteImg(isFavorite, mHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, mHolder.ivQuestion);
        CommonUtil.bindImgWithColor(activity.ShareIcon, Style.gray2, mHolder.ivShare);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, mHolder.ivWriteNote);

        // 填充题目，并设置支持自动识别图片链接
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        // The content is parsed into spans, so [img=...] tags show as images that open the preview
        // when tapped.
        mHolder.tvQuestionContent.setContent(builder);
        mHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        // The question audio button shows only when the question has a q_v value.
        if (TextUtils.isEmpty(exerQuestionsBean.q_v)) {
            mHolder.tvQuestionAudio.setVisibility(View.GONE);
        } else {
            mHolder.tvQuestionAudio.setVisibility(View.VISIBLE);
        }
        initAnswerOptUI(exerQuestionsBean, mHolder);

        // 加载答案区
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // A saved answer means the question was answered before, so the analysis shows at once and
        // the options are locked. r is the stored result, 1 for right and 0 for wrong, parsed from
        // its string form.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), mHolder, exerQuestionsBean);
        }
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        mHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        mHolder.tvYourAnswerTitle.setText(answerarea_text2);
        String result;
        // Display form of the correct answer. t shows the text of the first option; ? and f show
        // fixed words. Multi-choice answers swap commas for the list mark, so A,C becomes A、C.
        // Anything else shows as stored.
        if ("t".equals(exerQuestionsBean.a.a)) {
            result = exerQuestionsBean.a.opt.get(0).c;
        } else if ("?".equals(exerQuestionsBean.a.a)) {
            result = "不会";
        } else if ("f".equals(exerQuestionsBean.a.a)) {
            result = "错";
        } else if ("multiple".equals(exerQuestionsBean.t)) {
            result = exerQuestionsBean.a.a.replace(",", "、");
        } else {
            result = exerQuestionsBean.a.a;
        }
        mHolder.tvCorrectAnswer.setText(result);
        // 解析人信息
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // The analysis author block is filled only when the page has parseman. The portrait is
        // loaded with a round crop.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            Glide.with(SkbApp.getmContext()).load(parseman_icon).transform(new GlideCircleTransform(getContext())).into(mHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            mHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            mHolder.tvParsemanTitle.setText(parseman_title);
        }

        // setText is followed by setContent, which sets the parsed spans, images included, on the
        // same view.
        mHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        mHolder.tvParsemanContent.setContent(spannableStringBuilder);
        mHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        mHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        mHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        // With analysis permission, the analysis text shows, plus its audio button when a_v is
        // set. Without permission, a shopping link replaces both.
        if (activity.isParsePermissions) {
            mHolder.llShoppingLink.setVisibility(View.GONE);
            mHolder.tvParsemanContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(exerQuestionsBean.a_v)) {
                mHolder.tvParsemanAudio.setVisibility(View.GONE);
            } else {
                mHolder.tvParsemanAudio.setVisibility(View.VISIBLE);
            }
        } else {
            mHolder.llShoppingLink.setVisibility(View.VISIBLE);
            mHolder.tvParsemanContent.setVisibility(View.GONE);
            mHolder.tvParsemanAudio.setVisibility(View.GONE);
        }

        // 加载完整解析内知识点标签和按钮
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // Point labels: each key in the question's po list is looked up among the points stored
        // for the user's subject, and each match adds a label button with that point's name.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        // The array is wrapped as {point: [...]} so JsonUtil can map it onto KonwledgeModel, whose
        // point list is read below.
        Map<String, Object> map = new HashMap<>(); //将jsonArray包装成jsonObject再转换
        map.put("point", pointJsonArr);
        JSONObject jsonObject1 = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject1, KonwledgeModel.class);
        List<FeedbackBtnBean> qqbean = new ArrayList<>();

        // With no points stored for the subject, no labels are added. A key listed twice in po, or
        // matching two points, adds two labels.
        if (pointJsonArr != null) {
            for (String pointKey : exerQuestionsBean.po) {
                for (PointBean pointBean : konwledgeModel.point) {
                    if (pointKey.equals(pointBean.key)) {
                        FeedbackBtnBean data = new FeedbackBtnBean();
                        data.type = "label";
                        data.btn = pointBean.name;
                        qqbean.add(data);
                    }

                }
            }
        }

        // An optional group button from config is added next, then the share button, which is
        // always the last label.
        JSONObject qqdata = Pdu.dp.getJsonObject("u.exer_doexercise.data.config.qq_group");
        if (qqdata != null) {
            FeedbackBtnBean btnBeanList = JsonUtil.toJSONObject(qqdata, FeedbackBtnBean.class);
            qqbean.add(btnBeanList);
        }
        FeedbackBtnBean bean = new FeedbackBtnBean();
        bean.type = "share";
        bean.btn = shareLabel;
        qqbean.add(bean);
        mHolder.tflPointLabel.setAdapter(new PointLabelAdapter(qqbean));
        mHolder.tflPointLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping dispatches on type. Types matched by the first contains test open the
                // group join with the bean's data key, and share types start sharing. Point
                // labels, typed label, match neither and do nothing.
                if (qqbean.get(position).type.contains("qq")) {
                    joinQQGroup(qqbean.get(position).data.androidkey);
                } else if (qqbean.get(position).type.contains("share")) {
                    startShare(exerQuestionsBean);
                }
                return false;
            }
        });
        // note
        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        mHolder.tvNoteTitle.setText(notearea_title);

        // Each page's note adapter is also kept in noteAdapterList. It gets the question id and
        // the text shown when the user has no note of their own.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        mHolder.ervNote.setAdapter(exerNoteAdapter);


        // The page JSON is parsed again for the note object. The user's own note goes first,
        // marked isSelf, followed by the others.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);

        noteSelfBean.isSelf = true; // 设置是否是自己的笔记
        otherNoteBeanList.add(0, noteSelfBean);

        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            // Only the final note gets isEnd. For example, the own note plus two others marks the
            // third.
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        // 添加查看更多笔记按钮
        if (noteJsonObj.getBooleanValue("more")) {
            // An empty string after the notes stands for the more notes row, added only when the
            // data sets more.
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);

    }

    public boolean joinQQGroup(String key) {
        // Builds the group join link by appending key to a fixed URI and starts it. If starting
        // throws, for example because no app takes the intent, an alert says the app is missing or
        // too old and the method returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * Turns text with [img=url(w,h)] tags into a spannable in which each tag becomes a DraweeSpan
     * over the placeholder [img]. The pieces come from trimTextContent, which already puts line
     * breaks around images.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int margin = DensityUtil.dp2px(activity, 0f);

        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            if (str.startsWith("[img")) {
                // 记录开始拼接的位置
                int start = builder.length();

                // The span needs characters to cover, and [img] serves as them.
                builder.append("[img]");

                // 解析文本
                String imgUrl = str.substring(5, str.length() - 1);

                // imgUrl has lost [img= and the closing bracket: [img=pic.png(200,150)] gives
                // pic.png(200,150). The first (w,h) group found is taken as the size and cut out,
                // leaving pic.png.
                Pattern p2 = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher m2 = p2.matcher(imgUrl);

                // Without a size group, the image is treated as 100 by 100, so it shows at 200 by
                // 200.
                String width_height = "(100,100)";
                if (m2.find()) {
                    width_height = m2.group();
                }

                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);

                float ratio = width * 1f / height;

                // 比例放大，不超过可用屏幕宽度
                int factor = 2;

                // Images are doubled unless that reaches the available width, in which case they
                // take that width. For example, with 1008 px available, 200x150 gives 400x300 and
                // 600x450 gives 1008x756; ratio keeps the height in shape.
                int newWidth;
                if (width * factor < screentWidthNoPadding) {
                    newWidth = width * factor;
                } else {
                    newWidth = screentWidthNoPadding;
                }
                int newHeight = (int) (newWidth / ratio);

                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(newWidth, newHeight)
                        .setMargin(0, margin, 0)
                        .build();

                // The span covers exactly the placeholder appended for this tag.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }

        return builder;
    }

    /**
     * Splits content into text pieces and image tags in reading order, and puts a line break
     * between each text piece and any neighbouring tag. For example, Q1[img=a.png]end gives Q1
     * plus newline, the tag, then newline plus end. Empty pieces, such as the one before a leading
     * tag, stay as empty strings.
     */
    private List<String> trimTextContent(String content) {
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // Needs at least one character after img= and ends at the first ]. Content without a match
        // comes back as one piece, unchanged.
        String regex = "\\[img=..*?\\]";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(content);
        while (m.find()) {
            picList.add(m.group());
        }

        // A limit of -1 keeps trailing empty strings, so every tag follows its own text piece.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            if (!TextUtils.isEmpty(text)) {
                // A piece after a tag gets a leading newline, and a piece before a tag a trailing
                // one, unless already present. The first piece's start and the last piece's end
                // are left alone.
                int startChar = text.charAt(0);
                if (i > 0) {
                    if (startChar != 0x0A) {
                        text = '\n' + text;
                    }
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1) {
                    if (endChar != 0x0A) {
                        text = text + '\n';
                    }
                }
            }
            resultList.add(text);
            // Tag i follows piece i, since there is one more piece than there are tags. Two tags
            // and three pieces alternate piece, tag, piece, tag, piece.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }

        // Reached only when split returns nothing; with a limit of -1 it always returns at least
        // one piece, so the loop above has already added every tag.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }

        return resultList;
    }

    /**
     * Shows the consolidate button only for wstatus 1, with label 1 in gray, or 3, with label 2 in
     * green. Any other value hides it.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else {
            if (wstatus == 3) {
                flConsolidate.setVisibility(View.VISIBLE);
                tvConsolidate.setText(btn_consolidate_text2);
                tvConsolidate.setTextColor(Style.green1);
            } else {
                flConsolidate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a row for each option key in a.opt and sets its text and icon. The icon comes from the
     * multi-choice set when t is multiple, otherwise from the single-choice set, at the index for
     * that key. Keys other than A to G, t and f are skipped.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder mHolder) {
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {

                case "A":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        mHolder.answerA.setImageResource(image_default[0]);
                    }
                    mHolder.answerTextA.setText(optBean.c);
                    mHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        mHolder.answerB.setImageResource(image_default[1]);
                    }
                    mHolder.answerTextB.setText(optBean.c);
                    mHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;

                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        mHolder.answerC.setImageResource(image_default[2]);
                    }
                    mHolder.answerTextC.setText(optBean.c);
                    mHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;

                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        mHolder.answerD.setImageResource(image_default[3]);
                    }
                    mHolder.answerTextD.setText(optBean.c);
                    mHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;

                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        mHolder.answerE.setImageResource(image_default[4]);
                    }
                    mHolder.answerTextE.setText(optBean.c);
                    mHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;

                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        mHolder.answerF.setImageResource(image_default[5]);
                    }
                    mHolder.answerTextF.setText(optBean.c);
                    mHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;

                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        mHolder.answerG.setImageResource(image_default[6]);
                    }
                    mHolder.answerTextG.setText(optBean.c);
                    mHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;

                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        mHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    mHolder.answerTextTrue.setText(optBean.c);
                    mHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;

                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        mHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        mHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    mHolder.answerTextFalse.setText(optBean.c);
                    mHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;

            }
        }
    }

    private void openErrorCorrectionActivity(String qId) {
        // Opens error correction for the question, passing the unit and the activity's
        // correctionData with the question id.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    private void openWriteNoteActivity(String qId, String noteContent) {
        // noteContent is the text of the user's own note, captured when the page was built.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // The result goes to the activity's onActivityResult, because the activity starts it.
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * 改变收藏图标
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Saves only the favourite mark: the answer is null and wstatus is 0.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * 刷新收藏图片颜色和url
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        // Loads the icon as a bitmap and tints it yellow1 when it is a favourite, gray2 otherwise.
        // The view changes when the load completes, not during this call.
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide.with(SkbApp.getmContext())
                .load(icon_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                        ivFavorite.setImageDrawable(tint_drawable);
                    }
                });
    }

    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        // Stores the new wstatus together with the current favourite mark, with no answer.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Per-page click handler. It holds the page's holder, question and indexes, plus its own
     * copies of wstatus and isFavorite, which change on clicks and are passed to saves. Its
     * constructor adds the page's multi-choice selection list, so exactly one must be created per
     * page, in page order.
     */
    public class ChildPagerClick implements View.OnClickListener {
        private ExerDoexerciseParentFragmentExer.ChildViewHolder childViewHolder;
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex; // 当前子View所在的childpager position
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean,
                               int cur_group_index, int cur_question_index, int pagerIndex, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            this.noteContent = noteContent;
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fl_favorite:
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        // Toggles only when CommonUtil.bindingMobileWithKey returns false. The
                        // icon and the saved mark then follow the new value.
                        isFavorite = isFavorite ? false : true;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }

                    break;
                case R.id.fl_consolidate: // 巩固按钮
                    // wstatus 在 1 和 3 之间切换
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else {
                        if (wstatus == 3) {
                            wstatus = 1;
                        }
                    }
                    // Other wstatus values stay unchanged, so a hidden button stays hidden, but
                    // the value is still saved again.
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.fl_share:
                    startShare(exerQuestionsBean);
                    break;

                case R.id.tv_question_audio:
                    Log.e("loper7", exerQuestionsBean.q_v);
                    // Plays the question audio through the shared helper, which setUserVisibleHint
                    // stops and onDestroy releases.
                    MediaAudioHelper.getInstance().play(getContext(), exerQuestionsBean.q_v);
                    break;
                case R.id.iv_question:
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;
                case R.id.tv_parseman_audio:
                    MediaAudioHelper.getInstance().play(getContext(), exerQuestionsBean.a_v);
                    break;
                case R.id.tv_shopping_button:
                    // Runs the configured click command only when the activity's parse data has
                    // one.
                    ExerCommonBean.ParseBean.CmdClickBean cmd_click = activity.exerCommonBean.parse.cmd_click;
                    if (cmd_click != null) {
                        String cmdType = cmd_click.cmdType;
                        String unitKey = cmd_click.param.unitKey;
                        String action = cmd_click.param.action;
                        Object options = cmd_click.param.options;
                        String param = CommonUtil.genClickEventJson(unitKey, options, action);
                        Pdu.cmd.run(activity, cmdType, param);
                    }
                    break;
                case R.id.iv_write_note:
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;
                case R.id.linear_answer_a: // A按钮

                    // Multi-choice options toggle a pick and wait for confirmation; other types
                    // answer at once. The number passed is the icon index for the option.
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }

                    break;
                case R.id.linear_answer_b: // B按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_c: // C按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_d: // D按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_e: // E按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_f: // F按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }

                    break;
                case R.id.linear_answer_g: // G按钮

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    }
                    break;
                case R.id.linear_answer_true: // 对 按钮

                    // True, false and don't know always answer at once, whatever the question
                    // type.
                    setAnswer("t", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_false: // 错 按钮

                    setAnswer("f", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
                case R.id.linear_answer_no: // 不会 按钮
                    setAnswer("?", childViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
                    break;
            }
        }
    }


    /**
     * Toggles opt in page pagerIndex's selection list, swaps its icon, then sets the button: no
     * picks offers the analysis (nextType 2), any picks ask for confirmation (nextType 1). Picks
     * are joined in tap order into userAnswer, so tapping C then A stores C,A; they are sorted
     * when committed.
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        if (multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }
        if (multipleAnswerList.size() == 0) {
            activity.btnNext.setText("查看解析");
            activity.nextType = 2;
        } else {
            activity.btnNext.setText("选择完成");
            activity.nextType = 1;
        }

        // The whole parent page is written back as a string, since uiData holds JSON text.
        // curPagePos is assumed to be this fragment's page.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i++) {
            String answerOpt = multipleAnswerList.get(i);
            if (i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }


    /**
     * Records one answer and reacts to it. A ? answer or a wrong one sets status 2, saves result 0
     * and lets the activity label the button, with nextType 3. A right answer first moves on, then
     * adds one to the group's correct count, sets status 1 and saves result 1.
     */
    private void setAnswer(String userSelectOpt, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index,
                           ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        if ("?".equals(userSelectOpt)) {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
            String data2 = activity.uiData.get(activity.curPagePos);
            // The button label is computed from the data of the page now shown, read from the live
            // parent JSON.
            JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data2).getJSONArray("uiList").getJSONObject(curChildPagerPos);
            int nextDataType = 0;
            // Same lookup of the next parent page's type as in refreshParentBottomButton; it stays
            // 0 on the last parent page.
            if (activity.curPagePos < activity.uiData.size() - 1) {
                String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                if (jsonObject != null) {
                    nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                }
            }
            String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
            activity.btnNext.setText(btnText);
            activity.nextType = 3;
        } else {
            // Exact string match. Multi-choice answers arrive sorted and comma-joined, so A,C
            // matches a stored A,C.
            if (userSelectOpt.equals(exerQuestionsBean.a.a)) {
                // For example, with 5 pages on index 3, 4 > 3, so the next question page is shown.
                // On index 4, control passes to the parent pager. On its last page with dynamic
                // info, it goes to btnNextEvent and the button label instead.
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int currentItem = activity.vpContent.getCurrentItem();
                    int count = activity.vpContent.getAdapter().getCount();
                    if (activity.exerDynamicInfoBean != null && currentItem == count - 1) {
                        activity.btnNextEvent(curChildPagerPos);

                        String data2 = activity.uiData.get(activity.curPagePos);
                        JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data2).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                        int nextDataType = 0;
                        if (activity.curPagePos < activity.uiData.size() - 1) {
                            String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                            if (jsonObject != null) {
                                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                            }
                        }
                        String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                        activity.btnNext.setText(btnText);
                        activity.nextType = 3;
                    } else {
                        activity.vpContent.setCurrentItem(currentItem + 1);
                    }
                }
                activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
                saveAnswerAndShowParse(userSelectOpt, 1, childViewHolder, exerQuestionsBean, isFavorite);
            } else {
                activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
                saveAnswerAndShowParse(userSelectOpt, 0, childViewHolder, exerQuestionsBean, isFavorite);
                String data2 = activity.uiData.get(activity.curPagePos);
                JSONObject childCurPagerDataJsonObj = JsonUtil.toJSONObject(data2).getJSONArray("uiList").getJSONObject(curChildPagerPos);
                int nextDataType = 0;
                if (activity.curPagePos < activity.uiData.size() - 1) {
                    String nextDataStr = activity.uiData.get(activity.curPagePos + 1);
                    JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
                    if (jsonObject != null) {
                        nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
                    }
                }
                String btnText = activity.lastQ2CalBtnText(exerQuestionsBean.id, childCurPagerDataJsonObj, nextDataType);
                activity.btnNext.setText(btnText);
                activity.nextType = 3;
            }
        }
    }

    /**
     * Shows the user's answer. t uses the text of the option keyed t, f and ? show fixed words,
     * and anything else swaps commas for the list mark, so A,C shows A、C. For t, the text stays as
     * it was if no option has key t.
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            tvYourAnswer.setText("不会");
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * The analysis is shown first; then the answer and result are saved with the favourite mark
     * and wstatus 0.
     */
    private void saveAnswerAndShowParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, boolean isFavorite) {
        //出现解析
        showParse(userSelectOpt, result, childViewHolder, exerQuestionsBean);
        // 存储本地记录 {"a":"A","r":1}
        Map<String, Object> mapV = new HashMap<>();
        mapV.put("a", userSelectOpt);
        mapV.put("r", result);
        activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
    }

    //点击选项后显示解析
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean);
        childViewHolder.linearAnswerA.setEnabled(false);
        childViewHolder.linearAnswerB.setEnabled(false);
        childViewHolder.linearAnswerC.setEnabled(false);
        childViewHolder.linearAnswerD.setEnabled(false);
        childViewHolder.linearAnswerE.setEnabled(false);
        childViewHolder.linearAnswerF.setEnabled(false);
        childViewHolder.linearAnswerG.setEnabled(false);
        childViewHolder.linearAnswerNo.setEnabled(false);
        childViewHolder.linearAnswerTrue.setEnabled(false);
        childViewHolder.linearAnswerFalse.setEnabled(false);

        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        if (exerQuestionsBean != null) {
            // switch 选择正确答案图
            if ("multiple".equals(exerQuestionsBean.t)) {
                String[] split = exerQuestionsBean.a.a.split(",");
                for (int i = 0; i < split.length; i++) {
                    switch (split[i]) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_duoxuan_true[0]);
                            break;
                        case "B":
                            childViewHolder.answerB.setImageResource(image_duoxuan_true[1]);
                            break;
                        case "C":
                            childViewHolder.answerC.setImageResource(image_duoxuan_true[2]);
                            break;
                        case "D":
                            childViewHolder.answerD.setImageResource(image_duoxuan_true[3]);
                            break;
                        case "E":
                            childViewHolder.answerE.setImageResource(image_duoxuan_true[4]);
                            break;
                        case "F":
                            childViewHolder.answerF.setImageResource(image_duoxuan_true[5]);
                            break;
                        case "G":
                            childViewHolder.answerG.setImageResource(image_duoxuan_true[6]);
                            break;
                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_duoxuan_true[7]);
                            break;
                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_duoxuan_true[8]);
                            break;
                    }
                }
            } else {
                switch (exerQuestionsBean.a.a) {
                    case "A":
                        childViewHolder.answerA.setImageResource(image_true[0]);
                        break;

                    case "B":
                        childViewHolder.answerB.setImageResource(image_true[1]);
                        break;

                    case "C":
                        childViewHolder.answerC.setImageResource(image_true[2]);
                        break;

                    case "D":
                        childViewHolder.answerD.setImageResource(image_true[3]);
                        break;

                    case "E":
                        childViewHolder.answerE.setImageResource(image_true[4]);
                        break;

                    case "F":
                        childViewHolder.answerF.setImageResource(image_true[5]);
                        break;

                    case "G":
                        childViewHolder.answerG.setImageResource(image_true[6]);
                        break;

                    case "t":
                        childViewHolder.answerTrue.setImageResource(image_true[7]);
                        break;

                    case "f":
                        childViewHolder.answerFalse.setImageResource(image_true[8]);
                        break;
                }
            }

            // Wrong-answer marks are drawn after the correct ones, so a picked correct option ends
            // with the combined icon, not the plain correct one.
            if (result == 0) {
                if ("multiple".equals(exerQuestionsBean.t)) {
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // The selection list is taken for the page that owns childViewHolder. A page
                    // built with a saved answer has no picks in it, so the saved answer is used.
                    List<String> multipleAnswerList = multipleAnswerListOfList.get(childViewHolderList.indexOf(childViewHolder));
                    if (multipleAnswerList.isEmpty()) {
                        multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    }
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }

                        switch (userAnswer) {
                            case "A":
                                childViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                break;
                            case "B":
                                childViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                break;
                            case "C":
                                childViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                break;
                            case "D":
                                childViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                break;
                            case "E":
                                childViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                break;
                            case "F":
                                childViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                break;
                            case "G":
                                childViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                break;
                            case "t":
                                childViewHolder.answerTrue.setImageResource(isCorrect ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                break;
                            case "f":
                                childViewHolder.answerFalse.setImageResource(isCorrect ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                break;
                        }
                    }
                } else {
                    // On a single-answer question the picked option gets the wrong icon. ? has no
                    // row here, so only the correct option is marked.
                    switch (userSelectOpt) {
                        case "A":
                            childViewHolder.answerA.setImageResource(image_false[0]);
                            break;

                        case "B":
                            childViewHolder.answerB.setImageResource(image_false[1]);
                            break;

                        case "C":
                            childViewHolder.answerC.setImageResource(image_false[2]);
                            break;

                        case "D":
                            childViewHolder.answerD.setImageResource(image_false[3]);
                            break;

                        case "E":
                            childViewHolder.answerE.setImageResource(image_false[4]);
                            break;

                        case "F":
                            childViewHolder.answerF.setImageResource(image_false[5]);
                            break;

                        case "G":
                            childViewHolder.answerG.setImageResource(image_false[6]);
                            break;

                        case "t":
                            childViewHolder.answerTrue.setImageResource(image_false[7]);
                            break;

                        case "f":
                            childViewHolder.answerFalse.setImageResource(image_false[8]);
                            break;
                    }
                }
            }
        }
    }


    /**
     * 强制出解析
     */
    public void checkParse() {
        // Forces a ? answer on the page now shown, which reveals its analysis. The holder and data
        // are found by curChildPagerPos through the build-order lists. The favourite mark comes
        // from activity.setIsfavorite.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject dataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = dataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = dataJsonObj.getIntValue("cur_question_index");
        String exerid = JsonUtil.getJsonData(dataJsonObj, "question.id");
        LogUtil.e(" exerid " + exerid);
        boolean isFavorite = activity.setIsfavorite(exerid);
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(dataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        setAnswer("?", curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * 多选题选择完成，提交已选答案
     */
    public void choose2complete() {
        // Commits the pending multi-choice picks of the page now shown. They are read from the
        // live parent JSON, not from listChildData.
        String s = activity.uiData.get(activity.curPagePos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        // Sorting makes the string comparable with the stored answer: C,A becomes A,C. An empty
        // userAnswer splits into one empty string and commits an empty answer.
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // userAnswer is cleared before answering, so the swipe idle handler does not commit the
        // same picks again when this page is left.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // The favourite mark as it is now (the page's data keeps the one it was built with).
        boolean isFavorite = activity.setIsfavorite(exerQuestionsBean.id);
        // 强制设置答案
        setAnswer(sb.toString(), curChildViewHolder, cur_group_index, cur_question_index, exerQuestionsBean, isFavorite);
    }

    /**
     * 显示答案解析
     *
     * @param parentPagerPos 在父导航viewpager的子页面
     * @param childPagerPos
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        // Commits pending picks for a given page without moving the pager; the idle handler calls
        // it for the page just left. Like choose2complete, it sorts and clears userAnswer, then
        // scores. A match adds one to the group's correct count and saves 1; otherwise it saves 0
        // and marks the picks.
        String s = activity.uiData.get(parentPagerPos);
        JSONObject jsonObject = JsonUtil.toJSONObject(s);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i++) {
            if (i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        // 给childpager设置答案，出解析
        String userSelectOpt = sb.toString();
        ChildViewHolder curChildViewHolder = childViewHolderList.get(childPagerPos);
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        boolean isFavorite = activity.setIsfavorite(exerQuestionsBean.id);

        // Exact match against the stored answer, for example picks A,C against A,C.
        if (userSelectOpt.equals(exerQuestionsBean.a.a)) {
            activity.questionsData.get(cur_group_index).answerCorrectNum += 1;
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 1;
            saveAnswerAndShowParse(userSelectOpt, 1, curChildViewHolder, exerQuestionsBean, isFavorite);
        } else {
            activity.questionsData.get(cur_group_index).questionListInfo.get(cur_question_index).answerStatusCode = 2;
            saveAnswerAndShowParse(userSelectOpt, 0, curChildViewHolder, exerQuestionsBean, isFavorite);

            // 标出用户所选项的对错
            String[] split2 = exerQuestionsBean.a.a.split(",");
            // Each pick in childPagerPos's selection list is marked either correct and picked or
            // wrong. For example, answer A,C with picks C and B gives C the combined icon and B
            // the wrong one.
            List<String> multipleAnswerList = multipleAnswerListOfList.get(childPagerPos);
            for (int i = 0; i < multipleAnswerList.size(); i++) {
                String userAnswers = multipleAnswerList.get(i);
                boolean isCorrect = false;
                for (int j = 0; j < split2.length; j++) {
                    if (userAnswers.equals(split2[j])) {
                        isCorrect = true;
                    }
                }

                switch (userAnswers) {
                    case "A":
                        curChildViewHolder.answerA.setImageResource(isCorrect ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                        break;
                    case "B":
                        curChildViewHolder.answerB.setImageResource(isCorrect ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                        break;
                    case "C":
                        curChildViewHolder.answerC.setImageResource(isCorrect ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                        break;
                    case "D":
                        curChildViewHolder.answerD.setImageResource(isCorrect ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                        break;
                    case "E":
                        curChildViewHolder.answerE.setImageResource(isCorrect ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                        break;
                    case "F":
                        curChildViewHolder.answerF.setImageResource(isCorrect ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                        break;
                    case "G":
                        curChildViewHolder.answerG.setImageResource(isCorrect ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                        break;
                    case "t":
                        curChildViewHolder.answerTrue.setImageResource(isCorrect ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                        break;
                    case "f":
                        curChildViewHolder.answerFalse.setImageResource(isCorrect ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                        break;
                }
            }
        }
    }

    /**
     * 刷新所有字段的字号
     */
    public void refreshFontSize() {
        // Does nothing before the first page is built. The dynamic sizes are read again from the
        // activity and applied to the materials and to every built page; fixed sizes are left as
        // set.
        if (activity != null && childViewHolderList.size() > 0) {
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;
            for (int i = 0; i < tvMaterialContentList.size(); i++) {
                tvMaterialContentList.get(i).setTextSize(sp30dynamic);
            }
            for (int i = 0; i < childViewHolderList.size(); i++) {
                ChildViewHolder childViewHolder = childViewHolderList.get(i);

                childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
                childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);

                childViewHolder.answerTextA.setTextSize(sp28dynamic);
                childViewHolder.answerTextB.setTextSize(sp28dynamic);
                childViewHolder.answerTextC.setTextSize(sp28dynamic);
                childViewHolder.answerTextD.setTextSize(sp28dynamic);
                childViewHolder.answerTextE.setTextSize(sp28dynamic);
                childViewHolder.answerTextF.setTextSize(sp28dynamic);
                childViewHolder.answerTextG.setTextSize(sp28dynamic);

                childViewHolder.answerTextTrue.setTextSize(sp28dynamic);
                childViewHolder.answerTextFalse.setTextSize(sp28dynamic);

                childViewHolder.answerTextNo.setTextSize(sp28dynamic);
            }
        }
    }

    /**
     * Opens the full-size preview with only the tapped image URL; the other URLs and the position
     * are not passed.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * 好友分享
     */
    private void startShare(ExerQuestionsBean exerQuestionsBean) {
        // Sharing needs share_question in the config; without it, the call does nothing.
        JSONObject share_question = Pdu.dp.getJsonObject("c.other.share_config.share_question");
        if (share_question != null) {

            StringBuilder sb = new StringBuilder();
            String[] charStr = {"A", "B", "C", "D", "E", "F", "G"};
            for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
                ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
                // Options are lettered by position, not by key: options x and y give Ax,By once
                // the final comma is cut.
                sb.append(charStr[i] + optBean.c + ",");
            }
            String description = sb.toString();
            description = description.substring(0, description.length() - 1);//去除最后一个逗号
            String cmdType = "openWidget";
            JSONObject js2 = new JSONObject();
            js2.put("title", exerQuestionsBean.c.c);
            js2.put("description", description);
            js2.put("thumbUrl", share_question.getString("img"));
            // The share url is built with this question's id.
            js2.put("shareUrl", activity.spellShareUrl(share_question.getString("url"), exerQuestionsBean.id));
            JSONObject js = new JSONObject();
            js.put("widget", "share_page");
            js.put("options", js2);
            // The openWidget command receives {widget: share_page, options: {title, description,
            // thumbUrl, shareUrl}} as a JSON string.
            Pdu.cmd.run(activity, cmdType, js.toJSONString());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Runs when the parent pager shows or hides this fragment; hiding stops any question or
        // analysis audio that is playing.
        super.setUserVisibleHint(isVisibleToUser);
        //该fragment在切换的时候停止播放（父导航页viewpager的fragment）
        if (!isVisibleToUser) {
            MediaAudioHelper.getInstance().stop();
        }
    }

    /**
     * Releases the shared audio helper before the base class runs its own teardown.
     */
    @Override
    public void onDestroy() {
        //该fragment消亡的时候释放mediaplayer（父导航页viewpager的fragment）
        MediaAudioHelper.getInstance().onRelease();
        super.onDestroy();
    }

    /**
     * View references for one question page, filled by genChildView and styled by initChildView.
     * Every method that changes a page's icons, text or visibility reaches the page through its
     * holder.
     */
    class ChildViewHolder {
        ImageView answerTrue;
        ImageView answerFalse;
        TextView answerTextTrue;
        TextView answerTextFalse;
        LinearLayout trueOrFalseQuestions;
        LinearLayout linearAnswerTrue;
        LinearLayout linearAnswerFalse;
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        TextView tvQuestionAudio;

        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        FrameLayout flShare;
        View underline;
        ImageView ivFavorite;
        ImageView ivShare;

        // 题型区
        LinearLayout linearChoiceQuestion;
        LinearLayout linearAnswerA;
        LinearLayout linearAnswerB;
        LinearLayout linearAnswerC;
        LinearLayout linearAnswerD;
        LinearLayout linearAnswerE;
        LinearLayout linearAnswerF;
        LinearLayout linearAnswerG;

        ImageView answerA;
        TextView answerTextA;
        ImageView answerB;
        TextView answerTextB;
        ImageView answerC;
        TextView answerTextC;
        ImageView answerD;
        TextView answerTextD;
        ImageView answerE;
        TextView answerTextE;
        ImageView answerF;
        TextView answerTextF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerNo;
        TextView answerTextNo;

        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine; // answer下面的线

        View middleWhiteSpace; // 答案和解析之间的留白
        View bottomWhiteSpace; // 解析等下面留白

        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        TextView tvParsemanTitle;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvParsemanAudio;

        //笔记部分
        TextView tvNoteTitle;

        // 以下内容均用于解析显示
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;
        ImageView ivParsemanHead;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        TagFlowLayout tflPointLabel;
        LinearLayout llBottomNote;
        EasyRecyclerView ervNote;
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;

        ScrollView scroll_view;
    }

    /**
     * 拖动底部条调整材料区高度，位移小于阈值时按点击处理
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        /**
         * True until the finger moves at least clickLimitValue from where it went down. Once
         * false, it stays false for the rest of the gesture.
         */
        private boolean isClickState;
        private int clickLimitValue;
        private View stackView;
        private float dY = 0.0f;
        private float downY = 0.0f;
        /**
         * Raw Y of the previous event, so each move resizes by the step since that event.
         */
        private int lastY = 0;

        StackViewTouchListener(View stackView, int mLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = mLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates do not shift when the handle's own position changes during the drag.
            float Y = event.getRawY();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = Y;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A touch that never left the threshold is passed on to the handle as a click.
                    if (isClickState)
                        stackView.performClick();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int offsetY = rawY - lastY;
                    // Within the threshold the touch stays a click. With limit 9 and a down point
                    // of 500, a move to 506 still counts as a click and 512 starts resizing.
                    if (Math.abs(Y - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        int ll_material_container_height = fl_material_container.getHeight();
                        // The area changes by the step since the last event and is kept between
                        // 100 px and 60% of the screen. For example, 400 plus 30 gives 430, and on
                        // a 2000 px tall screen anything above 1200 becomes 1200.
                        int newHeight = ll_material_container_height + offsetY;
                        if (newHeight < 100) {
                            layoutParams2.height = 100;
                        } else {
                            if (newHeight > screenHeightPercent6) {
                                layoutParams2.height = screenHeightPercent6;
                            } else {
                                layoutParams2.height = newHeight;
                            }
                        }
                        fl_material_container.setLayoutParams(layoutParams2);
                    }
                    lastY = rawY;
                    break;
                default:
                    // Other actions are not consumed. Down, move, up and cancel return true, so
                    // the rest of the gesture keeps arriving.
                    return false;
            }
            return true;
        }
    }

    /**
     * Turns each FeedbackBtnBean into a rounded, theme-coloured label with white text showing its
     * btn value.
     */
    public class PointLabelAdapter extends TagAdapter<FeedbackBtnBean> {

        public PointLabelAdapter(List<FeedbackBtnBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, FeedbackBtnBean s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.white1);
            tv.setPadding(20, 10, 20, 10);
            // The corner radius and padding are raw pixels, not dp, so labels look smaller on
            // denser screens.
            int roundRadius = 60;
            int fillColor = Style.themeA1;
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(fillColor);
            gd.setCornerRadius(roundRadius);
            tv.setBackground(gd);
            tv.setText(s.btn);
            return tv;
        }
    }
}
