/*
 * Feeds a fragment pager with one menu fragment per non-null menu group, keeping fragments and tab
 * titles in two parallel lists indexed by page position. setNewData rebuilds both lists. Because
 * getItemPosition always returns POSITION_NONE, the pager drops and recreates every page after
 * that change.
 */
package com.dralarel.doctor.units.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dralarel.doctor.units.home.model.HomeMenuBean;
import com.dralarel.doctor.units.home.page.HomeFragment;
import com.dralarel.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Always the same length as fragments, since both are filled together, so getPageTitle(i)
     * matches getItem(i).
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fm;

    public HomeMenuPagerAdapter(FragmentManager fm, List<HomeMenuBean> homeMenuBeans) {
        super(fm);
        this.fm = fm;
        // Null entries are skipped, so page positions can be lower than list indexes; for example,
        // [A, null, B] gives two pages, with B at position 1.
        for (int i = 0; i < homeMenuBeans.size(); i++) {
            HomeMenuBean homeMenuBean = homeMenuBeans.get(i);
            if (homeMenuBean != null) {
                fragments.add(HomeFragment.MenuFragment.newInstance(homeMenuBean));
                tabTitles.add(homeMenuBean.name);
            }
        }
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles.get(position);
    }

    public void setNewData(List<HomeMenuBean> newData) {
        fragments.clear();
        tabTitles.clear();
        for (int i = 0; i < newData.size(); i++) {
            HomeMenuBean homeMenuBean = newData.get(i);
            if (homeMenuBean != null) {
                fragments.add(HomeFragment.MenuFragment.newInstance(homeMenuBean));
                tabTitles.add(homeMenuBean.name);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged in setNewData replace all
        // existing fragments instead of keeping the old ones.
        return POSITION_NONE;
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            // The base adapter may throw a NullPointerException here; it is logged and ignored.
            LogUtil.d("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
