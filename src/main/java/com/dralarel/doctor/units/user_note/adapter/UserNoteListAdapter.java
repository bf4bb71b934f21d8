/*
 * Adapts a list of UserNoteListBean for an EasyRecyclerView list. Every view type gets a new
 * UserNoteListViewHolder, so viewType is ignored and all rows share one layout and binding.
 */
package com.dralarel.doctor.units.user_note.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_note.model.UserNoteListBean;
import com.dralarel.doctor.units.user_note.viewholder.UserNoteListViewHolder;

public class UserNoteListAdapter extends RecyclerArrayAdapter<UserNoteListBean> {

    public UserNoteListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserNoteListViewHolder(parent);
    }
}
