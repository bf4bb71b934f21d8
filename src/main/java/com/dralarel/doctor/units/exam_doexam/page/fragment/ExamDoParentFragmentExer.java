/*
 * Shows one parent page of an exam as a swipeable pager of question pages, with an optional tabbed
 * material area above it that a drag handle resizes. The page JSON given to newInstance is split
 * in initData into one JSON string per child page; the first two child views are built at once,
 * and one more is built each time a swipe settles on a new page. Option taps go through
 * ChildPagerClick: single-choice and true/false answers are saved and the pager moves on at once,
 * while multi-choice taps only collect options into the page's userAnswer in activity.uiData,
 * which choose2complete or showParse2ChildPage later sorts and saves. Saving goes through
 * saveAnswer, which updates the activity's questionsData and its submit data for the question id.
 * childViewHolderList, multipleAnswerListOfList and listChildView are all indexed by child page
 * position; they line up because child views are only ever built in increasing page order.
 */
package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerMaterialPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.page.BigImagePreviewActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.DraweeSpan;
import com.dralarel.doctor.widgets.DraweeTextView;
import com.dralarel.doctor.widgets.ExerChildViewPager;
import com.dralarel.doctor.widgets.WrapHeightViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unit fragment
 */
public class ExamDoParentFragmentExer extends ExamBaseFragment {

    /**
     * Pager of child question pages. Its adapter holds only the views built so far, so its page
     * count grows by one each time loadNextPage runs.
     */
    public ExerChildViewPager vpChildContent;
    private View mView;

    private static final String ARG_PARAM1 = "param1";

    /**
     * Page JSON passed in through newInstance; initData reads its uiList (one entry per child
     * question page) and its optional qdInfo (material tabs, each with a label and a text).
     */
    private String mParam1;
    private FrameLayout flContainer;
    private LinearLayout llPageContent;
    private FrameLayout flLoading;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout fl_material_container;
    /**
     * Height of the material area on its first layout, before it is capped to
     * screenHeightPercent4.
     */
    private int flMaterialContainerInitHeight;
    /**
     * Drag handle: vertical drags on it resize fl_material_container through
     * StackViewTouchListener, and touches that stay within 9 pixels are passed on as clicks.
     */
    private LinearLayout buttom_tuodong;
    /**
     * Upper bound for dragging the material area, 60% of the activity's screen height; for a 2000
     * px screen this is 1200.
     */
    private int screenHeightPercent6;
    /**
     * Cap applied once to the material area's height on its first layout, 40% of the screen
     * height; 800 for a 2000 px screen.
     */
    private int screenHeightPercent4;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Widest an inline image in builderText may be drawn: the screen width minus 24dp.
     */
    private int screentWidthNoPadding;
    private ExerciseChildPagerAdapter childPagerAdapter;
    /**
     * Custom tab title views, one per material tab in tab order, recoloured by the tab selection
     * listener.
     */
    private List<TextView> textViewList;
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();
    /**
     * Font sizes copied from the activity in initView. They must be filled before any child or
     * material view is built, because initChildView and initData read them.
     */
    private int sp24;
    private int sp30;
    private int sp28;
    private int sp32;
    /**
     * Icon URLs for the favourite button, copied from the activity in initView and loaded by
     * refreshFavoriteImg.
     */
    private String favoriteActiveUrl;
    private String favoriteUrl;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment ExamDoParentFragmentExer.
     */
    public static ExamDoParentFragmentExer newInstance(String param1) {
        ExamDoParentFragmentExer fragment = new ExamDoParentFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamDoParentFragmentExer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mParam1 stays null when no arguments were set; initData parses it without checking.
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {
    }

    @Override
    protected View getSuccessView() {
        // Inflates the page layout and caches its views; their colours come from Style at runtime
        // rather than from the layout.
        mView = View.inflate(activity, R.layout.fragment_exer_doexercise_parent, null);
        flContainer = (FrameLayout) mView.findViewById(R.id.fl_container);
        llPageContent = (LinearLayout) mView.findViewById(R.id.ll_page_content);
        flLoading = (FrameLayout) mView.findViewById(R.id.fl_loading);
        buttom_tuodong = (LinearLayout)mView. findViewById(R.id.buttom_tuodong);
        vpChildContent = (ExerChildViewPager) mView.findViewById(R.id.vp_child_content);
        material_tablayout = (TabLayout) mView.findViewById(R.id.material_tablayout);
        material_viewpager = (WrapHeightViewPager) mView.findViewById(R.id.material_viewpager);
        fl_material_container = (FrameLayout) mView.findViewById(R.id.fl_material_container);
        tablayout_underline = mView.findViewById(R.id.tablayout_underline);
        tablayout_container = (FrameLayout) mView.findViewById(R.id.tablayout_container);
        /** 设置背景 */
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
        // Builds the page at most once: the view must exist, binding must have been requested, the
        // fragment must be attached, and isDataInitiated, set at the end, turns later calls into
        // no-ops.
        if (isViewInitiated && isStartBindData && !isDataInitiated && isAdded()) {
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            // initView must run before initData: it fills the font sizes, the image width limit
            // and the favourite URLs, and links the TabLayout to the material pager before
            // initData gives that pager its adapter and asks for its tabs.
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            isDataInitiated = true;
        }
    }

    private void initView() {
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;

        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;

        // The pager listener drives lazy view building, the bottom button text, and saving of
        // multi-choice answers left pending when the user swipes away.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the page just left in lastChildPagePos so the idle handler can save it,
                // then updates the bottom button for the new page.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
                refreshParentBottomButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // tempChildPagePos holds the last page handled here, so this runs once per
                        // newly settled page. Example: from page 0, swiping to page 1 sets last 0
                        // and cur 1; on idle temp becomes 1, the view at index 2 is built if there
                        // is data for it, and page 0's pending answer is checked.
                        if (tempChildPagePos != curChildPagerPos) {
                            tempChildPagePos = curChildPagerPos;
                            /** 切换到新的Child Page，填充新的View */
                            loadNextPage();
                            /** 获取上一个ChildPage的答案，显示解析 */
                            String data = activity.uiData.get(activity.curPagePos);
                            // The pending answer is read from activity.uiData rather than from
                            // listChildData, because setMultipleAnswer writes userAnswer only into
                            // the activity's copy.
                            JSONObject questionObj = JsonUtil.toJSONObject(data)
                                    .getJSONArray("uiList")
                                    .getJSONObject(lastChildPagePos).getJSONObject("data")
                                    .getJSONObject("question");
                            if(questionObj != null) {
                                String userAnswer = questionObj.getString("userAnswer");
                                if(!TextUtils.isEmpty(userAnswer)) {
                                    /** userAnswer不为空，表示多选题没有提交。此时需要保存答案，确保多选题的答案被提交 */
                                    showParse2ChildPage(activity.curPagePos, lastChildPagePos);
                                }
                            }
                        }
                        break;
                }
            }
        });

        // Screen fractions used as height limits for the material area; a 2000 px screen gives
        // 1200 and 800.
        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        /** 添加拖动监听器  */
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));

        // Scrollable mode lets many material tabs share one row.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * 根据是否为多选题，刷新导航栏按钮的状态
     */
    private void refreshParentBottomButton() {
        // Reads the activity's parent position and this fragment's child position at call time, so
        // it reflects what onPageSelected has just stored.
        int curPagePos = activity.curPagePos;
        int curChildPagerPos = this.curChildPagerPos;
        /** 获取当前ParentPage的json数据 */
        String parentCurPagerData = activity.uiData.get(curPagePos);

        /** Parent下一页面的类别，没有下一页时为0 */
        int nextDataType = 0;
        // nextDataType is the type of the first item of the next parent page; it stays 0 on the
        // last parent page or when that page's JSON does not parse to an object.
        if(curPagePos < activity.uiData.size() - 1) {
            String nextDataStr = activity.uiData.get(curPagePos + 1);
            JSONObject jsonObject = JsonUtil.toJSONObject(nextDataStr);
            if (jsonObject != null) {
                nextDataType = jsonObject.getJSONArray("uiList").getJSONObject(0).getIntValue("type");
            }
        }

        JSONArray uiList = JsonUtil.toJSONObject(parentCurPagerData).getJSONArray("uiList");
        // The page type comes from the first uiList item; the button is only changed when it is 3,
        // otherwise its text is left as it was.
        int type = uiList.getJSONObject(0).getIntValue("type");
        /** 为试题页类型 */
        if(type == 3) {
            /** 获取当前ChildPage的data */
            JSONObject childCurPagerDataJsonObj = uiList.getJSONObject(curChildPagerPos);
            /** 当前在合页中索引 */
            String childDataIndex = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.cur_question_index");
            /** 合页总数 */
            String childDataSize = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.max_size");

            /** 获取当前ChildPage的question */
            JSONObject questionJsonObj = childCurPagerDataJsonObj.getJSONObject("data").getJSONObject("question");


            // The text is chosen in three ways: by the activity from the question id when there is
            // no next page, "选择完成" when a multi-choice question has options waiting, and otherwise
            // by the activity from the position data.
            String btnText;
            /** 下一页类别为0时，根据当前题目id确定按钮文字 */
            if(nextDataType == 0) {
                String questionId = questionJsonObj.getString("id");

                // nextType 3 is set before asking for the text, so the activity knows this is the
                // last page when it builds it.
                activity.nextType = 3;
                btnText = activity.lastQ2CalBtnText(questionId, nextDataType);
            } else {
                /** 判断是单选还是多选 */
                String t = questionJsonObj.getString("t");
                // A non-empty userAnswer means setMultipleAnswer has stored options that are not
                // yet saved; nextType 1 matches what setMultipleAnswer sets, so the button
                // completes the choice.
                if("multiple".equals(t)) {
                    /** 多选 */
                    String userAnswer = questionJsonObj.getString("userAnswer");
                    if(!TextUtils.isEmpty(userAnswer)) {
                        /** 选择完成 */
                        activity.nextType = 1;
                        btnText = "选择完成";
                    } else {
                        btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                    }
                } else {
                    /** 单选 */
                    btnText = activity.nextType2Or3(nextDataType, curChildPagerPos, uiList, childDataIndex, childDataSize);
                }
            }
            // The result is written to the activity's shared next button, so the last page to call
            // this decides its text.
            activity.btnNext.setText(btnText);
        }
    }

    private void loadNextPage() {
        // Builds exactly one more view, the one at index listChildViewCount: the loop skips
        // already built indices and loadCount allows one build. Example: with 2 views and 5 data
        // entries, index 2 is built; after the next settled swipe, index 3.
        int listChildViewCount = listChildView.size();
        int listChildDataCount = listChildData.size();
        /** 还有未生成View的子页时，继续生成 */
        if(listChildViewCount < listChildDataCount) {
            int loadCount = 1;
            for (int i = 0; i < listChildDataCount; i++) {
                /** 只加载已生成页面后面 loadCount 个页面 */
                if (i >= listChildViewCount && loadCount > 0) {
                    loadCount--;
                    View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                    listChildView.add(child_view_item);
                }
            }
            // The adapter gets the same list again and is told to refresh, so the new page becomes
            // swipeable.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * One JSON string per uiList entry, at the child page's position; choose2complete and
     * showParse2ChildPage parse these again to find a page's group, question index and question.
     */
    private List<String> listChildData;
    /**
     * Views built so far, in page order; grows from two entries in initData by one per
     * loadNextPage.
     */
    private List<View> listChildView = new ArrayList<>();
    /**
     * Number of child pages; setAnswer uses it to decide between the next child page and the next
     * parent page.
     */
    public int curChildPagerTotal = 0;
    public int curChildPagerPos = 0;
    /**
     * Child page shown before the latest selection; the idle handler saves its pending
     * multi-choice answer.
     */
    private int lastChildPagePos= 0;
    /**
     * Last child position handled by the idle handler; starts at 0, the first page shown.
     */
    private int tempChildPagePos = 0;
    private JSONArray uiList;

    private void initData() {
        listChildData = new ArrayList<>();
        // The argument is parsed twice, once for uiList and once for qdInfo.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        curChildPagerTotal = uiList.size();

        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        for(int i = 0; i < uiList.size(); i ++) {
            /** 也设置为json串 */
            String  itemJson = uiList.getJSONObject(i).toJSONString();
            // Each entry is stored as its own JSON string so it can be parsed on its own later.
            listChildData.add(itemJson);
        }

        /** 资料区qdInfo */
        if(qdInfo != null) {
            // The material area appears whenever qdInfo is present, even as an empty array, in
            // which case it shows no tabs; it is hidden only when qdInfo is missing.
            fl_material_container.setVisibility(View.VISIBLE);
            // tabTitles and listData are parallel arrays: entry i holds the label and the text of
            // material tab i.
            String[] tabTitles = new String[qdInfo.size()];
            String[] listData = new String[qdInfo.size()];

            for (int i = 0; i < qdInfo.size(); i ++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }

            /** 设置ViewPager的View */
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text goes through builderText, so its image markers become image spans
                // just as in question text.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                /** 设置图片点击监听 */
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                tvMaterialContent.setTextSize(sp30);
                listMaterialView.add(view);
            }

            /** 设置ViewPager的Adapter */
            final ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // measure(0, 0) passes UNSPECIFIED specs, asking the pager to measure at its natural
            // size.
            material_viewpager.measure(0, 0);

            /**
             * 动态设置高度。
             * 布局完成前得到的高度为0，所以在addOnGlobalLayoutListener()中获取高度。
             */
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()  {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the cap is applied only on the first
                    // layout; later layouts, such as those caused by dragging, keep the user's
                    // height.
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener( this );
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // Example: with a 2000 px screen the cap is 800, so a measured height of 1100
                    // becomes 800 while 600 stays as it is.
                    if(flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });

            textViewList = new ArrayList<>();
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // The first tab starts highlighted because the pager starts on tab 0.
                if(i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) relies on the tabs the linked TabLayout created from the adapter set
                // above.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Every title is recoloured on each selection: the selected one in themeA1,
                    // the rest in gray1, whereas before the first selection the unselected ones
                    // are black1.
                    for (int i = 0; i < textViewList.size(); i++) {
                        if ( i == position ){
                            textViewList.get(i).setTextColor(Style.themeA1);
                        }else{
                            textViewList.get(i).setTextColor(Style.gray1);
                        }
                    }
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}
                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });

        } else {
            /** 不显示资料区（即资料区qdInfo为空） */
            fl_material_container.setVisibility(View.GONE);
        }

        /** 设置ChildPager的View。初始只加载前两页，其余页面滑动时再加载 */
        for (int i = 0; i < listChildData.size(); i++) {
            // Only pages 0 and 1 are built here; loadNextPage builds the rest one at a time as
            // swipes settle.
            if(i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }

        /** 设置ChildPager的Adapter */
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Jumps without animation; the adapter only has the pages built so far, and onPageSelected
     * still fires when the position changes, so the bottom button is updated.
     */
    public void setCurrent(int qdposition) {
        vpChildContent.setCurrentItem(qdposition, false);
    }

    /**
     * 用于记录和修改ChildPager的View
     */
    class ChildViewHolder {
        /**
         * One holder per built child page; genChildView stores it in childViewHolderList at that
         * page's position, where choose2complete finds it.
         */
        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        DraweeTextView tvQuestionContent;
        TextView tvQuestionType;
        FrameLayout flFavorite;
        ImageView ivFavorite;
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
        FrameLayout fragmentEoExercise;
        LinearLayout llTitleContainer;
        LinearLayout llQvContainer;
        LinearLayout linearChoiceQuestion;
        ImageView answerTrue;
        TextView answerTextTrue;
        LinearLayout linearAnswerTrue;
        ImageView answerFalse;
        TextView answerTextFalse;
        LinearLayout linearAnswerFalse;
        LinearLayout trueOrFalseQuestions;
        TextView answerTextNo;
        LinearLayout linearAnswerNo;
        View underline;
        LinearLayout llOrder;
        ScrollView scroll_view;
        /**
         * The nine option icons in the order A–G, true, false, filled by initChildView, so a
         * position here matches the same position in image_default and image_true.
         */
        List<ImageView> childImageViewList;
    }

    /**
     * Unselected option icons: positions 0–6 for A–G, 7 for true and 8 for false.
     */
    private int[] image_default = {R.drawable.answer_a, R.drawable.answer_b, R.drawable.answer_c, R.drawable.answer_d, R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g, R.drawable.npd_1, R.drawable.npd_2};
    /**
     * Selected option icons, in the same nine positions as image_default.
     */
    private int[] image_true = {R.drawable.r_1, R.drawable.r_2, R.drawable.r_3, R.drawable.r_4, R.drawable.r_5, R.drawable.r_6, R.drawable.r_7, R.drawable.rpd_1, R.drawable.rpd_2};
    /**
     * Unchecked multi-choice icons for options A–G, seven entries.
     */
    private int[] image_duoxuan_default = {R.drawable.dn_1, R.drawable.dn_2, R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6, R.drawable.dn_7};
    /**
     * Checked multi-choice icons, in the same order as image_duoxuan_default.
     */
    private int[] image_duoxuan_true = {R.drawable.dr_1, R.drawable.dr_2, R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6, R.drawable.dr_7};
    /**
     * Holders in page order; position i belongs to child page i because genChildView adds each
     * holder before building the page.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();

    /**
     * Set around initChildData in genChildView and overwritten for each page built.
     */
    private long startTime;
    private long endTime;

    /**
     * 生成并填充ChildPager的View
     */
    private View genChildView(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        /** 以记录的方式保存ViewHolder，便于之后获取对应页题目的选项 */
        childViewHolderList.add(childViewHolder);
        // The page is inflated without a parent; the pager adapter attaches it later.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_doexam, null);
        childViewHolder.fragmentEoExercise = (FrameLayout) view.findViewById(R.id.fragment_do_exercise);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.llQvContainer = (LinearLayout) view.findViewById(R.id.ll_qv_container);

        childViewHolder.tvGroup = (TextView) view.findViewById(R.id.tv_group);
        childViewHolder.tvCurrentPos = (TextView) view.findViewById(R.id.tv_current_pos);
        childViewHolder.tvSumPos = (TextView) view.findViewById(R.id.tv_sum_pos);
        childViewHolder.tvQuestionContent = (DraweeTextView) view.findViewById(R.id.tv_question_content);
        childViewHolder.llOrder = (LinearLayout) view.findViewById(R.id.ll_order);
        childViewHolder.tvQuestionType = (TextView) view.findViewById(R.id.tv_question_type);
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

        childViewHolder.linearChoiceQuestion = (LinearLayout) view.findViewById(R.id.linear_choice_question);
        childViewHolder.trueOrFalseQuestions = (LinearLayout) view.findViewById(R.id.true_or_false_questions);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);
        childViewHolder.childImageViewList = new ArrayList<>();

        // initChildView must run before initChildData: it fills childImageViewList, which
        // showParse uses when a saved answer is restored.
        initChildView(childViewHolder);

        startTime = System.currentTimeMillis();
        initChildData(childViewHolder, childViewData, pagerIndex);
        endTime = System.currentTimeMillis();

        return view;
    }

    private void initChildView(ChildViewHolder childViewHolder) {
        // Styles are set in code because the same layout is shared by every child page.
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);

        childViewHolder.answerTextA.setTextSize(sp28);
        childViewHolder.answerTextB.setTextSize(sp28);
        childViewHolder.answerTextC.setTextSize(sp28);
        childViewHolder.answerTextD.setTextSize(sp28);
        childViewHolder.answerTextE.setTextSize(sp28);
        childViewHolder.answerTextF.setTextSize(sp28);
        childViewHolder.answerTextG.setTextSize(sp28);

        childViewHolder.answerTextTrue.setTextSize(sp28);
        childViewHolder.answerTextFalse.setTextSize(sp28);
        // The "no" option row is always hidden; it gets a size and colour but no click listener.
        childViewHolder.linearAnswerNo.setVisibility(View.GONE);
        childViewHolder.answerTextNo.setTextSize(sp28);

        childViewHolder.tvQuestionContent.setTextSize(sp30);

        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.underline.setBackgroundColor(Style.gray4);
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

        /** 设置默认背景。因为同一个XML复用，所以在外部设置 */
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.linearChoiceQuestion.setBackgroundColor(Style.white1);

        /** 设置选项背景色 */
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1f);
        // Each option row gets its own selector built from the same two drawables: white normally,
        // gray5 while pressed.
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1f);
        childViewHolder.linearAnswerA.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerB.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerC.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerD.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerE.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerF.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerG.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerTrue.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        childViewHolder.linearAnswerFalse.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));

        /** 添加9个选项的图片 */
        childViewHolder.childImageViewList.add(childViewHolder.answerA);
        childViewHolder.childImageViewList.add(childViewHolder.answerB);
        childViewHolder.childImageViewList.add(childViewHolder.answerC);
        childViewHolder.childImageViewList.add(childViewHolder.answerD);
        childViewHolder.childImageViewList.add(childViewHolder.answerE);
        childViewHolder.childImageViewList.add(childViewHolder.answerF);
        childViewHolder.childImageViewList.add(childViewHolder.answerG);
        childViewHolder.childImageViewList.add(childViewHolder.answerTrue);
        childViewHolder.childImageViewList.add(childViewHolder.answerFalse);

    }

    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {
        // The "data" object carries cur_group_index, cur_question_index, group_title,
        // question_type and the question itself.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        int cur_group_index = childViewDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);
        // Submit data saved for this question id; getBooleanValue gives false when no favourite
        // flag is stored.
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");
        // Creating the click handler also appends this page's empty multi-choice list, which must
        // exist before the saved answer is restored into multipleAnswerListOfList at pagerIndex.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, isFavorite, exerQuestionsBean, cur_group_index, cur_question_index, pagerIndex);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerA.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerB.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerC.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerD.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerE.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerF.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerG.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerTrue.setOnClickListener(childPagerClick);
        childViewHolder.linearAnswerFalse.setOnClickListener(childPagerClick);

        childViewHolder.tvGroup.setText(groupTitle);
        // The index is 0-based but shown 1-based: index 4 is shown as "5".
        childViewHolder.tvCurrentPos.setText((cur_question_index + 1) + "");
        // The total is the size of the group's question list; with 20 questions the label reads
        // "/20".
        childViewHolder.tvSumPos.setText("/" + activity.questionsData.get(cur_group_index).questionList.size());
        childViewHolder.tvQuestionType.setText(question_type);

        // The favourite icon loads asynchronously, so it may appear after the page is shown.
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);
        childViewHolder.tvQuestionContent.setContent(builder);
        /** 设置图片点击监听 */
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        // Options are drawn in their unselected state first; showParse then only swaps the icons
        // of the saved choice.
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // When an answer was saved earlier, the page is drawn with it selected.
        if(answerJsonObj != null) {
            /** 根据已保存的答案，确定样式 */
            String answer_a = answerJsonObj.getString("a");
            showParse(answer_a, childViewHolder, exerQuestionsBean);

            if(!"multiple".equals(exerQuestionsBean.t)) {
                List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
                // Seeding answerSelect lets setAnswer recognise a second tap on the same option as
                // a cancel.
                questionListInfo.get(cur_question_index).answerSelect = answer_a;
            } else {
                // Example: a saved "A,C" puts "A" and "C" into this page's pending list, so later
                // taps toggle from the restored selection.
                String[] split = answer_a.split(",");
                for (int i = 0; i < split.length; i++) {
                    multipleAnswerListOfList.get(pagerIndex).add(split[i]);
                }
            }
        }


    }

    /**
     * 设置选项内容
     *
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        // Each option sets its icon (multi-choice or single-choice set), its text and makes its
        // row visible; keys other than A–G, t and f are ignored, and rows with no option keep the
        // layout's visibility.
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            switch (optBean.k) {
                case "A":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerA.setImageResource(image_duoxuan_default[0]);
                    } else {
                        childViewHolder.answerA.setImageResource(image_default[0]);
                    }
                    childViewHolder.answerTextA.setText(optBean.c);
                    childViewHolder.linearAnswerA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerB.setImageResource(image_duoxuan_default[1]);
                    } else {
                        childViewHolder.answerB.setImageResource(image_default[1]);
                    }
                    childViewHolder.answerTextB.setText(optBean.c);
                    childViewHolder.linearAnswerB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerC.setImageResource(image_duoxuan_default[2]);
                    } else {
                        childViewHolder.answerC.setImageResource(image_default[2]);
                    }
                    childViewHolder.answerTextC.setText(optBean.c);
                    childViewHolder.linearAnswerC.setVisibility(View.VISIBLE);
                    break;
                case "D":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerD.setImageResource(image_duoxuan_default[3]);
                    } else {
                        childViewHolder.answerD.setImageResource(image_default[3]);
                    }
                    childViewHolder.answerTextD.setText(optBean.c);
                    childViewHolder.linearAnswerD.setVisibility(View.VISIBLE);
                    break;
                case "E":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerE.setImageResource(image_duoxuan_default[4]);
                    } else {
                        childViewHolder.answerE.setImageResource(image_default[4]);
                    }
                    childViewHolder.answerTextE.setText(optBean.c);
                    childViewHolder.linearAnswerE.setVisibility(View.VISIBLE);
                    break;
                case "F":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerF.setImageResource(image_duoxuan_default[5]);
                    } else {
                        childViewHolder.answerF.setImageResource(image_default[5]);
                    }
                    childViewHolder.answerTextF.setText(optBean.c);
                    childViewHolder.linearAnswerF.setVisibility(View.VISIBLE);
                    break;
                case "G":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerG.setImageResource(image_duoxuan_default[6]);
                    } else {
                        childViewHolder.answerG.setImageResource(image_default[6]);
                    }
                    childViewHolder.answerTextG.setText(optBean.c);
                    childViewHolder.linearAnswerG.setVisibility(View.VISIBLE);
                    break;
                case "t":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerTrue.setImageResource(image_duoxuan_default[7]);
                    } else {
                        childViewHolder.answerTrue.setImageResource(image_default[7]);
                    }
                    childViewHolder.answerTextTrue.setText(optBean.c);
                    childViewHolder.linearAnswerTrue.setVisibility(View.VISIBLE);
                    break;
                case "f":
                    if("multiple".equals(exerQuestionsBean.t)) {
                        childViewHolder.answerFalse.setImageResource(image_duoxuan_default[8]);
                    } else {
                        childViewHolder.answerFalse.setImageResource(image_default[8]);
                    }
                    childViewHolder.answerTextFalse.setText(optBean.c);
                    childViewHolder.linearAnswerFalse.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 保存题目的收藏状态
     */
    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // Only the favourite flag is passed; the answer argument is null.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Glide loads the URL as a bitmap through the application context, and the callback tints it
     * yellow1 when favourite and gray2 otherwise before setting it.
     */
    private void refreshFavoriteImg(boolean isFavorite, ImageView ivFavorite) {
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

    /** 多选题用于临时保存答案，选择完成后，进行答案匹配 */
    private List<List<String>> multipleAnswerListOfList = new ArrayList<>();

    /**
     * 设置多选答案
     * 只是设置答案，未判断答案是否正确。而setAnswer中需要判断答案是否正确。
     * @param opt 当前点击选项
     * @param imgIndex 当前点击选项在answerA-answerG中的索引
     * @param imageView 当前点击选项
     * @param pagerIndex 当前页的索引
     */
    private void setMultipleAnswer(String opt, int imgIndex, ImageView imageView, int pagerIndex) {
        // The list at pagerIndex was created by that page's ChildPagerClick. Tapping an option
        // already in it removes it and shows the unchecked icon; otherwise it is added and shown
        // checked.
        List<String> multipleAnswerList = multipleAnswerListOfList.get(pagerIndex);
        if(multipleAnswerList.contains(opt)) {
            multipleAnswerList.remove(opt);
            imageView.setImageResource(image_duoxuan_default[imgIndex]);
        } else {
            multipleAnswerList.add(opt);
            imageView.setImageResource(image_duoxuan_true[imgIndex]);
        }

        // Any tap, even one that empties the selection, sets the button to "选择完成" with nextType 1.
        activity.btnNext.setText("选择完成");
        activity.nextType = 1;

        /** 根据选择结果修改数据 */
        String pageJson = activity.uiData.get(activity.curPagePos);
        // The whole parent page JSON is parsed, the child at pagerIndex gets its userAnswer, and
        // the page is written back as a string so the activity's copy holds the change.
        JSONObject jsonObject = JsonUtil.toJSONObject(pageJson);
        JSONObject curDataJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(pagerIndex);

        // Options are joined in tap order: tapping C then A gives "C,A". Sorting happens later, in
        // choose2complete or showParse2ChildPage.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < multipleAnswerList.size(); i ++) {
            String answerOpt = multipleAnswerList.get(i);
            if(i == multipleAnswerList.size() - 1) {
                sb.append(answerOpt);
            } else {
                sb.append(answerOpt).append(",");
            }
        }
        // An empty selection stores "", which the idle handler and refreshParentBottomButton treat
        // as nothing pending.
        curDataJsonObj.getJSONObject("data").getJSONObject("question").put("userAnswer", sb.toString());
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());
    }

    /**
     * 设置答案
     *
     */
    private void setAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, ChildViewHolder childViewHolder, int cur_group_index, int cur_question_index) {
        // The group's questionListInfo holds the answer state per question at cur_question_index.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        // For multi-choice the options arrive sorted and joined, and are saved before moving on.
        if ("multiple".equals(exerQuestionsBean.t)) {
            saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            /** 跳到下一页 */
            if(curChildPagerTotal - 1 > curChildPagerPos) {
                // Moves to the next child page, or to the next parent page from the last child.
                // Example: with 5 child pages, position 3 goes to 4, and position 4 moves the
                // parent pager on.
                vpChildContent.setCurrentItem(curChildPagerPos + 1);
            } else {
                int currentItem = activity.vpContent.getCurrentItem();
                /** 跳到下一个大的ParentPager */
                activity.vpContent.setCurrentItem(currentItem + 1);
            }
        } else {
            /** 单选 */
            if(questionListInfo.get(cur_question_index).answerSelect.equals(userSelectOpt)) {
                /** 重复选择同样的答案，取消选择 */
                showParse("", childViewHolder, exerQuestionsBean);
                // Tapping the recorded option again: showParse("") resets every icon to
                // unselected, and saving "" marks the question undone and deletes its submit data;
                // the pager stays where it is.
                saveAnswer("", exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            } else {
                /** 跳到下一页 */
                if (curChildPagerTotal - 1 > curChildPagerPos) {
                    // For a new choice the pager moves first; the icons and data of this page are
                    // updated right after.
                    vpChildContent.setCurrentItem(curChildPagerPos + 1);
                } else {
                    int currentItem = activity.vpContent.getCurrentItem();
                    /** 跳到下一个大的ParentPager */
                    activity.vpContent.setCurrentItem(currentItem + 1);
                }
                showParse(userSelectOpt, childViewHolder, exerQuestionsBean);
                saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
            }
        }
    }


    /** 做错状态码 */
    private static final int ANSWER_WRONG = 2;
    /** 做对状态码 */
    private static final int ANSWER_RIGHT = 1;
    /** 没做过状态码 */
    private static final int ANSWER_NO_DO = -1;

    /**
     * 保存答案数据的操作
     *
     */
    private void saveAnswer(String userSelectOpt, ExerQuestionsBean exerQuestionsBean, boolean isFavorite, int cur_group_index, int cur_question_index) {
        // Compares the choice with the key a.a and records the result in questionListInfo at
        // cur_question_index, then writes or deletes the activity's submit data for the question
        // id.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        /** 答案正确时，记录用户选择的答案、状态码和得分；答案错误时，记录用户选择的答案和状态码 */
        int statusCode;
        /** 答案正确 */
        if (exerQuestionsBean.a.a.equals(userSelectOpt)) {
            // The match is exact string equality, so a multi-choice answer must arrive sorted to
            // give the same string for the same set of options.
            statusCode = ANSWER_RIGHT;
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = statusCode;
            // Only a right answer records the score a.s.
            questionListInfo.get(cur_question_index).answerScore = exerQuestionsBean.a.s;
        } else if (!userSelectOpt.equals("")) {
            /** 答案错误 */
            statusCode = ANSWER_WRONG;
            // A wrong answer keeps the choice and status 2 but leaves the score as it was.
            questionListInfo.get(cur_question_index).answerSelect = userSelectOpt;
            questionListInfo.get(cur_question_index).answerStatusCode = statusCode;
        } else{
            /** 未作答 */
            statusCode = ANSWER_NO_DO;
            // An empty choice stores status 0 in questionListInfo; ANSWER_NO_DO only selects the
            // delete branch below.
            questionListInfo.get(cur_question_index).answerSelect = "";
            questionListInfo.get(cur_question_index).answerStatusCode = 0;
        }

        if(statusCode != ANSWER_NO_DO) {
            // Stored answer: "a" the choice, "r" the status (1 or 2), "g" the group index, "s" the
            // score.
            Map<String, Object> mapV = new HashMap<>();
            mapV.put("a", userSelectOpt);
            mapV.put("r", statusCode);
            mapV.put("g", cur_group_index);
            // The score is a.s for a right answer and 0.0F for a wrong one.
            mapV.put("s", statusCode == 1 ? exerQuestionsBean.a.s : 0.0F);
            activity.setSubmitData(exerQuestionsBean.id, new JSONObject(mapV), isFavorite, 0);
        } else {
            // An empty choice removes the question's submit data entirely.
            activity.deleteSubmitDataById(exerQuestionsBean.id);
        }
    }

    /**
     * 多选题选择完成时调用，排序并提交当前页的答案
     */
    public void choose2complete() {
        /** 根据选择结果修改数据 */
        String pageJson = activity.uiData.get(activity.curPagePos);
        // Sorts and saves the current child page's pending options. Example: userAnswer "D,A,C"
        // becomes "A,C,D". An empty userAnswer splits to one empty string and reaches setAnswer as
        // "".
        JSONObject jsonObject = JsonUtil.toJSONObject(pageJson);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(curChildPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i ++) {
            if(i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // userAnswer is cleared in the activity's copy before saving, so the idle handler will not
        // save it again and the button no longer shows "选择完成" for this page.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(activity.curPagePos, jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        // The holder is found by child position, which works because holders are stored in page
        // order.
        ChildViewHolder curChildViewHolder = childViewHolderList.get(curChildPagerPos);
        String childPagerCurData = listChildData.get(curChildPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // The favourite mark as it is now (the page's data keeps the one it was built with).
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");
        // setAnswer saves the sorted answer and then moves on to the next page.
        setAnswer(userSelectOpt, exerQuestionsBean, isFavorite, curChildViewHolder, cur_group_index, cur_question_index);
    }

    /**
     * 选择答案后，设置选项图片
     *
     */
    public void showParse(String userSelectOpt, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean) {
        // Multi-choice: each listed key gets its checked icon, and icons of unlisted options keep
        // whatever image they already have.
        if ("multiple".equals(exerQuestionsBean.t)) {
            /** 多选 */
            String[] split = userSelectOpt.split(",");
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
            /** 单选答案逻辑 */
            switch (userSelectOpt) {
                case "A":
                    setSelectImageResource(0, childViewHolder.childImageViewList);
                    break;
                case "B":
                    setSelectImageResource(1, childViewHolder.childImageViewList);
                    break;
                case "C":
                    setSelectImageResource(2, childViewHolder.childImageViewList);
                    break;
                case "D":
                    setSelectImageResource(3, childViewHolder.childImageViewList);
                    break;
                case "E":
                    setSelectImageResource(4, childViewHolder.childImageViewList);
                    break;
                case "F":
                    setSelectImageResource(5, childViewHolder.childImageViewList);
                    break;
                case "G":
                    setSelectImageResource(6, childViewHolder.childImageViewList);
                    break;
                case "t":
                    setSelectImageResource(7, childViewHolder.childImageViewList);
                    break;
                case "f":
                    setSelectImageResource(8, childViewHolder.childImageViewList);
                    break;
                default:
                    // 100 matches none of the nine positions, so every icon is reset to
                    // unselected; this is the path for "" when an answer is cancelled.
                    setSelectImageResource(100, childViewHolder.childImageViewList);
                    break;
            }
        }

    }


    /**
     * Shows the icon at index as selected and all others as unselected. Example: index 2 makes
     * icon C selected and the other eight default.
     */
    public void setSelectImageResource(int index, List<ImageView> childImageViewList) {
        for (int i = 0; i < childImageViewList.size(); i++) {
            if (i == index) {
                childImageViewList.get(i).setImageResource(image_true[i]);
            } else {
                childImageViewList.get(i).setImageResource(image_default[i]);
            }
        }
    }

    /**
     * 找到指定子页的答案，保存数据
     *
     * @param parentPagerPos 大的ParentPage索引
     * @param childPagerPos 子的ChildPage索引
     */
    public void showParse2ChildPage(int parentPagerPos, int childPagerPos) {
        /** 根据选择结果修改数据 */
        String pageJson = activity.uiData.get(parentPagerPos);
        // Same sorting and clearing as choose2complete, but for the given positions and without
        // changing icons or moving the pager; the idle handler calls it for the page just left.
        JSONObject jsonObject = JsonUtil.toJSONObject(pageJson);
        JSONObject questionJsonObj = jsonObject.getJSONArray("uiList").getJSONObject(childPagerPos).getJSONObject("data").getJSONObject("question");
        String userAnswer = questionJsonObj.getString("userAnswer");
        String[] split = userAnswer.split(",");
        Arrays.sort(split);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < split.length; i ++) {
            if(i == split.length - 1) {
                sb.append(split[i]);
            } else {
                sb.append(split[i]).append(",");
            }
        }
        // Clearing userAnswer stops this answer from being saved a second time when the page is
        // left again.
        questionJsonObj.put("userAnswer", "");
        activity.uiData.set(parentPagerPos, jsonObject.toJSONString());

        String userSelectOpt = sb.toString();
        // The child's group, question index and question come from this fragment's own
        // listChildData.
        String childPagerCurData = listChildData.get(childPagerPos);
        JSONObject questionDataJsonObj = JsonUtil.toJSONObject(childPagerCurData).getJSONObject("data");
        int cur_group_index = questionDataJsonObj.getIntValue("cur_group_index");
        int cur_question_index = questionDataJsonObj.getIntValue("cur_question_index");
        ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionDataJsonObj.getJSONObject("question"), ExerQuestionsBean.class);
        // The favourite mark as it is now (the page's data keeps the one it was built with).
        boolean isFavorite = JsonUtil.toJSONObject(activity.getSubmitData(exerQuestionsBean.id)).getBooleanValue("favorite");
        saveAnswer(userSelectOpt, exerQuestionsBean, isFavorite, cur_group_index, cur_question_index);
    }

    @NonNull
    private SpannableStringBuilder builderText(String content) {
        // trimTextContent splits the content into plain text pieces and image markers, kept in
        // their original order.
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // A marker such as "[img=url(w,h)]" is replaced by the placeholder text "[img]", which
            // carries a DraweeSpan drawing the image.
            if (str.startsWith("[img")) {
                int start = builder.length();
                // 插入占位符
                builder.append("[img]");
                // 取中括号内的内容
                String imgUrl = str.substring(5, str.length() - 1);
                // 宽高的正则表达式
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                // 匹配宽高
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                // Markers without a "(w,h)" size are laid out as 100 by 100.
                String width_height = "(100,100)";
                // 取得匹配到的宽高
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                // The size is removed from the URL before it is given to the span.
                imgUrl = imgUrl.replace(width_height, "");
                String[] widthHeight = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(widthHeight[0]);
                int height = Integer.parseInt(widthHeight[1]);
                float ratio = width * 1.0f / height;
                int displayWidth;
                // Images are drawn at twice their stated width unless that reaches the width
                // limit. Example: with a limit of 1000, (200,100) is drawn 400 wide, while
                // (600,300) is drawn 1000 wide.
                if (width * 2 < screentWidthNoPadding) {
                    displayWidth = width * 2;
                } else {
                    displayWidth = screentWidthNoPadding;
                }
                // The height keeps the stated aspect ratio: (200,100) at width 400 gives 200, and
                // (600,300) at width 1000 gives 500.
                int newHeight = (int) (displayWidth / ratio);

                // 添加一个占位的ImageSpan
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(displayWidth, newHeight)
                        .setMargin(0, topMargin, 0).build();
                // 重新设置该占位符
                builder.setSpan(imageSpan, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // Text pieces are appended as they are; empty pieces add nothing.
                builder.append(str);

            }
        }
        return builder;
    }

    private List<String> trimTextContent(String content) {
        // Returns text pieces with each image marker placed after the text before it. Example:
        // "ab[img=u(2,1)]cd" gives "ab\n", "[img=u(2,1)]" and "\ncd".
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();
        // 去掉文本内容中的图片标记放到一个图片列表里
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // The lazy pattern stops each marker at the first "]" after "[img=" and at least one more
        // character.
        while (matcher.find()) {
            picList.add(matcher.group());
        }
        // A negative limit keeps trailing empty strings, so there is one text piece after every
        // marker, and content made only of markers produces empty text pieces between them.
        String[] split = content.split(regex, -1);
        int i;
        for (i = 0; i < split.length; i++) {
            String text = split[i];
            if (!TextUtils.isEmpty(text)) {
                // 10 is the code of '\n'. Every piece after the first gets a leading line break
                // unless it already starts with one, so an image never shares a line with the text
                // before it.
                int startChar = text.charAt(0);
                if (i > 0 && startChar != 10) {
                    text = String.valueOf('\n') + text;
                }
                int endChar = text.charAt(text.length() - 1);
                // Every piece before the last gets a trailing line break unless it already ends
                // with one, so text after an image starts on its own line.
                if(i < split.length - 1 && endChar != 10) {
                    text += String.valueOf('\n');
                }
            }
            // Empty pieces are added too, so marker i always follows piece i.
            resultList.add(text);
            // Marker i exists for every piece but the last, because split produces one more piece
            // than there are markers.
            if(picList.size() > 0 && picList.size() > i) {
                resultList.add(picList.get(i));
            }
        }
        // 内容只有图片时，直接添加图片
        if (picList.size() > 0 && split.length == 0) {
            // Only reached when split returned an empty array. With a negative limit split always
            // returns at least one piece, so the loop above has already added every marker.
            for (i = 0; i < picList.size(); i++) {
                resultList.add(picList.get(i));
            }
        }
        return resultList;
    }


    /** 图片被点击的监听器 */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {

        @Override
        public void onImageClick(View widget, String imageUrl, String[] imageUrls, int position) {
            // Only the clicked image's URL is passed to the preview; the other URLs and the
            // position are not used.
            Intent intent = new Intent(activity, BigImagePreviewActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    public class ChildPagerClick implements View.OnClickListener {

        private ChildViewHolder childViewHolder;
        /**
         * The page's favourite state, toggled on each allowed tap on the favourite button; it is
         * also what single-choice saves pass on.
         */
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        private int cur_group_index;
        private int cur_question_index;
        private int pagerIndex;
        public ChildPagerClick(ChildViewHolder childViewHolder, boolean isFavorite, ExerQuestionsBean exerQuestionsBean, int cur_group_index, int cur_question_index, int pagerIndex) {
            this.childViewHolder = childViewHolder;
            this.isFavorite = isFavorite;
            this.exerQuestionsBean = exerQuestionsBean;
            this.cur_group_index = cur_group_index;
            this.cur_question_index = cur_question_index;
            this.pagerIndex = pagerIndex;
            // One list per click handler, and one handler per built page in page order, so the
            // list at position i belongs to child page i.
            List<String> multipleAnswerList = new ArrayList<>();
            multipleAnswerListOfList.add(multipleAnswerList);
        }

        @Override
        public void onClick(View v) {
            // Clicks arrive from the favourite button and the option rows of this handler's page
            // only.
            switch (v.getId()) {
                case R.id.fl_favorite:
                    /** 先判断权限，再修改收藏按钮的样式 */
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {
                        // The flag is toggled only when the favourite check returns false; the
                        // icon is reloaded and the new state saved.
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.linear_answer_a:
                    /** 单选或多选 */
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        // The index picks option A's icons in the multi-choice arrays.
                        setMultipleAnswer("A", 0, childViewHolder.answerA, pagerIndex);
                    } else {
                        setAnswer("A", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_b:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("B", 1, childViewHolder.answerB, pagerIndex);
                    } else {
                        setAnswer("B", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_c:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("C", 2, childViewHolder.answerC, pagerIndex);
                    } else {
                        setAnswer("C", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }

                    break;
                case R.id.linear_answer_d:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("D", 3, childViewHolder.answerD, pagerIndex);
                    } else {
                        setAnswer("D", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_e:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("E", 4, childViewHolder.answerE, pagerIndex);
                    } else {
                        setAnswer("E", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_f:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("F", 5, childViewHolder.answerF, pagerIndex);
                    } else {
                        setAnswer("F", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_g:
                    if ("multiple".equals(exerQuestionsBean.t)) {
                        setMultipleAnswer("G", 6, childViewHolder.answerG, pagerIndex);
                    } else {
                        setAnswer("G", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    }
                    break;
                case R.id.linear_answer_true:
                    // True and false rows always go through setAnswer, whatever the question type.
                    setAnswer("t", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
                case R.id.linear_answer_false:
                    setAnswer("f", exerQuestionsBean, isFavorite, childViewHolder, cur_group_index, cur_question_index);
                    break;
            }
        }
    }

    /**
     * 拖动监听器
     */
    private class StackViewTouchListener implements View.OnTouchListener {
        private View stackView;
        private float dY = 0;
        /** 拖动前，手指初始按下位置 */
        private float downY = 0;
        /** 上一次事件的位置 */
        private int lastY = 0;
        /** 点击触发的界限值 */
        private int clickLimitValue;
        /**
         * Stays true while the finger has not yet moved 9 pixels or more from where it went down;
         * once false it stays false until the next ACTION_DOWN.
         */
        private boolean isClickState;


        StackViewTouchListener(View touchView, int clickLimitValue) {
            this.stackView = touchView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw coordinates are used so the measurements do not shift while the layout is
            // resized under the finger.
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts as a possible click, remembering where the finger went
                    // down and the last position seen.
                    isClickState = true;

                    downY = rawYFloat;
                    dY = stackView.getY() - event.getRawY();

                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    //手指移动时，相对与起始位置的偏移量，当和偏移量小于一定值时，判定为点击事件的发生

                    int offsetY = rawY - lastY;

                    // Movement under the limit from the down position changes nothing; once the
                    // limit is reached the gesture resizes the area.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        /** 动态改变高度 */
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // The height changes by the movement since the last event. Example: a 500
                        // px area dragged down 30 px becomes 530.
                        int ll_material_container_height = fl_material_container.getHeight() + offsetY;

                        // The result is kept between 100 px and screenHeightPercent6: with a 2000
                        // px screen, 1250 becomes 1200 and 80 becomes 100.
                        int flMaterialContainerMinHeight = 100;
                        if (ll_material_container_height < flMaterialContainerMinHeight) {
                            layoutParams.height = flMaterialContainerMinHeight;
                        } else if(ll_material_container_height > screenHeightPercent6) {
                            layoutParams.height = screenHeightPercent6;
                        } else {
                            layoutParams.height = ll_material_container_height;
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }

                    // lastY is updated on every move, including moves that stayed under the click
                    // limit.
                    lastY = rawY;

                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture that never reached the limit is passed on as a click on the
                    // handle.
                    if (isClickState) {
                        stackView.performClick();
                    }
                    break;
                default:
                    // Other actions are not consumed, so the view may handle them itself.
                    return false;
            }
            return true;
        }
    }
}
