/*
 * Shows PointBean items through an EasyRecyclerView adapter and sends row taps back to one outside
 * listener. Each row holder gets the adapter's context and chapterKey and reports its left and
 * right clicks to the adapter. The adapter forwards those clicks unchanged to the listener given
 * to setErvOnItemClickListener. That listener has to be set before the first click arrives, since
 * forwarding calls it directly.
 */
package com.dralarel.doctor.units.user_wrongs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.units.user_wrongs.viewholder.UserWrongsChapterViewHolder;

public class UserWrongsChapterAdapter extends RecyclerArrayAdapter<PointBean> implements UserWrongsChapterViewHolder.ErvOnItemClickListener {
    private Context context;
    private String chapterKey;

    public UserWrongsChapterAdapter(Context context, String chapterKey) {
        super(context);
        this.context = context;
        this.chapterKey = chapterKey;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // A new holder for each created view, all sharing one chapterKey; registering the adapter
        // routes the holder's clicks back here.
        UserWrongsChapterViewHolder userWrongsChapterViewHolder = new UserWrongsChapterViewHolder(parent, context, chapterKey);
        userWrongsChapterViewHolder.setErvOnItemClickListener(this);

        return userWrongsChapterViewHolder;
    }

    @Override
    public void leftItemERVOnClick(View v, int position) {
        // Passes on the view and the position the holder reported, without change.
        ervOnItemClickListener.leftItemERVOnClick(v, position);
    }

    @Override
    public void rightItemERVOnClick(View v, int position) {
        ervOnItemClickListener.rightItemERVOnClick(v, position);
    }

    /**
     * Receives every forwarded left and right click and stays null until setErvOnItemClickListener
     * is called.
     */
    private UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener;

    public void setErvOnItemClickListener(UserWrongsChapterViewHolder.ErvOnItemClickListener ervOnItemClickListener) {
        this.ervOnItemClickListener = ervOnItemClickListener;
    }

    public interface ErvOnItemClickListener {
        public void leftItemERVOnClick(View v, int position);

        public void rightItemERVOnClick(View v, int position);
    }
}
