package com.dralarel.doctor.units.exam_doexam.page.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exam_doexam.adapter.ExamAnswerAdapter;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamParseGroupcoverFragmentExer;
import com.dralarel.doctor.units.exam_doexam.page.fragment.ExamParseParentFragmentExer;
import com.dralarel.doctor.units.exam_doexam.viewholder.ExamAnswerViewHolder;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.units.exer_doexercise.model.ExerQuestionsBean;
import com.dralarel.doctor.units.exer_doexercise.page.ExerDoexerciseActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.ScreenUtils;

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
public class ExamParseActivity extends BaseActivity {
    static final int TYPE_GROUPCOVER = 2;
    static final int TYPE_QUESTION = 3;

    public ViewPager vpContent;
    public TextView btnNext;
    public List<String> uiData = new ArrayList<>();
    public int curPagePos;
    /** What the bottom button does; reviewing, it only moves on (3). */
    public int nextType = 3;

    public int sp24, sp28, sp30, sp32, sp36;
    public int screenHeight, screentWidth;
    public String favoriteUrl, favoriteActiveUrl, questionUrl, writenoteUrl;
    /** Whether the user may read the explanations (there is no parse qualification on exams). */
    public boolean isParsePermissions = true;
    /** The error-report page's texts and types (unit data "correction"). */
    public String correctionData;

    private JSONObject data;
    private JSONObject record;
    private String rtData = "{}";
    private final String notePath = "u.exam_doexam.data.notes";
    private final List<ExerGroupBean> questionsData = new ArrayList<>();
    /** The page of each group's cover. */
    private final List<Integer> coverPages = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final Set<String> changedFavorites = new LinkedHashSet<>();

    @Override
    public void initData(Bundle extras) {
        sp24 = SkbApp.style.fontsize(24, false);
        sp28 = SkbApp.style.fontsize(28, false);
        sp30 = SkbApp.style.fontsize(30, false);
        sp32 = SkbApp.style.fontsize(32, false);
        sp36 = SkbApp.style.fontsize(36, false);
        screenHeight = ScreenUtils.getScreenHeight();
        screentWidth = ScreenUtils.getScreenWidth();
        favoriteUrl = SkbApp.style.icon("favorite");
        favoriteActiveUrl = SkbApp.style.icon("favorite_active");
        questionUrl = SkbApp.style.icon("question");
        writenoteUrl = SkbApp.style.icon("writenote");
        data = JsonUtil.toJSONObject(extras.getString("pb_unitData")).getJSONObject("data");
        record = JsonUtil.toJSONObject(extras.getString("record"));
        correctionData = JsonUtil.getJsonData(data, "correction");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_doexercise;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        vpContent = (ViewPager) contentView.findViewById(R.id.vp_content);
        btnNext = (TextView) contentView.findViewById(R.id.btn_next);
        TextView title = (TextView) contentView.findViewById(R.id.tv_topbar_title);
        contentView.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        contentView.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        contentView.findViewById(R.id.activity_exer_doexercise).setBackgroundColor(Style.gray5);
        contentView.findViewById(R.id.tv_topbar_right).setVisibility(View.GONE);
        title.setTextSize(sp36);
        title.setTextColor(Style.gray1);
        title.setText("得分 " + record.getString("score") + "/" + record.getString("total"));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_left));
        CommonUtil.bindImgWithColor(SkbApp.style.icon("showlist"), Style.gray2, (ImageView) contentView.findViewById(R.id.iv_topbar_right));
        btnNext.setTextSize(sp32);
        btnNext.setTextColor(Style.white1);
        btnNext.setBackgroundColor(Style.themeA1);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_topbar_Left:
                        onBackPressed();
                        break;
                    case R.id.ll_topbar_right:
                        showAnswerSheet();
                        break;
                    default:
                        onNext();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.ll_topbar_Left).setOnClickListener(click);
        contentView.findViewById(R.id.ll_topbar_right).setOnClickListener(click);
        btnNext.setOnClickListener(click);
        vpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                curPagePos = position;
                refreshPage();
            }
        });
    }

    @Override
    public void doBusiness() {
        JSONObject submit = data.getJSONObject("submit");
        rtData = submit == null ? "{}" : submit.toJSONString();
        buildPages();
        for (int i = 0; i < uiData.size(); i++) {
            fragments.add(pageType(i) == TYPE_QUESTION ? ExamParseParentFragmentExer.newInstance(uiData.get(i))
                    : ExamParseGroupcoverFragmentExer.newInstance(uiData.get(i)));
        }
        vpContent.setOffscreenPageLimit(Math.max(1, uiData.size()));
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
        refreshPage();
    }

    /**
     * Per group: its cover ({group {title, intro}, question: the group with the state of each
     * answer, index: the group's first question page}), then its question pages.
     */
    private void buildPages() {
        JSONArray groups = data.getJSONArray("groups");
        JSONObject notes = Pdu.dp.getJsonObject(notePath);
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
                info.answerStatusCode = answer == null ? 0 : answer.getIntValue("r") == 1 ? 1 : 2;
                info.answerSelect = answer == null ? "" : answer.getString("a");
                bean.answerCorrectNum += info.answerStatusCode == 1 ? 1 : 0;
                bean.questionList.add(q);
                bean.questionListInfo.add(info);

                JSONObject item = new JSONObject(true);
                item.put("cur_question_index", i);
                item.put("max_size", questions.size());
                item.put("group_size", questions.size());
                item.put("answerStatusCode", info.answerStatusCode);
                item.put("group_title", bean.groupTitle);
                item.put("question_type", JsonUtil.getJsonData(data, "doexam.question_type." + q.t));
                item.put("question", question);
                item.put("doexam", data.getJSONObject("doexam"));
                item.put("note", ExerDoexerciseActivity.noteOf(notes, q.id));
                item.put("parseman", data.getJSONObject("parseman"));
                items.add(new JSONObject(true).fluentPut("type", TYPE_QUESTION).fluentPut("data", item));
            }
            questionsData.add(bean);
            coverPages.add(uiData.size());
            JSONObject cover = new JSONObject(true);
            cover.put("group", new JSONObject(true).fluentPut("title", bean.groupTitle).fluentPut("intro", group.getString("intro")));
            cover.put("question", JSON.toJSON(bean));
            cover.put("index", uiData.size() + 1);
            JSONArray coverList = new JSONArray();
            coverList.add(new JSONObject(true).fluentPut("type", TYPE_GROUPCOVER).fluentPut("data", cover));
            uiData.add(new JSONObject().fluentPut("uiList", coverList).toJSONString());
            uiData.addAll(ExerDoexerciseActivity.splitByMaterial(items, data.getJSONObject("materials")));
            startIndex += questions.size();
        }
    }

    private int pageType(int position) {
        if (position < 0 || position >= uiData.size()) {
            return 0;
        }
        return uiList(position).getJSONObject(0).getIntValue("type");
    }

    private JSONArray uiList(int position) {
        return JsonUtil.toJSONObject(uiData.get(position)).getJSONArray("uiList");
    }

    /** Sets the bottom button for the page shown. */
    private void refreshPage() {
        if (pageType(curPagePos) != TYPE_QUESTION) {
            nextType = 3;
            btnNext.setText("下一题");
            return;
        }
        ExamParseParentFragmentExer questions = (ExamParseParentFragmentExer) fragments.get(curPagePos);
        int child = questions.curChildPagerPos;
        JSONArray list = uiList(curPagePos);
        int nextDataType = pageType(curPagePos + 1);
        if (nextDataType == 0) {
            nextType = 3;
            btnNext.setText(lastQ2CalBtnText(JsonUtil.getJsonData(list.getJSONObject(child), "data.question.id"), nextDataType));
        } else {
            btnNext.setText(nextType2Or3(nextDataType, child, list,
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.cur_question_index"),
                    JsonUtil.getJsonData(list.getJSONObject(child), "data.max_size")));
        }
    }

    /** The button text when a page of type nextDataType follows: "下一题" or "下一部分". */
    public String nextType2Or3(int nextDataType, int curChildPagerPos, JSONArray uiList, String childDataIndex, String childDataSize) {
        nextType = 3;
        boolean lastOfGroup = Integer.parseInt(childDataIndex) + 1 >= Integer.parseInt(childDataSize);
        if (curChildPagerPos < uiList.size() - 1 || !lastOfGroup || nextDataType == TYPE_QUESTION) {
            return "下一题";
        }
        return "下一部分";
    }

    /** The button text on the last page: "完成" at its last question, else "下一题". */
    public String lastQ2CalBtnText(String questionId, int nextDataType) {
        JSONArray list = uiList(curPagePos);
        String lastId = JsonUtil.getJsonData(list.getJSONObject(list.size() - 1), "data.question.id");
        return nextDataType == 0 && questionId.equals(lastId) ? "完成" : "下一题";
    }

    private void onNext() {
        Fragment fragment = fragments.get(curPagePos);
        if (fragment instanceof ExamParseParentFragmentExer) {
            ExamParseParentFragmentExer questions = (ExamParseParentFragmentExer) fragment;
            if (questions.curChildPagerPos < questions.curChildPagerTotal - 1) {
                questions.vpChildContent.setCurrentItem(questions.curChildPagerPos + 1);
                return;
            }
        }
        if (curPagePos < uiData.size() - 1) {
            vpContent.setCurrentItem(curPagePos + 1);
        } else {
            onBackPressed();
        }
    }

    /** Shows question position of the group whose question pages begin at page index. */
    public void setVpCurrent(int index, int position) {
        for (int p = index; p < uiData.size() && pageType(p) == TYPE_QUESTION; p++) {
            JSONArray list = uiList(p);
            for (int i = 0; i < list.size(); i++) {
                if (list.getJSONObject(i).getJSONObject("data").getIntValue("cur_question_index") == position) {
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
        return answers == null ? null : answers.getJSONObject(questionId);
    }

    /** The answer sheet: each group's score and question grid; a number or the wrong link opens its question. */
    private void showAnswerSheet() {
        final Dialog dialog = new Dialog(this);
        EasyRecyclerView list = new EasyRecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        List<String> answerCode = new ArrayList<>();
        JSONArray groups = record.getJSONArray("groups");
        for (int g = 0; g < questionsData.size(); g++) {
            JSONObject group = groups == null || g >= groups.size() ? new JSONObject() : groups.getJSONObject(g);
            answerCode.add("得分 " + group.getString("score") + "/" + group.getString("total"));
        }
        ExamAnswerAdapter adapter = new ExamAnswerAdapter(this, answerCode, "parse");
        adapter.setGridItemOnClickListener(new ExamAnswerViewHolder.GridItemOnClickListener() {
            @Override
            public void gridItemOnClick(AdapterView<?> parent, View view, int position, long id, int groupIndex) {
                dialog.dismiss();
                setVpCurrent(coverPages.get(groupIndex) + 1, position);
            }
        });
        adapter.setWrongParseOnClickListener(new ExamAnswerViewHolder.WrongParseOnClickListener() {
            @Override
            public void wrongParseOnClick(int i) {
                dialog.dismiss();
                List<ExerGroupBean.QuestionBean> infos = questionsData.get(i).questionListInfo;
                for (ExerGroupBean.QuestionBean info : infos) {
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

    /** The submit data of a question as JSON text (its favourite mark), "{}" when there is none. */
    public String getSubmitData(String questionId) {
        JSONObject record = JsonUtil.toJSONObject(rtData).getJSONObject(questionId);
        return record == null ? "{}" : record.toJSONString();
    }

    /** Records a favourite change (the answers of a handed-in exam stay as they were). */
    public void setSubmitData(String questionId, JSONObject answer, boolean isFavorite, int wstatus) {
        JSONObject all = JsonUtil.toJSONObject(rtData);
        all.put(questionId, new JSONObject().fluentPut("favorite", isFavorite));
        rtData = all.toJSONString();
        changedFavorites.add(questionId);
    }

    /** Closes the review, after handing the changed favourite marks to the server. */
    @Override
    public void onBackPressed() {
        if (changedFavorites.isEmpty()) {
            finish();
            return;
        }
        JSONObject favorites = new JSONObject(true);
        for (String id : changedFavorites) {
            favorites.put(id, JsonUtil.toJSONObject(getSubmitData(id)).getBooleanValue("favorite"));
        }
        String param = new JSONObject().fluentPut("qv_no", JsonUtil.getJsonData(data, "exam.no"))
                .fluentPut("favorites", favorites).toJSONString();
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
        boolean noteSaved = (requestCode == Config.EXER_WRITE_NOTE_REQUEST_CODE && resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE)
                || (requestCode == Config.EXER_MORE_NOTE_REQUEST_CODE && resultCode == Config.EXER_MORE_NOTE_RESULT_CODE);
        String self = data == null ? null : data.getStringExtra("self");
        String questionId = data == null ? null : data.getStringExtra("qId");
        if (noteSaved && self != null && questionId != null && pageType(curPagePos) == TYPE_QUESTION) {
            Pdu.dp.set(notePath + "." + questionId + ".self", self);
            ExamParseParentFragmentExer fragment = (ExamParseParentFragmentExer) fragments.get(curPagePos);
            ExerDoexerciseActivity.showSelfNote(fragment.vpChildContent, uiList(curPagePos), questionId, self);
        }
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
    }

    @Override
    public void reload(String options) {
    }
}
