/*
 * Shows CourseBean cards in a recycler list whose rows can have header rows before them. A list
 * given to the constructor is passed to every row holder. Each row's click is reported to one
 * listener as a position counted without headers.
 */
package com.dralarel.doctor.units.user_course_center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.CourseBean;
import com.dralarel.doctor.ui.viewholder.UserCourseCenterViewHolder;

import java.util.List;

public class UserCourseCenterAdapter extends RecyclerArrayAdapter<CourseBean>{

    /**
     * Set only by the second constructor; setData changes the adapter's items, not this field.
     */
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
        // The holder constructor used depends only on whether a list was given to this adapter.
        if (list!=null)
            baseViewHolder = new UserCourseCenterViewHolder(parent,list);
        else
            baseViewHolder = new UserCourseCenterViewHolder(parent);
        final BaseViewHolder holder = baseViewHolder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row not bound to the adapter gives a negative position, and the check below
                // then drops the click; otherwise headers are subtracted, so with one header a row
                // at adapter position 3 reports 2.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(v, position - getHeaderCount());
                }
            }
        });
        return baseViewHolder;
    }

    /** Told which card (its position in the list) was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Shows these courses in place of the ones shown before. */
    public void setData(List<CourseBean> courses) {
        // Clears first so the new courses replace the current ones instead of being added after
        // them.
        clear();
        addAll(courses);
    }
}
