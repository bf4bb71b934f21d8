/*
 * Supplies UserCourseLiveBean rows to an EasyRecyclerView list and gives every row holder the same
 * style string, from which each row picks its look.
 */
package com.dralarel.doctor.units.user_course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_course.model.UserCourseLiveBean;
import com.dralarel.doctor.units.user_course.viewholder.UserCourseLiveViewHolder;

/**
 * The live lessons of a course; styleArr (a JSON array indexed by live_status) styles each row.
 */
public class UserCourseLiveAdapter extends RecyclerArrayAdapter<UserCourseLiveBean> {
    /**
     * Passed unchanged to each holder and never parsed here.
     */
    private final String styleArr;

    public UserCourseLiveAdapter(Context context, String styleArr) {
        super(context);
        this.styleArr = styleArr;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder class.
        return new UserCourseLiveViewHolder(parent, styleArr);
    }
}
