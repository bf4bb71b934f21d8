/*
 * Reviews a handed-in exam on top of ExamPagerActivity's pager. buildPages turns the paper's
 * groups into pages: for each group, a cover page and then the question pages that
 * ExerDoexerciseActivity.splitByMaterial makes. It also records each cover's page index in
 * coverPages and each answer's state from the record. refreshPage and onNext first step through
 * the child questions of the shown page's fragment, then across pages. The answer sheet jumps to a
 * question through setVpCurrent, starting from the page after a cover. Favourite changes only
 * rewrite rtData and collect ids in changedFavorites; onBackPressed sends them in one
 * "submit_favorite" request and finishes on success or error.
 */
package com.dralarel.doctor.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.units.exam_doexam.adapter.ExamAnswerAdapter;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import com.dralarel.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reviewing a handed-in exam (extra "record", with the paper in "pb_unitData"): per group a cover
 * with its question grid (right answers green, wrong ones red), then its questions, each with the
 * user's answer, the right one, the explanation and the notes; the error report and note pages
 * are the exercise unit's. Favourite marks changed here go to the server when the page closes.
 */
public class ExamParseActivity extends ExamPagerActivity {
    /**
     * Icon addresses for the question and write-note buttons, read from the style in initData.
     */
    public String questionUrl, writenoteUrl;
    /** Whether the user may read the explanations (there is no parse qualification on exams). */
    public boolean isParsePermissions = true;
    /** The error-report page's texts and types (unit data "correction"). */
    public String correctionData;

    /**
     * The handed-in record: score, total, "answers" keyed by question id and "groups" with
     * per-group score and total.
     */
    private JSONObject record;
    /**
     * Notes are read from this path in buildPages, and a saved self note is written to
     * notePath.questionId.self in onActivityResult.
     */
    private final String notePath = "u.exam_doexam.data.notes";
    /** The page of each group's cover. */
    private final List<Integer> coverPages = new ArrayList<>();
    /**
     * The set holds each changed id once, in order of first change, so toggling a favourite twice
     * leaves one entry; onBackPressed sends the latest value from rtData.
     */
    private final Set<String> changedFavorites = new LinkedHashSet<>();

    @Override
    public void initData(Bundle extras) {
        // The super call must come first: it parses "pb_unitData" into data, which correctionData
        // reads below.
        super.initData(extras);
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        record = JsonUtil.toJSONObject(extras.getString("record"));
        correctionData = JsonUtil.getJsonData(data, "correction");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The super call assigned tvTopbarTitle; a record with score 80 and total 100 gives "得分
        // 80/100".
        tvTopbarTitle.setText("得分 " + record.getString("score") + "/" + record.getString("total"));
    }

    @Override
    protected Fragment newPage(int position) {
        // pageType reads the type of the page's first uiList entry; any page that is not a
        // question page gets a group-cover fragment.
        return pageType(position) == TYPE_QUESTION ? ExamParseParentFragmentExer.newInstance(uiData.get(position))
                : ExamParseGroupcoverFragmentExer.newInstance(uiData.get(position));
    }

    /**
     * Per group: its cover ({group {title, intro}, question: the group with the state of each
     * answer, index: the group's first question page}), then its question pages.
     */
    @Override
    protected void buildPages() {
        JSONArray groups = data.getJSONArray("groups");
        // The notes are fetched once and shared by every question of every group.
        JSONObject notes = Pdu.dp.getJsonObject(notePath);
        // Running count of questions in earlier groups, so each info.startIndex is the overall
        // index of its group's first question: groups of 5 and 3 questions give 0, then 5.
        int startIndex = 0;
        for (int g = 0; g < groups.size(); g++) {
            JSONObject group = groups.getJSONObject(g);
            JSONArray questions = group.getJSONArray("questions");
            ExerGroupBean bean = new ExerGroupBean();
            bean.groupTitle = group.getString("title");
            bean.questionList = new ArrayList<>();
            bean.questionListInfo = new ArrayList<>();
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < questions.size(); i++) {
                JSONObject question = questions.getJSONObject(i);
                ExerQuestionsBean q = question.toJavaObject(ExerQuestionsBean.class);
                JSONObject answer = getParseAnswer(q.id);
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.startIndex = startIndex;
                info.groupQuestionIndex = i;
                // 0 when the record has no answer, 1 when "r" is 1, otherwise 2; answerCorrectNum
                // counts the 1s.
                info.answerStatusCode = answer == null ? 0 : answer.getIntValue("r") == 1 ? 1 : 2;
                info.answerSelect = answer == null ? "" : answer.getString("a");
                bean.answerCorrectNum += info.answerStatusCode == 1 ? 1 : 0;
                bean.questionList.add(q);
                bean.questionListInfo.add(info);

                // fastjson's ordered JSONObject keeps the keys in insertion order in the page
                // JSON.
                JSONObject item = new JSONObject(true);
                item.put("cur_question_index", i);
                // Both sizes are the group's question count; refreshPage compares
                // cur_question_index + 1 with max_size to find the group's last question.
                item.put("max_size", questions.size());
                item.put("group_size", questions.size());
                item.put("answerStatusCode", info.answerStatusCode);
                item.put("group_title", bean.groupTitle);
                // The question-type label is looked up in data under doexam.question_type followed
                // by the question's t.
                item.put("question_type", JsonUtil.getJsonData(data, "doexam.question_type." + q.t));
                item.put("question", question);
                item.put("doexam", data.getJSONObject("doexam"));
                item.put("note", ExerDoexerciseActivity.noteOf(notes, q.id));
                item.put("parseman", data.getJSONObject("parseman"));
                items.add(new JSONObject(true).fluentPut("type", TYPE_QUESTION).fluentPut("data", item));
            }
            questionsData.add(bean);
            // The cover's page index is the size of uiData before the cover is added: a first
            // group whose 4 questions fill 2 pages puts covers at 0 and 3.
            coverPages.add(uiData.size());
            JSONObject cover = new JSONObject(true);
            cover.put("group", new JSONObject(true).fluentPut("title", bean.groupTitle).fluentPut("intro", group.getString("intro")));
            cover.put("question", JSON.toJSON(bean));
            // One past the cover, which is this group's first question page.
            cover.put("index", uiData.size() + 1);
            JSONArray coverList = new JSONArray();
            coverList.add(new JSONObject(true).fluentPut("type", TYPE_GROUPCOVER).fluentPut("data", cover));
            uiData.add(new JSONObject().fluentPut("uiList", coverList).toJSONString());
            // The group's items become one or more page JSON texts, split by the materials in
            // data.
            uiData.addAll(ExerDoexerciseActivity.splitByMaterial(items, data.getJSONObject("materials")));
            // Pages are already added, so only the question offset advances.
            startIndex += questions.size();
        }
    }

    @Override
    protected void refreshPage() {
        // Cover pages have no child questions, so the button simply moves on.
        if (pageType(curPagePos) != TYPE_QUESTION) {
            nextType = 3;
            btnNext.setText("下一题");
            return;
        }
        // newPage made every question-type page an ExamParseParentFragmentExer, so the cast holds.
        ExamParseParentFragmentExer questions = (ExamParseParentFragmentExer) fragments.get(curPagePos);
        int child = questions.curChildPagerPos;
        JSONArray list = uiList(curPagePos);
        // pageType gives 0 past the last page, so 0 means the shown page is the last one.
        int nextDataType = pageType(curPagePos + 1);
        if (nextDataType == 0) {
            nextType = 3;
            // On the last page the text depends only on whether the shown child is the page's last
            // question.
            btnNext.setText(lastQ2CalBtnText(JsonUtil.getJsonData(list.getJSONObject(child), "data.question.id"), nextDataType));
        } else {
            // nextType2Or3 also resets nextType to 3; for example, child 4 of max_size 5 on the
            // page's last child, followed by a cover, gives "下一部分".
            btnNext.setText(nextType2Or3(nextDataType, child, list,
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.cur_question_index"),
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.max_size")));
        }
    }

    /** The button text on the last page: "完成" at its last question, else "下一题". */
    public String lastQ2CalBtnText(String questionId, int nextDataType) {
        JSONArray list = uiList(curPagePos);
        // The last uiList item is the page's final question; comparing ids tells whether the shown
        // child is that question.
        String lastId = JsonUtil.getJsonData(list.getJSONObject(list.size() - 1), "data.question.id");
        return nextDataType == 0 && questionId.equals(lastId) ? "完成" : "下一题";
    }

    @Override
    protected void onNext() {
        Fragment fragment = fragments.get(curPagePos);
        if (fragment instanceof ExamParseParentFragmentExer) {
            ExamParseParentFragmentExer questions = (ExamParseParentFragmentExer) fragment;
            // Child questions inside the page come first; only at the last child does the outer
            // pager move.
            if (questions.curChildPagerPos < questions.curChildPagerTotal - 1) {
                questions.vpChildContent.setCurrentItem(questions.curChildPagerPos + 1);
                return;
            }
        }
        // At the final child of the final page the review closes through onBackPressed, which
        // sends favourite changes.
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            onBackPressed();
        }
    }

    /** Shows question position of the group whose question pages begin at page index. */
    public void setVpCurrent(int index, int position) {
        // The scan starts at the group's first question page and stops at the next non-question
        // page, the next cover, so cur_question_index, which counts within a group, matches only
        // in this group.
        for (int p = index; p < uiData.size() && pageType(p) == TYPE_QUESTION; p++) {
            JSONArray list = uiList(p);
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getJSONObject("data").getIntValue("cur_question_index") == position) {
                    // Jumps without animation; the child is then selected, and refreshPage runs
                    // again so the button matches that child.
                    vpContent.setCurrentItem(p, false);
                    ((ExamParseParentFragmentExer) fragments.get(p)).setCurrent(i);
                    refreshPage();
                    return;
                }
            }
        }
    }

    /** The user's answer to a question in the record ({a, r}: r 1 right, 0 wrong), null when unanswered. */
    public JSONObject getParseAnswer(String questionId) {
        JSONObject answers = record.getJSONObject("answers");
        // Null when the record has no "answers" or no entry for this id.
        return answers == null ? null : answers.getJSONObject(questionId);
    }

    /** The answer sheet: each group's score and question grid; a number or the wrong link opens its question. */
    @Override
    protected void showAnswerSheet() {
        final Dialog dialog = new Dialog(this);
        EasyRecyclerView list = new EasyRecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        List<String> answerCode = new ArrayList<>();
        JSONArray groups = record.getJSONArray("groups");
        for (int g = 0; g < questionsData.size(); g++) {
            // A record with fewer groups than questionsData gets an empty object, which shows "得分
            // null/null".
            JSONObject group = groups == null || g >= groups.size() ? new JSONObject() : groups.getJSONObject(g);
            answerCode.add("得分 " + group.getString("score") + "/" + group.getString("total"));
        }
        ExamAnswerAdapter adapter = new ExamAnswerAdapter(this, answerCode, "parse");
        adapter.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupIndex) {
                dialog.dismiss();
                // The position in the grid is the question's index in its group, searched from the
                // page after the group's cover.
                setVpCurrent(coverPages.get(groupIndex) + 1, position);
            }
        });
        adapter.setWrongParseOnClickListener(new ExamAnswerViewHolder.WrongParseOnClickListener() {
            @Override
            public void wrongParseOnClick(int i) {
                dialog.dismiss();
                List<ExerGroupBean.QuestionBean> infos = questionsData.get(i).questionListInfo;
                for (ExerGroupBean.QuestionBean info : infos) {
                    // Opens the group's first wrong answer (code 2); a group with none just closes
                    // the dialog.
                    if (info.answerStatusCode == 2) {
                        setVpCurrent(coverPages.get(i) + 1, info.groupQuestionIndex);
                        return;
                    }
                }
            }
        });
        adapter.addAll(questionsData);
        list.setAdapter(adapter);
        dialog.setContentView(list);
        dialog.show();
    }

    /** Records a favourite change (the answers of a handed-in exam stay as they were). */
    public void setSubmitData(String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        // The entry for this id is replaced by one holding only "favorite"; the answer and wstatus
        // arguments leave rtData unchanged.
        JSONObject all = JsonUtil.toJSONObject(rtData);
        all.put(questionId, new JSONObject().fluentPut("favorite", isFavorite));
        rtData = all.toJSONString();
        changedFavorites.add(questionId);
    }

    /** Closes the review, after handing the changed favourite marks to the server. */
    @Override
    public void onBackPressed() {
        // With no favourite changes, the review closes without a request.
        if (changedFavorites.isEmpty()) {
            finish();
            return;
        }
        JSONObject favorites = new JSONObject(true);
        for (String id : changedFavorites) {
            // Each id's current mark is read back from rtData through getSubmitData.
            favorites.put(id, JsonUtil.toJSONObject(getSubmitData(id)).getBooleanValue("favorite"));
        }
        // For example {"qv_no": <exam.no>, "favorites": {"q1": true}}.
        String param = new JSONObject().fluentPut("qv_no", JsonUtil.getJsonData(data, "exam.no"))
                .fluentPut("favorites", favorites).toJSONString();
        // Both callbacks finish, so the page closes whether or not the request succeeds.
        new Api(unit.unitKey, "submit_favorite", param, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isUpdated) {
                finish();
            }

            @Override
            public void onError(String error) {
                finish();
            }
        }, this).request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A note counts as saved only for the matching request and result codes of either note
        // page.
        boolean noteSaved = (requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE)
                || (requestCode == Config.EXER_MORE_NOTE_REQUEST_CODE && resultCode == Config.EXER_MORE_NOTE_RESULT_CODE);
        String self = data == null ? null : data.getStringExtra("self");
        String questionId = data == null ? null : data.getStringExtra("qId");
        // Both extras are required and a question page must be shown, since the fragment cast
        // below needs one.
        if (noteSaved && self != null && questionId != null && pageType(curPagePos) == TYPE_QUESTION) {
            Pdu.dp.set(notePath + "." + questionId + ".self", self);
            ExamParseParentFragmentExer fragment = (ExamParseParentFragmentExer) fragments.get(curPagePos);
            // Updates the note on the shown page's child pager so it shows the new text without a
            // reload.
            ExerDoexerciseActivity.showSelfNote(fragment.vpChildContent, uiList(curPagePos), questionId, self);
        }
    }

    /**
     * This override does nothing with unit data.
     */
    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    /**
     * This override does nothing on reload.
     */
    @Override
    public void reload(String options) {
    }
}
