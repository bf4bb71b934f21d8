/*
 * Shows a group cover page with a title and an introduction taken from a JSON string passed as an
 * argument. onCreate stores the string. startBindData does the real work once the base-class flags
 * show the view exists and binding was requested: it styles the views, parses the JSON, and hides
 * the loading overlay after the first layout pass. initData replaces the stored string with its
 * own first uiList element, so it must run only once, and the isDataInitiated flag makes sure of
 * that.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

/**
 *
 * 随堂考试 ：分组封面
 */
public class ExerGroupcoverFragmentExer extends ExerBaseFragment {
    /**
     * Bundle key under which newInstance stores the JSON string and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    /**
     * Holds the raw argument JSON until initData, which overwrites it with the first element of
     * its uiList array.
     */
    private String mParam1;

    public ExerGroupcoverFragmentExer() {

    }

    /**
     * The string goes into the arguments Bundle, not a field, so the system can restore it when it
     * recreates the fragment.
     */
    public static ExerGroupcoverFragmentExer newInstance(String param1) {
        ExerGroupcoverFragmentExer fragment = new ExerGroupcoverFragmentExer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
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
        // Set before super.onActivityCreated, so the hint is already true while the base class
        // handles activity creation.
        setUserVisibleHint(true);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View getSuccessView() {
        // Inflated with no parent; ButterKnife then fills the @BindView fields from this tree.
        View view = View.inflate(activity, R.layout.fragment_exer_groupcover, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /* tab被选择 执行的动作 */
    @Override
    public void startBindData() {
        if (isViewInitiated && isStartBindData && !isDataInitiated) {
            initView();
            initData();

            // Set only after both init steps, so later calls skip the block and the JSON is not
            // parsed a second time.
            isDataInitiated = true;

            // 布局完成后隐藏加载层
            flContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first callback, so the overlay is
                            // hidden once, after the content has real sizes.
                            flContainer.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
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
        // For example, given {"uiList":[{"data":{"title":"A","intro":"B"}}]}, mParam1 becomes
        // {"data":{"title":"A","intro":"B"}}, and then data.title and data.intro are read from it.
        mParam1 = JsonUtil.toJSONObject(mParam1).getJSONArray("uiList").getJSONObject(0).toJSONString();
        JSONObject mParam1JsonObj = JsonUtil.toJSONObject(mParam1);

        String title = JsonUtil.getJsonData(mParam1JsonObj,"data.title");
        String intro = JsonUtil.getJsonData(mParam1JsonObj,"data.intro");

        tvTitle.setText(title);
        tvSubtitle.setText(intro);
    }

    public void update() {
        // Only logs the class name; this page has no score or grid to refresh.
        LogUtil.e(getClass().getSimpleName());
    }

}
