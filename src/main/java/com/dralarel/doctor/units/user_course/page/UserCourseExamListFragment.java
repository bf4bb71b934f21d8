/*
 * Shows a course's arranged exams in an expandable list with pull-to-refresh. newInstance stores
 * four strings as arguments, and onCreate copies them into fields. The view is inflated and bound
 * only on the first onCreateView and reused after that. refreshList builds the data from the pool
 * path keyed by the course no, then either creates the adapter with the tab config or passes it
 * new data.
 */
package com.dralarel.doctor.units.user_course.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.dralarel.doctor.R;
import com.dralarel.doctor.model.QVArrangeExamBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.ExamExpandListAdapter;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The exams of a course (p.course.&lt;no&gt;.exam_arrange, chapters of exams), each with the user's
 * result: status "1" and the score when p.user.process.exam.&lt;exam no&gt; holds one, else "0".
 * The start button of a row opens the exam (the tab's area_right.btn_exam command, qv_no).
 */
public class UserCourseExamListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys. newInstance and onCreate must use the same ones.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /** The unit key, the course no, the tab's config (area_list.exam_doexam) and "cs". */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private Activity activity;
    private View view;
    private ExamExpandListAdapter adapter;

    public UserCourseExamListFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are kept in the Bundle rather than in constructor fields, so they are restored
     * when the system re-creates the fragment through the empty constructor.
     */
    public static UserCourseExamListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExamListFragment fragment = new UserCourseExamListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the params stay null, and refreshList then reads the path
        // "p.course.null.exam_arrange".
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so the list is built only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            srlExer.setColorSchemeColors(Style.themeA1);
            srlExer.setOnRefreshListener(this);
            refreshList();
        } else {
            // A reused view must leave its previous parent before it is returned, because a view
            // can belong to only one parent.
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /** Rebuilds the list from the pool. */
    public void refreshList() {
        // Returns early when refreshList is called before the views are bound.
        if (elvExer == null) {
            return;
        }
        // For course no "12" the path read is "p.course.12.exam_arrange".
        List<QVArrangeExamBean> exams = CommonUtil.getExamArrangeList(Pdu.dp.getJsonArray("p.course." + mParam2 + ".exam_arrange"));
        // The adapter is created only once. Later refreshes only swap its data.
        if (adapter == null) {
            adapter = new ExamExpandListAdapter(activity, exams, mParam3);
            elvExer.setAdapter(adapter);
        } else {
            adapter.setNewData(exams);
        }
        // Also stops the spinner after the first load, which is not started by a swipe.
        srlExer.setRefreshing(false);
    }
}
