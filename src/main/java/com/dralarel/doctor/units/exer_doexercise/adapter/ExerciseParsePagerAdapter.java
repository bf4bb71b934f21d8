/*
 * Pages through parse views, one ExerParseDoexerciseParentFragment per string in the given list,
 * each also given the same id_position. setuiDataList either replaces or appends fragments and
 * then notifies the pager. Because getItemPosition always reports POSITION_NONE, every notify
 * makes the pager discard and rebuild all live pages.
 */
package com.dralarel.doctor.units.exer_doexercise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dralarel.doctor.units.exer_doexercise.page.ExerParseDoexerciseParentFragment;

import java.util.ArrayList;
import java.util.List;

public class ExerciseParsePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;

    public ExerciseParsePagerAdapter(FragmentManager fm, List<String> uiDataList, int id_position) {
        super(fm);
        fragmentList = new ArrayList<>();
        setuiDataList(uiDataList, true, id_position);
    }


    /**
     * With isClear false the new fragments are appended, so three existing fragments plus two new
     * strings give a count of five.
     */
    public void setuiDataList(List<String> uiDataList, boolean isClear, int id_position) {
        if (isClear) {
            this.fragmentList.clear();
        }

        for (int i = 0; i < uiDataList.size(); i++) {
            String data = uiDataList.get(i);
            this.fragmentList.add(ExerParseDoexerciseParentFragment.newInstance(data, id_position));
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment built in setuiDataList for that position instead of creating a
        // new one.
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;// notifyDataSetChanged 时全部刷新
    }
}
