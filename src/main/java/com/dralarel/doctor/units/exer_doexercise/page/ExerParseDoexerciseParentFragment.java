package com.dralarel.doctor.units.exer_doexercise.page;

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
import com.dralarel.doctor.units.exer_doexercise.model.ExerCommonBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;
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
 * 解析
 */
public class ExerParseDoexerciseParentFragment extends ExerParseBaseFragment {


    /**
     * Bundle keys written by newInstance and read back in onCreate; the first carries the whole
     * exercise JSON string, the second the index of the question page to open first.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;//练习题的所有问题数据

    /**
     * Root of fragment_exer_doexercise_parent, inflated in getSuccessView; every view field below
     * is looked up inside it there, so none of them can be used before getSuccessView has run.
     */
    private View mView;
    private FrameLayout fl_material_container;
    private LinearLayout llPageContent, buttom_tuodong;
    private FrameLayout flLoading, flContainer;
    private TabLayout material_tablayout;
    private WrapHeightViewPager material_viewpager;
    private FrameLayout tablayout_container;
    private View tablayout_underline;
    /**
     * Built in initData from "uiList": each element is serialized back to a JSON string and its
     * list index is the page index, so entry i is parsed again by initChildData only when page i
     * is built.
     */
    private List<String> listChildData;
    /**
     * Text sizes copied from the host activity in initView; the two dynamic sizes are read again
     * by refreshFontSize, so option and body text follow a size the activity changes after these
     * pages were built.
     */
    private int sp24, sp28, sp30, sp32, sp30dynamic, sp28dynamic;
    /**
     * Icon addresses copied from the activity in initView; refreshFavoriteImg picks one of the two
     * favorite icons by state, and initChildData tints the other two onto each page's correction
     * and note buttons.
     */
    private String favoriteActiveUrl, favoriteUrl, questionUrl, writenoteUrl;
    private ExerciseChildPagerAdapter childPagerAdapter;
    private JSONArray uiList;
    /**
     * Read from ARG_PARAM2 with a default of 0; initData builds pages until this index exists and
     * then jumps to it, but only when activity.qd_position is zero or more.
     */
    private int id_position;//第几题
    public ExerChildViewPager vpChildContent;
    /**
     * Set in initView as 60% and 40% of activity.screenHeight, cut to int; for a 1920px screen
     * they are 1152 and 768. The 40% value caps the material area after its first layout, and the
     * 60% value is the upper bound while dragging.
     */
    private int screenHeightPercent6;
    private int screenHeightPercent4;
    /**
     * Screen width less 24dp; builderText draws an inline image at twice its declared width but
     * never wider than this value.
     */
    private int screentWidthNoPadding;
    /**
     * Captured in the first global layout pass, before the 40% cap or any drag has changed the
     * height.
     */
    private int flMaterialContainerInitHeight;//包含"资料"文字的控件的初始高度
    /**
     * Header button labels shown for wstatus 1 and 3; filled from the first page whose JSON is
     * read while they are still empty, then shared by every later page and by
     * refreshConsolidateText.
     */
    private String btn_consolidate_text1;
    private String btn_consolidate_text2;
    /**
     * Custom tab views in tab order; the tab selection listener recolors them by index, so its
     * size has to match the number of tabs.
     */
    private List<TextView> textViewList;

    /**
     * Badge drawables for single-choice and true/false options: indexes 0 to 6 belong to keys A to
     * G, 7 to "t" and 8 to "f". image_true and image_false use the same order, and initAnswerOptUI
     * and showParse index them all by that key.
     */
    private int[] image_default = new int[]{R.drawable.answer_a, R.drawable.answer_b
            , R.drawable.answer_c, R.drawable.answer_d
            , R.drawable.answer_e, R.drawable.answer_f, R.drawable.answer_g
            , R.drawable.npd_1, R.drawable.npd_2};//默认选项

    private int[] image_true = new int[]{R.drawable.r_1, R.drawable.r_2
            , R.drawable.r_3, R.drawable.r_4, R.drawable.r_5
            , R.drawable.r_6, R.drawable.r_7
            , R.drawable.rpd_1, R.drawable.rpd_2};//正确选项

    private int[] image_false = new int[]{R.drawable.w_1, R.drawable.w_2
            , R.drawable.w_3, R.drawable.w_4, R.drawable.w_5
            , R.drawable.w_6, R.drawable.w_7
            , R.drawable.wpd_1, R.drawable.wpd_2};//错误选项标志的图片


    /**
     * The multiple-choice arrays keep keys A to G at indexes 0 to 6 and are used instead of the
     * single-choice arrays whenever the question type is "multiple".
     */
    private int[] image_duoxuan_false = new int[]{R.drawable.dc_1, R.drawable.dc_2
            , R.drawable.dc_3, R.drawable.dc_4, R.drawable.dc_5
            , R.drawable.dc_6, R.drawable.dc_7};//多选题的错选答案图片

    private int[] image_duoxuan_tAndf = new int[]{R.drawable.ddc_1, R.drawable.ddc_2
            , R.drawable.ddc_3, R.drawable.ddc_4, R.drawable.ddc_5
            , R.drawable.ddc_6, R.drawable.ddc_7};//多选题的错选答案图片(有正确答案在里面)


    private int[] image_duoxuan_true = new int[]{R.drawable.dr_1, R.drawable.dr_2,
            R.drawable.dr_3, R.drawable.dr_4, R.drawable.dr_5, R.drawable.dr_6,
            R.drawable.dr_7};//多选题的正确答案

    private int[] image_duoxuan_default = new int[]{R.drawable.dn_1, R.drawable.dn_2,
            R.drawable.dn_3, R.drawable.dn_4, R.drawable.dn_5, R.drawable.dn_6,
            R.drawable.dn_7};//多选题的默认选项

    /**
     * Pages built so far, in page order, handed whole to the pager adapter; its size doubles as
     * the index of the next page loadNextPage builds, so pages are only ever appended.
     */
    private List<View> listChildView = new ArrayList<>();

    /**
     * Set in onPageSelected and read by the idle handler below; public, so code outside this class
     * can read which page is on screen.
     */
    public int curChildPagerPos = 0;//当前选中的Viewpager索引
    private int lastChildPagePos = 0;//上一次选中的Viewpager索引
    /**
     * Position at which the idle handler last built a page. Comparing it with curChildPagerPos
     * means a swipe that springs back to the same page builds nothing, while settling on any other
     * page, forward or back, builds one more page at the end.
     */
    private int tempChildPagePos = 0;//暂时中转存储的Viewpager索引

    /**
     * Appended in genChildView before any view is bound, so it follows build order and matches
     * listChildView index for index; refreshFontSize walks it to resize every built page.
     */
    private List<ChildViewHolder> childViewHolderList = new ArrayList<>();//所有的子页面ViewHolder
    /**
     * One entry per material tab, filled in initData; refreshFontSize resizes these together with
     * the question pages.
     */
    private List<DraweeTextView> tvMaterialContentList = new ArrayList<>();//所有的资料部分
    /**
     * One note adapter per built page, appended in build order by initChildData.
     */
    private List<ExerNoteAdapter> noteAdapterList = new ArrayList<>();
    /**
     * Set only after onCreate has read the arguments.
     */
    protected boolean isCreate = false;

    public ExerParseDoexerciseParentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1   Parameter 1.
     * @param position 第几题
     * @return A new instance of fragment ExerParseDoexerciseParentFragment.
     */
    public static ExerParseDoexerciseParentFragment newInstance(String param1, int position) {
        // The values go into the arguments Bundle rather than fields because Android restores a
        // fragment's arguments when it recreates the fragment, and onCreate reads them back from
        // there.
        ExerParseDoexerciseParentFragment fragment = new ExerParseDoexerciseParentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and id_position keeps its 0.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            id_position = getArguments().getInt(ARG_PARAM2, 0);
        }
        isCreate = true;
    }


    /**
     * Left empty: the question data comes from the creation arguments and the saved answers from
     * the activity, so nothing is fetched here.
     */
    @Override
    public void fetchData() {

    }

    @Override
    protected View getSuccessView() {
        // Inflated with a null parent, so the root's XML layout params are not applied here; the
        // view is returned once its colors are set.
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

        // Colors come from the runtime Style values rather than the layout, so the screen follows
        // the current Style palette.
        flLoading.setBackgroundColor(Style.white1);
        flContainer.setBackgroundColor(Style.white1);

        material_tablayout.setBackgroundColor(Style.white1);
        // Tab labels are gray1 normally and themeA1 when selected; initData later puts a custom
        // TextView in each tab, whose colors its own listener sets.
        material_tablayout.setTabTextColors(Style.gray1, Style.themeA1);
        material_tablayout.setSelectedTabIndicatorColor(Style.themeA1);

        tablayout_container.setBackgroundColor(Style.white1);
        tablayout_underline.setBackgroundColor(Style.gray4);
        fl_material_container.setBackgroundColor(Style.gray5);
        return mView;
    }

    @Override
    public void startBindData() {
        // isViewInitiated, isStartBindData and isDataInitiated are inherited flags; the build runs
        // only once the view exists, binding has been requested and nothing has been built yet.
        if (!isViewInitiated) {
            return;
        }
        if (isStartBindData && !isDataInitiated) {
            // A detached fragment skips the build, because initView and initData read sizes,
            // screen metrics and saved answers from activity.
            if (!isAdded()) {
                return;
            }
            // The loading frame is shown and the content hidden around a build that runs
            // synchronously, then swapped back. initView has to come first, because the page
            // builders use the sizes, icon addresses and screen widths it copies.
            llPageContent.setVisibility(View.INVISIBLE);
            flLoading.setVisibility(View.VISIBLE);
            initView();
            initData();
            flLoading.setVisibility(View.INVISIBLE);
            llPageContent.setVisibility(View.VISIBLE);
            // Marked done so later calls skip the build while this flag stays true, and the pages
            // are not built twice.
            isDataInitiated = true;
        }
    }

    private void initView() {
        // Copied once per build; only sp30dynamic and sp28dynamic are refreshed later, by
        // refreshFontSize.
        sp24 = activity.sp24;
        sp28 = activity.sp28;
        sp30 = activity.sp30;
        sp32 = activity.sp32;
        sp30dynamic = activity.sp30dynamic;
        sp28dynamic = activity.sp28dynamic;
        favoriteActiveUrl = activity.favoriteActiveUrl;
        favoriteUrl = activity.favoriteUrl;
        questionUrl = activity.questionUrl;
        writenoteUrl = activity.writenoteUrl;
        // Tracks the selected page and builds one more page whenever the pager comes to rest on a
        // new position; initData must have filled listChildData before the first idle event
        // arrives.
        vpChildContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // lastChildPagePos is only recorded here. curChildPagerPos is read by the
                // scroll-state handler below.
                lastChildPagePos = curChildPagerPos;
                curChildPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // Idle arrives once a swipe has settled; onPageSelected has already stored the
                    // new position in curChildPagerPos by then.
                    case ViewPager.SCROLL_STATE_IDLE:
                        LogUtil.i("viewpager空闲状态");
                        //交换位置之后，加载后面的Item
                        if (tempChildPagePos != curChildPagerPos) {
                            // With pages 0 to 2 built and the user settling on page 1,
                            // tempChildPagePos becomes 1, page 3 is built and every built page is
                            // resized; settling on page 1 again after a short drag does nothing.
                            tempChildPagePos = curChildPagerPos;
                            loadNextPage();

                            //刷新字体大小
                            refreshFontSize();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        LogUtil.i("viewpager拖动状态");
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        LogUtil.i("viewpager沉降状态");
                        break;
                }
            }
        });


        screenHeightPercent6 = (int) (activity.screenHeight * 0.6);
        screenHeightPercent4 = (int) (activity.screenHeight * 0.4);
        // DensityUtil turns the 24dp into pixels for this device before it is subtracted from the
        // pixel screen width.
        screentWidthNoPadding = activity.screentWidth - DensityUtil.dp2px(activity, 24);
        // The handle resizes the material area when dragged and turns a touch that moves less than
        // 9 pixels into a click on itself.
        buttom_tuodong.setOnTouchListener(new StackViewTouchListener(buttom_tuodong, 9));
        // Tabs are tied to material_viewpager, so picking a tab changes its page and swiping it
        // changes the selected tab; MODE_SCROLLABLE lets many material tabs overflow sideways.
        material_tablayout.setupWithViewPager(material_viewpager);
        material_tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }


    /**
     * 在已加载的页面之后再加载一个页面
     */
    private void loadNextPage() {
        //当前viewpager中有几个页面，以listChildView的个数而定。
        int listChildViewCount = listChildView.size();
        //所有的数据list
        int listChildDataCount = listChildData.size();
        // Builds at most one page, at index listChildViewCount. With 6 questions and 3 pages
        // built, page 3 is made from listChildData.get(3); once every question has a page nothing
        // happens and the adapter is not notified.
        if (listChildViewCount < listChildDataCount) {
            int loadCount = 1;//每次加载多少个页面
            // The loop passes over indexes that already have pages and stops at the first index
            // after the one it built.
            for (int i = 0; i < listChildDataCount; i++) {
                if (i >= listChildViewCount) {
                    if (loadCount > 0) {
                        loadCount--;
                        View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                        listChildView.add(child_view_item);
                    } else {
                        break;
                    }
                }
            }
            // The whole list is handed over again and the adapter notified, so the pager sees that
            // its page count grew.
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

    }


    private void initData() {
        listChildData = new ArrayList<>();
        // The argument JSON is parsed once for each array; "uiList" supplies one element per
        // question page, while a missing "qdInfo" hides the material area below.
        uiList = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList");
        JSONArray qdInfo = JsonUtil.toJSONObject(mParam1).getJSONArray("qdInfo");
        //增加题目卡片
        for (int i = 0; i < uiList.size(); i++) {
            // Kept as a string; initChildData parses it again when that page is actually built.
            String s = uiList.getJSONObject(i).toJSONString();
            listChildData.add(s);
        }
        //增加资料卡片
        if (qdInfo != null) {
            fl_material_container.setVisibility(View.VISIBLE);
            // tabTitles and listData are filled in parallel from each qdInfo element's "label" and
            // "text", so tab i shows material text i.
            String[] tabTitles = new String[qdInfo.size()];
            final String[] listData = new String[qdInfo.size()];
            for (int i = 0; i < qdInfo.size(); i++) {
                JSONObject jsonObject = qdInfo.getJSONObject(i);
                tabTitles[i] = jsonObject.getString("label");
                listData[i] = jsonObject.getString("text");
            }
            List<View> listMaterialView = new ArrayList<>();
            for (int i = 0; i < listData.length; i++) {
                View view = View.inflate(activity, R.layout.fragment_exer_material, null);
                DraweeTextView tvMaterialContent = (DraweeTextView) view.findViewById(R.id.tv_material_content);
                tvMaterialContentList.add(tvMaterialContent);
                // Material text goes through builderText like question text, so [img=...] tags in
                // it become image spans.
                SpannableStringBuilder spannableStringBuilder = builderText(listData[i]);
                tvMaterialContent.setContent(spannableStringBuilder);
                tvMaterialContent.setOnImageClickListener(new ImageClickListener());
                // The starting size comes from SkbApp.style at 30; refreshFontSize later
                // overwrites it with sp30dynamic.
                tvMaterialContent.setTextSize(SkbApp.style.fontsize(30, false));
                listMaterialView.add(view);
            }

            ExerMaterialPagerAdapter materialAdapter = new ExerMaterialPagerAdapter(listMaterialView, tabTitles);
            material_viewpager.setAdapter(materialAdapter);
            // Both measure specs are 0, which MeasureSpec reads as UNSPECIFIED with size 0, so the
            // pager measures its content without limits.
            material_viewpager.measure(0, 0);

            // The material area's real height only exists after a layout pass, so it is read in a
            // global layout listener rather than here.
            fl_material_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //先删除
                    fl_material_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    //取出高度
                    flMaterialContainerInitHeight = fl_material_container.getHeight();
                    // The listener removes itself before reading, so this cap applies once: on a
                    // 1920px screen a 900px material area is cut to 768px and a 500px one keeps
                    // its height; after that only dragging changes it.
                    if (flMaterialContainerInitHeight > screenHeightPercent4) {
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        layoutParams.height = screenHeightPercent4;
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                }
            });
            // Each tab gets a custom TextView carrying its adapter title and a size from
            // SkbApp.style, replacing the default tab label.
            textViewList = new ArrayList<>();
            for (int i = 0; i < materialAdapter.getCount(); i++) {
                final TextView textView = new TextView(activity);
                textView.setText(materialAdapter.getPageTitle(i));
                textView.setTextSize(SkbApp.style.fontsize(32, false));
                textView.setGravity(Gravity.CENTER);
                // Tab 0 starts in themeA1 to match the material pager's first page; the others
                // start in black1.
                if (i == 0) {
                    textView.setTextColor(Style.themeA1);
                } else {
                    textView.setTextColor(Style.black1);
                }
                textViewList.add(textView);
                // getTabAt(i) relies on setupWithViewPager having made one tab per material page.
                material_tablayout.getTabAt(i).setCustomView(textView);
            }

            // On selection the chosen tab turns themeA1 and every other tab gray1; the unselected
            // and reselected callbacks stay empty because this loop already recolors all tabs.
            material_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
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
            // Without "qdInfo" the material area takes no space and tvMaterialContentList stays
            // empty.
            fl_material_container.setVisibility(View.GONE);
        }

        //默认加载前两页
        for (int i = 0; i < listChildData.size(); i++) {
            // Builds pages 0 and 1 only: one question gives one page and an empty "uiList" gives
            // none.
            if (i < 2) {
                View child_view_item = genChildView(new ChildViewHolder(), listChildData.get(i), i);
                listChildView.add(child_view_item);
            }
        }
        // An existing adapter is reused and handed the list again; otherwise one is created and
        // attached to the pager.
        if (childPagerAdapter == null) {
            childPagerAdapter = new ExerciseChildPagerAdapter(listChildView);
            vpChildContent.setAdapter(childPagerAdapter);
        } else {
            childPagerAdapter.setData(listChildView);
            childPagerAdapter.notifyDataSetChanged();
        }

        // When qd_position is set, a third page is built, and further pages up to id_position,
        // before jumping straight to id_position without animation. The jump can only land on a
        // page that has already been built.
        if (activity.qd_position >= 0) {
            // With 10 questions and id_position 4, this call builds page 2, the loop builds 3 and
            // 4 and stops at 5 pages, and the pager jumps straight to page 4.
            loadNextPage();
            while (listChildView.size() <= id_position && listChildView.size() < listChildData.size()) {
                loadNextPage();
            }
            vpChildContent.setCurrentItem(id_position, false);
        }

    }


    /**
     * Each call creates one page: a fresh holder, one inflated fragment_exer_doexercise layout
     * whose views are bound here, styled by initChildView and then filled from the page JSON by
     * initChildData; the returned view becomes one pager page.
     */
    private View genChildView(final ChildViewHolder childViewHolder, final String childViewData, final int pagerIndex) {
        // Added first so childViewHolderList stays in build order, matching listChildView.
        childViewHolderList.add(childViewHolder);
        View view = View.inflate(activity, R.layout.fragment_exer_doexercise, null);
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
        childViewHolder.flFavorite = (FrameLayout) view.findViewById(R.id.fl_favorite);
        childViewHolder.underline = view.findViewById(R.id.underline);
        childViewHolder.ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);

        // Each option key A to G, "t" and "f" has a badge image, a text and a clickable row; the
        // "no" row has only text and row.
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
        childViewHolder.underline2 = view.findViewById(R.id.underline2);
        childViewHolder.underline3 = view.findViewById(R.id.underline3);
        childViewHolder.underline4 = view.findViewById(R.id.underline4);
        childViewHolder.underline5 = view.findViewById(R.id.underline5);
        childViewHolder.underline6 = view.findViewById(R.id.underline6);
        childViewHolder.underline7 = view.findViewById(R.id.underline7);
        childViewHolder.answerLine = view.findViewById(R.id.answer_line);
        childViewHolder.middleWhiteSpace = view.findViewById(R.id.middle_white_space);
        childViewHolder.bottomWhiteSpace = view.findViewById(R.id.bottom_white_space);

        // Correct-answer, user-answer and explanation views; showParse makes llBottomParse and
        // llBottomNote visible.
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
        childViewHolder.ivWriteNote = (ImageView) view.findViewById(R.id.iv_write_note);

        // tflPointLabel shows knowledge-point names and ervNote lists notes, both filled in
        // initChildData.
        childViewHolder.tflPointLabel = (TagFlowLayout) view.findViewById(R.id.tfl_point_label);
        childViewHolder.llBottomNote = (LinearLayout) view.findViewById(R.id.ll_bottom_note);
        childViewHolder.ervNote = (EasyRecyclerView) view.findViewById(R.id.erv_note);
        childViewHolder.llShoppingLink = (LinearLayout) view.findViewById(R.id.ll_shopping_link);
        childViewHolder.llTitleContainer = (LinearLayout) view.findViewById(R.id.ll_title_container);
        childViewHolder.tvShoppingText = (TextView) view.findViewById(R.id.tv_shopping_text);
        childViewHolder.tvShoppingButton = (TextView) view.findViewById(R.id.tv_shopping_button);
        childViewHolder.scroll_view = (ScrollView) view.findViewById(R.id.scroll_view);


        // Styling comes before data, so colors set from data in initChildData, such as the title
        // background and the consolidate text color, win over the defaults set in initChildView.
        initChildView(childViewHolder);
        initChildData(childViewHolder, childViewData, pagerIndex);
        return view;
    }

    private void initChildView(ChildViewHolder childViewHolder) {
        //设置字体大小
        childViewHolder.tvParsemanTitle.setTextSize(sp24);
        // Applies sizes and Style colors to one page's views and writes no data, so it can run
        // before initChildData fills the page.
        childViewHolder.tvConsolidate.setTextSize(sp24);
        childViewHolder.tvGroup.setTextSize(sp28);
        childViewHolder.tvCurrentPos.setTextSize(sp28);
        childViewHolder.tvSumPos.setTextSize(sp28);
        childViewHolder.tvQuestionType.setTextSize(sp28);
        childViewHolder.tvCorrectAnswerTitle.setTextSize(sp28);
        childViewHolder.tvYourAnswerTitle.setTextSize(sp28);
        childViewHolder.tvParsemanName.setTextSize(sp28);
        // Option texts use the dynamic size that refreshFontSize reapplies, while labels use fixed
        // sizes copied once.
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
        childViewHolder.tvQuestionContent.setTextSize(sp30dynamic);
        childViewHolder.tvParsemanContent.setTextSize(sp30dynamic);
        childViewHolder.tvShoppingText.setTextSize(sp30);
        childViewHolder.tvShoppingButton.setTextSize(sp30);
        //设置标签内容
        childViewHolder.tvNoteTitle.setTextSize(sp32);

        //设置字体颜色
        childViewHolder.tvGroup.setTextColor(Style.gray1);
        childViewHolder.tvCurrentPos.setTextColor(Style.green1);
        childViewHolder.tvSumPos.setTextColor(Style.gray1);
        childViewHolder.tvQuestionType.setTextColor(Style.gray1);
        childViewHolder.tvQuestionContent.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvYourAnswerTitle.setTextColor(Style.gray1);
        childViewHolder.tvCorrectAnswer.setTextColor(Style.green1);
        childViewHolder.tvYourAnswer.setTextColor(Style.red1);
        childViewHolder.fragmentEoExercise.setBackgroundColor(Style.white1);
        childViewHolder.llQvContainer.setBackgroundColor(Style.white1);
        childViewHolder.tvParsemanName.setTextColor(Style.gray1);
        childViewHolder.tvParsemanTitle.setTextColor(Style.gray3);
        childViewHolder.tvParsemanContent.setTextColor(Style.gray1);
        childViewHolder.tvShoppingText.setTextColor(Style.gray1);
        childViewHolder.tvShoppingButton.setTextColor(Style.themeA1);
        // setFlags replaces all paint flags with the underline flag, which clears anti-aliasing,
        // so the next line switches it back on.
        childViewHolder.tvShoppingButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        childViewHolder.tvShoppingButton.getPaint().setAntiAlias(true);

        //设置下划线
        childViewHolder.underline.setBackgroundColor(Style.gray4);
        childViewHolder.underline2.setBackgroundColor(Style.gray4);
        childViewHolder.underline3.setBackgroundColor(Style.gray4);
        childViewHolder.underline4.setBackgroundColor(Style.gray4);
        childViewHolder.underline5.setBackgroundColor(Style.gray4);
        childViewHolder.underline6.setBackgroundColor(Style.gray4);
        childViewHolder.underline7.setBackgroundColor(Style.gray4);
        // The answer area is gray6; option rows get their own selector backgrounds later in
        // initAnswerOptUI.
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


        //笔记列表不单独滚动
        childViewHolder.ervNote.setLayoutManager(new LinearLayoutManager(activity) {
            // Returning false keeps the notes list from scrolling vertically on its own; scrolling
            // is left to the page around it.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

    }

    /**
     * Reads one page's JSON under "data" together with the saved submission for its question from
     * the activity, then fills the header, options, correct and chosen answers, explanation,
     * knowledge labels and notes, and installs one ChildPagerClick on all clickable views.
     */
    private void initChildData(ChildViewHolder childViewHolder, String childViewData, int pagerIndex) {

        // The page JSON must carry "question", "doexercise" with "header", "notearea" and
        // "answerarea", "note" with "self" and "other", and "parseman"; these are read without
        // null checks.
        JSONObject childViewDataJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data");
        // Zero-based: index 4 with group_size 20 shows "5" and "/20".
        final int cur_question_index = childViewDataJsonObj.getIntValue("cur_question_index");
        int group_size = childViewDataJsonObj.getIntValue("group_size");
        int answerStatusCode = childViewDataJsonObj.getIntValue("answerStatusCode");
        JSONObject questionJsonObj = childViewDataJsonObj.getJSONObject("question");
        String groupTitle = childViewDataJsonObj.getString("group_title");
        String question_type = childViewDataJsonObj.getString("question_type");
        // Fields of the question used below: id, type t, content c.c, answer keys a.a, options
        // a.opt, explanation p.c and point keys po.
        final ExerQuestionsBean exerQuestionsBean = JsonUtil.toJSONObject(questionJsonObj, ExerQuestionsBean.class);

        String noteAreaTextNoSelfNote = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("text_noselfnote");
        JSONObject selfJsonObj = childViewDataJsonObj.getJSONObject("note").getJSONObject("self");
        final NoteBean noteSelfBean = JsonUtil.toJSONObject(selfJsonObj, NoteBean.class);

        //提交数据
        String submitData = activity.getSubmitData(exerQuestionsBean.id);
        // The activity returns the saved JSON for this question id; getIntValue and
        // getBooleanValue give 0 and false for missing keys, so an unanswered question has wstatus
        // 0 and is not a favorite.
        JSONObject submitDataJsonObj = JsonUtil.toJSONObject(submitData);
        int wstatus = submitDataJsonObj.getIntValue("wstatus");
        boolean isFavorite = submitDataJsonObj.getBooleanValue("favorite");

        //答题状态
        switch (answerStatusCode) {
            // Code 0 gives a white title bar, 1 green2 and 2 red2; any other code leaves the
            // background as laid out.
            case 0://未答
                childViewHolder.llTitleContainer.setBackgroundColor(Style.white1);
                break;
            case 1://答对
                childViewHolder.llTitleContainer.setBackgroundColor(Style.green2);
                break;
            case 2://答错
                childViewHolder.llTitleContainer.setBackgroundColor(Style.red2);
                break;
        }

        // One handler for all of this page's clickable views; it keeps its own copy of wstatus and
        // the favorite flag, so toggles made on this page add up there, and it passes
        // noteSelfBean.c to the note editor as the existing note text.
        ChildPagerClick childPagerClick = new ChildPagerClick(childViewHolder, wstatus, isFavorite, exerQuestionsBean, noteSelfBean.c);
        childViewHolder.flFavorite.setOnClickListener(childPagerClick);
        childViewHolder.flConsolidate.setOnClickListener(childPagerClick);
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

        //赋值
        childViewHolder.tvGroup.setText(groupTitle);
        // Evaluated left to right, so the number is added first and then turned into text: 4
        // becomes "5", not "41".
        childViewHolder.tvCurrentPos.setText(cur_question_index + 1 + "");
        childViewHolder.tvSumPos.setText("/" + group_size);
        childViewHolder.tvQuestionType.setText(question_type);

        // Cached from the first page that supplies them, so every page's button shows the same
        // labels.
        if (TextUtils.isEmpty(btn_consolidate_text1)) {
            btn_consolidate_text1 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text1");
        }
        if (TextUtils.isEmpty(btn_consolidate_text2)) {
            btn_consolidate_text2 = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("header").getJSONObject("btn_consolidate").getString("text2");
        }


        //加强、待定
        refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);

        //收藏
        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);

        //设置纠错图标
        CommonUtil.bindImgWithColor(questionUrl, Style.gray2, childViewHolder.ivQuestion);

        //设置写笔记图标
        CommonUtil.bindImgWithColor(writenoteUrl, Style.green1, childViewHolder.ivWriteNote);

        //获取问题内容
        SpannableStringBuilder builder = builderText(exerQuestionsBean.c.c);


        // Question text with [img=...] tags becomes spans; tapping an image opens the preview
        // through ImageClickListener.
        childViewHolder.tvQuestionContent.setContent(builder);
        childViewHolder.tvQuestionContent.setOnImageClickListener(new ImageClickListener());

        //设置选项UI的背景
        initAnswerOptUI(exerQuestionsBean, childViewHolder);

        //根据已选中的ABCD...，和v显示出正确答案
        JSONObject answerJsonObj = submitDataJsonObj.getJSONObject("answer");
        // Defaults for a question with no saved answer: choice "?" and result "0", so showParse
        // marks only the correct options and the user's answer reads "未作答" or "不会" depending on
        // answerStatusCode.
        String answer_a = "?";
        String answer_r = "0";
        if (answerJsonObj != null) {
            answer_a = answerJsonObj.getString("a");
            answer_r = answerJsonObj.getString("r");

        }
        // answer_r is parsed as an int; only a result of 0 makes showParse mark the user's own
        // wrong picks.
        showParse(answer_a, Integer.parseInt(answer_r), childViewHolder, exerQuestionsBean, answerStatusCode);

        //正确答案、你的答案
        JSONObject answerareaJsonObj = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("answerarea");
        // "text1" labels the correct answer and "text2" the user's answer.
        String answerarea_text1 = answerareaJsonObj.getString("text1");
        String answerarea_text2 = answerareaJsonObj.getString("text2");
        childViewHolder.tvCorrectAnswerTitle.setText(answerarea_text1);
        childViewHolder.tvYourAnswerTitle.setText(answerarea_text2);

        //设置答案
        String result = "";
        // Correct-answer text: key "t" shows the text of the first option, "?" shows "不会", "f"
        // shows "错", a multiple-choice "A,C" shows "A、C", and any other key such as "B" is shown
        // as is. The "t" test comes before the type test, so it wins for any question type.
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

        //解析人
        JSONObject parsemanJsonObj = childViewDataJsonObj.getJSONObject("parseman");
        // Glide is given the application context rather than this fragment, so the portrait load
        // is not tied to the fragment's lifecycle.
        String parseman_icon = parsemanJsonObj.getString("portrait");
        Glide
                .with(SkbApp.getmContext())
                .load(parseman_icon).into(childViewHolder.ivParsemanHead);
        String parseman_name = parsemanJsonObj.getString("name");
        childViewHolder.tvParsemanName.setText(parseman_name);
        String parseman_title = parsemanJsonObj.getString("title");
        childViewHolder.tvParsemanTitle.setText(parseman_title);
        childViewHolder.tvParsemanContent.setText(exerQuestionsBean.p.c);

        //解析内容
        SpannableStringBuilder spannableStringBuilder = builderText(exerQuestionsBean.p.c);
        //解析内容
        childViewHolder.tvParsemanContent.setContent(spannableStringBuilder);
        childViewHolder.tvParsemanContent.setOnImageClickListener(new ImageClickListener());
        // Shopping text and button come from activity.exerCommonBean.parse and are the same on
        // every page.
        childViewHolder.tvShoppingText.setText(activity.exerCommonBean.parse.shopping_text);
        childViewHolder.tvShoppingButton.setText(activity.exerCommonBean.parse.shopping_btn);

        //设置解析可见性
        if (activity.isParsePermissions) {
            // With isParsePermissions the explanation shows and the shopping link is hidden;
            // without it the link shows and the explanation is hidden.
            childViewHolder.llShoppingLink.setVisibility(View.GONE);
            childViewHolder.tvParsemanContent.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.llShoppingLink.setVisibility(View.VISIBLE);
            childViewHolder.tvParsemanContent.setVisibility(View.GONE);
        }

        //set key point 设置章节标签
        String subjectKey = Pdu.dp.get("p.user.setting.subject");
        // The subject key picks "p.point.<subject>" from Pdu.dp, and the array is wrapped as
        // {"point": [...]} so it maps onto KonwledgeModel.point. Names follow the question's po
        // order: po ["k2","k1"] against points k1 "N1" and k2 "N2" gives ["N2","N1"], and a key
        // with no match adds nothing.
        JSONArray pointJsonArr = Pdu.dp.getJsonArray("p.point." + subjectKey);
        Map<String, Object> map = new HashMap<>();
        map.put("point", pointJsonArr);
        JSONObject pointJsonObj = new JSONObject(map);
        KonwledgeModel konwledgeModel = JsonUtil.toJSONObject(pointJsonObj, KonwledgeModel.class);
        List<String> list = new ArrayList<>();
        for (String pointKey : exerQuestionsBean.po) {
            for (PointBean pointBean : konwledgeModel.point) {
                if (pointKey.equals(pointBean.key)) {
                    list.add(pointBean.name);
                }
            }
        }
        //设置标签页
        childViewHolder.tflPointLabel.setAdapter(new PointLabelAdapter(list));

        //笔记
        String notearea_title = childViewDataJsonObj.getJSONObject("doexercise").getJSONObject("notearea").getString("title");
        // The note area title comes from the page JSON.
        childViewHolder.tvNoteTitle.setText(notearea_title);
        // One adapter per page, kept in noteAdapterList and given the question id and the text
        // used when the user has no note of their own.
        ExerNoteAdapter exerNoteAdapter = new ExerNoteAdapter(activity, exerQuestionsBean.id, noteAreaTextNoSelfNote);
        noteAdapterList.add(exerNoteAdapter);
        childViewHolder.ervNote.setAdapter(exerNoteAdapter);
        // The page string is parsed again to reach "note"; "other" becomes the list that the
        // user's own note is put in front of.
        JSONObject noteJsonObj = JsonUtil.toJSONObject(childViewData).getJSONObject("data").getJSONObject("note");
        List<NoteBean> otherNoteBeanList = noteJsonObj.getJSONArray("other").toJavaList(NoteBean.class);
        noteSelfBean.isSelf = true;
        // The list starts with the user's own note, flagged isSelf, followed by others' notes in
        // JSON order.
        otherNoteBeanList.add(0, noteSelfBean);
        ArrayList<Object> arrAll = new ArrayList<>();
        for (int i = 0; i < otherNoteBeanList.size(); i++) {
            NoteBean noteBean = otherNoteBeanList.get(i);
            // Only the last NoteBean is flagged isEnd; with no other notes, the user's own note is
            // both first and last.
            if (i == otherNoteBeanList.size() - 1) {
                noteBean.isEnd = true;
            }
            arrAll.add(noteBean);
        }
        // When "more" is true an empty String follows the notes, so the adapter receives one item
        // that is not a NoteBean.
        if (noteJsonObj.getBooleanValue("more")) {
            arrAll.add("");
        }
        exerNoteAdapter.addAll(arrAll);
    }

    /**
     * Turns text with [img=...] tags into a SpannableStringBuilder: text pieces from
     * trimTextContent are appended as they are, and each tag becomes the five characters "[img]"
     * covered by a DraweeSpan that loads and draws the image at a computed size.
     */
    @NonNull
    private SpannableStringBuilder builderText(String content) {
        List<String> list = trimTextContent(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int topMargin = DensityUtil.dp2px(activity, 0);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            // Pieces beginning with "[img" are image tags; everything else is plain text.
            if (str.startsWith("[img")) {
                int start = builder.length();
                builder.append("[img]");

                // substring(5, length - 1) drops the leading "[img=" and the trailing "]", so
                // "[img=(200,100)pic.png]" leaves "(200,100)pic.png".
                String imgUrl = str.substring(5, str.length() - 1);
                Pattern sizePattern = Pattern.compile("\\(\\d+,\\d+\\)");
                Matcher sizeMatcher = sizePattern.matcher(imgUrl);
                // A "(w,h)" size is looked for anywhere in the tag, with 100 by 100 assumed when
                // there is none; the size text is then cut out, leaving the image address.
                String width_height = "(100,100)";
                if (sizeMatcher.find()) {
                    width_height = sizeMatcher.group();
                }
                imgUrl = imgUrl.replace(width_height, "");
                String[] w_h = width_height.substring(1, width_height.length() - 1).split(",");
                int width = Integer.parseInt(w_h[0]);
                int height = Integer.parseInt(w_h[1]);
                float ratio = (width * 1f) / height;
                // The image is drawn at twice its declared width, capped at screentWidthNoPadding,
                // with height keeping the ratio. With 1000px usable, (200,100) gives 400 by 200
                // and (600,300) gives 1000 by 500.
                int imageWidth = width * 2 < screentWidthNoPadding ? width * 2 : screentWidthNoPadding;
                int newHeight = (int) (imageWidth / ratio);
                DraweeSpan imageSpan = new DraweeSpan.Builder(imgUrl, true)
                        .setLayout(imageWidth, newHeight)
                        .setMargin(0, topMargin, 0)
                        .build();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the placeholder out of
                // the image span.
                builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                builder.append(str);
            }
        }
        return builder;
    }

    //把内容拆分为文字段和[img=(宽,高)地址]图片段
    @NonNull
    private List<String> trimTextContent(String content) {
        // Splits content into text pieces and image tags in reading order: text 0, tag 0, text 1,
        // tag 1 and so on. Text beside a tag gets a newline on the side facing it when it lacks
        // one, so "a[img=x]b" gives ["a\n", "[img=x]", "\nb"].
        List<String> resultList = new ArrayList<>();
        List<String> picList = new ArrayList<>();

        // The lazy ..*? makes each tag end at the first "]" after at least one character following
        // "=", so two tags in a row are found separately.
        String regex = "\\[img=..*?\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        // Tags are collected in order, so tag i is the one that followed text piece i.
        while (matcher.find()) {
            picList.add(matcher.group());
        }

        // A limit of -1 keeps trailing empty strings, so every image follows a text piece.
        // Examples: "a[img=x]b" gives ["a","b"] with one image. "[img=x]b" gives ["","b"], and
        // the empty first piece is still added. "a[img=x]" gives ["a",""]. Image i is placed
        // right after text piece i.
        String[] split = content.split(regex, -1);
        for (int i = 0; i < split.length; i++) {
            String text = split[i];
            // Empty pieces stay unchanged but are still added, keeping piece i aligned with tag i.
            if (!TextUtils.isEmpty(text)) {
                int startChar = text.charAt(0);
                // Pieces after a tag start on a new line and pieces before a tag end with one; the
                // first piece gets no leading newline and the last no trailing one.
                if (i > 0 && startChar != '\n') {
                    text = '\n' + text;
                }
                int endChar = text.charAt(text.length() - 1);
                if (i < split.length - 1 && endChar != '\n') {
                    text += '\n';
                }
            }
            resultList.add(text);
            // Tag i goes right after piece i; split returns one more piece than there are tags, so
            // the last piece has no tag after it.
            if (picList.size() > 0) {
                if (picList.size() > i) {
                    resultList.add(picList.get(i));
                }
            }
        }
        // Covers a split that returned nothing. With a limit of -1 split always returns at least
        // one piece, so the loop above has already added every image.
        if (picList.size() > 0) {
            if (split.length == 0) {
                for (int i = 0; i < picList.size(); i++) {
                    resultList.add(picList.get(i));
                }
            }
        }
        return resultList;
    }

    /**
     * wstatus 1 shows text1 in gray2, 3 shows text2 in green1, and any other value hides the
     * button frame; initChildData and the click handler both use this so the button looks the same
     * either way.
     */
    private void refreshConsolidateText(int wstatus, TextView tvConsolidate, FrameLayout flConsolidate) {
        if (wstatus == 1) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text1);
            tvConsolidate.setTextColor(Style.gray2);
        } else if (wstatus == 3) {
            flConsolidate.setVisibility(View.VISIBLE);
            tvConsolidate.setText(btn_consolidate_text2);
            tvConsolidate.setTextColor(Style.green1);
        } else {
            flConsolidate.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the rows whose keys appear in a.opt, each with its default badge (the multiple-choice
     * set for type "multiple"), its text and a white-to-gray5 pressed selector; keys other than A
     * to G, "t" and "f" are passed over, and unlisted rows keep the layout's own visibility.
     */
    private void initAnswerOptUI(ExerQuestionsBean exerQuestionsBean, ChildViewHolder childViewHolder) {
        Drawable normal_img = DrawableUtil.generateDrawable(Style.white1, 1);
        Drawable pressed_img = DrawableUtil.generateDrawable(Style.gray5, 1);
        // The "no" row gets the same pressed selector whatever options the question has.
        childViewHolder.linearAnswerNo.setBackground(DrawableUtil.newSelector(normal_img, pressed_img));
        for (int i = 0; i < exerQuestionsBean.a.opt.size(); i++) {
            ExerQuestionsBean.ABean.OptBean optBean = exerQuestionsBean.a.opt.get(i);
            // Each key picks its row and its badge index, for example "C" uses index 2.
            switch (optBean.k) {
                case "A":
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
     * One per page, made in initChildData and shared by that page's header buttons, option rows,
     * shopping button and note and correction icons, dispatching by view id. Its wstatus and
     * isFavorite fields are the page's live state after it is built.
     */
    public class ChildPagerClick implements View.OnClickListener {

        /**
         * Holder of the page whose views this instance updates.
         */
        private ChildViewHolder childViewHolder;//当前页
        private int wstatus;
        private boolean isFavorite;
        private ExerQuestionsBean exerQuestionsBean;
        /**
         * The user's own note text as it was when the page was built, handed to the editor as its
         * starting content.
         */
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
            switch (v.getId()) {
                case R.id.iv_write_note://写笔记
                    // The editor opens only when bindingMobileWithKey("note", activity) returns
                    // false.
                    if (!CommonUtil.bindingMobileWithKey("note", activity)) {//笔记
                        openWriteNoteActivity(exerQuestionsBean.id, noteContent);
                    }
                    break;
                case R.id.iv_question://打开纠错输入框
                    // The correction screen opens without that check.
                    openErrorCorrectionActivity(exerQuestionsBean.id);

                    break;


                case R.id.fl_favorite://收藏/去收藏
                    // Gated the same way with "favorite"; when passed, the flag flips, the icon
                    // reloads and the activity records the new flag.
                    if (!CommonUtil.bindingMobileWithKey("favorite", activity)) {//收藏
                        isFavorite = !isFavorite;
                        refreshFavoriteImg(isFavorite, childViewHolder.ivFavorite);
                        changeFavoriteIcon(isFavorite, exerQuestionsBean.id);
                    }
                    break;
                case R.id.fl_consolidate://加强 /待定
                    // Flips between 1 and 3; any other value stays, and refreshConsolidateText
                    // then keeps the button hidden. The new state goes to the activity with the
                    // current favorite flag.
                    if (wstatus == 1) {
                        wstatus = 3;
                    } else if (wstatus == 3) {
                        wstatus = 1;
                    }
                    refreshConsolidateText(wstatus, childViewHolder.tvConsolidate, childViewHolder.flConsolidate);
                    changeWstatus(wstatus, exerQuestionsBean.id, isFavorite);
                    break;
                case R.id.tv_shopping_button:
                    // Runs the command in exerCommonBean.parse.cmd_click through Pdu.cmd, packing
                    // unitKey, options and action into one JSON parameter with
                    // CommonUtil.genClickEventJson; with no command configured the click does
                    // nothing.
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
            }
        }
    }

    /**
     * Opens ErrorCorrectionActivity with the unit, the question id and activity.correctionData.
     */
    private void openErrorCorrectionActivity(String qId) {
        Intent writeNoteIntent = new Intent(activity, ErrorCorrectionActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("correction", activity.correctionData);
        activity.startActivity(writeNoteIntent);
    }


    private void openWriteNoteActivity(String qId, String noteContent) {
        // Passes the unit, the question id and the user's current note text to the editor.
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // Started from the activity, so the note editor's result is delivered to the activity
        // rather than to this fragment.
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }


    private void changeFavoriteIcon(boolean isFavorite, String id) {
        // The favorite change is stored through activity.setSubmitData with no answer and 0 as the
        // wstatus argument.
        activity.setSubmitData(id, null, isFavorite, 0);
    }

    /**
     * Loads the active or plain favorite icon as a bitmap with the app context, then tints it
     * yellow1 when favorite and gray2 otherwise; the image changes only once the load completes.
     */
    private void refreshFavoriteImg(final boolean isFavorite, final ImageView ivFavorite) {
        String icon_url;
        if (isFavorite) {
            icon_url = favoriteActiveUrl;
        } else {
            icon_url = favoriteUrl;
        }
        Glide
                .with(SkbApp.getmContext())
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
        // The wstatus change goes through the same setter, carrying the current favorite flag.
        activity.setSubmitData(id, null, isFavorite, wstatus);
    }


    /**
     * "t" shows the text of the option keyed "t", "f" shows "错", "?" shows "未作答" when
     * answerStatusCode is 0 and "不会" otherwise, and anything else is shown with commas turned into
     * "、", so "A,B" becomes "A、B".
     */
    private void setYourAnswerText(String userSelectOpt, TextView tvYourAnswer, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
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
                tvYourAnswer.setText("不会");
            }
        } else {
            tvYourAnswer.setText(userSelectOpt.replace(",", "、"));
        }
    }

    //根据已选中的ABCD...，和v显示出正确答案
    public void showParse(String userSelectOpt, int result, ChildViewHolder childViewHolder, ExerQuestionsBean exerQuestionsBean, int answerStatusCode) {
        //设置你的答案
        setYourAnswerText(userSelectOpt, childViewHolder.tvYourAnswer, exerQuestionsBean, answerStatusCode);

        // Puts a page into review mode: writes the user's answer text, disables every option row,
        // shows the explanation and notes, marks the correct options, and when result is 0 also
        // marks the user's own picks.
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
            if ("multiple".equals(exerQuestionsBean.t)) {
                // Each comma-separated correct key gets its multiple-choice correct badge, so
                // "A,C" marks A and C.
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
                // A single answer key marks exactly one badge from image_true.
                String answerCode = exerQuestionsBean.a.a;
                switch (answerCode) {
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

            // Only result 0 adds marks for the user's choice; any other value leaves just the
            // correct marks.
            switch (result) {
                case 0://错误

                    if ("multiple".equals(exerQuestionsBean.t)) {
                        String[] split = exerQuestionsBean.a.a.split(",");
                        // Built from the saved answer of the page whose holder is passed in. The
                        // list holds this page's chosen options, compared one by one against the
                        // correct keys.
                        List<String> multipleAnswerList = Arrays.asList(userSelectOpt.split(","));
                        // With correct "A,C" and chosen "A,B": A is a correct key, so
                        // image_duoxuan_tAndf[0] replaces its correct badge, B gets
                        // image_duoxuan_false[1], and C keeps the correct badge set above.
                        for (int i = 0; i < multipleAnswerList.size(); i++) {
                            String userAnswer = multipleAnswerList.get(i);
                            boolean correct = false;
                            for (int j = 0; j < split.length; j++) {
                                if (userAnswer.equals(split[j])) {
                                    correct = true;//正确选项在选错选项里
                                }
                            }
                            switch (userAnswer) {
                                case "A":
                                    childViewHolder.answerA.setImageResource(correct ? image_duoxuan_tAndf[0] : image_duoxuan_false[0]);
                                    break;
                                case "B":
                                    childViewHolder.answerB.setImageResource(correct ? image_duoxuan_tAndf[1] : image_duoxuan_false[1]);
                                    break;
                                case "C":
                                    childViewHolder.answerC.setImageResource(correct ? image_duoxuan_tAndf[2] : image_duoxuan_false[2]);
                                    break;
                                case "D":
                                    childViewHolder.answerD.setImageResource(correct ? image_duoxuan_tAndf[3] : image_duoxuan_false[3]);
                                    break;
                                case "E":
                                    childViewHolder.answerE.setImageResource(correct ? image_duoxuan_tAndf[4] : image_duoxuan_false[4]);
                                    break;
                                case "F":
                                    childViewHolder.answerF.setImageResource(correct ? image_duoxuan_tAndf[5] : image_duoxuan_false[5]);
                                    break;
                                case "G":
                                    childViewHolder.answerG.setImageResource(correct ? image_duoxuan_tAndf[6] : image_duoxuan_false[6]);
                                    break;
                                case "t":
                                    childViewHolder.answerTrue.setImageResource(correct ? image_duoxuan_tAndf[7] : image_duoxuan_false[7]);
                                    break;
                                case "f":
                                    childViewHolder.answerFalse.setImageResource(correct ? image_duoxuan_tAndf[8] : image_duoxuan_false[8]);
                                    break;
                            }
                        }
                    } else {
                        // With correct "B" and chosen "D", B keeps its image_true badge and D gets
                        // image_false[3]; a choice of "?" matches no case and leaves only the
                        // correct mark.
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
                    break;
            }
        }
    }


    /**
     * Opens BigImagePreviewActivity with the tapped image address under "imageUrl", started from
     * this fragment.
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
     * Makes one TextView per knowledge-point name, sized from SkbApp.style at 24, gray1 on the
     * tag_bg background.
     */
    public class PointLabelAdapter extends TagAdapter<String> {

        public PointLabelAdapter(List<String> datas) {
            super(datas);
        }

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

    //答案ui的文字在重绘后设置文字大小
    public void refreshFontSize() {
        // Reads the dynamic sizes from activity again and applies them to every material text and
        // to the content and option texts of every built page; it does nothing until at least one
        // page exists. Updating the fields also makes pages built later start at the new sizes
        // through initChildView.
        if (activity != null && childViewHolderList.size() > 0) {
            //刷新ui
            sp30dynamic = activity.sp30dynamic;
            sp28dynamic = activity.sp28dynamic;
            int i;
            for (i = 0; i < tvMaterialContentList.size(); i++) {
                tvMaterialContentList.get(i).setTextSize(sp30dynamic);
            }

            for (i = 0; i < childViewHolderList.size(); i++) {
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
     * Plain holder of one page's views, filled by genChildView; each built page has one, kept in
     * childViewHolderList and captured by that page's ChildPagerClick.
     */
    class ChildViewHolder {
        FrameLayout fragmentEoExercise;
        LinearLayout llQvContainer;

        TextView tvGroup;
        TextView tvCurrentPos;
        TextView tvSumPos;
        TextView tvQuestionType;
        DraweeTextView tvQuestionContent;
        TextView tvConsolidate;
        FrameLayout flConsolidate;
        FrameLayout flFavorite;
        View underline;
        ImageView ivFavorite;
        ImageView ivQuestion;
        ImageView ivWriteNote;

        /**
         * Per option key: badge image, text and clickable row; showParse disables the rows once
         * the page is in review mode.
         */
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
        LinearLayout linearChoiceQuestion;
        LinearLayout trueOrFalseQuestions;
        View underline2;
        View underline3;
        View underline4;
        View underline5;
        View underline6;
        View underline7;
        View answerLine;
        View middleWhiteSpace;
        View bottomWhiteSpace;

        TextView tvCorrectAnswerTitle;
        TextView tvCorrectAnswer;
        TextView tvYourAnswerTitle;
        TextView tvYourAnswer;
        LinearLayout llParseAnswerBg;
        LinearLayout llBottomParse;

        ImageView ivParsemanHead;
        TextView tvParsemanName;
        TextView tvParsemanTitle;
        DraweeTextView tvParsemanContent;

        TagFlowLayout tflPointLabel;

        LinearLayout llOrder;
        TextView tvNoteTitle;
        LinearLayout llBottomNote;

        EasyRecyclerView ervNote;

        LinearLayout llShoppingLink;
        LinearLayout llTitleContainer;
        TextView tvShoppingText;
        TextView tvShoppingButton;
        ScrollView scroll_view;
    }

    /**
     * 拖动调整资料部分高度的触摸监听器
     */
    private class StackViewTouchListener implements View.OnTouchListener {

        /**
         * downY is the raw Y at touch down and lastY the raw Y at the previous event, so each move
         * resizes the material area by the step since the last event; clickLimitValue is the pixel
         * distance from downY that still counts as a click.
         */
        private float dY = 0;
        private float downY = 0;
        private int lastY = 0;
        private int clickLimitValue;
        private View stackView;
        /**
         * True from touch down until the finger moves past the threshold; once false it stays
         * false for the rest of the gesture.
         */
        private boolean isClickState;

        StackViewTouchListener(View stackView, int clickLimitValue) {
            this.stackView = stackView;
            this.clickLimitValue = clickLimitValue;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean isEaten = false;
            int action = event.getAction();
            float rawYFloat = event.getRawY();
            int rawY = (int) event.getRawY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isClickState = true;
                    downY = rawYFloat;
                    dY = stackView.getY() - event.getRawY();
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Step since the previous event; positive when the finger moves down, which
                    // grows the material area.
                    int offsetY = rawY - lastY;
                    // While the finger stays within clickLimitValue of the down point and no drag
                    // has started, moves resize nothing.
                    if (Math.abs(rawYFloat - downY) < clickLimitValue && isClickState) {
                        isClickState = true;
                    } else {
                        isClickState = false;
                        ViewGroup.LayoutParams layoutParams = fl_material_container.getLayoutParams();
                        // On a 1920px screen a 500px area with a 30px step becomes 530px; a result
                        // below 100 is held at 100 and one above 1152 at 1152.
                        int ll_material_container_height = (int) (fl_material_container.getHeight() + offsetY);
                        if (ll_material_container_height < 100) {//资料的高度最小为100像素
                            layoutParams.height = 100;
                        } else {
                            if (ll_material_container_height > screenHeightPercent6) {
                                layoutParams.height = screenHeightPercent6;
                            } else {
                                layoutParams.height = ll_material_container_height;
                            }
                        }
                        fl_material_container.setLayoutParams(layoutParams);
                    }
                    lastY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A touch that never passed the threshold becomes performClick on the handle;
                    // a drag ends without a click.
                    if (isClickState) {
                        stackView.performClick();
                        break;
                    }
                    break;
                // Other actions return false; handled ones return true so the rest of the gesture
                // keeps arriving here.
                default:
                    return isEaten;
            }
            return true;
        }
    }
}
