/*
 * Array adapter for SubjectgroupBean rows; every row, whatever its view type, gets a
 * SubjectGroupViewHolder that binds the bean.
 */
package com.dralarel.doctor.units.user_subject.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_subject.model.SubjectGroupModel;
import com.dralarel.doctor.units.user_subject.viewholder.SubjectGroupViewHolder;

public class SubjectGroupAdapter extends RecyclerArrayAdapter<SubjectGroupModel.SubjectgroupBean> {


    public SubjectGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubjectGroupViewHolder(parent);
    }

}
