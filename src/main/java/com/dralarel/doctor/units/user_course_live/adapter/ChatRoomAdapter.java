/*
 * Feeds ChatRoomBean items to an EasyRecyclerView list. The base RecyclerArrayAdapter holds the
 * data, and OnCreateViewHolder ignores viewType, so every row gets a ChatRoomViewHolder built on
 * the parent.
 */
package com.dralarel.doctor.units.user_course_live.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_course_live.model.ChatRoomBean;
import com.dralarel.doctor.units.user_course_live.viewholder.ChatRoomViewHolder;

/**
 * node: 聊天室adapter
 */
public class ChatRoomAdapter extends RecyclerArrayAdapter<ChatRoomBean> {
    public ChatRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChatRoomViewHolder(parent);
    }
}
