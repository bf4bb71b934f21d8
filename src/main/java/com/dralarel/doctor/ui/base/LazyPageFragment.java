package com.dralarel.doctor.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of an exercise or exam pager, with its host page (of type A) at hand in activity. Pages
 * bind their data lazily: startBindData runs once the view exists (isViewInitiated) and the page
 * has been shown (isStartBindData); a page sets isDataInitiated when it has bound. The hosts keep
 * every page alive, so a page binds once.
 */
public abstract class LazyPageFragment<A extends Activity> extends Fragment {
    protected A activity;
    protected boolean isViewInitiated;
    protected boolean isStartBindData;
    public boolean isDataInitiated;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (A) context;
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

    /** Asks for data the page needs before it binds; the pages of this app have theirs already. */
    public abstract void fetchData();

    /** The page's view. */
    protected abstract View getSuccessView();

    /** Binds the data to the view, once the conditions above hold. */
    public abstract void startBindData();
}
