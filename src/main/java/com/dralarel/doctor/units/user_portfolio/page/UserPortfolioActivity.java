/*
 * Builds a score-report screen from unit JSON. onConstructUnitData reads titles, labels and
 * cmdType/param pairs from paths under data.topbar and data.area1 to data.area3, then fills three
 * overview counters. It also starts three RxJava pipelines that compute the question count, the
 * progress grid and the course list on the io scheduler and apply the results on the main thread.
 * Clicks on the top bar, grid cells and course rows pass the stored pairs to Pdu.cmd.run.
 * getSpannableString relies on px24 and px48 from initData, and the background helpers read the
 * shared subjectKey field.
 */
package com.dralarel.doctor.units.user_portfolio.page;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.model.QuestionSetBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.RotateTransformation;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_portfolio.adapter.UserPortfolioAdapter;
import com.dralarel.doctor.units.user_portfolio.adapter.UserPortfolioGridViewAdapter;
import com.dralarel.doctor.units.user_portfolio.model.ExerciseProgressBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.DensityUtil;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的成绩单页单元
 */
public class UserPortfolioActivity extends BaseActivity implements RecyclerArrayAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_days1)
    TextView tvDays1;
    @BindView(R.id.tv_days2)
    TextView tvDays2;
    @BindView(R.id.tv_questions1)
    TextView tvQuestions1;
    @BindView(R.id.tv_questions2)
    TextView tvQuestions2;
    @BindView(R.id.tv_times1)
    TextView tvTimes1;
    @BindView(R.id.tv_times2)
    TextView tvTimes2;
    @BindView(R.id.underline1)
    View underline1;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.activity_user_portfolio)
    LinearLayout activityUserPortfolio;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_left2)
    ImageView ivLeft2;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.iv_left3)
    ImageView ivLeft3;
    @BindView(R.id.iv_right3)
    ImageView ivRight3;
    @BindView(R.id.underline2)
    View underline2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.grid_progress)
    GridView gridProgress;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.erv_course)
    EasyRecyclerView ervCourse;


    /**
     * The top bar commands are read from unit data in onConstructUnitData and used by onClick and
     * onBackPressed. They hold the Java default null until that method has run.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    private String btnCenterCmdType;
    private String btnCenterParam;

    /**
     * Commands for the grid cells and course rows. questionSetParam and courseListParam are
     * overwritten on each click with the chosen number, so the updated node carries over to later
     * clicks.
     */
    private String chapterCmdType;
    private String chapterParam;
    private String questionSetCmdType;
    private String questionSetParam;
    private String wrongsCmdType;
    private String wrongsParam;
    private String courseListCmdType;
    private String courseListParam;
    /**
     * Assigned at the start of the question-count and grid pipelines, on the io thread. It is set
     * there because getQuestionsDone, getGridProgressList and getQuestionsWrongsProgress read it.
     */
    private String subjectKey;
    /**
     * Kept as a field because the setTimes response callback builds the final times text with it
     * later.
     */
    private String timesText1;
    /**
     * Stored before the course pipeline starts so that getMyCouseList can copy it onto each
     * course.
     */
    private String statusText2;

    private UserPortfolioGridViewAdapter gridAdapter;
    private UserPortfolioAdapter adapter;
    /**
     * Pixel sizes for the small and large parts of getSpannableString. Both stay 0 until initData
     * sets them.
     */
    private int px24;
    private int px48;

    /**
     * Converts the style's 24 and 48 font sizes to pixels once, so every spannable built later
     * reuses them.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        int sp24 = SkbApp.style.fontsize(24, false);
        int sp48 = SkbApp.style.fontsize(48, false);
        px24 = DensityUtil.sp2px(UserPortfolioActivity.this, sp24);
        px48 = DensityUtil.sp2px(UserPortfolioActivity.this, sp48);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_portfolio;
    }

    /**
     * Binds views with ButterKnife and applies Style colours and font sizes. It then wires the
     * grid and course adapters to this activity's click handlers and loads the decorative icons.
     */
    @Override
    public void initView(Bundle savedInstanceState, View v) {
        ButterKnife.bind(this, v);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setVisibility(View.GONE);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        activityUserPortfolio.setBackgroundColor(Style.white1);
        ivTopbarMiddle.setVisibility(View.VISIBLE);
        tvTitle1.setTextColor(Style.gray1);
        tvTitle1.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle2.setTextColor(Style.gray1);
        tvTitle2.setTextSize(SkbApp.style.fontsize(30, false));
        tvTitle3.setTextColor(Style.gray1);
        tvTitle3.setTextSize(SkbApp.style.fontsize(30, false));
        tvDays2.setTextColor(Style.gray2);
        tvDays2.setTextSize(SkbApp.style.fontsize(24, false));
        tvQuestions2.setTextColor(Style.gray2);
        tvQuestions2.setTextSize(SkbApp.style.fontsize(24, false));
        tvTimes2.setTextColor(Style.gray2);
        tvTimes2.setTextSize(SkbApp.style.fontsize(24, false));
        underline1.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);

        gridAdapter = new UserPortfolioGridViewAdapter(UserPortfolioActivity.this, R.layout.item_grid_progress);
        gridProgress.setAdapter(gridAdapter);
        gridProgress.setOnItemClickListener(this);

        // The layout manager refuses vertical scrolling, so the course list does not scroll within
        // its own bounds.
        ervCourse.setLayoutManager(new LinearLayoutManager(UserPortfolioActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new UserPortfolioAdapter(UserPortfolioActivity.this);
        ervCourse.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        String back = SkbApp.style.icon("back");
        // Loads the back icon as a bitmap and passes it through RotateTransformation with 270. The
        // result is tinted gray2 before it is shown in the middle top bar image, which was made
        // visible above.
        Glide.with(SkbApp.getmContext()).load(back).asBitmap().transform(new RotateTransformation(UserPortfolioActivity.this,270)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                //bitmap即获取到的图片
                Drawable drawable = DrawableUtil.bitmap2drawable(bitmap);
                Drawable tint_drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                ivTopbarMiddle.setImageDrawable(tint_drawable);
            }
        });
        String portfolioLeft = SkbApp.style.icon("portfolio_left");
        String portfolioRight = SkbApp.style.icon("portfolio_right");
        // Each icon is bound in gray4 to two image views at once: the left arrow to ivLeft2 and
        // ivLeft3, the right arrow to ivRight2 and ivRight3.
        CommonUtil.bindImgWithColor(portfolioLeft, Style.gray4, ivLeft2,ivLeft3);
        CommonUtil.bindImgWithColor(portfolioRight, Style.gray4, ivRight2,ivRight3);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean is_update, String callback_params) {
        JSONObject pbUnitDataJsonObj = JsonUtil.toJSONObject(unitData);

        this.btnLeftCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        this.btnLeftParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        this.btnCenterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.cmdType");
        this.btnCenterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_center.cmd_click.param");
        // The title comes from CommonUtil.getSubject, not from unitData. When that returns null,
        // the title keeps its earlier text.
        SubjectBean subject = CommonUtil.getSubject();
        if (subject!=null){
            tvTopbarTitle.setText(subject.name);
        }
        String barleftIcon = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_left.icon");
        barleftIcon = SkbApp.style.iconStr(barleftIcon);
        CommonUtil.bindImgWithColor(barleftIcon, Style.gray2, ivTopbarLeft);


        String area1title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.title");
        tvTitle1.setText(area1title);
        String daysText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text1");
        String daysText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.days.text2");
        String questionsText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text1");
        String questionsText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.questions.text2");
        timesText1 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text1");
        String timesText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area1.overview.times.text2");

        // Days are computed synchronously. getDays yields 0 if the register date is missing or
        // cannot be parsed.
        tvDays1.setText(getSpannableString(getDays() + "", daysText1));
        tvDays2.setText(daysText2);

        //做题数在后台线程计算
        tvQuestions1.setText(getSpannableString("--", questionsText1));
        // tvQuestions1 first shows "--" and is replaced once this pipeline emits the computed
        // count on the main thread.
        Observable.create(new Observable.OnSubscribe<SpannableStringBuilder>() {
            @Override
            public void call(Subscriber<? super SpannableStringBuilder> subscriber) {
                // The start field records when the background work begins, so the main-thread
                // subscriber can log the elapsed milliseconds.
                start = System.currentTimeMillis();
                LogUtil.e("开始：："+System.currentTimeMillis());
                LogUtil.e("questionsText1：："+questionsText1);
                // subjectKey is refreshed here, before getQuestionsDone, because that helper reads
                // the field rather than taking a parameter.
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                SpannableStringBuilder ssb = getSpannableString(getQuestionsDone() + "", questionsText1);
                subscriber.onNext(ssb);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SpannableStringBuilder>() {
                    @Override
                    public void call(SpannableStringBuilder ssb) {
                        tvQuestions1.setText(ssb);
                        LogUtil.e("结尾：："+(System.currentTimeMillis() - start));
                    }
                });

        tvQuestions2.setText(questionsText2);
        // Times also start as "--". The setTimes callback replaces it only when the response
        // reports success.
        tvTimes1.setText(getSpannableString("--", timesText1));
        setTimes();
        tvTimes2.setText(timesText2);

        this.chapterCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.cmdType");
        this.chapterParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.chapter.cmd_click.param");
        this.questionSetCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.cmdType");
        this.questionSetParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.question_set.cmd_click.param");
        this.wrongsCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.cmdType");
        this.wrongsParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.wrongs.cmd_click.param");
        String area2title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area2.title");
        tvTitle2.setText(area2title);

        // The grid pipeline refreshes subjectKey and builds all cells on the io thread. The
        // adapter is touched only in the main-thread subscriber.
        Observable.create(new Observable.OnSubscribe<List<ExerciseProgressBean>>() {
            @Override
            public void call(Subscriber<? super List<ExerciseProgressBean>> subscriber) {
                subjectKey = Pdu.dp.get("p.user.setting.subject");
                List<ExerciseProgressBean> gridProgressList = getGridProgressList();
                subscriber.onNext(gridProgressList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ExerciseProgressBean>>() {
                    @Override
                    public void call(List<ExerciseProgressBean> gridProgressList) {
                        // Clearing before addAll makes a reload replace the cells instead of
                        // appending. The height is recalculated after the new items are in the
                        // adapter, because the measurement reads the adapter's count and views.
                        gridAdapter.clear();
                        gridAdapter.addAll(gridProgressList);
                        setListViewHeightBasedOnChildren(gridProgress);
                        gridAdapter.notifyDataSetChanged();
                    }
                });

        this.courseListCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.cmdType");
        this.courseListParam = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.cmd_click.param");
        String area3title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.title");
        // statusText2 is assigned before the course pipeline below is created, because
        // getMyCouseList reads it on the io thread.
        this.statusText2 = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area3.course_list.status_text.text2");
        tvTitle3.setText(area3title);

        // The course list is built off the main thread and swapped into the adapter with clear
        // then addAll, as with the grid.
        Observable.create(new Observable.OnSubscribe<List<CourseBean>>() {
            @Override
            public void call(Subscriber<? super List<CourseBean>> subscriber) {
                List<CourseBean> myCouseList = getMyCouseList();
                subscriber.onNext(myCouseList);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseBean>>() {
                    @Override
                    public void call(List<CourseBean> myCouseList) {
                        adapter.clear();
                        adapter.addAll(myCouseList);
                    }
                });
    }

    @Override
    public void reload(String options) {
        constructUnitData();
    }

    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
                break;
            case R.id.fl_topbar_middle:
                Pdu.cmd.run(this, btnCenterCmdType, btnCenterParam);
                break;
            default:
                break;
        }
    }

    /**
     * Builds two runs of text in themeA1 colour: s1 at px48 followed by text1 at px24. For
     * example, s1 "12" and text1 "ab" give characters 0 to 2 at px48 and 2 to 4 at px24. start is
     * reset after the first append so the second pair of spans covers only text1.
     */
    private SpannableStringBuilder getSpannableString(String s1, String text1) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start = ssb.length();
        ssb.append(s1);
        ssb.setSpan(new AbsoluteSizeSpan(px48), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = ssb.length();
        ssb.append(text1);
        ssb.setSpan(new AbsoluteSizeSpan(px24), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Style.themeA1), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Counts days since registration, rounding any partial day up. The register value is parsed as
     * yyyy-MM-dd at midnight in the default time zone. For example, 36 hours after that midnight
     * gives 1.5, and ceil turns it into 2. Any exception, including a null or malformed date,
     * leaves the result at 0.
     */
    private int getDays() {
        int result = 0;
        try {
            String register = Pdu.dp.get("p.user.profile.register");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long oldDate = sdf.parse(register).getTime();    //获取开始时间
            long nowDate = System.currentTimeMillis();       //获取当前时间
            float day = (float) (nowDate - oldDate) * 1f / 1000 / 60 / 60 / 24;
            result = (int) Math.ceil(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sums done across the enabled question sets, then adds the chapter progress done for
     * subjectKey. For example, sets with 10 and 5 done plus a chapter done of 20 give 35. If the
     * chapter entry does not parse to an object, only the set total is returned.
     */
    private int getQuestionsDone() {
        int result = 0;
        //首页做题数 需要加上最后练题数量
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (QuestionSetBean i : questionSetList) {
            result += i.done;
        }
        //最后练题数量
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            result += proPointJsonObj.getIntValue("done");
        }
        LogUtil.e("最后练题数量：：：：" + result);
        return result;
    }

    /**
     * Requests the video times for this unit through Api with the action "get_vod_times". On a
     * parsed response, tvTimes1 is updated only when rt.s is true, but passivecmd runs whether or
     * not it succeeded. onError leaves the "--" placeholder in place.
     */
    private void setTimes() {
        Api api = new Api(unit.unitKey, "get_vod_times", "", new ApiCallBack() {
            @Override
            public void onResponse(String success_result, boolean is_dp_updated) {
                JSONObject jsonObject = JsonUtil.toJSONObject(success_result);
                if (jsonObject != null) {
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        JSONObject data = d.getJSONObject("data");
                        int times = data.getIntValue("times");
                        tvTimes1.setText(getSpannableString(times + "", timesText1));
                    }
                    passivecmd();
                }
            }

            @Override
            public void onError(String failed_result) {

            }
        }, this);
        api.request();
    }

    /**
     * Builds the grid cells in a fixed order: one chapter cell with type 0, one wrong-questions
     * cell with type 1, then one type 2 cell per enabled question set. These type values are the
     * cases that onItemClick on the grid switches on.
     */
    private List<ExerciseProgressBean> getGridProgressList() {
        List<ExerciseProgressBean> list = new ArrayList<>();
        String subjectGroupKey = Pdu.dp.get("p.user.setting.subjectgroup");

        //章节练习--------------------------------start
        ExerciseProgressBean chapterProgressBean = new ExerciseProgressBean();
        chapterProgressBean.label = "章节练习";
        chapterProgressBean.type = 0;
        int chapterTotal = 0;
        int chapterDone = 0;
        String subjectGroup = Pdu.dp.get("p.subject." + subjectGroupKey);
        JSONArray subjectGroupJsonArr = JsonUtil.toJSONArray(subjectGroup);
        // Walks the subject group tree to find subjectKey. A top-level match sets the total and
        // stops. Otherwise the first matching child adds its total, and the flag breaks the outer
        // loop as well. For example, if subjectKey matches the second child of the first group,
        // that child's questiontotal is used and the search ends.
        for (int i = 0; subjectGroupJsonArr != null && i < subjectGroupJsonArr.size(); i++) {
            JSONObject jsonObject = subjectGroupJsonArr.getJSONObject(i);
            String key = jsonObject.getString("key");
            if (TextUtils.equals(subjectKey, key)) {
                //该科目的 习题数量
                chapterTotal = jsonObject.getIntValue("questiontotal");
                break;
            }
            JSONArray child = jsonObject.getJSONArray("child");
            boolean flag = false;
            for (int j = 0; child != null && j < child.size(); j++) {
                JSONObject childJsonObject = child.getJSONObject(j);
                String childKey = childJsonObject.getString("key");
                if (TextUtils.equals(subjectKey, childKey)) {
                    //该科目的 习题数量
                    chapterTotal += childJsonObject.getIntValue("questiontotal");
                    flag = true;
                    break;
                }
            }
            if (flag) {
                break;
            }
        }
        String processSubject = Pdu.dp.get("p.user.process.exercise.chapter.subject." + subjectKey);
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processSubject);
        if (proPointJsonObj != null) {
            chapterDone = proPointJsonObj.getIntValue("done");
        }
        // The percentage is rounded to the nearest integer by adding 0.5 before truncating. For
        // example, 37 done of 120 gives 30.83 + 0.5 = 31.33, so 31. A zero or missing total yields
        // 0.
        chapterProgressBean.progress = chapterTotal > 0 ? (int) (chapterDone * 100F / chapterTotal + 0.5f) : 0;
        list.add(chapterProgressBean);
        //章节练习--------------------------------end

        //错题巩固--------------------------------start
        ExerciseProgressBean wrongsProgressBean = new ExerciseProgressBean();
        wrongsProgressBean.label = "错题巩固";
        wrongsProgressBean.type = 1;
        wrongsProgressBean.progress = getQuestionsWrongsProgress();
        list.add(wrongsProgressBean);
        //错题巩固--------------------------------end

        //试题集--------------------------------start
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            QuestionSetBean questionSetBean = questionSetList.get(i);
            ExerciseProgressBean QSProgressBean = new ExerciseProgressBean();
            QSProgressBean.label = questionSetBean.name;
            QSProgressBean.type = 2;
            QSProgressBean.qsNo = questionSetBean.no;
            // Uses the same round-half-up percentage per set. qsNo is stored so that a grid click
            // can put the set number into questionSetParam.
            QSProgressBean.progress = (int) (questionSetBean.done * 100F / questionSetBean.questiontotal + 0.5f);
            list.add(QSProgressBean);
        }
        //试题集--------------------------------end
        return list;
    }

    /**
     * Totals wrong and consolidate counts from the enabled question sets and from each knowledge
     * point of subjectKey that has an entry in the chapter point progress object. Points without
     * an entry are skipped. The result is consolidate over wrong as a rounded percentage. For
     * example, 8 wrong and 3 consolidated give 37.5 + 0.5 = 38.
     */
    private int getQuestionsWrongsProgress() {
        int wrongsWrong = 0;
        int wrongsConsolidate = 0;
        //试题集数据
        List<QuestionSetBean> questionSetList = CommonUtil.getEnableQuestionSetList(subjectKey);
        for (int i = 0; i < questionSetList.size(); i++) {
            wrongsWrong += questionSetList.get(i).wrong;
            wrongsConsolidate += questionSetList.get(i).consolidate;
        }

        //错题巩固从知识点获取
        //知识点
        String processPoint = Pdu.dp.get("p.user.process.exercise.chapter.point");
        JSONObject proPointJsonObj = JsonUtil.toJSONObject(processPoint);

        String pointStr = Pdu.dp.get("p.point." + subjectKey);
        List<PointBean> pointBeen = JsonUtil.toJSONArray(pointStr, PointBean.class);
        if (pointBeen != null && proPointJsonObj != null) {
            for (int i = 0; i < pointBeen.size(); i++) {
                String key = pointBeen.get(i).key;
                JSONObject jsonObject = proPointJsonObj.getJSONObject(key);
                if (jsonObject != null) {
                    wrongsWrong += jsonObject.getIntValue("wrong");
                    wrongsConsolidate += jsonObject.getIntValue("consolidate");
                }
            }
        }
        //错题巩固
        return (int) (wrongsConsolidate * 100F / wrongsWrong + 0.5f);
    }

    /**
     * Reads the array of owned course keys and looks up each course by key. Each course that
     * parses into a CourseBean gets status 4 and statusText2. Keys whose value does not parse are
     * left out of the returned list.
     */
    private List<CourseBean> getMyCouseList() {
        String virtualGoodsCourse = Pdu.dp.get("p.user.virtual_goods.course");
        JSONArray courseJsonArr = JsonUtil.toJSONArray(virtualGoodsCourse);

        List<CourseBean> courseBeanList = new ArrayList<>();
        for (int i = 0; courseJsonArr != null && i < courseJsonArr.size(); i++) {
            String courseKey = courseJsonArr.getString(i);
            String courseValue = Pdu.dp.get("p.course." + courseKey);

            CourseBean courseBean = JsonUtil.toJSONObject(courseValue, CourseBean.class);

            if (courseBean != null) {
                courseBean.status = 4;
                courseBean.statusText = statusText2;
                courseBeanList.add(courseBean);
            }
        }
        return courseBeanList;
    }

    /**
     * Sets the grid's height to fit all its rows. It treats the items as rows of 4 and measures
     * only the first item of each row.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int col = 4;
            int totalHeight = 0;
            //垂直间隔的高度
            int verticalSpaceHeight = listView.getVerticalSpacing();
            // 计算每行子项 View 的高度
            int adaptersize = listAdapter.getCount();
            // Measuring with 0, 0 passes UNSPECIFIED specs, so each row takes its natural height.
            // Spacing is skipped only for the last row. For example, 6
            // items give rows at 0 and 4, so the total is two row heights plus one spacing.
            for (int i = 0; i < adaptersize; i = i + col) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
                //增加一个间隔的高度
                if (i + col < adaptersize) {
                    totalHeight += verticalSpaceHeight;
                }
            }
            // Writing the summed height into the existing layout params makes the grid as tall as
            // all its rows.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(int position) {
        CourseBean item = adapter.getItem(position);
        courseListParam = Pdu.dp.updateNode(courseListParam, "options.constructParam.no", item.no);
        Pdu.cmd.run(this, courseListCmdType, courseListParam);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExerciseProgressBean item = gridAdapter.getItem(position);
        switch (item.type) {
            case 0:
                Pdu.cmd.run(this, chapterCmdType, chapterParam);
                break;
            case 1:
                Pdu.cmd.run(this, wrongsCmdType, wrongsParam);
                break;
            case 2:
                questionSetParam = Pdu.dp.updateNode(questionSetParam, "options.constructParam.no",item.qsNo);
                Pdu.cmd.run(this, questionSetCmdType, questionSetParam);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
    }

    /**
     * Timestamp shared between the io thread, which sets it, and the main-thread subscriber, which
     * logs the elapsed time.
     */
    long start;
}
