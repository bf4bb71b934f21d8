package com.dralarel.doctor.ui.base;

import android.content.Context;

import com.dralarel.doctor.pdu.utils.BaseUnitFragment;

/**
 * A tab of MainPage, with the container page at hand.
 */
public abstract class BaseMainFragment extends BaseUnitFragment {
    protected BaseMainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseMainActivity) context;
    }
}
