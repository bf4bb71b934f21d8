/*
 * Maps each news item's illustration setting to one of three card layouts. getViewType turns the
 * item's illustration string into a type constant, and OnCreateViewHolder turns that constant into
 * the matching view holder.
 */
package com.dralarel.doctor.units.user_news.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_news.model.UserNewsBean;
import com.dralarel.doctor.units.user_news.viewholder.UserNewsBigPicViewHolder;
import com.dralarel.doctor.units.user_news.viewholder.UserNewsNoPicViewHolder;
import com.dralarel.doctor.units.user_news.viewholder.UserNewsSmallPicViewHolder;

import java.security.InvalidParameterException;

public class UserNewsAdapter extends RecyclerArrayAdapter<UserNewsBean> {
    //视图类型
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_NO_PIC = 1;
    public static final int TYPE_BIG_PIC = 2;
    public static final int TYPE_SMALL_PIC = 3;

    public UserNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        // Any illustration other than "no", "big" or "small" leaves the result at TYPE_INVALID
        // (0), which OnCreateViewHolder rejects by throwing InvalidParameterException. A null
        // illustration makes the String switch throw NullPointerException instead.
        int result = 0;
        UserNewsBean userNews = getItem(position);
        switch (userNews.illustration){
            case "no":
                result = TYPE_NO_PIC;
                break;
            case "big":
                result = TYPE_BIG_PIC;
                break;
            case "small":
                result = TYPE_SMALL_PIC;
                break;
        }
        return result;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_NO_PIC:
                return new UserNewsNoPicViewHolder(parent);
            case TYPE_BIG_PIC:
                return new UserNewsBigPicViewHolder(parent);
            case TYPE_SMALL_PIC:
                return new UserNewsSmallPicViewHolder(parent);
        }
        // Reached only for a type with no holder, such as TYPE_INVALID.
        throw new InvalidParameterException();
    }
}
