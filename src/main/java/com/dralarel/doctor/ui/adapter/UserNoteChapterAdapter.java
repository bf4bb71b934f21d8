/*
 * Lists PointBean chapters, giving each row holder the context and key. The adapter listens for
 * taps on a row's right icon and forwards the view and position to one outer listener that callers
 * set.
 */
package com.dralarel.doctor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.ui.viewholder.UserNoteChapterViewHolder;

public class UserNoteChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserNoteChapterViewHolder.ERVRightOnItemClickListener {

    private Context context;
    private String key;

    public UserNoteChapterAdapter(Context context, String key) {
        super(context);
        this.context = context;
        this.key = key;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder reports right-icon taps to this adapter, which forwards them.
        UserNoteChapterViewHolder userNoteChapterViewHolder = new UserNoteChapterViewHolder(parent,context,key);
        userNoteChapterViewHolder.setErvRightOnItemClickListener(this);
        return userNoteChapterViewHolder;
    }

    @Override
    public void rightIconItemERVOnClick(View v, int position) {
        if (ervRightOnItemClickListener!=null){
            ervRightOnItemClickListener.rightIconItemERVOnClick(v,position);
        }
    }

    /**
     * Outer callback with the same signature as the holder's, so a tap passes through unchanged.
     */
    public interface ErvRightOnItemClickListener{
        void rightIconItemERVOnClick(View v, int position);
    }
    private ErvRightOnItemClickListener ervRightOnItemClickListener;

    public void setErvRightOnItemClickListener(ErvRightOnItemClickListener ervRightOnItemClickListener){
        this.ervRightOnItemClickListener = ervRightOnItemClickListener;
    }
}
