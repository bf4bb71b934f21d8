/*
 * Feeds the user-center list, which mixes String items drawn as blank spacer lines with
 * UserCenterBtnBean items drawn as buttons. getViewType maps each item to a type constant, and
 * OnCreateViewHolder builds the holder for that type. Only BTN2 gets a different holder class.
 */
package com.dralarel.doctor.units.user_center.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_center.model.UserCenterBtnBean;
import com.dralarel.doctor.units.user_center.viewholder.BlankLineViewHolder;
import com.dralarel.doctor.units.user_center.viewholder.UserCenterBtnViewHolder;
import com.dralarel.doctor.units.user_center.viewholder.UserCenterBtnViewHolder2;

import java.security.InvalidParameterException;

public class UserCenterBtnAdapter extends RecyclerArrayAdapter<Object> {
    /**
     * Passed only to UserCenterBtnViewHolder; the other holders are built from the parent alone.
     */
    private Context context;
    public static final int TYPE_INVALID = 0;
    public static final int TYPE_BLANK_LINE = 1;
    public static final int TYPE_BTN = 2;
    public static final int TYPE_BTN2 = 3;

    public UserCenterBtnAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // Example: any String gives TYPE_BLANK_LINE, a bean whose type is "logout" gives
        // TYPE_BTN2, any other bean gives TYPE_BTN, and any other object gives TYPE_INVALID.
        return getItem(position) instanceof String ? TYPE_BLANK_LINE : getItem(position) instanceof UserCenterBtnBean ? ("logout".equals(((UserCenterBtnBean) getItem(position)).type) ? TYPE_BTN2 : TYPE_BTN) : TYPE_INVALID;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        switch (viewType) {
            case TYPE_BLANK_LINE:
                holder = new BlankLineViewHolder(parent);
                break;

            case TYPE_BTN:
                holder = new UserCenterBtnViewHolder(parent,context);
                break;
            case TYPE_BTN2:
                holder = new UserCenterBtnViewHolder2(parent);
                break;

            default:
                // TYPE_INVALID or any unknown type throws InvalidParameterException, so only
                // Strings and UserCenterBtnBean objects may be added.
                throw new InvalidParameterException();
        }

        return holder;
    }
}
