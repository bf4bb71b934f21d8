package com.dralarel.doctor.units.exam_doexam.page.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralarel.doctor.units.exam_doexam.page.activity.ExamDoexamActivity;

/**
 * A page of the exam pager (a group cover or a page of questions), with its host page at hand in
 * activity. Pages bind their data lazily: startBindData runs once the view exists
 * (isViewInitiated) and the page has been shown (isStartBindData); a page sets isDataInitiated
 * when it has bound. The host keeps every page alive, so a page binds once.
 */
public abstract class ExamBaseFragment extends Fragment {
    protected ExamDoexamActivity activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    protected boolean isDataInitiated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (ExamDoexamActivity) context;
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

    /** Asks for data the page needs before it binds; the exam pages have theirs already. */
    public abstract void fetchData();

    /** The page's view. */
    protected abstract View getSuccessView();

    /** Binds the data to the view, once the conditions above hold. */
    public abstract void startBindData();
}
