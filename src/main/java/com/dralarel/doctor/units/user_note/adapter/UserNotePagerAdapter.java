package com.dralarel.doctor.units.user_note.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dralarel.doctor.units.user_note.model.UserNoteSwitchBean;
import com.dralarel.doctor.units.user_note.page.UserNoteFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One note tab per switch entry (catalog.topbar.switch): the entry's label is the tab title and
 * its k the kind of notes the tab lists ("mynote", "updnote").
 */
public class UserNotePagerAdapter extends FragmentPagerAdapter {

    private final List<UserNoteSwitchBean> list = new ArrayList<>();

    private long idOffset;

    public UserNotePagerAdapter(FragmentManager fm, List<UserNoteSwitchBean> list) {
        super(fm);
        this.list.addAll(list);
    }

    /**
     * Replaces the entries and redraws the tabs.
     */
    public void updateData(List<UserNoteSwitchBean> list) {
        idOffset += this.list.size();
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return UserNoteFragment.newInstance(list.get(position).k);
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
