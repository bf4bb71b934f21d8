/*
 * Shows a question group's cover page in the answer-review ("parse") exam mode. It reads the
 * title, intro, group index and question list from the first "uiList" entry of the argument JSON.
 * A grid of question numbers lets the user jump to a question. onCreate saves the argument, and
 * getSuccessView inflates and binds the layout. The base class then calls startBindData, which
 * styles and fills the views once, then hides the loading frame after the first layout. A tap on a
 * grid cell hands the group index and the cell position to the hosting activity's setVpCurrent.
 */
package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.units.exam_doexam.adapter.ExamGroupGridViewAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.ExerGroupBean;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.List;

public class ExamParseGroupcoverFragmentExer extends ExamParseBaseFragment {

    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_answer_code)
    TextView tvAnswerCode;
    @BindView(R.id.grid_question_number)
    GridView grid_question_number;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts as the full argument JSON; initData replaces it with the first "uiList" entry, so
     * initData must not run twice.
     */
    private String mParam1;

    public static ExamParseGroupcoverFragmentExer newInstance(String param1) {
        ExamParseGroupcoverFragmentExer fragment = new ExamParseGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamParseGroupcoverFragmentExer() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {

        // The three flags come from the base class; setting isDataInitiated just after keeps the
        // styling, parsing and adapter setup to a single pass.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;

            //布局完成后隐藏加载视图
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener unregisters itself on its first call, so the loading frame is
                    // hidden once, after the first complete layout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        // The answer-code text gets the same size and colour as the title, although initData hides
        // the row that contains it.
        tvAnswerCode.setTextSize(SkbApp.style.fontsize(38, false));
        tvAnswerCode.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));

    }

    private void initData() {
        String firstUi = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        mParam1 = firstUi;
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // Unlike the exam-mode cover, the title and intro come from a nested "group" object, such
        // as {"data":{"group":{"title":"...","intro":"..."}}}.
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.group.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.group.intro");

        // The question list arrives as a JSON string under "data.question" and is parsed into
        // ExerGroupBean below.
        String question=JsonUtil.getJsonData(mParam1JsonObj, "data.question");

        // Kept as a string and parsed only on a tap, so a non-numeric index fails at click time
        // with a NumberFormatException, not at load.
        final String index=JsonUtil.getJsonData(mParam1JsonObj, "data.index");

        // The cells of the question-number grid come from the questionListInfo field of the parsed
        // bean.
        ExerGroupBean questionListInfo = JsonUtil.toJSONObject(question, ExerGroupBean.class);
        final List<ExerGroupBean.QuestionBean> list = questionListInfo.questionListInfo;

        tvTitle.setText(title);
        tvSubtitle.setText(intro);

        // Hides the answer-code row, which this review page does not use.
        llCode.setVisibility(View.GONE);

        // The "parse" argument tells the shared grid adapter that it is in review mode.
        ExamGroupGridViewAdapter exerGroupGridViewAdapter = new ExamGroupGridViewAdapter(activity, R.layout.item_grid_group, list, "parse");
        grid_question_number.setAdapter(exerGroupGridViewAdapter);
        exerGroupGridViewAdapter.setGridData(list);

        // A tap passes the group index and the cell position; for example, with an index of "2",
        // tapping the third cell calls setVpCurrent(2, 2).
        grid_question_number.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //选择题目
                activity.setVpCurrent(Integer.parseInt(index),position);
            }
        });

    }

    public void update() {

        // Only logs the class name and refreshes nothing.
        LogUtil.e(this.getClass().getSimpleName());

    }

}
