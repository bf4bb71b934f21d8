/*
 * Shows a question set's exams in a pull-to-refresh expandable list, rebuilt from the local data
 * pool with no request. refreshList reads the exam arrangement for the set's no, creates the
 * adapter with the tab config on the first call and hands new data to it afterwards, then stops
 * the refresh spinner. The root view is kept across onCreateView calls and detached from its old
 * parent before being returned again.
 */
package com.dralarel.doctor.units.user_question_set.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.R;
import com.dralarel.doctor.model.QVArrangeExamBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.ExamExpandListAdapter;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The exams of an owned question set (p.question_set.&lt;no&gt;.exam_arrange, chapters of exams),
 * each with the user's result: status "1" and the score when p.user.process.exam.&lt;exam no&gt;
 * holds one, else "0". The start button of a row opens the exam (the tab's area_right.btn_exam
 * command, qv_no).
 */
public class UserQuestionExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_NO = "no";
    private static final String ARG_CONFIG = "config";

    /**
     * Set in onCreateView; null until then, which onResume checks.
     */
    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;

    private String no;
    /** The tab's config: the page's area_exam_doexam (labels, the start button). */
    private String config;
    /**
     * Taken from onAttach and used as the adapter's context, so it must be attached before the
     * first refreshList.
     */
    private Activity activity;
    /**
     * Built once and reused, so the same list and adapter come back when the pager recreates this
     * tab's view.
     */
    private View view;
    private ExamExpandListAdapter adapter;

    public static UserQuestionExamListFragment newInstance(String no, String config) {
        UserQuestionExamListFragment fragment = new UserQuestionExamListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NO, no);
        args.putString(ARG_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        no = getArguments().getString(ARG_NO);
        config = getArguments().getString(ARG_CONFIG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, wires the refresh listener and loads the list.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_question_list, container, false);
            elvExer = (ExpandableListView) view.findViewById(R.id.elv_exer);
            srlExer = (SwipeRefreshLayout) view.findViewById(R.id.srl_exer);
            srlExer.setColorSchemeColors(Style.themeA1);
            srlExer.setOnRefreshListener(this);
            refreshList();
        } else {
            // A view can have only one parent; adding it while still attached to the old container
            // throws, so it is detached first.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    /** Back from an exam: its result shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Skipped before the view exists; after it exists the list is rebuilt on each resume,
        // including right after onCreateView, so the pool is read twice on first show.
        if (elvExer != null) {
            refreshList();
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /** Rebuilds the list from the pool. */
    public void refreshList() {
        // The pool key is built from the set's no: no "7" reads "p.question_set.7.exam_arrange".
        List<QVArrangeExamBean> exams = CommonUtil.getExamArrangeList(Pdu.dp.getJsonArray("p.question_set." + no + ".exam_arrange"));
        // The adapter is made once with the tab config; later refreshes give it new data instead
        // of replacing it.
        if (adapter == null) {
            adapter = new ExamExpandListAdapter(activity, exams, config);
            elvExer.setAdapter(adapter);
        } else {
            adapter.setNewData(exams);
        }
        // Stops the spinner whether the refresh came from a pull, a resume or the first load.
        srlExer.setRefreshing(false);
    }
}
