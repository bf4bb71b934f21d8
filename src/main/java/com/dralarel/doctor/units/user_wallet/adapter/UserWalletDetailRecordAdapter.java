/*
 * Feeds wallet record beans to a list. Every view type gets a new
 * UserWalletDetailRecordViewHolder, which is built on the parent and shows one bean.
 */
package com.dralarel.doctor.units.user_wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.units.user_wallet.model.UserWalletDetailRecordBean;
import com.dralarel.doctor.units.user_wallet.viewholder.UserWalletDetailRecordViewHolder;

public class UserWalletDetailRecordAdapter extends RecyclerArrayAdapter<UserWalletDetailRecordBean> {

    public UserWalletDetailRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserWalletDetailRecordViewHolder(parent);
    }
}
