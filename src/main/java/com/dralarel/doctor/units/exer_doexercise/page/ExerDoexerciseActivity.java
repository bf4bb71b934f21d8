/*
 * Turns the server's unit data into a pager of pages and drives it. doBusiness asks for the unit
 * data, and onConstructUnitData builds questionsData and uiData from it, makes one fragment per
 * uiData entry and shows the start page. Each page change runs refreshPage, which sets nextType
 * and the bottom button text from the page type and the answer state. onNext then acts on nextType
 * through the current fragment or moves the pager. Answers recorded with setSubmitData stay in
 * rtData and the unsent set until submitAnswers gets a success from the server, which is tried
 * when a group summary is shown and before closing.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerNoteAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerSummaryAdapter;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseChildPagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerCommonBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerDataUtil;
import com.dralarel.doctor.units.exer_doexercise.model.ExerDynamicInfoBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerStaticInfoBean;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.viewholder.ExerSummaryViewHolder;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.MediaAudioHelper;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Doing exercises: the pages of a question volume in one pager, built from the unit data the
 * server constructs for the requested volume (constructParam qvid): an optional cover, then per
 * group an optional group cover, the question pages (a run of questions sharing a material makes
 * one page) and the group summary. The bottom button completes a multiple choice (nextType 1),
 * shows the explanation without answering (2) or moves on (3). The user's answers, favourites and
 * consolidation marks are kept in the submit data (rtData, mirrored to ExerDataUtil) and handed to
 * the server when a group is done and when the page closes.
 */
public class ExerDoexerciseActivity extends BaseActivity {
    /** Page types: the first uiList entry's "type". */
    static final int TYPE_COVER = 1;
    static final int TYPE_GROUPCOVER = 2;
    static final int TYPE_QUESTION = 3;
    static final int TYPE_SUMMARY = 4;

    /**
     * Covers the page while the unit data is built; it is hidden at the end of
     * onConstructUnitData.
     */
    FrameLayout flLoading;
    ImageView ivTopbarLeft;
    LinearLayout llTopbarLeft;
    TextView tvTopbarTitle;
    ImageView ivTopbarMiddle;
    FrameLayout flTopbarMiddle;
    ImageView ivTopbarRight;
    TextView tvTopbarRight;
    LinearLayout llTopbarRight;
    View topbarUnderline;
    RelativeLayout barLayout;
    FrameLayout activityExerDoexercise;

    /** The pager of the pages and the bottom button (bound for its click only). */
    public ViewPager vpContent;
    public TextView btnNext;

    /** One JSON text per page: {"uiList": [{"type", "data"}...], "qdInfo": [materials]}. */
    public List<String> uiData = new ArrayList<>();
    /** The groups with their questions and the state of each answer. */
    public List<ExerGroupBean> questionsData = new ArrayList<>();
    /**
     * The index of the page shown in vpContent. The page-change listener keeps it current, and
     * refreshPage, onNext and onActivityResult use it to reach the current fragment.
     */
    public int curPagePos;
    /** What the bottom button does: 1 complete a multiple choice, 2 show the explanation, 3 move on. */
    public int nextType = 3;

    /**
     * sp24 holds SkbApp.style.fontsize(24, false), and likewise for the others; all are read once
     * in initData for the pages to share.
     */
    public int sp24, sp28, sp30, sp32, sp36, sp38, sp48, sp60, sp72;
    /** The sizes of question and option texts. */
    public int sp30dynamic, sp28dynamic;
    public int screenHeight, screentWidth;
    /**
     * Icon values looked up once by name in initData.
     */
    public String favoriteUrl, favoriteActiveUrl, questionUrl, writenoteUrl, ShareIcon, selctionBtnIconUrl;

    public ExerCommonBean exerCommonBean;
    public ExerStaticInfoBean exerStaticInfoBean;
    /** Set for an exercise whose questions come in batches; null for a question volume. */
    public ExerDynamicInfoBean exerDynamicInfoBean;
    /** Whether the user may read the explanations (the volume's parse qualification). */
    public boolean isParsePermissions;
    /** The error-report page's texts and types (unit data "correction"). */
    public String correctionData;
    /** The submit data: {questionId: {"answer": {"a", "r"}, "favorite", "wstatus"}}. */
    public String rtData = "{}";
    /** The unit data, handed to the explanation page. */
    public String pb_unitData;
    /** The pool path of the notes of this volume's questions ({questionId: {self, other, more}}). */
    public String curSubmitDataNotePath;

    /**
     * The volume id read from constructParam and sent with each submit.
     */
    private String qvid;
    /**
     * The fragment instances the pager shows, in uiData order. refreshPage and onNext read them by
     * curPagePos, so they must be the same objects the pager adapter returns.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /** Questions whose submit data the server has not had yet. */
    private final Set<String> unsent = new LinkedHashSet<>();

    @Override
    public void initData(Bundle extras) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        sp38 = SkbApp.style.fontsize(38, false);
        sp48 = SkbApp.style.fontsize(48, false);
        sp60 = SkbApp.style.fontsize(60, false);
        sp72 = SkbApp.style.fontsize(72, false);
        // The question and option text sizes start at the 30 and 28 sizes.
        sp30dynamic = sp30;
        sp28dynamic = sp28;
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        favoriteUrl = SkbApp.style.icon("favorite");
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        ShareIcon = SkbApp.style.icon("share");
        selctionBtnIconUrl = SkbApp.style.icon("selection");
        // qvid comes from the unit's constructParam JSON and identifies the volume in
        // submitAnswers.
        qvid = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qvid");
        // Written to in onActivityResult when a note comes back, and handed to the explanation
        // page.
        curSubmitDataNotePath = "u." + unit.unitKey + ".data.notes";
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        vpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
        btnNext = (TextView) contentView.findViewById(R.id.btn_next);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerDoexercise.setBackgroundColor(Style.gray5);
        flLoading.setBackgroundColor(Style.white1);
        tvTopbarTitle.setTextSize(sp36);
        tvTopbarTitle.setTextColor(Style.gray1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        tvTopbarRight.setVisibility(View.GONE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.gray2, ivTopbarRight);
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        // On every page change this records the position, stops MediaAudioHelper and resets the
        // bottom button for the new page.
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                MediaAudioHelper.getInstance().stop();
                refreshPage();
            }
        });
    }

    @Override
    public void doBusiness() {
        // The loading cover stays up until onConstructUnitData has built the pages.
        flLoading.setVisibility(View.VISIBLE);
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        // The text is parsed up to twice. A missing or unparsable text, or one without a "data"
        // object, returns here with the loading cover still shown.
        JSONObject data = JsonUtil.toJSONObject(unitData) == null ? null : JsonUtil.toJSONObject(unitData).getJSONObject("data");
        if (data == null) {
            return;
        }
        pb_unitData = unitData;
        tvTopbarTitle.setText(data.getString("title"));
        exerCommonBean = JsonUtil.toJSONObject(data.getJSONObject("common"), ExerCommonBean.class);
        exerStaticInfoBean = JsonUtil.toJSONObject(data.getJSONObject("static"), ExerStaticInfoBean.class);
        // A missing "static" object is replaced by defaults, so buildPages and startPage can read
        // show_cover, show_groupcover and locate.
        if (exerStaticInfoBean == null) {
            exerStaticInfoBean = new ExerStaticInfoBean();
        }
        // Stays null when the data has no "dynamic" object.
        exerDynamicInfoBean = JsonUtil.toJSONObject(data.getJSONObject("dynamic"), ExerDynamicInfoBean.class);
        isParsePermissions = parsePermitted(exerCommonBean);
        correctionData = JsonUtil.getJsonData(data, "correction");
        JSONObject submit = data.getJSONObject("submit");
        // The server's earlier answers seed rtData; with none, it starts as "{}".
        rtData = submit == null ? "{}" : submit.toJSONString();
        // The new rtData comes from the server, so nothing is waiting to be sent.
        unsent.clear();
        buildPages(data);
        // Mirrored after buildPages, so ExerDataUtil gets questionsData with the answer states
        // just read from rtData.
        ExerDataUtil.getInstance().setRtData(rtData);
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));

        fragments.clear();
        for (int i = 0; i < uiData.size(); i++) {
            fragments.add(newPage(i));
        }
        // A limit as large as the page count keeps every page's view alive while paging; Math.max
        // keeps the limit at least 1 when there are no pages.
        vpContent.setOffscreenPageLimit(Math.max(1, uiData.size()));
        // The adapter hands out the instances kept in fragments, the same objects that refreshPage
        // and onNext cast and read.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        curPagePos = startPage(exerStaticInfoBean.locate);
        vpContent.setCurrentItem(curPagePos, false);
        // Called directly because the page listener is not told about a start page of 0, since
        // that is no change of page.
        refreshPage();
        flLoading.setVisibility(View.GONE);
    }

    /** The parse qualification ["type", "no"] of the volume holds for the user, or there is none. */
    private static boolean parsePermitted(ExerCommonBean common) {
        // No common data, no parse settings, or a qualification with fewer than two entries all
        // count as permitted; otherwise CommonUtil.checkQualification decides on the first two
        // entries.
        if (common == null || common.parse == null || common.parse.qualification == null
                || common.parse.qualification.size() < 2) {
            return true;
        }
        return CommonUtil.checkQualification(common.parse.qualification.get(0), common.parse.qualification.get(1));
    }

    /** Builds questionsData and uiData from the unit data. */
    private void buildPages(JSONObject data) {
        questionsData.clear();
        uiData.clear();
        // Answers already in rtData decide each question's answer state and the favourite flag on
        // its page.
        JSONObject submit = JsonUtil.toJSONObject(rtData);
        JSONArray groups = data.getJSONArray("groups");
        // The resulting uiData order is: the cover if shown, then for each group its cover if any,
        // its question pages and its summary.
        if (exerStaticInfoBean.show_cover) {
            uiData.add(page(TYPE_COVER, new JSONObject().fluentPut("title", data.getString("title"))
                    .fluentPut("intro", data.getString("intro"))));
        }
        for (int g = 0; groups != null && g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            ExerGroupBean bean = new ExerGroupBean();
            bean.groupTitle = group.getString("title");
            bean.questionList = new ArrayList<>();
            bean.questionListInfo = new ArrayList<>();
            List<JSONObject> items = new ArrayList<>();
            JSONArray questions = group.getJSONArray("questions");
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                ExerQuestionsBean q = question.toJavaObject(ExerQuestionsBean.class);
                // The record is looked up by question id; null means nothing has been recorded for
                // that question yet.
                JSONObject record = submit.getJSONObject(q.id);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.groupQuestionIndex = i;
                info.answerScore = q.a == null ? 0 : q.a.s;
                JSONObject answer = record == null ? null : record.getJSONObject("answer");
                if (answer != null) {
                    info.answerSelect = answer.getString("a");
                    // Any r other than 1 counts as wrong: {"a":"B","r":0} gives status 2 and does
                    // not add to answerCorrectNum. A question with no recorded answer keeps the
                    // bean's default status and gets no answerSelect.
                    info.answerStatusCode = answer.getIntValue("r") == 1 ? 1 : 2;
                    if (info.answerStatusCode == 1) {
                        bean.answerCorrectNum++;
                    }
                }
                bean.questionList.add(q);
                bean.questionListInfo.add(info);

                // JSONObject(true) keeps the keys in insertion order in the text.
                JSONObject item = new JSONObject(true);
                item.put("cur_group_index", g);
                item.put("cur_question_index", i);
                item.put("group_title", bean.groupTitle);
                // The type label is looked up by the question's t; for example, t "multiple" reads
                // doexercise.question_type.multiple.
                item.put("question_type", JsonUtil.getJsonData(data, "doexercise.question_type." + q.t));
                item.put("question", question);
                // False when there is no record or the record has no favourite flag.
                item.put("favorite", record != null && record.getBooleanValue("favorite"));
                item.put("doexercise", data.getJSONObject("doexercise"));
                item.put("note", noteOf(data.getJSONObject("notes"), q.id));
                item.put("parseman", data.getJSONObject("parseman"));
                items.add(new JSONObject(true).fluentPut("type", TYPE_QUESTION).fluentPut("data", item));
            }
            questionsData.add(bean);
            // Only the first group (g == 0) gets a group cover page, and only when show_groupcover
            // is set.
            if (exerStaticInfoBean.show_groupcover && g == 0) {
                uiData.add(page(TYPE_GROUPCOVER, new JSONObject().fluentPut("title", bean.groupTitle)
                        .fluentPut("intro", group.getString("intro"))));
            }
            // The group's questions become pages before its summary, one page per run of questions
            // sharing a material.
            uiData.addAll(splitByMaterial(items, data.getJSONObject("materials")));
            JSONObject summary = new JSONObject(true);
            summary.put("cur_group_index", g);
            summary.put("group", new JSONObject().fluentPut("title", bean.groupTitle));
            summary.put("groupsummary", data.getJSONObject("groupsummary"));
            // next_group is added for every group but the last, so the last summary carries none.
            if (g < groups.size() - 1) {
                JSONObject next = groups.getJSONObject(g + 1);
                summary.put("next_group", new JSONObject().fluentPut("title", next.getString("title"))
                        .fluentPut("intro", next.getString("intro")));
            }
            uiData.add(page(TYPE_SUMMARY, summary));
        }
    }

    /** The notes of a question: {self, other, more}; self is {} when the user has none. */
    public static JSONObject noteOf(JSONObject notes, String questionId) {
        JSONObject note = notes == null ? null : notes.getJSONObject(questionId);
        if (note == null) {
            note = new JSONObject();
        }
        // Only missing keys are added; an existing self or other is kept as it is.
        if (note.getJSONObject("self") == null) {
            note.put("self", new JSONObject());
        }
        if (note.getJSONArray("other") == null) {
            note.put("other", new JSONArray());
        }
        return note;
    }

    private static String page(int type, JSONObject data) {
        JSONArray uiList = new JSONArray();
        // A page with a single item: {"uiList": [{"type": type, "data": data}]}.
        uiList.add(new JSONObject(true).fluentPut("type", type).fluentPut("data", data));
        return new JSONObject().fluentPut("uiList", uiList).toJSONString();
    }

    /**
     * Question items ({"type": 3, "data": {..., "question"}}) in pages: each run of questions with
     * the same material (question "qd") makes one page, which carries the material's tabs as qdInfo.
     */
    public static List<String> splitByMaterial(List<JSONObject> items, JSONObject materials) {
        List<String> pages = new ArrayList<>();
        JSONArray uiList = null;
        String runQd = null;
        for (JSONObject item : items) {
            String qd = JsonUtil.getJsonData(item, "data.question.qd");
            // A new page starts at the first item and whenever qd differs from the current run's.
            // For example, qd values m1, m1, "", "", m2 give three pages: two m1 questions, two
            // questions without material, and one m2 question.
            if (uiList == null || !qd.equals(runQd)) {
                if (uiList != null) {
                    pages.add(questionPage(uiList, runQd, materials));
                }
                uiList = new JSONArray();
                runQd = qd;
            }
            uiList.add(item);
        }
        // Closes the last run; no items give no pages.
        if (uiList != null) {
            pages.add(questionPage(uiList, runQd, materials));
        }
        return pages;
    }

    private static String questionPage(JSONArray uiList, String qd, JSONObject materials) {
        JSONObject page = new JSONObject(true).fluentPut("uiList", uiList);
        // qdInfo is added only for a non-empty qd that has an array in materials; otherwise the
        // page has no qdInfo.
        JSONArray qdInfo = TextUtils.isEmpty(qd) || materials == null ? null : materials.getJSONArray(qd);
        if (qdInfo != null) {
            page.put("qdInfo", qdInfo);
        }
        return page.toJSONString();
    }

    private Fragment newPage(int position) {
        String page = uiData.get(position);
        switch (pageType(position)) {
            case TYPE_QUESTION:
                return ExerDoexerciseParentFragmentExer.newInstance(page);
            case TYPE_SUMMARY:
                int group = JsonUtil.toJSONObject(page).getJSONArray("uiList").getJSONObject(0)
                        .getJSONObject("data").getIntValue("cur_group_index");
                // The summary is told whether its group is the last one, by comparing the group
                // index with the group count.
                return ExerGroupsummaryFragmentExer.newInstance(page, group == questionsData.size() - 1);
            default:
                // Covers and group covers both use ExerGroupcoverFragmentExer.
                return ExerGroupcoverFragmentExer.newInstance(page);
        }
    }

    /** The type of page position, 0 past the last page. */
    private int pageType(int position) {
        // Returning 0 lets refreshPage ask for the page after the last one, and lastQ2CalBtnText
        // treats 0 as the end.
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        // A page's type is taken from its first uiList item; a question page may hold several
        // items, all of type 3.
        return uiList(position).getJSONObject(0).getIntValue("type");
    }

    private JSONArray uiList(int position) {
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList");
    }

    /** The page holding question locate (the first one the user has not answered), else the first. */
    private int startPage(String locate) {
        if (!TextUtils.isEmpty(locate)) {
            for (int p = 0; p < uiData.size(); p++) {
                JSONArray list = uiList(p);
                for (int i = 0; i < list.size(); i++) {
                    // Returns the first page containing an item whose question id equals locate;
                    // for example, locate in the second question of page 4 returns 4. An empty
                    // locate or no match opens page 0.
                    if (locate.equals(JsonUtil.getJsonData(list.getJSONObject(i), "data.question.id"))) {
                        return p;
                    }
                }
            }
        }
        return 0;
    }

    /** Sets the bottom button for the page shown; a group summary hands the answers to the server. */
    private void refreshPage() {
        int type = pageType(curPagePos);
        Fragment fragment = fragments.get(curPagePos);
        if (type == TYPE_QUESTION) {
            // The question shown is the child pager's current item within the page's uiList.
            int child = ((ExerDoexerciseParentFragmentExer) fragment).curChildPagerPos;
            JSONObject childData = uiList(curPagePos).getJSONObject(child);
            JSONObject question = childData.getJSONObject("data").getJSONObject("question");
            // A multiple-choice question with a non-empty userAnswer in its page data gets
            // nextType 1.
            if ("multiple".equals(question.getString("t")) && !TextUtils.isEmpty(question.getString("userAnswer"))) {
                nextType = 1;
                btnNext.setText("选择完成");
            } else {
                // nextType2Or3 sets nextType to 2 or 3 itself, and once the question is answered
                // the type of the following page decides the text.
                btnNext.setText(nextType2Or3(childData, pageType(curPagePos + 1)));
            }
            return;
        }
        // Covers and summaries always move on.
        nextType = 3;
        if (type == TYPE_SUMMARY) {
            final ExerGroupsummaryFragmentExer summary = (ExerGroupsummaryFragmentExer) fragment;
            // A right answer turns to this page before it is recorded: the summary and the
            // hand-over wait until the answer is.
            vpContent.post(new Runnable() {
                @Override
                public void run() {
                    if (summary.isDataInitiated) {
                        summary.update();
                    }
                    // Runs after the summary update, whether or not the summary's data was
                    // initiated, and sends whatever is unsent.
                    submitAnswers(null);
                }
            });
            // The last page of all gets the finish text; other summaries get the next-group text.
            btnNext.setText(curPagePos == uiData.size() - 1 ? "完成练习" : "下一组");
        } else {
            btnNext.setText("开始做题");
        }
    }

    /**
     * The button text for a question page's question childCurPagerDataJsonObj: "查看解析"
     * (nextType 2) while it is unanswered, else the text of lastQ2CalBtnText (nextType 3).
     */
    public String nextType2Or3(JSONObject childCurPagerDataJsonObj, int nextDataType) {
        String questionId = JsonUtil.getJsonData(childCurPagerDataJsonObj, "data.question.id");
        JSONObject record = JsonUtil.toJSONObject(getSubmitData(questionId));
        // A question counts as answered when its record has an "answer" object; a favourite flag
        // or wstatus alone does not count.
        if (record.getJSONObject("answer") == null) {
            nextType = 2;
            return "查看解析";
        }
        nextType = 3;
        return lastQ2CalBtnText(questionId, childCurPagerDataJsonObj, nextDataType);
    }

    /**
     * The button text once questionId is answered: another question follows on this page or the
     * next one (nextDataType 3), the group's summary follows (4), or nothing follows (0).
     */
    public String lastQ2CalBtnText(String questionId, JSONObject childCurPagerDataJsonObj, int nextDataType) {
        JSONArray list = uiList(curPagePos);
        // The search stops before the last item, so a match means another question follows on the
        // same page. For example, on a page of 3 questions the 2nd gives "下一题", and the 3rd falls
        // through to nextDataType.
        for (int i = 0; i < list.size() - 1; i++) {
            if (questionId.equals(JsonUtil.getJsonData(list.getJSONObject(i), "data.question.id"))) {
                return "下一题";
            }
        }
        switch (nextDataType) {
            case TYPE_QUESTION:
                return "下一题";
            case TYPE_SUMMARY:
                return "本组结果";
            case 0:
                return "完成练习";
            default:
                // Types 1 and 2, meaning a cover or group cover comes next, get the next-page
                // text.
                return "下一页";
        }
    }

    /** Moves on from question curChildPagerPos of the page shown: to the next question or page. */
    public void btnNextEvent(int curChildPagerPos) {
        Fragment fragment = fragments.get(curPagePos);
        if (fragment instanceof ExerDoexerciseParentFragmentExer) {
            ExerDoexerciseParentFragmentExer questions = (ExerDoexerciseParentFragmentExer) fragment;
            // Inside a question page the child pager steps first; the main pager moves only after
            // its last question.
            if (curChildPagerPos < questions.curChildPagerTotal - 1) {
                questions.vpChildContent.setCurrentItem(curChildPagerPos + 1);
                return;
            }
        }
        // On the last page nothing moves; onNext closes in that case.
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        }
    }

    /**
     * Handles the top bar's left and right areas and the bottom button by view id; other ids are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                close();
                break;
            case R.id.ll_topbar_right:
                showAnswerSheet();
                break;
            case R.id.btn_next:
                onNext();
                break;
            default:
                break;
        }
    }

    private void onNext() {
        // With no pages, fragment is null and no branch runs.
        Fragment fragment = fragments.isEmpty() ? null : fragments.get(curPagePos);
        ExerDoexerciseParentFragmentExer questions = fragment instanceof ExerDoexerciseParentFragmentExer
                ? (ExerDoexerciseParentFragmentExer) fragment : null;
        // nextType comes from the latest refreshPage; its question actions need a question
        // fragment.
        if (questions != null && nextType == 1) {
            questions.choose2complete();
        } else if (questions != null && nextType == 2) {
            questions.checkParse();
        } else if (fragment != null) {
            int child = questions == null ? 0 : questions.curChildPagerPos;
            // A cover or summary counts as its own last question.
            boolean lastQuestion = questions == null || child >= questions.curChildPagerTotal - 1;
            // On the last page's last question, or on a final summary, the button closes the
            // exercise; anywhere else it advances.
            if (curPagePos == uiData.size() - 1 && lastQuestion) {
                close();
            } else {
                btnNextEvent(child);
            }
        }
    }

    /** Hands the unsent answers to the server, then closes; the page below reloads. */
    private void close() {
        // closeUnit runs in the callback, so it follows the submit whether the submit succeeded or
        // not.
        submitAnswers(new Runnable() {
            @Override
            public void run() {
                Pdu.cmd.run(ExerDoexerciseActivity.this, "closeUnit",
                        CommonUtil.genClickEventJson(null, null, "reload"));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the page leaves through the closeUnit command after
        // submitting.
        close();
    }

    /**
     * Sends the submit data of the questions the server has not had ({qvid, answers}); then runs
     * after (also when the server refused: the answers stay in ExerDataUtil).
     */
    private void submitAnswers(final Runnable after) {
        // With nothing to send, after runs at once and no request is made.
        if (unsent.isEmpty()) {
            if (after != null) {
                after.run();
            }
            return;
        }
        // A snapshot of the ids sent now. Answers recorded while the request is out stay in unsent
        // after removeAll and go with a later submit.
        final List<String> sent = new ArrayList<>(unsent);
        JSONObject all = JsonUtil.toJSONObject(rtData);
        JSONObject answers = new JSONObject(true);
        for (String id : sent) {
            // For example, unsent {q1, q2} sends {"qvid": qvid, "answers": {"q1": {...}, "q2":
            // {...}}} with their current records.
            answers.put(id, all.getJSONObject(id));
        }
        String param = new JSONObject().fluentPut("qvid", qvid).fluentPut("answers", answers).toJSONString();
        // The loading indicator is finished in both callbacks.
        loading.start();
        new Api(unit.unitKey, "submit_answer", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    unsent.removeAll(sent);
                    if (unsent.isEmpty()) {
                        // ExerDataUtil is cleared only once nothing is left in unsent.
                        ExerDataUtil.getInstance().clear();
                    }
                } else {
                    // On refusal the ids stay in unsent and are sent again with the next submit,
                    // and the server's message is shown.
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
                if (after != null) {
                    after.run();
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
                // A request error also lets after run, so closing does not wait on the network.
                if (after != null) {
                    after.run();
                }
            }
        }, this).request();
    }

    /** The submit data of a question as JSON text, "{}" when there is none. */
    public String getSubmitData(String questionId) {
        // Reads rtData afresh on each call and returns the record as text, so each caller parses
        // its own object.
        JSONObject record = JsonUtil.toJSONObject(rtData).getJSONObject(questionId);
        return record == null ? "{}" : record.toJSONString();
    }

    /**
     * Records a question's answer ({"a", "r"}; null keeps the one recorded), favourite and
     * consolidation status (0 keeps the one recorded), to be handed to the server.
     */
    public void setSubmitData(String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        rtData = putSubmitData(rtData, questionId, answer, isFavorite, wstatus);
        // The LinkedHashSet keeps each id once, in the order first changed, however often the
        // question changes before the next submit.
        unsent.add(questionId);
        ExerDataUtil.getInstance().setRtData(rtData);
        // Both values in ExerDataUtil are refreshed after each change; questionsData itself is not
        // changed here.
        ExerDataUtil.getInstance().setQuestionData(JSON.toJSONString(questionsData));
    }

    /** rtData with the record of questionId changed as setSubmitData says. */
    static String putSubmitData(String rtData, String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        // For example, rtData "{}", questionId "q1", answer {"a":"A","r":1}, isFavorite false and
        // wstatus 0 give {"q1":{"answer":{"a":"A","r":1},"favorite":false}}. The favourite flag is
        // written every time; answer and wstatus only when given.
        JSONObject all = JsonUtil.toJSONObject(rtData);
        if (all == null) {
            all = new JSONObject();
        }
        JSONObject record = all.getJSONObject(questionId);
        if (record == null) {
            // A new record keeps its keys in insertion order.
            record = new JSONObject(true);
        }
        if (answer != null) {
            record.put("answer", answer);
        }
        record.put("favorite", isFavorite);
        if (wstatus != 0) {
            record.put("wstatus", wstatus);
        }
        all.put(questionId, record);
        return all.toJSONString();
    }

    /** Whether the user has made the question a favourite. */
    public boolean setIsfavorite(String questionId) {
        // False when the question has no record.
        return JsonUtil.toJSONObject(getSubmitData(questionId)).getBooleanValue("favorite");
    }

    /** The share address of a question. */
    public String spellShareUrl(String url, String questionId) {
        return CommonUtil.spellShareUrl(this, url, questionId);
    }

    /** The answer sheet: every group with its question grid; a number opens its explanation. */
    private void showAnswerSheet() {
        if (questionsData.isEmpty()) {
            return;
        }
        // A plain Dialog holding an EasyRecyclerView of all groups, built anew on each call.
        final Dialog dialog = new Dialog(this);
        EasyRecyclerView list = new EasyRecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        ExerSummaryAdapter adapter = new ExerSummaryAdapter(this);
        adapter.setGridItemOnClickListener(new ExerSummaryViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int adapterPosition) {
                dialog.dismiss();
                // Explanations of all the group's questions (type 0), starting at the tapped
                // question.
                openParseActivity(adapterPosition, 0, position);
            }
        });
        adapter.setWrongParseOnClickListener(new ExerSummaryViewHolder.WrongParseOnClickListener() {
            @Override
            public void wrongParseOnClick(int adapterPosition) {
                dialog.dismiss();
                // Only the group's wrong questions (type 1), starting from the first of them.
                openParseActivity(adapterPosition, 1, 0);
            }
        });
        adapter.addAll(questionsData);
        list.setAdapter(adapter);
        dialog.setContentView(list);
        dialog.show();
    }

    /** Opens the explanations of a group: all its questions (type 0) or the wrong ones (type 1). */
    private void openParseActivity(int groupIndex, int type, int position) {
        // The shared copy in ExerDataUtil is refreshed first, so it holds the latest answers when
        // the explanation page opens.
        ExerDataUtil.getInstance().setRtData(rtData);
        // A copy made through JSON text, so the removals below change the copy and not
        // questionsData.
        ExerGroupBean group = JsonUtil.toJSONObject(JSON.toJSONString(questionsData.get(groupIndex)), ExerGroupBean.class);
        if (type == 1) {
            // Walks backwards so a removal never shifts an index still to be visited. Both lists
            // are cut at the same index to stay aligned; for example, statuses [2, 1, 2] keep the
            // first and third questions.
            for (int i = group.questionListInfo.size() - 1; i >= 0; i--) {
                if (group.questionListInfo.get(i).answerStatusCode != 2) {
                    group.questionListInfo.remove(i);
                    group.questionList.remove(i);
                }
            }
        }
        Intent intent = new Intent(this, ExerParseActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("cur_group_index", groupIndex);
        // The group's full size from questionsData, not the filtered count.
        intent.putExtra("group_size", questionsData.get(groupIndex).questionList.size());
        intent.putExtra("parseList", JSON.toJSONString(group));
        intent.putExtra("pb_unitData", pb_unitData);
        intent.putExtra("curSubmitDataNotePath", curSubmitDataNotePath);
        intent.putExtra("unit", unit);
        startActivityForResult(intent, Config.EXER_PARSE_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Config.EXER_PARSE_REQUEST_CODE) {
            // The explanation pages may have changed favourites and consolidation marks.
            JSONObject changed = ExerDataUtil.getInstance().getRtData();
            // Comparing the two as text first finds whether anything changed at all, before each
            // record is compared.
            if (changed != null && !changed.toJSONString().equals(JsonUtil.toJSONObject(rtData).toJSONString())) {
                JSONObject mine = JsonUtil.toJSONObject(rtData);
                for (String id : changed.keySet()) {
                    // Each id whose record differs from rtData's goes into unsent, to be sent with
                    // the next submit; ids missing from the shared copy are not looked at.
                    if (!changed.getJSONObject(id).equals(mine.getJSONObject(id))) {
                        unsent.add(id);
                    }
                }
                // rtData is replaced by the shared copy as a whole.
                rtData = changed.toJSONString();
            }
        } else if (data != null && ((requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE)
                || (requestCode == Config.EXER_MORE_NOTE_REQUEST_CODE && resultCode == Config.EXER_MORE_NOTE_RESULT_CODE))) {
            // A note comes back as JSON text in "self", with its question id in "qId".
            String self = data.getStringExtra("self");
            String questionId = data.getStringExtra("qId");
            // The note is applied only while a question page is shown: the pool is written and the
            // shown note is updated.
            if (self != null && questionId != null && !fragments.isEmpty()
                    && fragments.get(curPagePos) instanceof ExerDoexerciseParentFragmentExer) {
                // For question q1 the path is curSubmitDataNotePath + ".q1.self".
                Pdu.dp.set(curSubmitDataNotePath + "." + questionId + ".self", self);
                showSelfNote(((ExerDoexerciseParentFragmentExer) fragments.get(curPagePos)).vpChildContent,
                        uiList(curPagePos), questionId, self);
            }
        }
    }

    /**
     * Shows the user's note self (JSON text) in the note list of question questionId, when its
     * question page (found in uiList) is built in childPager.
     */
    public static void showSelfNote(ViewPager childPager, JSONArray uiList, String questionId, String self) {
        ExerciseChildPagerAdapter pages = childPager == null ? null : (ExerciseChildPagerAdapter) childPager.getAdapter();
        NoteBean note = JsonUtil.toJSONObject(self, NoteBean.class);
        if (pages == null || note == null) {
            return;
        }
        // i is also bounded by the adapter's count, so getView is asked only for views the adapter
        // holds.
        for (int i = 0; i < uiList.size() && i < pages.getCount(); i++) {
            if (!questionId.equals(JsonUtil.getJsonData(uiList.getJSONObject(i), "data.question.id"))) {
                continue;
            }
            // Without an erv_note list on the question view, or with a different adapter on it,
            // the method returns.
            EasyRecyclerView notes = (EasyRecyclerView) pages.getView(i).findViewById(R.id.erv_note);
            RecyclerView.Adapter adapter = notes == null ? null : notes.getRecyclerView().getAdapter();
            if (!(adapter instanceof ExerNoteAdapter)) {
                return;
            }
            ExerNoteAdapter noteAdapter = (ExerNoteAdapter) adapter;
            // Every self note in the list gets the fields of note; other notes are left as they
            // are.
            for (Object item : noteAdapter.getAllData()) {
                if (item instanceof NoteBean && ((NoteBean) item).isSelf) {
                    NoteBean shown = (NoteBean) item;
                    shown.id = note.id;
                    shown.c = note.c;
                    shown.d = note.d;
                    shown.n = note.n;
                    shown.p = note.p;
                    shown.up = note.up;
                    shown.upd = note.upd;
                }
            }
            noteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reload requests are ignored by this page.
     */
    @Override
    public void reload(String options) {
    }

    @Override
    protected void onDestroy() {
        // The shared audio helper is released when the page goes; each page change only stops it.
        MediaAudioHelper.getInstance().onRelease();
        super.onDestroy();
    }
}
