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

import com.dralarel.doctor.R;
import com.dralarel.doctor.model.QVArrangeBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.QuestionSetDetailExpandListAdapter;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The exercises of a course: its volumes (p.course.&lt;no&gt;.qv_arrange) with the user's
 * progress. The exercise button of a row starts it; a tap on a volume hands its no and name to
 * the page (the options pop-up: do the exercise, reset the progress).
 */
public class UserCourseExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";

    @BindView(R.id.elv_exer)
    ExpandableListView elvExer;
    @BindView(R.id.srl_exer)
    SwipeRefreshLayout srlExer;

    /** The unit key, the course no, the tab's config (area_list.question_set) and "cs". */
    private String mParam1;
    private String mParam2;
    private String mParam3;
    private String mParam4;
    private Activity activity;
    private View view;
    private List<QVArrangeBean> qvArrangeList;
    private ExerListOnClickListener exerListOnClickListener;

    /** Told which volume was tapped: its no and its name. */
    public interface ExerListOnClickListener {
        void onExerListClick(String id, String title);
    }

    public UserCourseExerListFragment() {
        // Required empty public constructor
    }

    public static UserCourseExerListFragment newInstance(String param1, String param2, String param3, String param4) {
        UserCourseExerListFragment fragment = new UserCourseExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    public void setExerListOnClickListener(ExerListOnClickListener exerListOnClickListener) {
        this.exerListOnClickListener = exerListOnClickListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
            mParam4 = getArguments().getString(ARG_PARAM4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept for the fragment's life, so the list is built once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_course_exer, null);
            ButterKnife.bind(this, view);
            initView();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void initView() {
        srlExer.setColorSchemeColors(Style.themeA1);
        srlExer.setOnRefreshListener(this);
        elvExer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                QVArrangeBean group = qvArrangeList.get(groupPosition);
                // A folding chapter (type 0 with volumes) opens or closes; a volume is chosen.
                if (group.type != 1 && group.child != null && !group.child.isEmpty()) {
                    return false;
                }
                if (exerListOnClickListener != null) {
                    exerListOnClickListener.onExerListClick(group.no, group.name);
                }
                return true;
            }
        });
        elvExer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                QVArrangeBean.ChildBean child = qvArrangeList.get(groupPosition).child.get(childPosition);
                if (exerListOnClickListener != null) {
                    exerListOnClickListener.onExerListClick(child.no, child.name);
                }
                return true;
            }
        });
        refreshList();
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /** Rebuilds the list from the pool (the course's volumes and the user's progress). */
    public void refreshList() {
        if (elvExer == null) {
            return;
        }
        qvArrangeList = CommonUtil.getCourseQVArrangeList(mParam2);
        elvExer.setAdapter(new QuestionSetDetailExpandListAdapter(activity, qvArrangeList, mParam3));
        srlExer.setRefreshing(false);
    }
}
