/*
 * Shows the review pages for one exam item. The JSON given to newInstance holds child questions
 * under uiList and optional reading material under qdInfo; they appear in a child ViewPager and in
 * a tabbed material pane whose height the user can drag. startBindData runs initView and then
 * initData once. initData builds the first pages, and loadNextPage adds one more each time the
 * pager settles on a new position, while unbuilt entries remain. genChildView binds a
 * ChildViewHolder per page and fills it from the page JSON plus the answer, favorite and parse
 * data kept by the host activity. showParse marks right and wrong options, and ChildPagerClick
 * sends favorite changes back through the activity.
 */
package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerNoteAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import com.dralarel.doctor.units.exer_doexercise.page.ErrorCorrectionActivity;
import com.dralarel.doctor.units.exer_doexercise.page.WriteNoteActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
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
 * Fields such as activity, isViewInitiated, isStartBindData and isDataInitiated are not declared
 * here and are inherited through ExamParseBaseFragment. This class reads the host activity's
 * fonts, icon addresses, page list, current page and next button directly.
 */
public class ExamParseParentFragmentExer extends ExamParseBaseFragment {

    /**
     * Bundle key under which newInstance stores the page JSON and onCreate reads it back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Created on the first initData call and reused afterwards. loadNextPage hands it the grown
     * view list and calls notifyDataSetChanged so the pager sees the appended page.
     */
    private ExerciseChildPagerAdapter childPagerAdapter;

    /**
     * Number of entries in this page's uiList, set in initData. It counts questions, not built
     * views, so it can exceed the number of pages built so far.
     */
    public int curChildPagerTotal = 0;
    /**
     * Position selected in vpChildContent. onPageSelected updates it before
     * refreshParentBottomButton reads it.
     */
    public int curChildPagerPos = 0;
    /**
     * Holds the position that was selected before the latest change. onPageSelected copies
     * curChildPagerPos here before overwriting it.
     */
    private int lastChildPagePos = 0;
    /**
     * Last settled position for which loadNextPage ran. It is compared with curChildPagerPos on
     * SCROLL_STATE_IDLE, so a settle at an unchanged position builds nothing.
     */
    private int tempChildPagePos = 0;

    /**
     * Text sizes copied from the activity in initView and applied in initChildView. They stay 0
     * until initView runs, so a page built earlier would get size 0 text.
     */
    private int sp24;
    private int sp28;
    private int sp30;
    private int sp32;
    /**
     * Icon addresses copied from the activity. refreshFavoriteImg picks between the two favorite
     * ones, and the other two are tinted onto each page's question and note icons.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;
    private String questionUrl;
    private String writenoteUrl;

    /**
     * Set in initView from the activity's screen height. The 60% value is the largest height
     * dragging can give the material pane, and the 40% value caps its height after first layout.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width less 24 dp; builderText never draws an image wider than this.
     */
    private int screentWidthNoPadding;

    /**
     * Material pane views, shown only when the page JSON has a qdInfo array.
     */
    private WrapHeightViewPager material_viewpager;
    private TabLayout material_tablayout;
    private FrameLayout fl_material_container;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Height of fl_material_container measured at its first global layout, before the 40% cap is
     * applied.
     */
    private int flMaterialContainerInitHeight;

    private LinearLayout llPageContent;
    private FrameLayout flContainer;
    private FrameLayout flLoading;

    /**
     * Drag handle for the material pane; StackViewTouchListener resizes fl_material_container as
     * it moves.
     */
    private LinearLayout buttom_tuodong;


    /**
     * Root view inflated in getSuccessView; every lookup of the parent layout's views runs on it.
     */
    private View mView;

    /**
     * Raw page JSON from the arguments; initData parses it for uiList and qdInfo.
     */
    private String mParam1;

    /**
     * The page JSON travels in the arguments Bundle rather than in a field, so onCreate can read
     * it again when the system recreates the fragment.
     */
    public static ExamParseParentFragmentExer newInstance(String param1) {
        ExamParseParentFragmentExer fragment = new ExamParseParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, which the framework uses when it recreates the fragment; all state
     * then comes from the arguments.
     */
    public ExamParseParentFragmentExer() {
    }

    /**
     * Only reads the page JSON from the arguments; no view or data work happens until
     * getSuccessView and startBindData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only when the fragment was built without newInstance, and mParam1
        // then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    /**
     * Nothing is fetched here: all page data arrives in mParam1 and from the host activity.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Supplies the content view. It only inflates and styles, and leaves all data binding to
     * startBindData.
     */
    @Override
    protected View getSuccessView() {
        // Inflates the parent layout with no parent group and caches the views this class touches.
        // The question pages are added later by initData, so this view holds no questions when it
        // is returned.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);

        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout) mView.findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);

        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);

        // Backgrounds and tab colors come from Style and are applied in code rather than in the
        // layout.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);
        // Unselected tab text is gray1 and selected text themeA1; the custom tab views that
        // initData sets then draw their own colors on top.
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);

        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);

        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    @Override
    public void startBindData() {
        // Runs the build only once the view exists, binding has been asked for, data has not been
        // built yet and the fragment is attached. Setting isDataInitiated at the end makes later
        // calls return without rebuilding.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            // The content is hidden and the loading frame shown around the build. initView and
            // initData both run to completion on this thread before the two views are swapped
            // back.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must come first: it fills the font sizes, icon addresses and screen sizes
            // that every page built in initData reads.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    /**
     * 初始化 View
     * 读取字体尺寸与图标地址，设置 ChildViewPager 监听、拖动条与选项卡等
     */
    private void initView() {

        // Copied once per build so the page builders read plain fields instead of reaching into
        // the activity.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;

        // ViewPager 滚动事件
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The previous selection is saved before the new one is stored, and then the
                // parent's next button is refreshed for the newly selected question.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // ViewPager 滚动空闲状态
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Loading waits for the pager to settle instead of reacting in
                        // onPageSelected, so each settle builds at most one page. Example: with
                        // views 0 and 1 built, the user swipes to 1. On idle, tempChildPagePos 0
                        // differs from 1, so it becomes 1 and loadNextPage builds page 2.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();
                        }
                        break;
                }
            }
        });

        // Example: a screen height of 2000 pixels gives 1200 and 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // Example: if dp2px returns 72 for 24 dp, a screen 1080 pixels wide leaves 1008 pixels for
        // images.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity,24);

        // A finger movement of under 9 pixels from the down point still counts as a tap on the
        // handle. Beyond that, the listener resizes the material pane.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // Links the tabs to the material pager. initData sets the pager's adapter afterwards and
        // then reads the tabs by index, so it relies on the tabs existing by then.
        material_tablayout.setupWithViewPager(material_viewpager);
        // Scrollable mode keeps many or long titles in one sliding row.
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    /**
     * ExerciseChildViewPager 滚动事件
     * 刷新父ViewPager底部按钮样式
     */
    private void refreshParentBottomButton() {
        // Reads the parent page list held by the activity. Each uiData entry is a JSON string with
        // a uiList array, and the type of that array's first entry is compared below.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        // Example: with curPagePos 2 and five parent pages, the first uiList type of page 3 is
        // read. With curPagePos 4, nothing is read and nextDataType stays 0.
        String parentCurPagerData = activity.uiData.get(curPagePos);
        // Stays 0 when the current parent page is the last one, or when the next entry does not
        // parse to an object.
        int nextDataType = 0;
        if (curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null)
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
        }
        // Unlike the next entry, the current entry is not null-checked. The type of its first
        // uiList element decides whether anything changes.
        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        int type = uiList.getJSONObject(0).getIntValue("type");
        // Only type 3 pages change the button. For any other type, the button text and
        // activity.nextType stay as they were.
        if (type == 3) {
            // Child entry at the selected child position. Its data holds the question, its index
            // and the group size, which the activity's button helpers use.
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");
            String btnText;
            // With no following parent page, nextType becomes 3 and lastQ2CalBtnText builds the
            // text from the question id.
            if (nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                String t = questionJsonObj.getString("t");
                // A multiple choice question that already has a non-empty userAnswer sets nextType
                // 1 and the fixed text "选择完成". Every other question, including multiple choice
                // without an answer, gets its text from nextType2Or3.
                if ("multiple".equals(t)) {
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if (!TextUtils.isEmpty(userAnswer)) {
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }

                } else {
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }
            // btnNext belongs to the activity; this fragment writes into it directly.
            activity.btnNext.setText(btnText);
        }
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Appends exactly one built page per call, at the first index that has no view. Example:
        // with 5 entries and 2 views, a new view is built for index 2. With 5 views and 5 entries
        // nothing happens and the adapter is not notified.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        if (listChildViewCount < listChildDataCount) {
            // The loop scans every entry, but the countdown lets only the first index at or past
            // the view count build a view.
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The whole list is handed back and the adapter notified, so the pager learns of the
            // added page.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds each uiList entry as a JSON string, in order. Views are built from these entries by
     * index.
     */
    private List<String> listChildData;
    /**
     * Built pages, grown by initData and loadNextPage from index 0 in order. Pager position i
     * shows view i, which was built from listChildData entry i.
     */
    private List<View> listChildView = new ArrayList<>();

    /**
     * 填充页面数据
     */
    private void initData() {

        listChildData = new ArrayList<>();
        // mParam1 must be a JSON object with a uiList array. The string is parsed here and again
        // for qdInfo two lines below.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        // Counts entries, so it can exceed the number of built views.
        curChildPagerTotal = uiList.size();
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");

        String s;
        for (int i = 0; i < uiList.size(); i++) {
            // Each entry is stored back as a JSON string, and initChildData parses it again when
            // the page is built.
            s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }

        // getJSONArray gives null when qdInfo is absent, which hides the material pane. Otherwise
        // each qdInfo entry gives a tab label and a material text at the same index.
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            List<View> listMaterialView = new ArrayList<>();
            // One page is inflated per material text, and its text view is also kept in
            // tvMaterialContentList. Images inside the text become spans through builderText.
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }
            // tabTitles and listMaterialView share indexes, so tab i names material page i.
            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // A measure pass with zero specs happens before layout. The real height is read in the
            // global layout callback below.
            material_viewpager.measure(0, 0);
            //获取初始 资料容器的高度
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs for the first layout only and
                    // later drags are not undone by it. Example: with a cap of 800, a first height
                    // of 1000 is set to 800, while a height of 600 is left alone.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            //自定义选项卡文字样式
            textViewList = new ArrayList<>();
            // Each tab gets a custom TextView so its size and color can follow Style. The first
            // tab starts in themeA1 and the rest in black1.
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
                // getTabAt(i) relies on the tabs already created from the material adapter, one
                // per page.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }
            //TabLayout选项卡 被选中事件获取（首次进入该页面不会触发选中事件）
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // On a selection, the chosen tab turns themeA1 and every other tab gray1.
                    // After the first change, unselected tabs therefore show gray1 rather than the
                    // initial black1.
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
            // With no material the pane is GONE, so it takes no space in the layout.
            fl_material_container.setVisibility(View.GONE);
        }


        //习题
        for (int i = 0; i < listChildData.size(); i++) {
            // The first two child pages, and any up to a stored start position, are built up
            // front. Later pages are appended one at a time by loadNextPage when the pager settles.
            if (i < 2 || i <= qdposition) {
                // Example: with qdposition 4, pages 0 to 4 are built. With qdposition 0, pages 0
                // and 1 are built. With a single entry, only page 0 is built.
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        // The adapter is created on the first build. Later builds reuse it and notify it instead
        // of replacing it.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // Jumps without animation to the stored position once the loop above has built its page.
        if (qdposition > 0) {
            vpChildContent.setCurrentItem(qdposition, false);
        }

    }

    /**
     * Start position requested through setCurrent. The value 0 means the first page and builds
     * only the default two pages.
     */
    int qdposition = 0;

    public void setCurrent(int qdposition) {
        // vpChildContent is null until getSuccessView has inflated the layout. The
        // NullPointerException marks that case. The position is always kept in qdposition for
        // initData to apply after the adapter is set.
        this.qdposition = qdposition;
        try {
            vpChildContent.setCurrentItem(qdposition, false);
        } catch (NullPointerException e) {
            this.qdposition = qdposition;
        }

    }

    /**
     * 生成一个页面
     *
     * @param childViewHolder 页面组件
     * @param childViewData   页面数据
     * @param childViewIndex  页面位置
     * @return 页面 View
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int childViewIndex) {
        // The holder is added to childViewHolderList before its views are bound, so the list
        // follows build order, the same order as listChildView.
        childViewHolderList.add(childViewHolder);
        // Each page inflates its own copy of the question layout with no parent; the adapter
        // places it in the pager.
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
        // Every holder field is looked up on this page's own view, so holders never share widgets.
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);
        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
        childViewHolder.tvConsolidate = (TextView) view.findViewById(R.id.tv_consolidate);
        childViewHolder.flConsolidate = (FrameLayout) view.findViewById(R.id.fl_consolidate);
        // flConsolidate, linearAnswerNo and ivQuestion start GONE on every page, and nothing in
        // this class makes them visible.
        childViewHolder.flConsolidate.setVisibility(View.GONE);
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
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
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);
        childViewHolder.tvCorrectAnswerTitle = (TextView) view.findViewById(R.id.tv_correct_answer_title);
        childViewHolder.tvCorrectAnswer = (TextView) view.findViewById(R.id.tv_correct_answer);
        childViewHolder.tvYourAnswerTitle = (TextView) view.findViewById(R.id.tv_your_answer_title);
        childViewHolder.tvYourAnswer = (TextView) view.findViewById(R.id.tv_your_answer);
        childViewHolder.tvParsemanTitle = (TextView) view.findViewById(R.id.tv_parseman_title);
        childViewHolder.tvParsemanName = (TextView) view.findViewById(R.id.tv_parseman_name);
        childViewHolder.tvParsemanContent = (DraweeTextView) view.findViewById(R.id.tv_parseman_content);
        childViewHolder.tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
        childViewHolder.llParseAnswerBg = (LinearLayout) view.findViewById(R.id.ll_parse_answer_bg);
        childViewHolder.llBottomParse = (LinearLayout) view.findViewById(R.id.ll_bottom_parse);
        childViewHolder.ivParsemanHead = (ImageView) view.findViewById(R.id.iv_parseman_head);
        childViewHolder.ivQuestion = (ImageView) view.findViewById(R.id.iv_question);
        childViewHolder.ivQuestion.setVisibility(View.GONE);
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);

        // Styling runs before data binding. initChildView also gives ervNote its layout manager,
        // which must be in place before initChildData attaches the note adapter.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, childViewIndex);

        return view;
    }

    /**
     * 初始化 ChildUI
     */
    private void initChildView(final ChildViewHolder childViewHolder) {
        // sp24 goes to tvParsemanTitle and tvConsolidate, sp28 to headers and option texts, sp30
        // to question, parse and shopping text, and sp32 to the note title.
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);
        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        childViewHolder.answerTextNo.setTextSize(sp28);
        childViewHolder.tvQuestionContent.setTextSize(sp30);
        childViewHolder.tvParsemanContent.setTextSize(sp30);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        // The correct answer text shows in green1 and the user's answer in red1, whatever the
        // result; other text uses gray tones.
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);


        // Page backgrounds are white1 for the page and the question area, with gray6 behind the
        // parse answer block and gray5 for the spacer views.
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all of the paint's flags with the underline flag alone, so
        // anti-aliasing has to be turned back on in the next line.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);

        childViewHolder.llParseAnswerBg.setBackgroundColor(Style.gray6);

        childViewHolder.answerTextA.setTextColor(Style.gray2);
        childViewHolder.answerTextB.setTextColor(Style.gray2);
        childViewHolder.answerTextC.setTextColor(Style.gray2);
        childViewHolder.answerTextD.setTextColor(Style.gray2);
        childViewHolder.answerTextE.setTextColor(Style.gray2);
        childViewHolder.answerTextF.setTextColor(Style.gray2);
        childViewHolder.answerTextG.setTextColor(Style.gray2);
        childViewHolder.answerTextTrue.setTextColor(Style.gray2);
        childViewHolder.answerTextFalse.setTextColor(Style.gray2);
        childViewHolder.answerTextNo.setTextColor(Style.gray2);

        childViewHolder.answerLine.setBackgroundColor(Style.white1);
        childViewHolder.middleWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.bottomWhiteSpace.setBackgroundColor(Style.gray5);
        childViewHolder.tvConsolidate.setBackgroundResource(R.drawable.btn_consolidate_bg);

        childViewHolder.llShoppingLink.setBackgroundColor(Style.white1);

        // canScrollVertically returns false, so the note list never scrolls by itself. It lays out
        // its rows and leaves vertical scrolling to the views around it.
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * 填充 ChildData
     *
     * @param childViewData   ChildViewData
     * @param childViewIndex  ChildView索引
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int childViewIndex) {

        // childViewData is one uiList entry. Everything below reads its data object: indexes,
        // question, doexam texts, note and parseman.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");

        /** questionJsonObj **/
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        // getInteger returns a boxed value, so group_size must be present in data for the
        // assignment to int.
        int group_size = childViewDataJsonObj.getInteger("group_size");
        // answerStatusCode picks the title strip color below and is passed on to showParse and
        // setYourAnswerText.
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        // The question object is mapped to ExerQuestionsBean. Its id, text c, answer a, parse p,
        // type t and point keys po drive the rest of this method.
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // text_noselfnote is handed to the note adapter together with the question id.
        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea").getString("text_noselfnote");
        // data.note.self is the user's own note. Its content c goes to ChildPagerClick for the
        // note editor, and the bean itself heads the note list below.
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        /** submitData **/
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        // The activity keeps per-question submit state by id. getIntValue and getBooleanValue give
        // 0 and false when a key is missing.
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");


        // Title strip background by status: 0 gives white1, 1 gives green2 and 2 gives red2. Any
        // other code keeps the layout's background.
        switch (answerStatusCode) {
            case 0:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2:
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        //添加页面点击监听
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);

        // One ChildPagerClick per page is shared by all of these views and dispatches on view id.
        // It carries the page's favorite state, so repeated taps toggle it.
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);

        // The option rows get the listener too, but showParse disables them later in this method,
        // and onClick has no case for their ids.
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerNo.setOnClickListener(childPagerClick);


        childViewHolder.tvShoppingButton.setOnClickListener(childPagerClick);
        childViewHolder.ivWriteNote.setOnClickListener(childPagerClick);
        childViewHolder.ivQuestion.setOnClickListener(childPagerClick);

        //UI数据
        childViewHolder.tvGroup.setText(groupTitle);
        // Integer addition happens before string concatenation, so index 0 shows "1" and index 9
        // shows "10".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        // Example: a group_size of 20 gives "/20" beside the current number.
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);


        // The favorite icon is loaded for the stored state. The question and note icons are tinted
        // gray2 and green1.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);
        // The question text may hold image tags, which builderText turns into DraweeSpans; tapping
        // one opens BigImagePreviewActivity.
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        // Each DraweeTextView gets its own ImageClickListener instance.
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        /** questionUI **/
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        /** 显示解析 **/
        JSONObject answerJsonObj = activity.getParseAnswer(exerQuestionsBean.id);
        // The stored reply holds a, the chosen option string, and r, a number read with
        // Integer.parseInt; 0 makes showParse also mark the wrong picks. With no stored reply, "?"
        // and 0 are used: the answer reads "未作答", and since no option matches "?", only the
        // correct marks appear.
        if (answerJsonObj != null) {
            String answer_a = answerJsonObj.getString("a");
            String answer_r = answerJsonObj.getString("r");
            showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);
        } else {
            showParse("?", 0, childViewHolder, exerQuestionsBean, answerStatusCode);
        }

        /** answerarea **/
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("answerarea");
        // Titles for the correct answer row and the user answer row come from the
        // doexam.answerarea texts.
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);
        String result;
        // Correct answer wording: "t" shows the first option's content, "?" shows "不会" and "f"
        // shows "错". Multiple choice swaps commas for "、", so "A,C" becomes "A、C", and anything
        // else is shown as is.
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
        childViewHolder.tvCorrectAnswer.setText(result);

        /** parse **/
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");

        // parseman is optional. Without it the portrait, name and title keep their layout
        // defaults, while the parse content below is still filled.
        if (parsemanJsonObj != null) {
            String parseman_icon = parsemanJsonObj.getString("portrait");
            // The portrait loads through Glide with the application context, so the request is not
            // tied to this fragment's lifecycle.
            Glide.with(SkbApp.getmContext()).load(parseman_icon).into(childViewHolder.ivParsemanHead);
            String parseman_name = parsemanJsonObj.getString("name");
            childViewHolder.tvParsemanName.setText(parseman_name);
            String parseman_title = parsemanJsonObj.getString("title");
            childViewHolder.tvParsemanTitle.setText(parseman_title);
        }

        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());

        // Exactly one of the parse text and the shopping link is visible, depending on the
        // activity's isParsePermissions.
        if (activity.isParsePermissions) {
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        /** 知识点标签 **/
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // Point names come from the data store under "p.point." plus the current subject key. The
        // array is wrapped as a "point" field so it maps onto KonwledgeModel.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject jsonObject = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(jsonObject, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        // Names follow the order of the question's po keys. Keys with no match are skipped, and a
        // key that matches several points adds each of their names. Example: po of k2 and k9, with
        // points k1 and k2, gives only k2's name.
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        // The adapter gets the resolved names; an empty list leaves the flow layout empty.
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));


        /** notearea **/
        JSONObject noteareaJsonObj = childViewDataJsonObj.getJSONObject("doexam").getJSONObject("notearea");
        // The note section title comes from doexam.notearea.title.
        String notearea_title = noteareaJsonObj.getString("title");
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // One note adapter per page, also kept in noteAdapterList in build order.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        // The note object is read again from the raw string. other holds the other users' notes,
        // and more tells whether further ones exist.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        // The user's own note is flagged isSelf and put first, and the last bean is flagged isEnd.
        // Example: two other notes give self, n1, n2, with n2 flagged isEnd. With no other notes,
        // the self note is the end.
        noteSelfBean.isSelf = true;
        otherNoteBeanList.add(0, noteSelfBean);
        // arrAll can hold NoteBean items and, at its end, one String, so it is typed Object.
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        // When more is true, an empty string is added after the notes as one extra item for the
        // adapter.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        // The items are added in one call once the list is complete.
        exerNoteAdapter.addAll(arrAll);


    }

    /**
     * 新建带图片的SpannableStringBuilder
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // Text pieces are appended as they are. Each image tag becomes the five characters "[img]"
        // with a DraweeSpan set over them.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The top margin is 0 dp for every image.
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            // Pieces from trimTextContent that begin with "[img" are tags. Every other piece,
            // including empty ones, is appended as plain text.
            if (item.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");
                // Strips the five-character "[img=" prefix and the closing "]". Example:
                // "[img=P(200,100)]" leaves "P(200,100)".
                String imgUrl = item.substring(5, item.length() - 1);

                // A size suffix of two comma-separated digit groups in parentheses is optional.
                // Its first match is taken as the image size and cut out of the address.
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                // Without a size suffix, the image is treated as 100 by 100, and the replace below
                // then finds nothing to remove unless the address itself contains "(100,100)".
                String width_height = "(100,100)";
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                imgUrl = imgUrl.replace(width_height, "");
                // Example: "(200,100)" gives width 200, height 100 and a ratio of 2.0. A height of
                // 0 makes the ratio infinite and the drawn height 0.
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                // The ratio is width over height as a float, so the drawn height keeps the stated
                // aspect.
                float ratio = width * 1.0f / height;

                int drawWidth;
                // Images are drawn at twice their stated width unless that reaches the available
                // width. Example: with 1008 pixels available, (200,100) draws at 400 by 200.
                // (600,300) would need 1200, so it draws at 1008 by 504.
                if (width * 2 < screentWidthNoPadding) {
                    drawWidth = width * 2;
                } else {
                    drawWidth = screentWidthNoPadding;
                }

                int newHeight = (int) (drawWidth / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(drawWidth, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();


                // EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the span.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(item);
            }
        }

        return builder;

    }

    /**
     * 分割图片和文字
     */
    private List<String> trimTextContent(String content) {
        // Splits the content into an ordered list in which text pieces alternate with image tags.
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();

        // Matches "[img=" plus at least one more character, lazily up to the first "]", so tags
        // that follow each other stay separate matches.
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // Tags are collected in order of appearance, so tag i belongs after text piece i of the
        // split.
        while (matcher.find()) {
            picList.add(matcher.group());
        }

        // A limit of -1 keeps trailing empty pieces, so every tag, including tags at the end of
        // the content, follows its own text piece.
        String[] split = content.split(regex, -1);
        String text;
        for (int i = 0; i < split.length; i++) {
            text = split[i];
            // Empty pieces, such as those around a tag at the start or end, are kept unchanged so
            // indexes still line up with the tags. Example: a content of only "[img=P]" gives "",
            // "[img=P]", "".
            if (!TextUtils.isEmpty(text)) {
                // Character code 10 is the line feed. A piece after a tag gets one in front, and a
                // piece before a tag gets one at its end, unless one is already there, so each
                // image sits on its own line. Example: "abc[img=P]def" gives "abc\n", "[img=P]",
                // "\ndef".
                int startChar = text.charAt(0);
                if (i > 0 && (startChar != 10)) {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < (split.length - 1) && (endChar != 10)) {
                    text = text + '\n';
                }
            }

            resultList.add(text);
            // The i-th tag is put right after the i-th text piece. split yields one piece more
            // than there are tags, so the last piece gets no tag after it.
            if (picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }
        // Reached only when split returns nothing. Every tag is then added in order.
        if (picList.size() > 0 && split.length == 0) {
            for (int i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }

    /**
     * Option icon tables: neutral, correct and wrong single choice icons. Indexes 0 to 6 are A to
     * G, 7 is the true option and 8 the false one.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    private int[] image_false = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6, R.drawable.w_7, R.drawable.wpd_1, R.drawable.wpd_2};

    /**
     * Multiple choice icon tables: wrong pick, pick that is also correct, correct answer, and
     * neutral. Each has seven entries, indexes 0 to 6 for A to G.
     */
    private int[] image_duoxuan_false = {R.drawable.dc_1, R.drawable.dc_2, R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5, R.drawable.dc_6, R.drawable.dc_7};
    private int[] image_duoxuan_tAndf = {R.drawable.ddc_1, R.drawable.ddc_2, R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5, R.drawable.ddc_6, R.drawable.ddc_7};
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};

    /**
     * Shows and labels only the options listed in the question's opt array, keyed by k; option
     * rows not listed keep the layout's visibility. Multiple choice questions get the neutral
     * multiple icons, and others get the single choice ones.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {

        //pressed效果
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        // Each row's background is a selector that shows gray5 while pressed and white1 otherwise.
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        // linearAnswerNo gets the same selector even though it starts GONE.
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        //初始UI
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            // Each opt entry carries a key k and a display text c.
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            // Keys other than A to G, t and f match no case and are ignored.
            switch (optBean.k) {
                case "A":
                    //单选与多选样式
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "B":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "C":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "D":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "E":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "F":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "G":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "t":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
                case "f":
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
                    break;
            }

        }

    }

    /**
     * 跳转纠错界面
     *
     * @param qId 题目 id
     */
    private void openErrorCorrectionActivity(String qId) {
        // The correction screen gets the activity's unit, the question id and the activity's
        // correction data.
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }

    /**
     * 跳转笔记界面
     *
     * @param qId 题目 id
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        // The note editor gets the unit, the question id and the user's current note text to edit.
        // It is started from the activity, so the result goes to the activity's onActivityResult
        // rather than this fragment's.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // The request code identifies the note editor's result when it returns to the activity.
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    /**
     * Records the new favorite state for the question in the activity's submit data, passing null
     * and 0 for the other two values.
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the plain or active favorite icon and tints it yellow1 when the question is a favorite
     * and gray2 otherwise.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        // The pending Glide target is kept in a view tag under R.id.iv_favorite. Clearing it
        // before a new load stops an earlier, slower load from overwriting the newer state.
        // Example: two quick taps start two loads, and only the second can set the image.
        Object previous = ivFavorite.getTag(R.id.iv_favorite);
        if (previous instanceof SimpleTarget) {
            Glide.clear((SimpleTarget<?>) previous);
        }
        // onResourceReady turns the bitmap into a drawable and tints it. The tint follows the
        // isFavorite captured at the call, not the state when the load finishes.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, isFavorite ? Style.yellow1 : Style.gray2);
                ivFavorite.setImageDrawable(tint_drawable);
            }
        };
        // The tag is set before the load starts, so the next call can find this target and clear
        // it.
        ivFavorite.setTag(R.id.iv_favorite, target);
        Glide.with(SkbApp.getmContext())
                .load(icon_url)
                .asBitmap().into(target);
    }

    /**
     * Stores wstatus together with the favorite state, through the same activity call as
     * changeFavoriteIcon.
     */
    private void changeWstatus(int wstatus, String id, boolean isFavorite) {
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }

    /**
     * Writes the user's answer text. "t" shows the content of the option keyed "t", "f" shows "错"
     * and "?" shows "未作答". Anything else shows the keys with commas swapped for "、", so "A,B"
     * shows as "A、B". userSelectOpt must be non-null.
     */
    public void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        if ("t".equals(userSelectOpt)) {
            for (ExerQuestionsBean.ABean.OptBean optBean : exerQuestionsBean.a.opt) {
                if ("t".equals(optBean.k)) {
                    tvYourAnswer.setText(optBean.c);
                }
            }
        } else if ("f".equals(userSelectOpt)) {
            tvYourAnswer.setText("错");
        } else if ("?".equals(userSelectOpt)) {
            if (answerStatusCode == 0) {
                tvYourAnswer.setText("未作答");
            } else {
                tvYourAnswer.setText("未作答");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    /**
     * Puts a page into its answered state: it writes the user's answer and disables every option
     * row. It then shows the parse and note sections and marks the correct options, and when
     * result is 0 it also marks the user's picks.
     */
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {

        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);
        //回答后不能再选择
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
        // These two sections are shown on every page built here, since initChildData calls
        // showParse in both of its branches.
        childViewHolder.llBottomParse.setVisibility(View.VISIBLE);
        childViewHolder.llBottomNote.setVisibility(View.VISIBLE);

        //显示正确答案
        if (exerQuestionsBean != null) {
            // The correct key is either one option key or, for multiple choice, a comma-separated
            // list such as "A,C".
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Each key from the comma-separated list is matched as it is, so a space around a
                // key stops it from matching a case.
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
                // Example: key "B" sets answerB to image_true[1]; a key outside the cases leaves
                // every icon unchanged.
                String a = exerQuestionsBean.a.a;
                switch (a) {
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

            //显示错误答案
            if (result == 0) {
                //多选结果
                if ("multiple".equals(exerQuestionsBean.t)) {
                    // For multiple choice, each pick gets the combined icon when it is also in the
                    // comma-separated key, or the wrong icon otherwise. Example: with key "A,C"
                    // and picks A and B, A gets image_duoxuan_tAndf[0], B gets
                    // image_duoxuan_false[1], and C keeps image_duoxuan_true[2]. Picks are the
                    // comma-separated keys in userSelectOpt.
                    String[] split = exerQuestionsBean.a.a.split(",");
                    // This runs after the correct marks are set, so a pick overwrites the correct
                    // icon of the same option.
                    List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                    for (int i = 0; i < multipleAnswerList.size(); i++) {
                        String userAnswer = multipleAnswerList.get(i);
                        // isCorrect becomes true when the pick appears anywhere in the key list.
                        boolean isCorrect = false;
                        for (int j = 0; j < split.length; j++) {
                            if (userAnswer.equals(split[j])) {
                                isCorrect = true;
                            }
                        }
                        // Picks outside the cases are skipped.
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
                    // Example: key "B", pick "A" and result 0 give B the correct icon
                    // image_true[1] and A the wrong icon image_false[0]. A pick of "?" matches no
                    // case.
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
     * 子页面点击事件
     */
    public class ChildPagerClick implements View.OnClickListener {

        /**
         * One listener per child page, holding that page's favorite and wstatus state.
         */
        private ChildViewHolder childViewHolder;
        /**
         * Copied at construction. isFavorite is flipped here on each accepted tap, so it stays the
         * page's current state while the activity's submit data is updated in step.
         */
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private String noteContent;

        public ChildPagerClick(ChildViewHolder childViewHolder, int wstatus, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, String noteContent) {
            this.childViewHolder = childViewHolder;
            this.wstatus = wstatus;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.noteContent = noteContent;
        }

        @Override
        public void onClick(View v) {

            // Dispatches on the clicked view's id. Registered views without a case here, such as
            // the option rows, flConsolidate and the shopping button, do nothing on click.
            switch (v.getId()) {
                //收藏
                case R.id.fl_favorite:
                    // The toggle happens only when bindingMobileWithKey returns false; the icon is
                    // then reloaded and the activity's submit data updated with the new state.
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;

                //纠错
                case R.id.iv_question:
                    // Error correction opens without any gate.
                    openErrorCorrectionActivity(exerQuestionsBean.id);
                    break;


                //笔记
                case R.id.iv_write_note:
                    // Note editing is gated in the same way and receives the note text captured
                    // when the page was built.
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;

            }

        }
    }

    /**
     * Builds one TextView per knowledge point name for TagFlowLayout, with the tag background and
     * Style gray1 text.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

        /**
         * Called for each position; every call builds a new TextView.
         */
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = new TextView(activity);
            tv.setTextSize(SkbApp.style.fontsize(24, false));
            tv.setTextColor(Style.gray1);
            tv.setBackgroundResource(R.drawable.tag_bg);
            tv.setText(s);
            return tv;
        }
    }

    /**
     * 页面里面的组件
     */
    class ChildViewHolder {
        /**
         * Views of one built page, filled by genChildView. The fields are package-visible and are
         * read by initChildView, initChildData, initAnswerOptUI and showParse.
         */
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        LinearLayout llOrder;
        TextView tvQuestionType;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView ivQuestion;
        ImageView ivWriteNote;
        LinearLayout trueOrFalseQuestions;
        LinearLayout linearChoiceQuestion;
        ImageView answerA;
        TextView answerTextA;
        LinearLayout linearAnswerA;
        ImageView answerB;
        TextView answerTextB;
        LinearLayout linearAnswerB;
        ImageView answerC;
        TextView answerTextC;
        LinearLayout linearAnswerC;
        ImageView answerD;
        TextView answerTextD;
        LinearLayout linearAnswerD;
        ImageView answerE;
        TextView answerTextE;
        LinearLayout linearAnswerE;
        ImageView answerF;
        TextView answerTextF;
        LinearLayout linearAnswerF;
        ImageView answerG;
        TextView answerTextG;
        LinearLayout linearAnswerG;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        View answerLine;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View middleWhiteSpace;
        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        LinearLayout llParseAnswerBg;
        TextView tvParsemanTitle;
        ImageView ivParsemanHead;
        TextView tvParsemanName;
        DraweeTextView tvParsemanContent;
        TextView tvNoteTitle;
        LinearLayout llShoppingLink;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        LinearLayout llBottomParse;
        EasyRecyclerView ervNote;
        LinearLayout llBottomNote;
        LinearLayout llTitleContainer;
        View bottomWhiteSpace;
        TagFlowLayout tflPointLabel;
        ScrollView scroll_view;
    }

    /**
     * childViewHolderList and noteAdapterList each gain one entry per built page, in build order.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();
    /**
     * Each material text view, in material order, added in initData.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Custom tab views in tab order. initData creates them only when qdInfo exists, and the tab
     * selection listener recolors them.
     */
    private List<TextView> textViewList;
    /**
     * One ExerNoteAdapter per built page, in build order.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();

    /**
     * Child question pager, found in getSuccessView. It is null until then, which setCurrent
     * relies on.
     */
    public ExerChildViewPager vpChildContent;
    /**
     * This page's uiList array, assigned in initData.
     */
    private JSONArray uiList;


    /**
     * Opens BigImagePreviewActivity with the tapped image's address only; the other addresses and
     * the position are not forwarded.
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
     * Turns the handle into both a tap target and a drag control for the material pane's height.
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        /**
         * Raw pixels the finger may move from the down point while the gesture still counts as a
         * tap.
         */
        private int clickLimitValue;
        /**
         * True from ACTION_DOWN until the finger first moves clickLimitValue or more; once false,
         * it stays false until the next down.
         */
        private boolean isClickState;
        /**
         * dY is set on down only. downY is the down position used for the tap test, and lastY is
         * the previous raw Y used for per-move offsets.
         */
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            super();
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Actions not handled below return false, so only down, up, cancel and move are
            // consumed.
            boolean consumed = false;
            float currentY = event.getRawY();
            int rawY = (int) event.getRawY();
            // Multi-touch pointer actions carry extra bits and fall to the default branch.
            switch (event.getAction()) {

                // Down starts a new gesture in tap state and records its positions.
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = currentY;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                // Cancel is handled like up, so a cancelled gesture that never moved far still
                // performs a click.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Offset since the previous event, not since the down point.
                    int offsetY = rawY - lastY;
                    // Moves under the limit resize nothing, though lastY still advances. Example:
                    // with a limit of 9, moves of 5 and then 12 from the down point: the second
                    // move ends tap state and adds 7, the step since the last event.
                    if (Math.abs(currentY - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        // Once dragging, each move adds its offset to the current pane height,
                        // clamped to between 100 pixels and 60% of the screen. Example: on a 2000
                        // pixel screen, 500 plus 30 gives 530, 1190 plus 30 gives 1200, and 120
                        // minus 40 gives 100.
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams2 = fl_material_container.getLayoutParams();
                        // The height is read from the live view rather than from the layout
                        // params, so each step builds on the last laid-out size.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;
                        if (ll_material_container_height < 100) {
                            layoutParams2.height = 100;
                        } else if (ll_material_container_height > screenHeightPercent6) {
                            layoutParams2.height = screenHeightPercent6;
                        } else {
                            layoutParams2.height = ll_material_container_height;
                        }

                        // Setting the params requests a new layout, which resizes the pane on
                        // screen.
                        fl_material_container.setLayoutParams(layoutParams2);
                    }

                    // Updated on every move so the next offset is measured from here.
                    lastY = rawY;
                    break;
                default:
                    return consumed;

            }
            // Returning true for the handled actions keeps the rest of the gesture coming to this
            // listener.
            return true;
        }
    }
}
