package com.dralarel.doctor.units.user_wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralarel.doctor.units.user_wallet.model.UserWalletSwitchBean;
import com.dralarel.doctor.units.user_wallet.page.UserWalletDetailRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One record list per switch entry (catalog.switch): the entry's label is the tab title and its
 * k the record type the list asks for.
 */
public class UserWalletDetailRecordPagerAdapter extends FragmentPagerAdapter {

    private final List<UserWalletSwitchBean> list = new ArrayList<>();

    private long idOffset;

    public UserWalletDetailRecordPagerAdapter(FragmentManager fm, List<UserWalletSwitchBean> list) {
        super(fm);
        this.list.addAll(list);
    }

    /**
     * Replaces the entries and redraws the tabs.
     */
    public void updateData(List<UserWalletSwitchBean> list) {
        idOffset += this.list.size();
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserWalletDetailRecordFragment.newInstance(list.get(position).k);
    }

    @Override
    public long getItemId(int position) {
        return idOffset + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).label;
    }
}
