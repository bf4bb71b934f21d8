/*
 * Feeds the user-info list, where String items become blank spacer lines and every
 * UserCenterBtnBean becomes a UserCenterSettingAndInfoViewHolder row. getViewType chooses the type
 * from the item's class, and OnCreateViewHolder builds the matching holder.
 */
package com.dralarel.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.units.user_center.viewholder.BlankLineViewHolder;
import com.dralarel.doctor.units.user_center.viewholder.UserCenterSettingAndInfoViewHolder;

import java.security.InvalidParameterException;

public class UserCenterInfoBtnAdapter extends RecyclerArrayAdapter<Object> {
    private Context context;
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;

    public UserCenterInfoBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // Unlike UserCenterBtnAdapter, the bean's type is not examined, so a "logout" bean gets
        // the same holder as any other button.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE : getItem(position) instanceof UserCenterBtnBean ? TYPE_BTN : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;

            case TYPE_BTN:
                // The stored context goes only to button rows.
                holder = new UserCenterSettingAndInfoViewHolder(parent,context);
                break;

            default:
                // Objects of any other class map to TYPE_INVALID and fail here with
                // InvalidParameterException, as soon as their holder is created.
                throw new InvalidParameterException();
        }

        return holder;
    }
}
