/*
 * Builds a pager of explanation pages from the unit data and question group passed in the extras,
 * and keeps favourite, consolidation and note changes in step with shared stores. initData reads
 * the extras and style values, initView styles the top bar, and doBusiness parses the unit data,
 * turns each question into an item, splits the items into pages by material and opens the pager at
 * the page holding the requested question. getSubmitData and setSubmitData read and rewrite the
 * whole submit record in ExerDataUtil. onActivityResult stores a returned note in the Pdu data
 * pool and shows it on the current page.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerciseParsePagerAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerCommonBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerDataUtil;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The explanations of a group's questions (all of them, type 0, or the wrongly answered ones,
 * type 1), opened from the group summary or the answer sheet: each question with the user's
 * answer, the right one, the explanation and the notes. The user's answers come from the submit
 * data in ExerDataUtil; favourite and consolidation changes made here go back there.
 */
public class ExerParseActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Style font sizes for 24, 28, 30 and 32; the dynamic pair starts equal to the 30 and 28
     * values.
     */
    public int sp24, sp28, sp30, sp32, sp30dynamic, sp28dynamic;
    public int screenHeight, screentWidth;
    /**
     * Icon addresses taken from the style in initData.
     */
    public String favoriteUrl, favoriteActiveUrl, questionUrl, writenoteUrl;
    public ExerCommonBean exerCommonBean;
    /**
     * Set in doBusiness: true when the common data, its parse part or its qualification is missing
     * or has fewer than two entries; otherwise checkQualification's answer on the first two
     * entries.
     */
    public boolean isParsePermissions;
    /**
     * Text at data.correction of the unit data, read in doBusiness.
     */
    public String correctionData;
    /** The page that opens first, or -1; its question is the id_position-th on that page. */
    public int qd_position = -1;

    /**
     * type 1 gives the wrong-answer title and any other value the all-questions title.
     */
    private int type;
    /**
     * Index into the questions of all pages counted together; 0 means no jump.
     */
    private int position;
    private int groupSize;
    private String parseList;
    private String pbUnitData;
    private String curSubmitDataNotePath;
    /**
     * One JSON text per page, each with a uiList array; filled once in doBusiness and handed to
     * the adapter.
     */
    private final List<String> uiData = new ArrayList<>();
    /**
     * Place of the opening question within its page; stays 0 when position falls on no page.
     */
    private int idPosition;

    @Override
    public void initData(Bundle extras) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp30dynamic = sp30;
        sp28dynamic = sp28;
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        favoriteUrl = SkbApp.style.icon("favorite");
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        type = extras.getInt("type");
        position = extras.getInt("position");
        groupSize = extras.getInt("group_size");
        parseList = extras.getString("parseList");
        pbUnitData = extras.getString("pb_unitData");
        curSubmitDataNotePath = extras.getString("curSubmitDataNotePath");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_parse;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first, because every styling line below uses the bound views.
        ButterKnife.bind(this, contentView);
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setText(type == 1 ? "错题解析" : "全部解析");
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
    }

    @Override
    public void doBusiness() {
        // All later lookups read from this data object: common, correction, doexercise, parseman
        // and materials.
        JSONObject data = JsonUtil.toJSONObject(pbUnitData).getJSONObject("data");
        exerCommonBean = JsonUtil.toJSONObject(data.getJSONObject("common"), ExerCommonBean.class);
        // Only a full qualification pair reaches checkQualification; any missing part allows the
        // explanations.
        isParsePermissions = exerCommonBean == null || exerCommonBean.parse == null || exerCommonBean.parse.qualification == null
                || exerCommonBean.parse.qualification.size() < 2
                || CommonUtil.checkQualification(exerCommonBean.parse.qualification.get(0), exerCommonBean.parse.qualification.get(1));
        correctionData = JsonUtil.getJsonData(data, "correction");

        // A null group skips the loop, so no question items are built.
        ExerGroupBean group = JsonUtil.toJSONObject(parseList, ExerGroupBean.class);
        JSONObject notes = Pdu.dp.getJsonObject(curSubmitDataNotePath);
        List<JSONObject> items = new ArrayList<>();
        // questionListInfo is read at the same index as questionList, so it needs at least as many
        // entries.
        for (int i = 0; group != null && i < group.questionList.size(); i++) {
            ExerQuestionsBean question = group.questionList.get(i);
            ExerGroupBean.QuestionBean info = group.questionListInfo.get(i);
            // The ordered JSONObject keeps the keys in the order they are put.
            JSONObject item = new JSONObject(true);
            item.put("cur_question_index", info.groupQuestionIndex);
            item.put("group_size", groupSize);
            item.put("answerStatusCode", info.answerStatusCode);
            item.put("group_title", group.groupTitle);
            item.put("question_type", JsonUtil.getJsonData(data, "doexercise.question_type." + question.t));
            item.put("question", JSONObject.toJSON(question));
            item.put("doexercise", data.getJSONObject("doexercise"));
            // The question's note, looked up in the note data stored at curSubmitDataNotePath.
            item.put("note", ExerDoexerciseActivity.noteOf(notes, question.id));
            item.put("parseman", data.getJSONObject("parseman"));
            // Each question is wrapped as a typed item so the page splitter can treat it like
            // other items.
            items.add(new JSONObject(true).fluentPut("type", ExerDoexerciseActivity.TYPE_QUESTION).fluentPut("data", item));
        }
        // Groups the items into pages by their material; each page's text holds its uiList.
        uiData.addAll(ExerDoexerciseActivity.splitByMaterial(items, data.getJSONObject("materials")));

        // The page and place of question position; pages open at their first question otherwise.
        int index = 0;
        // Example: pages of sizes 3 and 4 with position 5: page 0 covers 0 to 2, so index becomes
        // 3; page 1 covers 3 to 6, so qd_position is 1 and idPosition is 2. A position past the
        // last page leaves qd_position at -1.
        for (int p = 0; p < uiData.size(); p++) {
            int size = uiList(p).size();
            if (position > 0 && position < index + size) {
                qd_position = p;
                idPosition = position - index;
                break;
            }
            index += size;
        }
        // Keeps every page in memory at once; Math.max keeps the limit at 1 when there are no
        // pages.
        vpContent.setOffscreenPageLimit(Math.max(1, uiData.size()));
        // idPosition goes to the adapter so the opening page can scroll to its question.
        vpContent.setAdapter(new ExerciseParsePagerAdapter(getSupportFragmentManager(), uiData, idPosition));
        if (qd_position >= 0) {
            vpContent.setCurrentItem(qd_position, false);
            // Only the page that opens first jumps to its question.
            vpContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself after the first layout pass, so the reset of
                    // qd_position to -1 happens once.
                    vpContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    qd_position = -1;
                }
            });
        }
    }

    /**
     * Parses the page's JSON text on each call; doBusiness uses it for page sizes and
     * onActivityResult to find a question.
     */
    private JSONArray uiList(int page) {
        return JsonUtil.toJSONObject(uiData.get(page)).getJSONArray("uiList");
    }

    /** The submit data of a question as JSON text, "{}" when there is none. */
    public String getSubmitData(String questionId) {
        // The record holds one entry per question id.
        JSONObject all = ExerDataUtil.getInstance().getRtData();
        JSONObject record = all == null ? null : all.getJSONObject(questionId);
        return record == null ? "{}" : record.toJSONString();
    }

    /** Records a favourite or consolidation change (answer null keeps the answer). */
    public void setSubmitData(String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        // A missing record starts from "{}"; the whole record is serialised, updated by
        // putSubmitData and stored back as text.
        JSONObject all = ExerDataUtil.getInstance().getRtData();
        String rtData = ExerDoexerciseActivity.putSubmitData(all == null ? "{}" : all.toJSONString(),
                questionId, answer, isFavorite, wstatus);
        ExerDataUtil.getInstance().setRtData(rtData);
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onClick(View view) {
        // Goes through onBackPressed so the top-bar button and the back key return the same
        // result.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The caller gets EXER_PARSE_RESULT_CODE whichever way the user leaves.
        setResult(Config.EXER_PARSE_RESULT_CODE);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note counts as saved only for a matching request and result code pair, from either the
        // write-note or the more-note screen.
        boolean noteSaved = (requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE)
                || (requestCode == Config.EXER_MORE_NOTE_REQUEST_CODE && resultCode == Config.EXER_MORE_NOTE_RESULT_CODE);
        String self = data == null ? null : data.getStringExtra("self");
        String questionId = data == null ? null : data.getStringExtra("qId");
        // data is null when the started screen closed without a result, so each extra is checked
        // before use.
        if (noteSaved && self != null && questionId != null) {
            // Stores the note under the question's id in the note data at curSubmitDataNotePath.
            Pdu.dp.set(curSubmitDataNotePath + "." + questionId + ".self", self);
            ExerciseParsePagerAdapter adapter = (ExerciseParsePagerAdapter) vpContent.getAdapter();
            // The note is shown on the page now on screen, which is taken to hold the question.
            int page = vpContent.getCurrentItem();
            ExerParseDoexerciseParentFragment fragment = (ExerParseDoexerciseParentFragment) adapter.getItem(page);
            ExerDoexerciseActivity.showSelfNote(fragment.vpChildContent, uiList(page), questionId, self);
        }
    }

    /**
     * Empty: this screen takes its data from the extras instead.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
