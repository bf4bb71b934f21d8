/*
 * Backs a RecyclerView of pop-up option buttons with the easyrecyclerview array adapter, which
 * holds the PopOptionsBtnBean items; every row, whatever its view type, is a PopOptionsViewHolder.
 */
package com.dralarel.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.PopOptionsBtnBean;
import com.dralarel.doctor.ui.viewholder.PopOptionsViewHolder;

public class PopOptionsAdapter extends RecyclerArrayAdapter<PopOptionsBtnBean> {
    public PopOptionsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PopOptionsViewHolder(parent);
    }
}
