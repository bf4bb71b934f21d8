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

import com.dralarel.doctor.R;
import com.dralarel.doctor.model.QVArrangeBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.QuestionSetDetailExpandListAdapter;
import com.dralarel.doctor.utils.CommonUtil;

import java.util.List;

/**
 * The exercises of an owned question set: its volumes (p.question_set.&lt;no&gt;.qv_arrange) with
 * the user's progress. The exercise button of a row starts it; a tap on a volume hands its no and
 * name to the page (the options pop-up: do the exercise, reset the progress).
 */
public class UserQuestionExerListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_NO = "no";
    private static final String ARG_CONFIG = "config";

    ExpandableListView elvExer;
    SwipeRefreshLayout srlExer;

    private String no;
    /** The tab's config: the page's area_list (labels, the exercise button). */
    private String config;
    private Activity activity;
    private View view;
    private List<QVArrangeBean> qvArrangeList;
    private ExerListOnClickListener exerListOnClickListener;

    /** Told which volume was tapped: its no and its name. */
    public interface ExerListOnClickListener {
        void onExerListClick(String id, String title);
    }

    public static UserQuestionExerListFragment newInstance(String no, String config) {
        UserQuestionExerListFragment fragment = new UserQuestionExerListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_NO, no);
        args.putString(ARG_CONFIG, config);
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
        no = getArguments().getString(ARG_NO);
        config = getArguments().getString(ARG_CONFIG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept for the fragment's life, so the list is built once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user_question_list, container, false);
            elvExer = (ExpandableListView) view.findViewById(R.id.elv_exer);
            srlExer = (SwipeRefreshLayout) view.findViewById(R.id.srl_exer);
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
                    chosen(group.no, group.name);
                    return true;
                }
            });
            elvExer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    QVArrangeBean.ChildBean child = qvArrangeList.get(groupPosition).child.get(childPosition);
                    chosen(child.no, child.name);
                    return true;
                }
            });
            refreshList();
        } else {
            CommonUtil.removewSelfFromParent(view);
        }
        return view;
    }

    private void chosen(String id, String title) {
        if (exerListOnClickListener != null) {
            exerListOnClickListener.onExerListClick(id, title);
        }
    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    /** Rebuilds the list from the pool (the set's volumes and the user's progress). */
    public void refreshList() {
        if (elvExer == null) {
            return;
        }
        qvArrangeList = CommonUtil.getQVArrangeList(no);
        elvExer.setAdapter(new QuestionSetDetailExpandListAdapter(activity, qvArrangeList, config));
        srlExer.setRefreshing(false);
    }
}
