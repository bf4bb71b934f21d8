/*
 * Shows a cover page for a question group in exam mode, filling a title and intro from JSON handed
 * in as the fragment argument. The argument string is saved in onCreate. The base class's bind
 * step then calls startBindData, which styles the views and fills them in once, then hides the
 * loading frame after the first layout pass. getSuccessView must have inflated and bound the
 * layout before startBindData runs, because the bound view fields are null until then.
 */
package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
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
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

public class ExamGroupcoverFragmentExer extends ExamBaseFragment {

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
     * Holds the raw argument JSON until initData runs, then the first "uiList" entry, which
     * initData writes back here.
     */
    private String mParam1;

    public static ExamGroupcoverFragmentExer newInstance(String param1) {
        ExamGroupcoverFragmentExer fragment = new ExamGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamGroupcoverFragmentExer() {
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
        // Flags the fragment as visible to the user before the base class does its own
        // activity-created handling.
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        // Binding here fills the annotated fields, so initView and initData can only work on views
        // after this has run.
        View view = View.inflate(activity, R.layout.fragment_exam_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void startBindData() {

        // All three base-class flags must agree, and isDataInitiated is set right after, so the
        // views are filled at most once even if this method is called again.
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();
            isDataInitiated = true;

            //布局完成后隐藏加载视图
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes the loading frame hide only after the
                    // first layout, not on every later relayout.
                    flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLoading.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void initView() {
        tvTitle.setTextSize(SkbApp.style.fontsize(38, false));
        tvTitle.setTextColor(Style.gray1);
        line.setBackgroundColor(Style.themeA1);
        flContainer.setBackgroundColor(Style.white1);
        tvSubtitle.setTextColor(Style.gray2);
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30, false));

    }

    private void initData() {
        // Needs "uiList" to be an array with at least one element; with an empty array,
        // getJSONObject(0) fails.
        String firstUi = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        // Overwriting the argument means a second pass would find no "uiList" here, which is why
        // startBindData guards against running twice.
        mParam1=firstUi;
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);
        // For example, a first entry of {"data":{"title":"Unit 1","intro":"Basics"}} yields the
        // title "Unit 1" and the subtitle "Basics".
        String title = JsonUtil.getJsonData(mParam1JsonObj, "data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj, "data.intro");
        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    public void update() {

        // Only logs the concrete class name and changes no views.
        LogUtil.e(this.getClass().getSimpleName());

    }

}
