package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralarel.doctor.units.exam_doexam.page.activity.ExamParseActivity;

/**
 * A page of the exam review pager (a group cover with its question grid, or a run of questions
 * with the user's answers and the explanations), with its host page at hand in activity. Pages bind their data lazily:
 * startBindData runs once the view exists (isViewInitiated) and the page has been shown
 * (isStartBindData); a page sets isDataInitiated when it has bound. The host keeps every page alive, so a page binds once.
 */
public abstract class ExamParseBaseFragment extends Fragment {
    protected ExamParseActivity activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamParseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getSuccessView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        fetchData();
        if (getUserVisibleHint()) {
            isStartBindData = true;
            startBindData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isStartBindData = true;
            startBindData();
        }
    }

    /** Asks for data the page needs before it binds; the review pages have theirs already. */
    public abstract void fetchData();

    /** The page's view. */
    protected abstract View getSuccessView();

    /** Binds the data to the view, once the conditions above hold. */
    public abstract void startBindData();
}
