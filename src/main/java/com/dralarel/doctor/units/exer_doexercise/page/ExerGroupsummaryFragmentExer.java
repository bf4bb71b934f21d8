/*
 * Shows the summary page after a group of quiz questions is done: the number right, the total, a
 * rounded percentage, and either the next group's cover or a grid of question numbers. Group data
 * comes from activity.questionsData at cur_group_index, and initData reads that index from the
 * argument JSON. startBindData runs initView and initData once. update then recounts the score
 * from each question's answerStatusCode. The two parse buttons and the grid items build a JSON
 * copy of the group, keeping only status 2 questions for the wrong-answer button, and start
 * ExerParseActivity from the activity.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerGroupGridViewAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerDataUtil;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.utils.DrawableUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.MyGridView;

import java.util.List;

/**
 *
 * 随堂考试 ：分组总结页
 */
public class ExerGroupsummaryFragmentExer extends ExerBaseFragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the boolean flag that, when group covers are on, hides the cover, the summary
     * and the underline together.
     */
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.tv_answer_correct)
    TextView tvAnswerCorrect;

    @BindView(R.id.tv_answer_sum)
    TextView tvAnswerSum;

    @BindView(R.id.tv_correct)
    TextView tvCorrect;

    @BindView(R.id.tv_correct_unit)
    TextView tvCorrectUnit;

    @BindView(R.id.tv_label1)
    TextView tvLabel1;

    @BindView(R.id.tv_label2)
    TextView tvLabel2;

    @BindView(R.id.ll_parse_left)
    LinearLayout llParseLeft;

    @BindView(R.id.tv_parse1)
    TextView tvParse1;

    @BindView(R.id.ll_parse_right)
    LinearLayout llParseRight;

    @BindView(R.id.tv_parse2)
    TextView tvParse2;

    @BindView(R.id.tv_nexttext)
    TextView tvNexttext;

    @BindView(R.id.tv_all_group)
    TextView tvAllGroup;

    @BindView(R.id.iv_selection1)
    ImageView ivSelection1;

    @BindView(R.id.iv_selection2)
    ImageView ivSelection2;

    // 本组题目列表
    @BindView(R.id.grid_question_number)
    MyGridView gridQuestionNumber;
    /**
     * Shown when covers are on and mParam2 is false; it holds the next group's title and intro.
     */
    @BindView(R.id.ll_group_cover)
    LinearLayout llGroupCover;
    @BindView(R.id.underline)
    View underline;

    /**
     * Holds the question-number grid; it is visible only when group covers are off.
     */
    @BindView(R.id.ll_group_summary)
    LinearLayout llGroupSummary;

    @BindView(R.id.tv_sheet_title)
    TextView tvSheetTitle;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    // loading
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    /**
     * Created the first time initData or update needs it, and reused after that through
     * setGridData.
     */
    private ExerGroupGridViewAdapter exerGroupGridViewAdapter;

    private String mParam1;
    private boolean mParam2;

    private boolean mHasLoadedOnce;

    /**
     * Read from the argument JSON in initData; update, the button handlers and the grid clicks all
     * index questionsData with it, so they rely on initData having run.
     */
    public int cur_group_index;
    private int mCurIndex = -1;

    public ExerGroupsummaryFragmentExer() {

    }

    /**
     * Both values go into the arguments Bundle, so they are restored with the fragment.
     */
    public static ExerGroupsummaryFragmentExer newInstance(String param1,
                                                           boolean param2) {
        ExerGroupsummaryFragmentExer fragment = new ExerGroupsummaryFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getBoolean(ARG_PARAM2);
        }
    }


    @Override
    public void fetchData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super runs, as on the cover page.
        setUserVisibleHint(true);

        super.onActivityCreated(savedInstanceState);
    }


    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exer_groupsummary, null);
        ButterKnife.bind(this, view);
        return view;
    }


    private void initView() {
        underline.setBackgroundColor(Style.gray4);

        flContainer.setBackgroundColor(Style.white1);
        tvTopTitle.setTextColor(Style.black1);
        tvTopTitle.setTextSize(activity.sp60);
        tvAnswerCorrect.setTextColor(Style.themeA1);
        tvAnswerCorrect.setTextSize(activity.sp72);
        tvCorrect.setTextColor(Style.themeA1);
        tvCorrect.setTextSize(activity.sp72);

        tvAllGroup.setTextColor(Style.gray1);
        tvAllGroup.setTextSize(activity.sp36);

        tvAnswerSum.setTextColor(Style.gray1);
        tvAnswerSum.setTextSize(activity.sp28);
        tvCorrectUnit.setTextColor(Style.gray1);
        tvCorrectUnit.setTextSize(activity.sp28);

        tvLabel1.setTextColor(Style.gray2);
        tvLabel1.setTextSize(activity.sp32);
        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(activity.sp32);
        tvParse1.setTextColor(Style.white1);
        tvParse1.setTextSize(activity.sp32);
        tvParse2.setTextColor(Style.white1);
        tvParse2.setTextSize(activity.sp32);
        tvNexttext.setTextColor(Style.black1);
        tvNexttext.setTextSize(activity.sp48);

        tvTitle.setTextSize(activity.sp38);
        tvTitle.setTextColor(Style.gray1);

        tvSubtitle.setTextSize(activity.sp28);
        tvSubtitle.setTextColor(Style.gray2);


        tvSheetTitle.setTextSize(activity.sp32);
        tvSheetTitle.setTextColor(Style.black1);

        // 解析按钮：圆角半径为高度的一半
        llParseLeft.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        llParseLeft.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        Drawable normal_img = DrawableUtil.generateDrawable(
                                Style.themeA1, (int) (llParseLeft.getHeight() / 2));
                        llParseLeft.setBackground(normal_img);
                    }
                });
        llParseRight.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        llParseRight.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);

                        Drawable normal_img = DrawableUtil.generateDrawable(
                                Style.themeA1, (int) (llParseRight.getHeight() / 2));
                        llParseRight.setBackground(normal_img);
                    }
                });

        // Both option icons load the same URL from the activity.
        String selctionBtnIconUrl= activity.selctionBtnIconUrl;
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection1);
        Glide.with(SkbApp.getmContext()).load(selctionBtnIconUrl).into(ivSelection2);

        // Clicks on grid cells reach onItemClick, which opens the full list at that position.
        gridQuestionNumber.setOnItemClickListener(this);
    }


    /* tab被选择 执行的动作 */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();

            // Set after init, so later calls skip the block and do not parse the JSON twice.
            isDataInitiated = true;

            // 布局完成后隐藏加载层
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // viewTreeObserver，移除监听，因为不再需要
                            flContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            flLoading.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    /**
     * Recounts from questionListInfo, counting status 1 as correct, while initData reads the
     * group's stored answerCorrectNum and the size of questionList.
     */
    public void update() {
        int answerCorrectNum = 0;
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;

        int answerAllNum = questionListInfo.size();
        for (int i = 0; i < questionListInfo.size(); i++) {

            ExerGroupBean.QuestionBean questionBean = questionListInfo.get(i);

            if (questionBean.answerStatusCode == 1) {
                answerCorrectNum++;
            }

        }

        tvAnswerCorrect.setText("" + answerCorrectNum);
        tvAnswerSum.setText("/" + answerAllNum + "道");

        // For example, 1 correct of 8 gives 12.5 + 0.5 = 13. With 0 questions, 0 * 100.0 / 0 is
        // NaN, and casting NaN to int gives 0.
        int correct = (int) ((answerCorrectNum * 100.0) / answerAllNum + 0.5); //四舍五入
        tvCorrect.setText("" + correct);

        // The grid is refreshed only when covers are off, which is the only case where initData
        // shows it.
        if (!activity.exerStaticInfoBean.show_groupcover) {
            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity,
                        R.layout.item_grid_group, questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();

            }
        }

        // 满足条件，可以高亮
        refreshWrongParseEnable();

    }

    private void initData() {
        // This must come before the lookups below: it narrows mParam1 to its first uiList element,
        // and all the paths and cur_group_index are read from that element.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);

        String topTitle = JsonUtil.getJsonData(mParam1JsonObj,"data.group.title");
        String label1 = JsonUtil.getJsonData(mParam1JsonObj,"data.groupsummary.label1");
        String label2 = JsonUtil.getJsonData(mParam1JsonObj,"data.groupsummary.label2");
        String btn_parse1_text = JsonUtil.getJsonData(mParam1JsonObj,"data.groupsummary.btn_parse1.text");
        String btn_parse2_text = JsonUtil.getJsonData(mParam1JsonObj,"data.groupsummary.btn_parse2.text");
        String nexttext = JsonUtil.getJsonData(mParam1JsonObj,"data.groupsummary.nexttext");

        cur_group_index = JsonUtil.toJSONObject(mParam1).getJSONObject("data").getIntValue("cur_group_index");


        // The group title from the JSON is followed by a fixed Chinese suffix meaning answers
        // completed.
        tvTopTitle.setText(topTitle + "答题完成");
        tvLabel1.setText(label1);
        tvLabel2.setText(label2);
        tvNexttext.setText(nexttext);


        // The count of all groups, with Chinese text around it.
        tvAllGroup.setText("共" + activity.questionsData.size() + "组");
        int answerCorrectNum = activity.questionsData.get(cur_group_index).answerCorrectNum;
        tvAnswerCorrect.setText(answerCorrectNum + "");
        int answerAllNum = activity.questionsData.get(cur_group_index).questionList.size();

        tvAnswerSum.setText("/" + answerAllNum + "道");
        // Rounds half up, as update does. For example, 2 of 3 correct shows 67.
        int correct = (int) ((answerCorrectNum * 100.0) / answerAllNum + 0.5); //四舍五入
        tvCorrect.setText(correct + "");
        tvCorrectUnit.setText("%");

        tvParse1.setText(btn_parse1_text);
        tvParse2.setText(btn_parse2_text);

        // 显示下一组封面，或本组总结
        if(activity.exerStaticInfoBean.show_groupcover){

            if (mParam2) {
                llGroupCover.setVisibility(View.INVISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
                underline.setVisibility(View.INVISIBLE);
            }else{
                llGroupCover.setVisibility(View.VISIBLE);
                llGroupSummary.setVisibility(View.INVISIBLE);
                // 下一组的组名，描述

                String title = JsonUtil.getJsonData(mParam1JsonObj,"data.next_group.title");
                String intro = JsonUtil.getJsonData(mParam1JsonObj,"data.next_group.intro");

                tvTitle.setText(title);
                tvSubtitle.setText(intro);
            }
        }else{
            llGroupCover.setVisibility(View.INVISIBLE);
            llGroupSummary.setVisibility(View.VISIBLE);
            // 传入的是当前组
            if (exerGroupGridViewAdapter == null) {
                exerGroupGridViewAdapter = new ExerGroupGridViewAdapter(activity,
                        R.layout.item_grid_group, activity.questionsData.get(cur_group_index).questionListInfo);
                gridQuestionNumber.setAdapter(exerGroupGridViewAdapter);
                exerGroupGridViewAdapter.notifyDataSetChanged();
            } else {
                exerGroupGridViewAdapter.setGridData(activity.questionsData.get(cur_group_index).questionListInfo);
                exerGroupGridViewAdapter.notifyDataSetChanged();

            }

        }



        // 满足条件，可以高亮
        refreshWrongParseEnable();

    }

    // 本组有答错的题时，错误解析按钮才可用
    private void refreshWrongParseEnable() {
        // Any question with status 2 enables the wrong-answer button; the loop stops at the first
        // match. If the list is empty, the button stays disabled.
        List<ExerGroupBean.QuestionBean> questionListInfo = activity.questionsData.get(cur_group_index).questionListInfo;
        boolean flag = false;
        for (int i = 0; i < questionListInfo.size(); i++) {
            ExerGroupBean.QuestionBean questionBean = questionListInfo.get(i);

            if (questionBean.answerStatusCode ==2) {
                flag=true;
                break;
            }
        }

        if(flag){
            llParseLeft.setEnabled(true);
        }else{
            llParseLeft.setEnabled(false);
        }

    }



    @OnClick({ R.id.ll_parse_left, R.id.ll_parse_right })
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_parse_left: //错误解析
                // Type 1 means wrong answers only, opened at the first item.
                openParseActivity(1,0);
                break;
            case R.id.ll_parse_right: // 正例解析
                openParseActivity(0,0);
                break;

            default:
                break;
        }

    }

    // type=0 正例解析，否则错误

    private void openParseActivity(int type,int position) {
        // rtData is handed over through the ExerDataUtil singleton, not the Intent, so the parse
        // activity must read it from there.
        ExerDataUtil.getInstance().setRtData(activity.rtData);
        String parseList = genParseList(cur_group_index,type);

        Intent intent = new Intent(activity, ExerParseActivity.class);

        intent.putExtra("type", type);
        intent.putExtra("position", position);

        intent.putExtra("cur_group_index", cur_group_index);

        // Uses the size of the unfiltered questionList, so with type 1 this is the whole group's
        // size, not the filtered count.
        intent.putExtra("group_size", activity.questionsData.get(cur_group_index).questionList.size());
        intent.putExtra("parseList", parseList);
        intent.putExtra("pb_unitData", activity.pb_unitData);
        intent.putExtra("curSubmitDataNotePath", activity.curSubmitDataNotePath);
        intent.putExtra("unit", activity.unit);

        // Started from the activity, so the result comes back to the activity's
        // onActivityResult, not the fragment's.
        activity.startActivityForResult(intent, Config.EXER_PARSE_REQUEST_CODE);

        // The new screen slides in from the bottom, and the current screen has no exit animation.
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);

    }

    // 复制当前组；错误解析时只保留答错的题目

    private String genParseList(int groupIndex, int type) {

        // A round trip through JSON makes a separate copy, so the removals below do not change
        // activity.questionsData.
        ExerGroupBean curExerGroupBean = activity.questionsData.get(groupIndex);
        String data = JSON.toJSONString(curExerGroupBean);
        ExerGroupBean exerGroupBean = JsonUtil.toJSONObject(data, ExerGroupBean.class);

        // 错误解析
        if (type == 1) {

            // Removes the same index from both lists so they stay aligned, and steps i back so the
            // element shifted into slot i is checked. For example, statuses [1,2,1] leave only
            // [2].
            for (int i = 0; i < exerGroupBean.questionListInfo.size(); i++) {
                ExerGroupBean.QuestionBean questionBean = exerGroupBean.questionListInfo.get(i);

                if (questionBean.answerStatusCode !=  2) {
                    exerGroupBean.questionListInfo.remove(i);
                    exerGroupBean.questionList.remove(i);
                    i--;
                }

            }
        }

        String result = JSON.toJSONString(exerGroupBean);

        return result; // jsonString
    }

    // 点击题号：从该位置打开本组全部题目的解析
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 0 passes the whole group, so the grid position lines up with the index in the list.
        openParseActivity(0, position);

    }


}
