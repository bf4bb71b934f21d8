/*
 * Runs a timed exam on top of ExamPagerActivity. buildPages turns data.groups into pager pages
 * (uiData) and question beans (questionsData), and newPage makes each page's fragment. refreshPage
 * and onNext drive the next button. A Handler posts tick once a second, and the time left is
 * recomputed from elapsedRealtime each time, so late ticks do not make the clock drift. Pages call
 * setSubmitData and deleteSubmitDataById to keep rtData, a JSON object keyed by question id.
 * submit turns rtData into answers and favourites, and handingIn stops the timer and the user from
 * sending it twice.
 */
package com.dralarel.doctor.units.exam_doexam.page.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.dralarel.doctor.R;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.pdu.widget.Confirm;
import com.dralarel.doctor.units.exam_doexam.adapter.ExamAnswerAdapter;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamDoParentFragmentExer;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamGroupcoverFragmentExer;
import com.dralarel.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Taking an exam against the clock: the pages of the paper the cover holds (extra "pb_unitData")
 * in one pager, per group a group cover and its question pages (a run of questions sharing a
 * material makes one page). The title counts the time down. Answers are kept in the submit data
 * (rtData) as the pages record them; handing in (the last question's button or the answer sheet,
 * after a confirmation) or running out of time sends them to the server, which scores them. The
 * page then closes with the record as its result.
 */
public class ExamDoexamActivity extends ExamPagerActivity {
    /**
     * The exam's no from the unit data; it is sent to the server as qv_no.
     */
    private String qvNo;
    /** The time allowed and the time left, in seconds. */
    private int timeLimit;
    /**
     * Never below 0. The used time sent on hand-in is timeLimit - timeLeft.
     */
    private int timeLeft;
    /**
     * True from the start of submit until a refusal or error arrives; while it is true, further
     * submit calls return at once.
     */
    private boolean handingIn;
    /**
     * Bound to the main looper, so tick runs on the UI thread and can update the title and open
     * dialogs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** When the exam began (SystemClock.elapsedRealtime). */
    private long startedAt;
    /**
     * Shows the time and posts itself again while time remains. At 0 it shows the timeout text and
     * hands in with timeout true. submit removes pending ticks, and resume posts a new one.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            showTimeLeft();
            if (timeLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                Alert.open(JsonUtil.getJsonData(data, "doexam.timeout"));
                submit(true);
            }
        }
    };

    @Override
    public void initData(Bundle extras) {
        // The superclass call comes first, because qvNo is read from data right after it.
        super.initData(extras);
        qvNo = JsonUtil.getJsonData(data, "exam.no");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        contentView.findViewById(R.id.fl_loading).setBackgroundColor(Style.white1);
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // exam.time is in minutes, so 90 gives a limit of 5400 seconds.
        timeLimit = data.getJSONObject("exam").getIntValue("time") * 60;
        // The clock starts here, after super.doBusiness returns.
        startedAt = SystemClock.elapsedRealtime();
        showTimeLeft();
        // The first tick comes one second after the time is first shown.
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected Fragment newPage(int position) {
        String page = uiData.get(position);
        // Question pages get the question fragment; every other page type gets the group-cover
        // fragment.
        return pageType(position) == TYPE_QUESTION ? ExamDoParentFragmentExer.newInstance(page)
                : ExamGroupcoverFragmentExer.newInstance(page);
    }

    @Override
    protected void buildPages() {
        JSONArray groups = data.getJSONArray("groups");
        // startIndex counts the questions in earlier groups, which gives each question its place
        // in the whole exam. For example, with groups of 10 and 5 questions, the second group's
        // third question has startIndex 10 and groupQuestionIndex 2.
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
                ExerGroupBean.QuestionBean info = new ExerGroupBean.QuestionBean();
                info.startIndex = startIndex;
                info.groupQuestionIndex = i;
                bean.questionList.add(q);
                bean.questionListInfo.add(info);

                // The ordered JSONObject keeps its keys in insertion order.
                JSONObject item = new JSONObject(true);
                item.put("cur_group_index", g);
                item.put("cur_question_index", i);
                // max_size is the group's question count; refreshPage reads it with
                // cur_question_index to word the next button.
                item.put("max_size", questions.size());
                item.put("group_title", bean.groupTitle);
                item.put("question_type", JsonUtil.getJsonData(data, "doexam.question_type." + q.t));
                item.put("question", question);
                // The favourite mark starts from the question's submit data, so a mark already
                // recorded is shown.
                item.put("favorite", JsonUtil.toJSONObject(getSubmitData(q.id)).getBooleanValue("favorite"));
                items.add(new JSONObject(true).fluentPut("type", TYPE_QUESTION).fluentPut("data", item));
            }
            questionsData.add(bean);
            JSONObject cover = new JSONObject(true).fluentPut("title", bean.groupTitle).fluentPut("intro", group.getString("intro"));
            JSONArray coverList = new JSONArray();
            coverList.add(new JSONObject(true).fluentPut("type", TYPE_GROUPCOVER).fluentPut("data", cover));
            // Each group starts with one cover page holding a single TYPE_GROUPCOVER item, so
            // pages run: a cover, its questions, then the next cover.
            uiData.add(new JSONObject().fluentPut("uiList", coverList).toJSONString());
            // The group's question pages follow its cover page.
            uiData.addAll(ExerDoexerciseActivity.splitByMaterial(items, data.getJSONObject("materials")));
            startIndex += questions.size();
        }
    }

    /** Counts the time left from the start and shows it. */
    private void showTimeLeft() {
        // The time left comes from elapsed time rather than from counting ticks. For example, a
        // limit of 5400 with 61.9 s elapsed gives 5400 - 61 = 5339, shown as "88:59".
        timeLeft = Math.max(0, timeLimit - (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000));
        tvTopbarTitle.setText(String.format(Locale.CHINA, "%02d:%02d", timeLeft / 60, timeLeft % 60));
    }

    @Override
    protected void refreshPage() {
        // A group cover sets nextType 3 and the start label.
        if (pageType(curPagePos) != TYPE_QUESTION) {
            nextType = 3;
            btnNext.setText("开始答题");
            return;
        }
        ExamDoParentFragmentExer questions = (ExamDoParentFragmentExer) fragments.get(curPagePos);
        // The question shown inside the page's own child pager.
        int child = questions.curChildPagerPos;
        JSONArray list = uiList(curPagePos);
        JSONObject question = list.getJSONObject(child).getJSONObject("data").getJSONObject("question");
        int nextDataType = pageType(curPagePos + 1);
        // A multiple-choice question with a choice picked sets nextType 1. The next tap then
        // completes the choice through choose2complete instead of moving on.
        if ("multiple".equals(question.getString("t")) && !TextUtils.isEmpty(question.getString("userAnswer"))) {
            nextType = 1;
            btnNext.setText("选择完成");
        } else if (nextDataType == 0) {
            nextType = 3;
            btnNext.setText(lastQ2CalBtnText(question.getString("id"), nextDataType));
        } else {
            // Otherwise the inherited nextType2Or3 sets the label from the question's place in its
            // group and the group's size.
            btnNext.setText(nextType2Or3(nextDataType, child, list,
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.cur_question_index"),
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.max_size")));
        }
    }

    /** The button text on the last page: "交卷" at its last question, else "下一题". */
    public String lastQ2CalBtnText(String questionId, int nextDataType) {
        JSONArray list = uiList(curPagePos);
        // The id of the last item on the current page; matching it means the user is on the
        // paper's last question.
        String lastId = JsonUtil.getJsonData(list.getJSONObject(list.size() - 1), "data.question.id");
        return nextDataType == 0 && questionId.equals(lastId) ? "交卷" : "下一题";
    }

    @Override
    protected void onNext() {
        // With no pages built, the tap does nothing.
        if (fragments.isEmpty()) {
            return;
        }
        Fragment fragment = fragments.get(curPagePos);
        if (fragment instanceof ExamDoParentFragmentExer) {
            ExamDoParentFragmentExer questions = (ExamDoParentFragmentExer) fragment;
            // With nextType 1, the tap completes the multiple choice and redraws the button,
            // staying on the same question.
            if (nextType == 1) {
                questions.choose2complete();
                refreshPage();
                return;
            }
            // Moves through the page's own question pager before moving to the next page.
            if (questions.curChildPagerPos < questions.curChildPagerTotal - 1) {
                questions.vpChildContent.setCurrentItem(questions.curChildPagerPos + 1);
                return;
            }
        }
        // On the last page, after its last question, the tap asks to hand in.
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            confirmSubmit();
        }
    }

    /** Shows question position of group groupIndex. */
    public void setVpCurrent(int groupIndex, int position) {
        // Searches every question page for the item with these two indexes. It jumps without
        // animation to that page and its inner position, and does nothing when no item matches.
        for (int p = 0; p < uiData.size(); p++) {
            JSONArray list = uiList(p);
            for (int i = 0; pageType(p) == TYPE_QUESTION && i < list.size(); i++) {
                JSONObject item = list.getJSONObject(i).getJSONObject("data");
                if (item.getIntValue("cur_group_index") == groupIndex && item.getIntValue("cur_question_index") == position) {
                    vpContent.setCurrentItem(p, false);
                    ((ExamDoParentFragmentExer) fragments.get(p)).setCurrent(i);
                    refreshPage();
                    return;
                }
            }
        }
    }

    /** The questions answered so far. */
    private int answered() {
        // A question counts as answered only when its record has an answer object; a record
        // holding just a favourite mark does not count.
        JSONObject all = JsonUtil.toJSONObject(rtData);
        int n = 0;
        for (String id : all.keySet()) {
            n += all.getJSONObject(id).getJSONObject("answer") != null ? 1 : 0;
        }
        return n;
    }

    private int questionCount() {
        int n = 0;
        for (ExerGroupBean group : questionsData) {
            n += group.questionList.size();
        }
        return n;
    }

    /** Asks whether to hand in, saying how many questions are unanswered. */
    private void confirmSubmit() {
        // A choice left on the page shown is recorded before the answers are counted.
        savePendingChoice();
        JSONObject texts = data.getJSONObject("doexam").getJSONObject("submit");
        // For example, 100 questions with 93 answered puts 7 in the {undone} slot; with none
        // undone, text_done is shown instead.
        int undone = questionCount() - answered();
        String text = undone > 0 ? texts.getString("text").replace("{undone}", String.valueOf(undone)) : texts.getString("text_done");
        Confirm.open(this, texts.getString("title"), text, buttons(texts, "handIn"));
    }

    /**
     * Builds the confirmation's two buttons as JSON. Ok runs a native command named by action, and
     * the action names match the public handIn and quit methods; cancel has no command.
     */
    private static String buttons(JSONObject texts, String action) {
        JSONArray btns = new JSONArray();
        btns.add(new JSONObject().fluentPut("text", texts.getString("btn_ok")).fluentPut("cmd_click",
                new JSONObject().fluentPut("cmdType", "native").fluentPut("param", new JSONObject().fluentPut("action", action))));
        btns.add(new JSONObject().fluentPut("text", texts.getString("btn_cancel")));
        return btns.toJSONString();
    }

    /** Hands the exam in (the confirmation's command). */
    public void handIn(Activity activity) {
        // timeout is true only when no time is left at that moment.
        submit(timeLeft == 0);
    }

    /** Leaves the exam without handing in (the confirmation's command). */
    public void quit(Activity activity) {
        // Finishes without a result, so the cover does not reload.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks before leaving, so a stray press does not drop the exam.
        JSONObject texts = data.getJSONObject("doexam").getJSONObject("quit");
        Confirm.open(this, texts.getString("title"), texts.getString("text"), buttons(texts, "quit"));
    }

    /** Records a multiple choice the user picked but did not complete, on the page shown. */
    private void savePendingChoice() {
        // Only question pages can hold a pending choice.
        if (pageType(curPagePos) != TYPE_QUESTION) {
            return;
        }
        ExamDoParentFragmentExer questions = (ExamDoParentFragmentExer) fragments.get(curPagePos);
        JSONObject question = uiList(curPagePos).getJSONObject(questions.curChildPagerPos).getJSONObject("data").getJSONObject("question");
        // A non-empty userAnswer on the shown question is recorded through showParse2ChildPage.
        if (!TextUtils.isEmpty(question.getString("userAnswer"))) {
            questions.showParse2ChildPage(curPagePos, questions.curChildPagerPos);
        }
    }

    /**
     * Sends the answers ({qv_no, answers {questionId: answer}, favorites, used, timeout}); the server
     * scores them. On success the page closes with the record; on a refusal the exam goes on.
     */
    private void submit(final boolean timeout) {
        // The timer and the user can both reach submit, and only the first call sends.
        if (handingIn) {
            return;
        }
        handingIn = true;
        // The clock stops so no tick can start a second hand-in while the request is out.
        handler.removeCallbacks(tick);
        // Refreshes timeLeft so that used is measured at the moment of handing in.
        showTimeLeft();
        savePendingChoice();
        JSONObject all = JsonUtil.toJSONObject(rtData);
        JSONObject answers = new JSONObject(true);
        JSONObject favorites = new JSONObject(true);
        for (String id : all.keySet()) {
            JSONObject record = all.getJSONObject(id);
            if (record.getJSONObject("answer") != null) {
                // Only the answer's "a" value is sent. For example, record {answer:{a:"B"},
                // favorite:true} under id 12 adds "12":"B" to answers and "12":true to favorites.
                answers.put(id, record.getJSONObject("answer").getString("a"));
            }
            // Every record gets a favorites entry, including records without an answer.
            favorites.put(id, record.getBooleanValue("favorite"));
        }
        JSONObject param = new JSONObject(true).fluentPut("qv_no", qvNo).fluentPut("answers", answers)
                .fluentPut("favorites", favorites).fluentPut("used", timeLimit - timeLeft)
                .fluentPut("timeout", timeout);
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isUpdated) {
                loading.finish();
                // rt.s tells whether the hand-in was accepted; rt.d.msg is shown either way.
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                JSONObject d = rt.getJSONObject("d");
                Alert.open(d.getString("msg"));
                if (rt.getBooleanValue("s")) {
                    // msg is dropped so the record returned to the cover holds only the result.
                    d.remove("msg");
                    // The cover sees RESULT_OK and reloads its history.
                    setResult(RESULT_OK, new Intent().putExtra("record", d.toJSONString()));
                    finish();
                } else {
                    // A refusal keeps the answers and restarts the clock.
                    resume();
                }
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
                resume();
            }
        }, this).request();
    }

    /** The exam goes on after a hand-in failed; when the time is up, the next tick hands it in again. */
    private void resume() {
        // handingIn is cleared before the tick is posted, so the tick's own submit is not blocked.
        handingIn = false;
        handler.postDelayed(tick, 1000);
    }

    /** The answer sheet: each group's question grid (answered ones marked) and the hand-in button. */
    @Override
    protected void showAnswerSheet() {
        // The sheet is built in code each time it opens, so its counts match the latest answers.
        final Dialog dialog = new Dialog(this);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Style.white1);
        EasyRecyclerView list = new EasyRecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        List<String> answerCode = new ArrayList<>();
        for (ExerGroupBean group : questionsData) {
            int done = 0;
            // A group's answered count comes from the beans' answerStatusCode, not from rtData.
            for (ExerGroupBean.QuestionBean info : group.questionListInfo) {
                done += info.answerStatusCode != 0 ? 1 : 0;
            }
            answerCode.add("已答 " + done + "/" + group.questionList.size());
        }
        ExamAnswerAdapter adapter = new ExamAnswerAdapter(this, answerCode, "submit");
        adapter.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupIndex) {
                dialog.dismiss();
                // Jumps to the tapped question by group and by its index within the group.
                setVpCurrent(groupIndex, position);
            }
        });
        adapter.addAll(questionsData);
        list.setAdapter(adapter);
        box.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView handIn = new TextView(this);
        handIn.setText(JsonUtil.getJsonData(data, "doexam.submit.title"));
        handIn.setGravity(Gravity.CENTER);
        handIn.setTextSize(sp32);
        handIn.setTextColor(Style.white1);
        handIn.setBackgroundColor(Style.themeA1);
        // The hand-in bar is at least a fourteenth of the screen height.
        handIn.setMinHeight(ScreenUtils.getScreenHeight() / 14);
        handIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Handing in from the sheet also goes through the confirmation.
                confirmSubmit();
            }
        });
        box.addView(handIn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(box);
        dialog.show();
    }

    /** Records a question's answer (null keeps the one recorded) and favourite mark. */
    public void setSubmitData(String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        // rtData is parsed and written back whole on each call, so it always holds one record per
        // question touched.
        JSONObject all = JsonUtil.toJSONObject(rtData);
        JSONObject record = all.getJSONObject(questionId);
        if (record == null) {
            record = new JSONObject(true);
        }
        // A null answer leaves an earlier answer in place, so changing only the favourite mark
        // does not clear it.
        if (answer != null) {
            record.put("answer", answer);
        }
        // The favourite mark is overwritten on every call.
        record.put("favorite", isFavorite);
        all.put(questionId, record);
        rtData = all.toJSONString();
    }

    /** Forgets a question's submit data (the user took the answer back). */
    public void deleteSubmitDataById(String questionId) {
        JSONObject all = JsonUtil.toJSONObject(rtData);
        // Removing the whole record also drops the favourite mark, so neither answered() nor
        // submit sees the question any more.
        all.remove(questionId);
        rtData = all.toJSONString();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }

    @Override
    protected void onDestroy() {
        // Stops the tick so it cannot run, or hand in, after the page is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
