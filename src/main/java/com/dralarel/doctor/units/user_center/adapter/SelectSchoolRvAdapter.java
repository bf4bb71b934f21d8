/*
 * Shows SchoolBean items as rows, each with a name and a letter tag. The tag is visible only on
 * the first row whose letters share a first character. getSectionForPosition and
 * getPositionForSection together decide which rows head a group, so groups show one tag each only
 * when the list is ordered by letters. updateList swaps in a whole new list and rebinds every row.
 * A click listener reaches rows only if it is set before they are bound.
 */
package com.dralarel.doctor.units.user_center.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralarel.doctor.R;
import com.dralarel.doctor.units.user_center.model.SchoolBean;

import java.util.List;

public class SelectSchoolRvAdapter extends RecyclerView.Adapter<SelectSchoolRvAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<SchoolBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public SelectSchoolRvAdapter(Context context, List<SchoolBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //遍历列表中首字母（大写）等于传入参数sectionIndex的第一个item，如有则返回其position，否则返回-1
    public int getPositionForSection(int sectionIndex) {
        // Scans from the start on every call, so each bind costs time linear in the list size.
        for (int i = 0; i < getItemCount(); i++) {
            String letters = mData.get(i).getLetters();
            // Upper-cases the first letter and compares its char code with sectionIndex, for
            // example 'C' equals 67.
            char firstChar = letters.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    //返回position处item的首字母
    public int getSectionForPosition(int position) {
        // Returns the first character as its int char code, without changing case.
        return mData.get(position).getLetters().charAt(0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //判断是否要显示item的tag
        int section = getSectionForPosition(position);
        // Example with letters A, A, B: position 1 has section 65, whose first row is 0, so the
        // tag is hidden. Position 2 has section 66, whose first row is 2, so "B" is shown.
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        // The click listener captures the position at bind time. Rows bound before
        // setOnItemClickListener was called get no listener until they are rebound.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v,position);
                }
            });
        }

        holder.tvName.setText(mData.get(position).getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rv_school, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.tvTag = (TextView) view.findViewById(R.id.tag);
        holder.tvName = (TextView) view.findViewById(R.id.name);
        return holder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the given list reference instead of a copy, then rebinds every row.
     */
    public void updateList(List<SchoolBean> newDatas) {
        this.mData = newDatas;
        notifyDataSetChanged();
    }

    /**
     * tvTag and tvName are filled in onCreateViewHolder, not in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view , int position);

    }
}
