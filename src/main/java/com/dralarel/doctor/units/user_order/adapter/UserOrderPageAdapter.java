package com.dralarel.doctor.units.user_order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.dralarel.doctor.units.user_order.page.UserOrderListFragment;

import java.util.List;

/**
 * One order list tab per menu entry. Tab i lists the orders of status i ("0" = all); the first
 * tab starts from the first page the activity has already fetched.
 */
public class UserOrderPageAdapter extends FragmentPagerAdapter {

    private final List<String> list_menu;
    private final String areaList;
    private final JSONArray firstPage;

    public UserOrderPageAdapter(FragmentManager fm, List<String> list_menu, String areaList, JSONArray firstPage) {
        super(fm);
        this.list_menu = list_menu;
        this.areaList = areaList;
        this.firstPage = firstPage;
    }

    @Override
    public Fragment getItem(int position) {
        return UserOrderListFragment.newInstance(String.valueOf(position), areaList,
                position == 0 && firstPage != null ? firstPage.toJSONString() : null);
    }

    @Override
    public int getCount() {
        return list_menu.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_menu.get(position);
    }
}
