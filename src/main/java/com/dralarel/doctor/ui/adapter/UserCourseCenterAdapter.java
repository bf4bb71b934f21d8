package com.dralarel.doctor.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.ui.viewholder.UserCourseCenterViewHolder;

import java.util.List;

/**
 * A list given to the constructor is handed to every holder. It is separate from the adapter's own
 * item array.
 */
public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean>{

    List<CourseBean> list;

    public UserCourseCenterAdapter(Context context) {
        super(context);
    }

    public UserCourseCenterAdapter(Context context, List<CourseBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        // Without a list, holders use their one-argument constructor.
        if (list!=null)
            baseViewHolder = new UserCourseCenterViewHolder(parent,list);
        else
            baseViewHolder = new UserCourseCenterViewHolder(parent);
        return baseViewHolder;
    }
}
