/*
 * Feeds the list of feedback buttons into an EasyRecyclerView. Every item gets a
 * UserFeedbackViewHolder created in the parent, whatever its viewType; items are set through the
 * inherited clear and addAll.
 */
package com.dralarel.doctor.units.user_feedback.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_feedback.model.FeedbackBtnBean;
import com.dralarel.doctor.units.user_feedback.viewholder.UserFeedbackViewHolder;

public class UserFeedbackAdapter extends RecyclerArrayAdapter<FeedbackBtnBean> {

    public UserFeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserFeedbackViewHolder(parent);
    }
}
